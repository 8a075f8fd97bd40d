/*
 * Startup screen that hides the navigation bar and, 50 ms later, uses a Handler message to decide
 * where the user goes. If consent to the privacy policy is stored, it opens MainActivity and
 * finishes. Otherwise it shows the privacy dialog: agreeing stores consent and moves on, while
 * refusing opens a second dialog that either exits the process or brings the first dialog back.
 * The handler reaches the activity only through a weak reference, and onDestroy drops any pending
 * message.
 */
package com.eb.meiye.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.eb.baselibrary.adapter.ViewPagerByViewAdapter;
import com.eb.baselibrary.dialog.DialogUtil;
import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.widget.TextViewSpace;
import com.eb.meiye.R;
import com.eb.meiye.view.common.AgreementActivity;
import com.eb.meiye.view.index.MainActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends AppCompatActivity {

    /**
     * Built when the activity object is constructed, on the main thread, so it is ready before
     * onCreate posts to it.
     */
    MyHandler myHandler = new MyHandler(this);

    public static void launch(Context context) {
        Intent intent = new Intent(context, SplashActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        // Translucent navigation plus HIDE_NAVIGATION with IMMERSIVE keeps the navigation bar
        // hidden while the splash shows. These flags are applied through the window attributes.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);//设置透明导航栏
        Window window = getWindow();
        WindowManager.LayoutParams winParams = window.getAttributes();
        // 隐藏导航栏
        int bits = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE;
        winParams.systemUiVisibility = bits;
        window.setAttributes(winParams);


        // Message 0 reaches MyHandler after 50 ms, which calls setGuide and then skip, so routing
        // runs after onCreate has returned rather than inside it.
        myHandler.sendEmptyMessageDelayed(0, 50);

    }

    /**
     * Chooses the route from the consent flag in UserUtil. With consent, MainActivity opens and
     * this screen finishes, so Back does not return to the splash.
     */
    public void skip() {
        if (!UserUtil.getInstanse().getIsAgreeYS()) {
            showYsDialog();
        } else {
            MainActivity.launch(this);
            finish();
        }
    }

    private void showYsDialog() {
        DialogUtil.showPrivacyPolicyDialog(SplashActivity.this, new DialogUtil.DialogClickLisenterYS() {
            @Override
            public void cancel(Dialog dialog) {
                // Declining closes this dialog and opens a confirmation dialog. Its cancel ends
                // the process, and its confirm calls showYsDialog again, so the user loops until
                // they agree or quit.
                dialog.dismiss();
                //点击不同意按钮
                DialogUtil.showNotPrivacyPolicyDialog(SplashActivity.this, new DialogUtil.DialogClickLisenter() {
                    @Override
                    public void cancel() {
                        // System.exit ends the whole process, not just this activity.
                        System.exit(0);
                    }

                    @Override
                    public void confirm() {
                        showYsDialog();
                    }

                    @Override
                    public void onDismiss() {

                    }
                });
            }

            @Override
            public void confirm(Dialog dialog) {
                //点击同意按钮
                MainActivity.launch(SplashActivity.this);
                // MainActivity is launched first, then the dialog closes, consent is stored and
                // the splash finishes. The stored flag lets later starts skip the dialog in
                // skip().
                dialog.dismiss();
                UserUtil.getInstanse().setIsAgreeYS(true);
                finish();
            }

            // Both document links open AgreementActivity with a title and a number (0 for the user
            // agreement, 6 for the privacy policy) and leave the dialog open.
            @Override
            public void openRule1(Dialog dialog) {
                //打开用户协议文件
                AgreementActivity.launch(SplashActivity.this, "用户协议", 0);
            }

            @Override
            public void openRule2(Dialog dialog) {
                //打开隐私协议文件
                AgreementActivity.launch(SplashActivity.this, "隐私协议", 6);
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * Only forwards to skip; this is the entry the delayed message uses.
     */
    public void setGuide() {
        skip();
    }

    private void initViewPage() {
        ViewPager viewPager = findViewById(R.id.viewPager);
        List<View> listViews = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            ViewPager.LayoutParams lp_1 = new ViewPager.LayoutParams();
            lp_1.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp_1.height = ViewGroup.LayoutParams.MATCH_PARENT;

            RelativeLayout relativeLayout = new RelativeLayout(this);
            relativeLayout.setLayoutParams(lp_1);
            relativeLayout.setBackgroundColor(getResources().getColor(R.color.white));

            ImageView imageView = new ImageView(this);
            relativeLayout.addView(imageView);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            imageView.setLayoutParams(params);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

            if (i != 3) {
                final TextViewSpace tvTypeEnable = new TextViewSpace(this);
                tvTypeEnable.setText("跳过");
                tvTypeEnable.setSpacing(2);
                tvTypeEnable.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dip2px(getApplicationContext(), 13));
                tvTypeEnable.setGravity(Gravity.CENTER);
                tvTypeEnable.setBackgroundResource(R.drawable.bg_radiu2_stroke_main);
                tvTypeEnable.setTextColor(getResources().getColor(R.color.main_color_org));
                relativeLayout.addView(tvTypeEnable);
                RelativeLayout.LayoutParams parmes = (RelativeLayout.LayoutParams) tvTypeEnable.getLayoutParams();
                parmes.width = DisplayUtil.dip2px(this.getApplicationContext(), 50);
                parmes.height = DisplayUtil.dip2px(this.getApplicationContext(), 25);
                parmes.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                parmes.setMargins(0, DisplayUtil.dip2px(this.getApplicationContext(), 40), DisplayUtil.dip2px(this.getApplicationContext(), 20), 0);
                tvTypeEnable.setLayoutParams(parmes);
                tvTypeEnable.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                       skip();
                    }
                });
            }

            switch (i) {
                case 0:
                    imageView.setImageResource(R.mipmap.ic_launcher);
                    break;
                case 1:
                    imageView.setImageResource(R.mipmap.ic_launcher);
                    break;
                case 2:
                    imageView.setImageResource(R.mipmap.ic_launcher);
                    break;
                case 3:
                    imageView.setImageResource(R.mipmap.ic_launcher);
                    final TextViewSpace tvTypeEnable = new TextViewSpace(this);
                    tvTypeEnable.setText("马上体验");
                    tvTypeEnable.setSpacing(7);
                    tvTypeEnable.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dip2px(getApplicationContext(), 20));
                    tvTypeEnable.setGravity(Gravity.CENTER);
                    tvTypeEnable.setBackgroundResource(R.drawable.bg_radiu2_stroke_main);
                    tvTypeEnable.setTextColor(getResources().getColor(R.color.main_color_org));
                    relativeLayout.addView(tvTypeEnable);
                    RelativeLayout.LayoutParams parmes = (RelativeLayout.LayoutParams) tvTypeEnable.getLayoutParams();
                    parmes.width = DisplayUtil.dip2px(this.getApplicationContext(), 150);
                    parmes.height = DisplayUtil.dip2px(this.getApplicationContext(), 47);
                    parmes.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    parmes.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    parmes.setMargins(0, 0, 0, DisplayUtil.dip2px(this.getApplicationContext(), 40));
                    tvTypeEnable.setLayoutParams(parmes);
                    tvTypeEnable.setOnClickListener(new OnMultiClickListener() {
                        @Override
                        public void onMultiClick(View v) {
                            skip();
                        }
                    });
                    break;
            }
            listViews.add(relativeLayout);
        }
        viewPager.setAdapter(new ViewPagerByViewAdapter(listViews, this));
        viewPager.setOffscreenPageLimit(4);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending message and callback, so routing cannot run after
        // destruction, for example when the user leaves within the 50 ms.
        myHandler.removeCallbacksAndMessages(null);
    }


    /**
     * A static nested class holds no hidden reference to the activity, and the weak reference lets
     * the activity be collected while a message waits. It is built on the main thread, so
     * handleMessage runs there.
     */
    static class MyHandler extends Handler {

        WeakReference<Context> contextWeakReference;

        public MyHandler(Context context) {
            contextWeakReference = new WeakReference<Context>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The cast holds because myHandler is given the SplashActivity itself. A null result
            // means the activity was already collected, and the message is then dropped.
            SplashActivity activity = (SplashActivity) contextWeakReference.get();
            switch (msg.what) {
                case 0:
                    if (activity != null) {
                        activity.setGuide();
                    }

                    break;
            }

        }
    }

}
