package com.eb.meiye.view.personal.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.util.ClickUtil;
import com.eb.baselibrary.util.UserUtil;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.meiye.R;
import com.eb.meiye.bean.BaseBean;
import com.eb.meiye.bean.SystemHint;
import com.eb.meiye.network.RequestParamUtils;
import com.eb.meiye.util.DialogUtils;
import com.eb.meiye.util.EventBusUtil;
import com.eb.meiye.view.KeFuActivity;
import com.google.gson.Gson;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.callback.Callback;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.orhanobut.logger.Logger;
import com.rxjava.rxlife.RxLife;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

public class MessageActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    private List<ItemBean> list;
    private CommonAdapter<ItemBean> adapter;

    public static void launch(Context context) {
        Intent intent = new Intent(context, MessageActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableOverScrollDrag(true); // 设置是否启用越界拖动（仿苹果效果）
        initRecyclerView();

        smartRefreshLayout.setOnRefreshListener(refreshLayout -> loadData());

        loadData();
    }

    @Override
    protected String setTitleText() {
        return "消息中心";
    }

    @Override
    public void onBackClick() {
        EventBusUtil.postMsg("fresh token");
        finish();
    }

    @Override
    public void handlerEventMessage(MessageEvent event) {
        if (event.getMessage().equals("fresh message")) {
            loadData();
        }
    }

    private void loadData() {

        showProgressDialog();

        RxHttp.postForm("/app/v1/person/message/hint")
                .add(RequestParamUtils.messageAll(-1))
                .asString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    dismissProgressDialog();
                    Logger.json(s);
                    Gson gson = new Gson();
                    BaseBean baseBean = gson.fromJson(s, BaseBean.class);
                    if (baseBean.getCode() == 200) {
                        SystemHint systemHint = gson.fromJson(s, SystemHint.class);
                        list.get(1).setMsgCount(systemHint.getData().getTotal());
                        adapter.notifyDataSetChanged();
                    } else if (baseBean.getCode() == 401) {
                        DialogUtils.showLoginDialog(this);
                    } else {
                        showErrorToast(baseBean.getMessage());
                    }

                    hideLoadingLayout();
                    smartRefreshLayout.finishRefresh();

                }, throwable -> {
                    smartRefreshLayout.finishRefresh();
                    dismissProgressDialog();
                    showErrorToast(throwable.getMessage());
                });
    }

    private void initRecyclerView() {
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        list = new ArrayList<>();
        list.add(new ItemBean("在线客服", "查看与客服的沟通记录", 0, R.drawable.wd_xiaoxizhongxin_kefu));
        list.add(new ItemBean("系统消息", "", 0, R.drawable.wd_xiaoxizhongxin_tongzhixiaoxi));
        adapter = new CommonAdapter<ItemBean>(this, R.layout.item_index_message_list, list) {

            @Override
            protected void convert(ViewHolder holder, ItemBean itemBean, int position) {
                holder.setImageResource(R.id.iv_image, itemBean.getIcon());
                holder.setText(R.id.tvTitle, itemBean.getTitle());
                holder.setText(R.id.tvText, itemBean.getText());
                if (itemBean.getMsgCount() == 0) {
                    holder.setGone(R.id.tv_pending_num, true);
                } else {
                    holder.setGone(R.id.tv_pending_num, false);
                    holder.setText(R.id.tv_pending_num, itemBean.getMsgCount() + "");
                }
            }
        };
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (ClickUtil.isDoubleClick()) {
                    return;
                }
                if (list.get(position).getTitle().equals("在线客服")) {
                    // 判断是否登录成功的状态
                    boolean status = ChatClient.getInstance().isLoggedInBefore();
                    if (status) {
                        Intent intent = new IntentBuilder(MessageActivity.this)
                                .setTargetClass(KeFuActivity.class)
                                .setServiceIMNumber("YOUR_KEFU_IM_NUMBER") //设置需要进入的客服的im服务号码
                                .setTitleName("客服") //设置聊天室的标题
                                .setShowUserNick(true) //设置是否显示用户昵称
                                .build();
                        startActivity(intent);
                    } else {
                        ChatClient.getInstance().login(UserUtil.getInstanse().getHxUsername(), UserUtil.getInstanse().getHxPassword(), new Callback() {
                            @Override
                            public void onSuccess() {
                                Intent intent = new IntentBuilder(MessageActivity.this)
                                        .setTargetClass(KeFuActivity.class)
                                        .setServiceIMNumber("YOUR_KEFU_IM_NUMBER") //设置需要进入的客服的im服务号码
                                        .setTitleName("客服") //设置聊天室的标题
                                        .setShowUserNick(true) //设置是否显示用户昵称
                                        .build();
                                startActivity(intent);
                            }

                            @Override
                            public void onError(int i, String s) {

                            }

                            @Override
                            public void onProgress(int i, String s) {

                            }
                        });
                    }

                } else if (list.get(position).getTitle().equals("系统消息")) {
                    MessageListActivity.launch(MessageActivity.this);
                }
            }
        });
    }

    @Override
    public boolean titleBarIsGone() {
        return false;
    }

    class ItemBean {
        private String Title;
        private String Text;
        private int MsgCount;
        private int Icon;

        public ItemBean(String title, String text, int msgCount, int icon) {
            Title = title;
            Text = text;
            MsgCount = msgCount;
            Icon = icon;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String title) {
            Title = title;
        }

        public String getText() {
            return Text;
        }

        public void setText(String text) {
            Text = text;
        }

        public int getMsgCount() {
            return MsgCount;
        }

        public void setMsgCount(int msgCount) {
            MsgCount = msgCount;
        }

        public int getIcon() {
            return Icon;
        }

        public void setIcon(int icon) {
            Icon = icon;
        }
    }
}
