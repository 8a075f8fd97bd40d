/*
 * Shows a header with two filter popups above a scrollable list, and keeps the title text in line
 * with the location held in UserUtil. initData runs first: it sets up the list and the
 * refresh/load-more listener, then builds both popups, so header clicks have a popup to show.
 * Refresh and load-more only check whether a location fix exists, update the title and stop the
 * spinner. Each popup edits a fragment-owned Item list in place, so the chosen chip is still
 * marked when the popup opens again. A "fresh petrol" event also re-reads the location area into
 * the title.
 */
package com.eb.meiye.view.petrol.fragment;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.util.ClickUtil;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseFragment;
import com.eb.baselibrary.widget.SignView;
import com.eb.meiye.R;
import com.eb.meiye.util.XUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.PartShadowPopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class PetrolFragment extends BaseFragment {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.ll_header)
    LinearLayout llHeader;
    @BindView(R.id.sv_number)
    SignView svNumber;
    @BindView(R.id.ll_number)
    LinearLayout llNumber;
    @BindView(R.id.sv_diastance)
    SignView svDiastance;
    @BindView(R.id.ll_distance)
    LinearLayout llDistance;

    /**
     * Filled by initFilterWindow and handed to a PopupView by reference, so a tap in a popup
     * changes these same Item objects.
     */
    List<Item> itemNumber = new ArrayList<>();
    List<Item> itemDistance = new ArrayList<>();

    CommonAdapter<String> adapter;
    List<String> list;

    /**
     * Null until initFilterWindow has run; ViewOnClick checks for null and then ignores the click.
     */
    private BasePopupView numberWindow;
    private BasePopupView distanceWindow;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_petrol;
    }

    @Override
    public void handlerEventMessage(MessageEvent event) {
        // Any other message is ignored here.
        if (event.getMessage().equals("fresh petrol")) {
            XUtil.setText(tvTitle,UserUtil.getInstanse().getLocationArea());
        }
    }

    @Override
    protected void initData() {
        initRecyclerView();
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // A latitude or longitude of 0 is treated as having no location fix. Both branches call
                // finishLoadMore, so the footer spinner always stops.
                if (UserUtil.getInstanse().getLatitude() != 0 && UserUtil.getInstanse().getLongitude() != 0) {
                    XUtil.setText(tvTitle, UserUtil.getInstanse().getLocationArea());
                    smartRefreshLayout.finishLoadMore();
                } else {
                    XUtil.setText(tvTitle, "定位失败");
                    showErrorToast("列表获取失败，请确认定位功能是否打开");
                    smartRefreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Same location check as onLoadMore; finishRefresh is called on both branches so
                // the header spinner always stops.
                if (UserUtil.getInstanse().getLatitude() != 0 && UserUtil.getInstanse().getLongitude() != 0){
                    XUtil.setText(tvTitle,UserUtil.getInstanse().getLocationArea());
                    smartRefreshLayout.finishRefresh();
                }else{
                    XUtil.setText(tvTitle,"定位失败");
                    showErrorToast("列表获取失败，请确认定位功能是否打开");
                    smartRefreshLayout.finishRefresh();
                }
            }
        });

        // Runs after the views are bound, because both popups are anchored to llHeader and built
        // from getActivity().
        initFilterWindow();
    }

    @OnClick({R.id.ll_number, R.id.ll_distance})
    public void ViewOnClick(View view) {
        // Taps repeated in quick succession are dropped here, on top of the debouncing listener
        // set up in the binding class.
        if (ClickUtil.isDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_number:
                if (numberWindow == null) {
                    return;
                }
                numberWindow.show();
                break;
            case R.id.ll_distance:
                if (distanceWindow == null){
                    return;
                }
                distanceWindow.show();
                break;
        }
    }

    private void initFilterWindow() {
        // Exactly one entry starts as selected, so the first time the popup opens "92#" is already
        // highlighted.
        itemNumber.add(new Item("92#", true));
        itemNumber.add(new Item("95#", false));
        itemNumber.add(new Item("98#", false));
        itemNumber.add(new Item("0#采油", false));

        // atView(llHeader) anchors the part-shadow popup to the header row; a back press or a
        // touch outside closes it.
        numberWindow = new XPopup.Builder(getActivity())
                .dismissOnBackPressed(true)
                .dismissOnTouchOutside(true)
                .isRequestFocus(true)
                .atView(llHeader)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void beforeShow() {
                        //开始弹窗之前调用此方法
                    }

                    @Override
                    public void onDismiss() {
                        if (isActivityFinish()) {
                        }
                    }

                    @Override
                    public boolean onBackPressed() {
                        return false;// 默认false, 为true则不关闭弹窗
                    }
                })
                .asCustom(new PopupView(getActivity(), itemNumber));

        // The first sort option starts selected, for the same reason as the first fuel grade.
        itemDistance.add(new Item("距离最近", true));
        itemDistance.add(new Item("价格从低到高", false));
        distanceWindow = new XPopup.Builder(getActivity())
                .dismissOnBackPressed(true)
                .dismissOnTouchOutside(true)
                .isRequestFocus(true)
                .atView(llHeader)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void beforeShow() {
                        //开始弹窗之前调用此方法
                    }

                    @Override
                    public void onDismiss() {
                        if (isActivityFinish()) {
                        }
                    }

                    @Override
                    public boolean onBackPressed() {
                        return false;// 默认false, 为true则不关闭弹窗
                    }
                })
                .asCustom(new PopupView(getActivity(), itemDistance));
    }

    private void initRecyclerView() {
        // Nested scrolling is turned off so the list scrolls together with its parent in the
        // refresh layout.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        list = new ArrayList<>();
        list.add("");
        list.add("");
        list.add("");
        list.add("");
        list.add("");
        // The adapter uses the application context from the activity, so getActivity() must not be
        // null when this runs.
        adapter = new CommonAdapter<String>(getActivity().getApplicationContext(), R.layout.item_gas, list) {
            @Override
            protected void convert(ViewHolder holder, String s, int position) {

            }
        };
        recyclerView.setAdapter(adapter);
    }

    /**
     * A label plus a selected flag. PopupView changes the flag on click and reads it when drawing
     * each chip.
     */
    class Item {
        private String name;
        private boolean select;

        Item(String name, boolean select) {
            this.name = name;
            this.select = select;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }

    /**
     * Shows its Item list as a horizontal row of chips. The list is the fragment's own instance,
     * so selection changes outlive the popup.
     */
    private class PopupView extends PartShadowPopupView {
        RecyclerView recyclerView;
        CommonAdapter<Item> adapter;
        List<Item> list;
        private final Context context;

        public PopupView(Context context, List<Item> list) {
            super(context);
            this.context = context;
            this.list = list;
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_petrol;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            // findViewById works only after super.onCreate has inflated the layout from
            // getImplLayoutId.
            recyclerView = findViewById(R.id.recyclerView);
            recyclerView.setNestedScrollingEnabled(false);

            LinearLayoutManager manager = new LinearLayoutManager(PetrolFragment.this.getActivity());
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(manager);

            adapter = new CommonAdapter<Item>(PetrolFragment.this.getActivity().getApplicationContext(), R.layout.item_petrol_filter, list) {
                @Override
                protected void convert(ViewHolder holder, Item item, int position) {
                    holder.setText(R.id.tv, item.getName());
                    // A selected chip gets dark text and the pressed background. Every other chip
                    // gets light text and the default background.
                    if (item.isSelect()) {
                        holder.setTextColor(R.id.tv, Color.parseColor("#333333"));
                        holder.getView(R.id.tv).setBackgroundResource(R.drawable.bg_radiu14_filter_press);
                    } else {
                        holder.setTextColor(R.id.tv, Color.parseColor("#999999"));
                        holder.getView(R.id.tv).setBackgroundResource(R.drawable.bg_radiu14_filter_defalut);
                    }
                }
            };
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener((view, holder, position) -> {
                if (ClickUtil.isDoubleClick()) {
                    return;
                }
                // Keeps the choice single: all flags are cleared, then only the tapped one is set.
                // For example, tapping position 1 in [92# true, 95# false, ...] leaves 95# as the
                // only true entry.
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setSelect(false);
                }
                list.get(position).setSelect(true);
                adapter.notifyDataSetChanged();
                // The popup closes right after a chip is chosen. The choice stays in the Item
                // flags.
                dismiss();
            });
        }

        @Override
        protected void onShow() {
            // Redraws the chips on every show so they match the current flags.
            adapter.notifyDataSetChanged();
        }
    }

}
