/*
 * Collects a new member's details and submits them, either directly or through a card charge that
 * hands off to a payment screen. Sex, the adviser and referrer ids and the chosen card level are
 * held in fields. The level arrives from the host activity through setMemberCard, the ids through
 * onActivityResult, and the birth date from a date picker. Saving validates the name, phone and
 * level text and checks the phone format. It then calls CardPay when the level's price is above
 * zero, and add otherwise. Either request, on success, finishes the host activity.
 */
package com.eb.meiye.view.index.member;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.eb.baselibrary.util.ClickUtil;
import com.eb.baselibrary.util.PhoneUtil;
import com.eb.baselibrary.view.BaseFragment;
import com.eb.meiye.R;
import com.eb.meiye.bean.BaseBean;
import com.eb.meiye.network.ErrorInfo;
import com.eb.meiye.network.NetWorkLink;
import com.eb.meiye.network.NetWorkModel;
import com.eb.meiye.network.RequestParamUtils;
import com.eb.meiye.network.onDataBack;
import com.eb.meiye.util.DialogUtils;
import com.eb.meiye.view.index.bean.UserCardChargeBean;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AddMemberFragment extends BaseFragment {
    @BindView(R.id.etCardNum)
    EditText etCardNum;
    @BindView(R.id.layout_card_num)
    RelativeLayout layoutCardNum;
    @BindView(R.id.ivMan)
    ImageView ivMan;
    @BindView(R.id.llMan)
    LinearLayout llMan;
    @BindView(R.id.ivNv)
    ImageView ivNv;
    @BindView(R.id.llNv)
    LinearLayout llNv;
    @BindView(R.id.tvMemberBirth)
    TextView tvMemberBirth;
    @BindView(R.id.tvRecommend)
    TextView tvRecommend;
    @BindView(R.id.tvMemberLevel)
    TextView tvMemberLevel;
    @BindView(R.id.tvAdviser)
    TextView tvAdviser;
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.etMark)
    EditText etMark;
    @BindView(R.id.tvSave)
    TextView tvSave;
    @BindView(R.id.etPhone)
    EditText etPhone;
    /**
     * Set to 1 by the llMan row and 0 by the llNv row. It stays 1 if neither row is tapped.
     */
    int sex = 1;
    /**
     * pid holds the adviser id from request code 1 and uid the referrer id from request code 2,
     * both as decimal strings. Each stays null until its selection returns.
     */
    String pid;
    String uid;
    /**
     * price, payPrice, reMark, levelName and userId are set only by setMemberCard. price alone
     * decides between the charge flow and the direct add.
     */
    float price;
    float payPrice;
    String reMark = "";
    String levelName = "";
    int userId;

    @Override
    protected void initData() {

        layoutCardNum.setVisibility(View.GONE);

    }


    @OnClick({R.id.llMan, R.id.llNv, R.id.tvMemberBirth, R.id.tvRecommend, R.id.tvMemberLevel, R.id.tvAdviser, R.id.tvSave})
    public void onViewClicked(View view) {
        // Ignores the click entirely when ClickUtil reports a repeat tap.
        if (ClickUtil.isDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.llMan:

                // The two icons swap drawables so that only the tapped row looks selected.
                ivMan.setBackgroundResource(R.drawable.dl_xz);
                ivNv.setBackgroundResource(R.drawable.dl_xzk);
                sex = 1;
                break;
            case R.id.llNv:

                ivMan.setBackgroundResource(R.drawable.dl_xzk);
                ivNv.setBackgroundResource(R.drawable.dl_xz);
                sex = 0;
                break;
            case R.id.tvMemberBirth:
                showBirthDailog();
                break;
            case R.id.tvRecommend:
                // The trailing 2 matches the referrer branch of onActivityResult, which fills uid
                // and tvRecommend.
                SelectReferrerActivity.launchForResult(getActivity(), -1, 2);
                break;
            // Moves the host pager to the level page. The cast assumes this fragment lives inside
            // AddMemberActivity.
            case R.id.tvMemberLevel:
                ((AddMemberActivity) getActivity()).showCardLevelFragment();

                break;
            case R.id.tvAdviser:
                // The trailing 1 matches the adviser branch of onActivityResult, which fills pid
                // and tvAdviser.
                SelectEmployeeActivity.launchForResult(getActivity(), -1, 1);
                break;
            case R.id.tvSave:

                // The checks run in order and stop at the first empty value, so only one tip is
                // shown. The level check reads the label text that setMemberCard fills.
                if (TextUtils.isEmpty(etName.getText().toString())) {
                    showTipToast("姓名不能为空");
                    return;
                }
                if (TextUtils.isEmpty(etPhone.getText().toString())) {
                    showTipToast("手机号不能为空");
                    return;
                }
                if (TextUtils.isEmpty(tvMemberLevel.getText().toString())) {
                    showTipToast("会员等级不能为空");
                    return;
                }
                // The format is checked only after all three values are non-empty. Example: a
                // level set with price 0 goes to add, while price 199 goes to CardPay.
                if (PhoneUtil.isPhone(etPhone.getText().toString())) {

                    // a paid card level goes through the charge flow first
                    if (price > 0) {
                        CardPay();
                    } else {
                        add();
                    }
                } else {
                    showTipToast("手机号格式不正确");
                }
                break;
        }
    }

    /**
     * Posts the form values with a leading 0. The birth label text is sent exactly as shown, and
     * pid and uid are sent as they are, null when nothing was chosen.
     */
    private void add() {

        showProgressDialog();

        NetWorkModel.getInstance().postForm(getActivity(),
                "/app/v1/user/shop/add",
                RequestParamUtils.addMemter(0, etName.getText().toString(), etPhone.getText().toString(),
                        userId, sex, tvMemberBirth.getText().toString(), pid, uid, etMark.getText().toString())
                ,
                this,
                BaseBean.class,
                new onDataBack<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean stringStringMap) {
                        dismissProgressDialog();
                        // On success it shows the server message and finishes the host activity.
                        // NOTOKEN opens the login dialog, and every other code only shows the
                        // server message.
                        if (stringStringMap.getCode() == NetWorkLink.SUCCESS_CODE) {

                            showSuccessToast(stringStringMap.getMessage());
                            getActivity().finish();

                        } else if (stringStringMap.getCode() == NetWorkLink.NOTOKEN) {

                            DialogUtils.showLoginDialog(getActivity());

                        } else if (stringStringMap.getCode() == NetWorkLink.PERMISSION_NONE) {

                            showErrorToast(stringStringMap.getMessage());

                        } else {

                            showErrorToast(stringStringMap.getMessage());
                        }
                    }

                    @Override
                    public void onFail(ErrorInfo errorInfo) {

                        // The progress dialog is dismissed on both the success and failure paths.
                        dismissProgressDialog();
                        showErrorToast("网络异常");

                    }
                });
    }

    /**
     * Sends the same member fields as add, without the leading 0, to the charge endpoint. On
     * success it opens PayMemberLevelActivity with the level details and the returned reserve_id.
     */
    private void CardPay() {
        showProgressDialog();

        NetWorkModel.getInstance().postForm(getActivity(),
                "/app/v1/user/card/charge",
                RequestParamUtils.getLevelId(etName.getText().toString(), etPhone.getText().toString(),
                        userId, sex, tvMemberBirth.getText().toString(), pid, uid, etMark.getText().toString())
                ,
                this,
                UserCardChargeBean.class,
                new onDataBack<UserCardChargeBean>() {
                    @Override
                    public void onSuccess(UserCardChargeBean stringStringMap) {
                        dismissProgressDialog();
                        if (stringStringMap.getCode() == NetWorkLink.SUCCESS_CODE) {

                            // Only reserve_id comes from the response. reMark, price, payPrice and
                            // levelName are the values stored by setMemberCard.
                            Intent intent = new Intent(getActivity(), PayMemberLevelActivity.class);
                            intent.putExtra("reMark", reMark);
                            intent.putExtra("price", price);
                            intent.putExtra("payPrice", payPrice);
                            intent.putExtra("levelName", levelName);
                            intent.putExtra("reserve_id", stringStringMap.getData().getReserve_id());
                            getActivity().startActivity(intent);
                            // Finishing the host activity removes the add-member screen, and its
                            // onDestroy then posts the refresh message.
                            getActivity().finish();

                        } else if (stringStringMap.getCode() == NetWorkLink.NOTOKEN) {

                            DialogUtils.showLoginDialog(getActivity());

                        } else if (stringStringMap.getCode() == NetWorkLink.PERMISSION_NONE) {
                            showErrorToast(stringStringMap.getMessage());

                        } else {
                            showErrorToast(stringStringMap.getMessage());

                        }
                    }

                    @Override
                    public void onFail(ErrorInfo errorInfo) {

                        dismissProgressDialog();
                        showErrorToast("网络异常");

                    }
                });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        Log.e("xing", "resultCode = " + resultCode);
        Log.e("xing", "requestCode = " + requestCode);
        // Cancelled or failed results are ignored, so any earlier selection is kept.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {

                case 1:

                    // A result without an id extra becomes the string "0".
                    pid = "" + data.getIntExtra("id", 0);
                    tvAdviser.setText(data.getStringExtra("name"));
                    break;

                case 2:
                    uid = "" + data.getIntExtra("id", 0);

                    tvRecommend.setText(data.getStringExtra("name"));

                    break;


            }

        }

    }


    private void showBirthDailog() {

        // The picker opens on the current day, and its range runs from the same month and day one
        // hundred years earlier up to today.
        Calendar selectedDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        endDate.set(endDate.get(Calendar.YEAR), endDate.get(Calendar.MONTH), endDate.get(Calendar.DAY_OF_MONTH));
        Calendar startDate = Calendar.getInstance();
        startDate.set(endDate.get(Calendar.YEAR) - 100, endDate.get(Calendar.MONTH), endDate.get(Calendar.DAY_OF_MONTH));

        //时间选择器

        TimePickerView pvTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            // Only the year, month and day columns are enabled. The picked Date is written to the
            // label through getTimes.
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                tvMemberBirth.setText(getTimes(date));
            }

        })

                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "时", "", "")
                .isCenterLabel(true)
                .setDividerColor(Color.DKGRAY)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setDecorView(null)
                .setGravity(Gravity.CENTER)
                .build();
        pvTime.show();
    }


    private String getTimes(Date date) {

        // Creates a new formatter on every call, using the default locale and time zone, with the
        // month and day padded to two digits, as in 05 and 03.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);

    }

    /**
     * The host activity calls this after a level is picked. The label shows the name, two spaces,
     * ￥ and the float price, so level Gold at 199 reads "Gold  ￥199.0".
     */
    public void setMemberCard(int userId, String levelName, float price, float payPrice, String reMark) {

        this.userId = userId;
        this.price = price;
        this.levelName = levelName;
        this.payPrice = payPrice;

        tvMemberLevel.setText(levelName + "  ￥" + price);
        this.reMark = reMark;

    }


    /**
     * Loads data into the picker and scrolls to index, keeping the picker's range in step with the
     * list length.
     */
    private void setPickData(NumberPickerView picker,
                             String[] data,
                             int index) {
        // A picker that already holds a list of a different length is refreshed with the new
        // values. An empty list becomes a single blank entry so the picker always has something to
        // show.
        if (picker.getDisplayedValues() != null && picker.getDisplayedValues().length != data.length && data.length != 0) {

            picker.refreshByNewDisplayedValues(data);
        } else {
            if (data.length == 0) {

                picker.refreshByNewDisplayedValues(new String[]{""});
            } else {
                picker.setDisplayedValues(data);

            }
        }
        picker.setMinValue(0);
        // The max value is the last index, or 0 for an empty list. For example, 3 items give a
        // range of 0 to 2.
        picker.setMaxValue(data.length == 0 ? 0 : data.length - 1);
        picker.setWrapSelectorWheel(false);
        // The scroll is posted so it runs after the picker has applied its new values and range.
        picker.post(new Runnable() {
            public void run() {
                picker.smoothScrollToValue(index, true);
            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the annotated fields to the view the base class returns. Every view field is null
        // until this runs.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_add_member;
    }
}
