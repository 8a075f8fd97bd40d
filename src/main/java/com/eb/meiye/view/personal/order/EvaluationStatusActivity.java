/*
 * Result screen after a review: onCreate sets the layout and binds tvConfirm, initData only hides
 * the loading layout, and a tap on tvConfirm posts "fresh order" on the event bus and then closes
 * the screen.
 */
package com.eb.meiye.view.personal.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eb.baselibrary.util.ClickUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.meiye.R;
import com.eb.meiye.util.EventBusUtil;

/**
 * 评价成功: shown once a review was sent; the button goes back, and the order lists reload.
 */
public class EvaluationStatusActivity extends BaseActivity {

    @BindView(R.id.tvConfirm)
    TextView tvConfirm;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, EvaluationStatusActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluation_status);
        // Must follow setContentView, since binding looks up tvConfirm in the layout just set.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        hideLoadingLayout();
    }

    @Override
    protected String setTitleText() {
        return "评价";
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    @OnClick({R.id.tvConfirm})
    public void ViewOnClick(View view) {
        // A second tap in quick succession is dropped, so the event is not posted twice.
        if (ClickUtil.isDoubleClick()) return;
        // Only tvConfirm is registered, but the id is still checked.
        if (view.getId() == R.id.tvConfirm) {
            EventBusUtil.postMsg("fresh order");
            finish();
        }
    }
}
