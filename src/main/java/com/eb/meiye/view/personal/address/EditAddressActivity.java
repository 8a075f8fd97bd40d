/*
 * Screen for adding a new delivery address or editing an existing one; the isAdd intent extra
 * picks the mode. In edit mode it posts the id to the address info endpoint and fills the form
 * from the reply. In both modes it parses a bundled region JSON that feeds a bottom dialog with
 * three linked pickers (province, city, area). The province, city and Area fields are shared:
 * setData fills them from the loaded address, the dialog's Done button overwrites them, and submit
 * sends them. For every request, code 200 means success, 401 opens the login dialog, and any other
 * code or a network error shows an error toast.
 */
package com.eb.meiye.view.personal.address;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.util.ClickUtil;
import com.eb.baselibrary.util.FileUtil;
import com.eb.baselibrary.util.NetWorkUtil;
import com.eb.baselibrary.util.PhoneUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.meiye.R;
import com.eb.meiye.bean.AddressBean;
import com.eb.meiye.bean.BaseBean;
import com.eb.meiye.bean.RegionsJsonBean;
import com.eb.meiye.network.RequestParamUtils;
import com.eb.meiye.util.DialogUtils;
import com.eb.meiye.util.EventBusUtil;
import com.eb.meiye.util.XUtil;
import com.eb.meiye.widget.MyEditText;
import com.google.gson.Gson;
import com.rxjava.rxlife.RxLife;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

public class EditAddressActivity extends BaseActivity {

    @BindView(R.id.etName)
    MyEditText etName;
    @BindView(R.id.etPhone)
    MyEditText etPhone;
    @BindView(R.id.etCode)
    MyEditText etCode;
    @BindView(R.id.etArea)
    TextView etArea;
    @BindView(R.id.etDetail)
    MyEditText etDetail;
    @BindView(R.id.checkBox)
    CheckBox checkBox;
    @BindView(R.id.llDefault)
    LinearLayout llDefault;
    @BindView(R.id.tvDelete)
    TextView tvDelete;
    @BindView(R.id.tvSave)
    TextView tvSave;

    /**
     * True when creating a new address. Set from the intent in setTitleText, then read by
     * initData, onRefresh, the click handler and submit.
     */
    private boolean isAdd;
    private RegionsJsonBean regionsJsonBean;
    /**
     * Server id of the address being edited. It stays 0 until the intent extra or setData supplies
     * it, and the detail, delete and edit paths all return early while it is 0.
     */
    private int id;
    private String name, phone, code;

    /**
     * Opens the screen with an address id, which edit mode needs to load and change that address.
     */
    public static void launch(Context context, boolean isAdd,int id) {
        context.startActivity(new Intent(context, EditAddressActivity.class).putExtra("isAdd", isAdd).putExtra("id",id));
    }
    /**
     * Sends no id extra, so if isAdd is false, id stays 0 and the detail request, delete and save
     * all do nothing.
     */
    public static void launch(Context context, boolean isAdd) {
        context.startActivity(new Intent(context, EditAddressActivity.class).putExtra("isAdd", isAdd));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_address);
        ButterKnife.bind(this);
    }

    @Override
    protected String setTitleText() {
        // isAdd is assigned only here, so initData and the click handlers see the right mode only
        // once this method has run.
        isAdd = getIntent().getBooleanExtra("isAdd", false);
        return isAdd ? "添加地址" : "编辑地址";
    }

    @Override
    protected void initData() {
        // Add mode hides the delete button and skips the detail request. Edit mode shows delete
        // and loads the existing address.
        if (isAdd) {
            XUtil.setGone(tvDelete, true);
            hideLoadingLayout();
        } else {
            // The default is the current id (0 here), so a missing extra leaves id at 0 and
            // getDetailData returns without a request.
            id=getIntent().getIntExtra("id",id);
            XUtil.setGone(tvDelete, false);
            getDetailData();
        }
        // Runs in both modes, because the area dialog reads regionsJsonBean.
        getCityData();

    }

    /**
     * Loads the address identified by id and, on success, fills the form through setData.
     */
    private void getDetailData() {
        if (id == 0) return;
        if (!NetWorkUtil.isOnline(this)) {
            showNoNetWorkLayout();
            return;
        }
        RxHttp.postForm("/app/v1/mall/address/info")
                .add(RequestParamUtils.AddressDetail(id))
                .asObject(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        Gson gson = new Gson();
                        // The reply is parsed twice: first as BaseBean to read code and message,
                        // then as the detail bean only when the code is 200.
                        BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                        if (baseBean.getCode() == 200) {
                            AddressBean.AddressDetailBean addressBean = gson.fromJson(s, AddressBean.AddressDetailBean.class);
                            setData(addressBean.getData());
                            // hideLoadingLayout is reached only on a successful reply.
                            hideLoadingLayout();
                        } else if (baseBean.getCode() == 401) {
                            DialogUtils.showLoginDialog(EditAddressActivity.this);
                        } else {
                            showErrorToast(baseBean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    // 失败回调
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showErrorToast(throwable.getMessage());
                    }
                });
    }

    @Override
    public void onRefresh() {
        if (!isAdd) {
            getDetailData();
        }
    }

    /**
     * Deletes the address with the given id. On success it posts the list refresh message and
     * closes this screen.
     */
    private void delete(int id) {
        if (id == 0) return;
        if (!NetWorkUtil.isOnline(this)) {
            showNoNetWorkLayout();
            return;
        }
        RxHttp.postForm("/app/v1/mall/address/del")
                .add(RequestParamUtils.AddressDelete(id))
                .asObject(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        Gson gson = new Gson();
                        BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                        if (baseBean.getCode() == 200) {
                            showSuccessToast(baseBean.getMessage());
                            // Broadcast before finish so that anything subscribed to this message
                            // can reload its address list.
                            EventBusUtil.postMsg("refresh address list");
                            finish();
                        } else if (baseBean.getCode() == 401) {
                            DialogUtils.showLoginDialog(EditAddressActivity.this);
                        } else {
                            showErrorToast(baseBean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    // 失败回调
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showErrorToast(throwable.getMessage());
                    }
                });
    }

    /**
     * Copies the loaded address into the form and into the fields that submit sends. Because
     * province, city and Area are stored here, saving without reopening the picker keeps the
     * loaded region.
     */
    private void setData(AddressBean.AddressDetailBean.DataBean data) {
        if (data.getList() == null) return;
        id = data.getList().getId();
        name = data.getList().getName();
        phone = data.getList().getPhone();
        province = data.getList().getProvince();
        city = data.getList().getCity();
        Area = data.getList().getArea();
        XUtil.setText(etName, name);
        XUtil.setText(etPhone, phone);
        // The pieces are joined with no separator: a province P, city C and area A display as
        // "PCA".
        XUtil.setText(etArea, province+city+Area);
        XUtil.setText(etDetail,data.getList().getAddress());
        //1默认地址  0非默认地址
        if (data.getList().getStatus() == 1) {
            checkBox.setChecked(true);
        } else if (data.getList().getStatus() == 0) {
            checkBox.setChecked(false);
        }
    }

    /**
     * Parses the region tree from the bundled city_1.json. The area dialog builds all three picker
     * columns from it.
     */
    private void getCityData() {
        String jsonData = FileUtil.getJsonFile(this, "city_1.json");
        Gson gson = new Gson();
        regionsJsonBean = gson.fromJson(jsonData, RegionsJsonBean.class);
    }


    @OnClick({R.id.tvSave, R.id.rlArea, R.id.tvDelete})
    public void ViewOnClick(View view) {
        // Ignores a tap that arrives too soon after the previous one, so a save or delete request
        // is not sent twice.
        if (ClickUtil.isDoubleClick()) return;
        switch (view.getId()) {
            case R.id.rlArea:
                showAreaDialog();
                break;
            case R.id.tvDelete:
                // Delete applies only to an existing address whose id is known.
                if (isAdd) return;
                if (id == 0) return;
                delete(id);
                break;
            case R.id.tvSave:
                // In edit mode, save is ignored until an id is known, so an edit request never
                // goes out with id 0.
                if (!isAdd && id == 0) return;
                submit();
                break;
        }
    }

    /**
     * Reads the form and validates it in order. Only the first failing check shows a tip, and
     * nothing is sent until all checks pass.
     */
    private void submit() {
        String name = etName.getText().toString();
        String phone = etPhone.getText().toString();
        String area = etArea.getText().toString();
        String detail = etDetail.getText().toString();
        // 1 marks the default address and 0 a normal one, the same encoding setData reads.
        int status = checkBox.isChecked() ? 1 : 0;
        if (TextUtils.isEmpty(name)) {
            showTipToast("请输入收货人姓名");
        } else if (TextUtils.isEmpty(phone)) {
            showTipToast("请输入手机号码");
        } else if (!PhoneUtil.isPhone(phone)) {
            showTipToast("请输入正确格式的手机号码");
        } else if (TextUtils.isEmpty(area)) {
            showTipToast("请选择所在地址");
        } else if (TextUtils.isEmpty(detail)) {
            showTipToast("请输入详细地址");
        } else {
            // The request uses the stored province, city and Area fields. The area text box is
            // checked only for being empty.
            if (isAdd) {
                loadData("/app/v1/mall/address/add", RequestParamUtils.AddressAdd(name, province, city, Area, detail, phone, status));
            } else {
                loadData("/app/v1/mall/address/edit", RequestParamUtils.AddressEdit(id, name, province, city, Area, detail, phone, status));
            }
        }
    }

    /**
     * Posts the add or edit form. On code 200 it toasts, posts the list refresh message and closes
     * the screen.
     */
    private void loadData(String url, Map<String, Object> addMap) {
        if (!NetWorkUtil.isOnline(this)) {
            showNoNetWorkLayout();
            return;
        }
        RxHttp.postForm(url)
                .add(addMap)
                .asObject(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        Gson gson = new Gson();
                        BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                        if (baseBean.getCode() == 200) {
                            showSuccessToast(baseBean.getMessage());
                            EventBusUtil.postMsg("refresh address list");
                            finish();
                        } else if (baseBean.getCode() == 401) {
                            DialogUtils.showLoginDialog(EditAddressActivity.this);
                        } else {
                            showErrorToast(baseBean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    // 失败回调
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showErrorToast(throwable.getMessage());
                    }
                });
    }

    /**
     * The chosen region parts, shared by setData, the dialog's Done button and submit.
     */
    String province, city, Area;

    private void showAreaDialog() {
        DialogUtil.showBottomToTopDialog(this, true, new DialogUtil.InitDialogView() {
            @Override
            public void initView(Dialog dialog, View contentView) {
                initAreaDialog(dialog, contentView);
            }

            @Override
            public int getLayoutId() {
                return R.layout.dialog_area;
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * The city and area lists currently shown in the second and third columns. The second column's
     * listener indexes into currentCityList, so that list must belong to the selected province.
     */
    List<RegionsJsonBean.RegionsBean.CityListBean> currentCityList;
    List<RegionsJsonBean.RegionsBean.CityListBean.AreaListBean> currentAreaList;

    /**
     * Wires the three pickers in the dialog. They start with the province list, the cities of the
     * first province and the areas of its first city. Changing a column reloads the columns to its
     * right.
     */
    private void initAreaDialog(Dialog dialog, View contentView) {
        NumberPickerView picker0 = contentView.findViewById(R.id.picker0);
        NumberPickerView picker1 = contentView.findViewById(R.id.picker1);
        NumberPickerView picker2 = contentView.findViewById(R.id.picker2);
        int provinceLength = regionsJsonBean.getRegions().size();
        String[] provinceArr = new String[provinceLength];
        for (int i = 0; i < provinceLength; i++) {
            provinceArr[i] = ((RegionsJsonBean.RegionsBean) regionsJsonBean.getRegions().get(i)).getName();
        }
        setPickData(picker0, provinceArr);
        // Column 1 initially lists the cities of region index 0; column 2 lists the areas of that
        // region's first city.
        currentCityList = ((RegionsJsonBean.RegionsBean) regionsJsonBean.getRegions().get(0)).getCityList();
        int cityLength = currentCityList.size();
        String[] cityArr = new String[cityLength];
        for (int i = 0; i < cityLength; i++) {
            cityArr[i] = currentCityList.get(i).getName();
        }
        setPickData(picker1, cityArr);
        currentAreaList = currentCityList.get(0).getAreaList();
        int areaLength = currentAreaList.size();
        String[] areaArr = new String[areaLength];
        for (int i = 0; i < areaLength; i++) {
            areaArr[i] = currentAreaList.get(i).getName();
        }
        setPickData(picker2, areaArr);
        picker0.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                Log.e("dev-11-23", "------------------onValueChange--picker0--" + newVal);
                //更换市区列表
                currentCityList = ((RegionsJsonBean.RegionsBean) regionsJsonBean.getRegions().get(newVal)).getCityList();
                int cityLength = currentCityList.size();
                String[] cityArr = new String[cityLength];
                for (int i = 0; i < cityLength; i++) {
                    cityArr[i] = currentCityList.get(i).getName();
                }
                setPickData(picker1, cityArr);
                currentAreaList = currentCityList.get(0).getAreaList();
                int areaLength = currentAreaList.size();
                String[] areaArr = new String[areaLength];
                for (int i = 0; i < areaLength; i++) {
                    areaArr[i] = currentAreaList.get(i).getName();
                }
                setPickData(picker2, areaArr);
            }
        });
        picker1.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                Log.e("dev-11-23", "------------------onValueChange--picker0--" + newVal);
                //更换区县列表
                currentAreaList = currentCityList.get(newVal).getAreaList();
                int areaLength = currentAreaList.size();
                String[] areaArr = new String[areaLength];
                for (int i = 0; i < areaLength; i++) {
                    areaArr[i] = currentAreaList.get(i).getName();
                }
                setPickData(picker2, areaArr);
            }
        });
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the dialog and keeps the previous province, city and Area values.
                dialog.dismiss();
            }
        });
        contentView.findViewById(R.id.tv_Done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Done stores the text shown in each column and writes their joined form into the
                // area field.
                province = picker0.getContentByCurrValue();
                city = picker1.getContentByCurrValue();
                Area = picker2.getContentByCurrValue();
                etArea.setText(picker0.getContentByCurrValue() + "" + picker1.getContentByCurrValue() + "" + picker2.getContentByCurrValue());
                dialog.dismiss();
            }
        });
    }

    /**
     * 设置选择器的数据，空数组时显示一个空项
     */
    private void setPickData(NumberPickerView picker, String[] data) {
        // Has three branches. A picker that already has values, gets a new non-empty array and
        // changes length is refreshed with the new values. An empty array becomes one blank entry.
        // Any other array is set directly.
        if (null != picker.getDisplayedValues() && picker.getDisplayedValues().length != data.length && data.length != 0) {
            picker.refreshByNewDisplayedValues(data);
        } else {
            if (data.length == 0) {
                // Replacing an empty list with one blank entry keeps the column valid with a
                // single item, so the max value below becomes 0.
                data = new String[]{""};
                picker.refreshByNewDisplayedValues(data);
            } else {
                picker.setDisplayedValues(data);
            }
        }
        picker.setMinValue(0);
        // Five names, for example, give a value range of 0 to 4.
        picker.setMaxValue(data.length == 0 ? 0 : data.length - 1);
        picker.setWrapSelectorWheel(false);
        // The scroll is posted to the picker's queue, so it runs after this method returns. It
        // moves the selection back to the first entry.
        picker.post(new Runnable() {
            @Override
            public void run() {
                picker.smoothScrollToValue(0, true);
            }
        });
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

}
