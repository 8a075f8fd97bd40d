/*
 * Customer-service chat screen. launch starts it, onCreate inflates the layout and binds the
 * views, and the initData override places an EaseUI EaseChatFragment into frame_layout for a
 * one-to-one chat with a fixed service account, using the user's phone as their name and a fixed
 * avatar. checkReadPermission requests a runtime permission when it is not yet granted.
 */
package com.eb.meiye.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eb.baselibrary.util.ClickUtil;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.meiye.R;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.orhanobut.logger.Logger;

public class KeFuActivity extends BaseActivity {

    @BindView(R.id.frame_layout)
    FrameLayout frameLayout;

    public static void launch(Context context) {
        Intent intent = new Intent(context, KeFuActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected String setTitleText() {
        return "示例商城客服";
    }

    /**
     * false keeps the activity's own title bar, so the fragment's bar is hidden below to avoid
     * showing two.
     */
    @Override
    public boolean titleBarIsGone() {
        return false;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ke_fu);
        ButterKnife.bind(this);
    }


    @Override
    protected void initData() {
        hideLoadingLayout();

        final EaseChatFragment easeChatFragment;

        //根据会话id进入到单聊聊天页面， chatType设置为单聊
        //注意此处的userId是环信平台注册时设置的用户id，而不是商城用户id
        easeChatFragment = new EaseChatFragment();
        Bundle args = new Bundle();
        // chatType and userId choose a single chat with that IM account; the other keys carry the
        // sender's name and avatar.
        args.putInt("chatType", EaseConstant.CHATTYPE_SINGLE);
        args.putString("userId", "YOUR_KEFU_CHANNEL_IM_ID");
        args.putString("myUserName", UserUtil.getInstanse().getPhone());

        Logger.e("头像》》" + "https://app.example/imgs/default/default-user.jpg");
        args.putString("myShopProtrait", "https://app.example/imgs/default/default-user.jpg");
        // The avatar also goes into a static field, which outlives this screen.
        EaseConstant.myShopProtrait = "https://app.example/imgs/default/default-user.jpg";
        easeChatFragment.setArguments(args);
        easeChatFragment.hideTitleBar();
        // commit is asynchronous, so the fragment attaches after this method returns.
        getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, easeChatFragment).commit();


    }


    @OnClick({R.id.tv_right})
    public void onViewClicked() {
        if (ClickUtil.isDoubleClick()) {
        }
    }


    /**
     * Returns true only when the permission is already granted. Otherwise it starts the system
     * request with requestCode and returns false, and the answer comes later through
     * onRequestPermissionsResult.
     */
    public boolean checkReadPermission(String permission, int requestCode) {
        int checkSelfPermission = ContextCompat.checkSelfPermission(this, permission);
        if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
            return false;
        } else {
            return true;
        }
    }


}
