package com.eb.meiye;

import android.app.Application;

import com.eb.baselibrary.util.PreferenceManager;
import com.eb.meiye.view.index.settleaccounts.bean.GoodsBuyBean;
import com.google.gson.Gson;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Sets up what the screens expect at start and holds the goods-sale checkout that they share: the
 * basket, the member, the remark and the sale date.
 */
public class MeiYeApplication extends Application {

    private static MeiYeApplication instance;
    // Edited in place by the screens, so it is cleared, never replaced.
    private final List<GoodsBuyBean> goodList = new ArrayList<>();
    private int memberId;
    private String remark = "";
    private String sell_date = "";

    public static MeiYeApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        PreferenceManager.init(this);
        Logger.clearLogAdapters();
        Logger.addLogAdapter(new AndroidLogAdapter());
    }

    public List<GoodsBuyBean> getGoodList() {
        return goodList;
    }

    /**
     * Starts a new sale: empties the basket and forgets the member, remark and sale date.
     */
    public void setNewGoods() {
        goodList.clear();
        memberId = 0;
        remark = "";
        sell_date = "";
    }

    /**
     * The basket as the goods form value: a JSON array of its lines (id, num, price, staff).
     */
    public String getConsume() {
        return new Gson().toJson(goodList);
    }

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSell_date() {
        return sell_date;
    }

    public void setSell_date(String sell_date) {
        this.sell_date = sell_date;
    }
}
