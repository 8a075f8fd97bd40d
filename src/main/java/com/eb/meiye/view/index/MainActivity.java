/*
 * Hosts the app's four main tabs in a ViewPager driven by a bottom bar, and runs startup and
 * location work around them. initData() sets the status bar and asks the server for version info,
 * offering a download when an update is due. It then builds the tab fragments and wires tab
 * changes to status-bar styles. onResume() starts an AMap location client when location services
 * are on, or prompts the user to enable them; each successful fix is stored in UserUtil and
 * announced through EventBusUtil. A back press must be repeated within two seconds to finish the
 * activity.
 */
package com.eb.meiye.view.index;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.azhon.appupdate.manager.DownloadManager;
import com.chaychan.library.BottomBarLayout;
import com.eb.baselibrary.adapter.SimpleFragmentPageAdapter;
import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.meiye.R;
import com.eb.meiye.bean.VersionBean;
import com.eb.meiye.network.ErrorInfo;
import com.eb.meiye.network.NetWorkModel;
import com.eb.meiye.network.onCallBack;
import com.eb.meiye.util.DialogUtils;
import com.eb.meiye.util.EventBusUtil;
import com.eb.meiye.util.VersionUtils;
import com.eb.meiye.view.personal.PersonalFragment;
import com.eb.meiye.view.server.ServerFragment;
import com.eb.meiye.view.yun.YuncangFragment;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MainActivity extends BaseActivity implements AMapLocationListener {

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.bnve)
    BottomBarLayout bnve;
    /**
     * True while the location dialog is showing. showLocationDialog returns early while it is set,
     * so dialogs do not stack, and every dialog callback resets it.
     */
    boolean isShow;
    /**
     * Decides whether onResume should prompt for location services. It is cleared whenever
     * location is found enabled, and set again by getPermission or showLocationDialog. So once it
     * is cleared, a later resume with location off shows no prompt until one of those runs.
     */
    boolean isShowLocationDialog = true;
    private SimpleFragmentPageAdapter vpAdapter;
    private ArrayList<Fragment> fragments;
    /**
     * Created on the first confirmed update and reused for later downloads.
     */
    private DownloadManager manager;
    /**
     * At most one client is kept: startLocation destroys the old one before replacing it, and
     * onDestroy releases the last.
     */
    AMapLocationClient mlocationClient;
    /**
     * Set by the first back press and cleared 2000 ms later; a back press while it is set finishes
     * the activity.
     */
    boolean mIsExit;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        // Matches the style the tab listener sets for position 0, the page the pager shows first.
        setStateBarUi(4);
        checkVersion();
        fragment();
        listener();
        hideLoadingLayout();
    }

    private void checkVersion() {
        showProgressDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("system", 1);
        // Both failure callbacks dismiss the progress dialog and show a toast. Only a 200 response
        // hides the loading layout here.
        NetWorkModel.getInstance().postFormRequestData(this, "app/v1/index/getVersion", map, this, VersionBean.class, new onCallBack<VersionBean>() {
            @Override
            public void onSuccess(VersionBean bean) {
                dismissProgressDialog();
                // Code 200 with data goes on to the version check. Code 401 is passed over without
                // a toast, and any other code shows the server message.
                if (bean.getCode() == 200) {
                    if (bean.getData() != null) {
                        setData(bean.getData());
                    }
                    hideLoadingLayout();
                } else {
                    if (bean.getCode() != 401) {
                        showErrorToast(bean.getMessage());
                    }
                }
            }

            @Override
            public void onFail(ErrorInfo error) {
                dismissProgressDialog();
                showErrorToast(error.getErrorMsg());
            }

            @Override
            public void NoNetWork() {
                dismissProgressDialog();
                showErrorToast("请检查网络是否连接");
            }
        });

    }

    private void setData(VersionBean.DataBean data) {
        try {
            //版本对比
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            // Every "v" is stripped from both strings before comparing, so "v1.2.0" and "1.2.0"
            // become the same text. Only a negative result opens the update dialog.
            int i = VersionUtils.compareVersion(version.replace("v", ""), data.getVersion_number().replace("v", ""));
            if (i < 0) {
                startUpdate(data);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // If the package info cannot be read, the check ends with no dialog.
            e.printStackTrace();
        }
    }

    private void startUpdate(VersionBean.DataBean data) {
        DialogUtils.showDefaultDialog(this, "有新版本更新", "新版本: " + data.getContent(), "取消", "更新", new DialogUtils.DialogInter() {
            @Override
            public void confirm() {
                // RxPermissions emits true only when both storage permissions are granted. A
                // denial ends the flow with nothing shown.
                new RxPermissions(MainActivity.this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(b -> {
                    if (b) {
                        if (manager == null) {
                            manager = DownloadManager.getInstance(MainActivity.this);
                        }
                        // The APK is saved under a fixed file name and fetched from the link in
                        // the server's version data.
                        manager.setApkName("tkc.apk")
                                .setApkUrl(data.getDownload_link())
                                .setSmallIcon(R.mipmap.dl_logo)
                                .download();
                    }
                });
            }

            @Override
            public void cancel() {

            }
        });
    }


    private void getPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Emits true only when every requested permission is granted; on denial nothing
            // happens. The two SDK branches request the same list and handle the result the same
            // way.
            new RxPermissions(this).request(
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            ).subscribe(b -> {
                if (b) {
                    // Once permission is granted, location starts if services are on. Otherwise
                    // the prompt flag is set again and the dialog is shown.
                    if (isLocationEnabled()) {
                        startLocation();
                    } else {
                        isShowLocationDialog = true;
                        showLocationDialog();
                    }
                }
            });
        } else {
            new RxPermissions(this).request(
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            ).subscribe(b -> {
                if (b) {
                    if (isLocationEnabled()) {
                        startLocation();
                    } else {
                        isShowLocationDialog = true;
                        showLocationDialog();
                    }

                }
            });
        }

    }


    private void showLocationDialog() {
        if (isShow) {
            return;
        }
        isShow = true;
        isShowLocationDialog = true;
        DialogUtil.showOKDialog(this, "提示", "使用" + getResources().getString(R.string.app_name) + "需要开启位置服务", "去开启", new DialogUtil.DialogClickLisenter() {
            @Override
            public void cancel() {
                isShow = false;
            }

            @Override
            public void confirm() {
                isShow = false;
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                // On return from the settings screen, onResume runs again and rechecks the
                // setting, starting location or prompting once more.
                startActivityForResult(intent, 10002);

            }

            @Override
            public void onDismiss() {
                isShow = false;
            }
        });

    }

    private void startLocation() {
        // onResume calls this on every resume while location is on, so the previous client is
        // destroyed first to keep only one running.
        if (null != mlocationClient) {
            mlocationClient.onDestroy();
        }
        mlocationClient = new AMapLocationClient(this);
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        //设置定位监听
        mlocationClient.setLocationListener(this);
        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
        mlocationClient.startLocation();
    }

    /**
     * 方法描述：判断是否打开gps
     */
    public boolean isLocationEnabled() {
        int locationMode = 0;
        String locationProviders;
        // KitKat and later read the single LOCATION_MODE setting, and a missing setting counts as
        // disabled. Earlier versions treat any non-empty list of allowed providers as enabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                locationMode = Settings.Secure.getInt(getContentResolver(), Settings.Secure.LOCATION_MODE);
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                return false;
            }

            return locationMode != Settings.Secure.LOCATION_MODE_OFF;
        } else {
            locationProviders = Settings.Secure.getString(getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            return !TextUtils.isEmpty(locationProviders);
        }
    }

    private void listener() {
        // Links the bottom bar to the pager so tab selection and page position move together.
        bnve.setViewPager(viewPager);
        bnve.setOnItemSelectedListener((bottomBarItem, previousPosition, currentPosition) -> {
            // Positions 0 and 2 get style 4; positions 1 and 3 get style 0. These indexes follow
            // the fragment order in fragment(), and any other position leaves the style unchanged.
            switch (currentPosition) {
                case 0:
                    setStateBarUi(4);
                    break;
                case 1:
                    setStateBarUi(0);
                    break;
                case 2:
                    setStateBarUi(4);
                    break;
                case 3:
                    setStateBarUi(0);
                    break;
            }
        });

    }


    private void fragment() {
        // List order fixes the tab positions: 0 YuncangFragment, 1 IndexFragment, 2
        // ServerFragment, 3 PersonalFragment. The bottom bar items and the style switch in
        // listener() depend on this order.
        fragments = new ArrayList<>();
        fragments.add(new YuncangFragment());
        fragments.add(new IndexFragment());
        fragments.add(new ServerFragment());
        fragments.add(new PersonalFragment());
        vpAdapter = new SimpleFragmentPageAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(vpAdapter);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 4 is KeyEvent.KEYCODE_BACK. Returning true consumes the press, so the activity closes
        // only through finish() on the second press.
        if (keyCode == 4) {
            if (mIsExit) {
                finish();
            } else {
                // 需要按2次才能退出程序
                showTipToast("再按一次退出");
                mIsExit = true;
                // 利用handler延迟发送更改状态信息
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mIsExit = false;
                    }
                }, 2000);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, including the return from the location settings screen. Finding
        // location on clears the prompt flag and starts a fresh client.
        if (isLocationEnabled()) {
            isShowLocationDialog = false;
            startLocation();
        } else {
            if (isShowLocationDialog) {
                showLocationDialog();
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the location client so it stops reporting to this destroyed activity.
        if (null != mlocationClient) {
            mlocationClient.onDestroy();
        }

    }

    @Override
    protected String setTitleText() {
        return null;
    }

    @Override
    public boolean titleBarIsGone() {
        return true;
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Error code 0 is AMap's success case. Only then are coordinates, city and AOI name stored
        // in UserUtil and the refresh message posted for subscribers. A null location is ignored.
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                //可在其中解析amapLocation获取相应内容。
                UserUtil.getInstanse().setLongitude(amapLocation.getLongitude());
                UserUtil.getInstanse().setLatitude(amapLocation.getLatitude());
                UserUtil.getInstanse().setLocationCity(amapLocation.getCity());
                UserUtil.getInstanse().setLocationArea(amapLocation.getAoiName());//商圈
                EventBusUtil.postMsg("fresh petrol");
            } else {
                //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息
                Log.e("AmapErr", "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo());
            }
        }
    }
}
