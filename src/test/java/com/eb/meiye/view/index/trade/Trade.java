package com.eb.meiye.view.index.trade;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eb.meiye.view.Screens;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;

import org.robolectric.shadows.ShadowDialog;

import stub.server.Shop;
import stub.server.StubServer;

/** Helpers of the trade area's tests. */
final class Trade {

    static final String PHONE = "13900139000";

    private Trade() {
    }

    /** The row view at a position of a list, laid out first. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 20000);
        shadowOf(getMainLooper()).idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** The view's text, or "" where the row does not hold it (an empty list's placeholder row). */
    static String text(View root, int id) {
        TextView view = root.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }

    /** The showing dialog that holds the view id, the newest first. */
    static Dialog dialog(int id) throws InterruptedException {
        Dialog[] found = new Dialog[1];
        Screens.await(() -> {
            java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
            for (int i = shown.size() - 1; i >= 0; i--) {
                if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) {
                    found[0] = shown.get(i);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    static Shop shop() {
        return Shop.of(StubServer.store().account(PHONE));
    }

    /** A member-card level made through the member area's path, as its screen makes one. */
    static JsonObject card(String token, String name, String prestore, String sales) throws Exception {
        JsonObject answer = StubServer.call("app/v1/shop/user_card/add", "token", token, "id", 0, "name", name,
                "prestore_price", prestore, "sales_price", sales, "service_discounts", "8.5", "goods_discounts", "9", "is_past", 0);
        if (answer.get("code").getAsInt() != 200) {
            throw new IllegalStateException(answer.get("message").getAsString());
        }
        for (JsonObject card : shop().cards) {
            if (card.get("name").getAsString().equals(name)) {
                return card;
            }
        }
        throw new IllegalStateException("no card " + name);
    }

    /** A member made through the member area's path, on a free card level. */
    static int member(String token, String name, String phone) throws Exception {
        JsonObject free = null;
        for (JsonObject c : shop().cards) {
            if (c.get("prestore_price").getAsBigDecimal().signum() == 0) {
                free = c;
            }
        }
        if (free == null) {
            free = card(token, "普通卡", "0", "0");
        }
        JsonObject answer = StubServer.call("app/v1/user/shop/add", "token", token, "realname", name, "phone", phone,
                "level", free.get("id").getAsInt(), "sex", 1);
        if (answer.get("code").getAsInt() != 200) {
            throw new IllegalStateException(answer.get("message").getAsString());
        }
        return answer.getAsJsonObject("data").get("id").getAsInt();
    }

    /** Money taken today, recorded in the ledger as the selling areas record it. */
    static JsonObject sale(String type, int memberId, String payType, String pay) {
        return shop().sale(StubServer.store().account(PHONE), type, memberId, payType,
                new BigDecimal(pay), new BigDecimal(pay), new JsonArray());
    }

    /**
     * One sale of each kind (member 张三 or walk-ins) and one voided quick sale: valid 2150.00 in 6
     * sales, 1900.00 of them by the member.
     */
    static int ledger(String token) throws Exception {
        int member = member(token, "张三", "13700137000");
        sale("card", member, "2", "900");
        sale("recharge", member, "4", "500").addProperty("send_balance", "50");
        sale("quick", 0, "3", "100");
        JsonObject goods = sale("goods", member, "1", "200");
        JsonArray list = new JsonArray();
        JsonObject item = new JsonObject();
        item.addProperty("title", "玫瑰精油");
        item.addProperty("num", 2);
        item.addProperty("sales_price", "100.00");
        list.add(item);
        goods.add("goods", list);
        sale("package", member, "2", "300").addProperty("name", "美白套餐");
        sale("reserve", 0, "4", "150").addProperty("name", "肩颈护理");
        sale("quick", 0, "2", "999").addProperty("is_valid", 0);
        return member;
    }
}
