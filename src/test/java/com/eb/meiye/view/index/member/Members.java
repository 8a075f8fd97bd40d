package com.eb.meiye.view.index.member;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import stub.server.Shop;
import stub.server.Store;
import stub.server.StubServer;

/** Data the member tests start from, made through the API as the app's screens make it. */
final class Members {

    static final String PHONE = "13800138007";

    private Members() {
    }

    static Store.Account account() {
        return StubServer.store().account(PHONE);
    }

    static Shop shop() {
        return Shop.of(account());
    }

    private static JsonObject ok(JsonObject answer) {
        assertEquals(answer.toString(), 200, answer.get("code").getAsInt());
        return answer;
    }

    /** A card level (AddVipCardActivity's form); its id. */
    static int card(String token, String name, String prestore, String sales) throws Exception {
        ok(StubServer.call("app/v1/shop/user_card/add", "token", token, "id", 0, "image", "", "name", name,
                "prestore_price", prestore, "sales_price", sales, "service_discounts", "0.9",
                "goods_discounts", "0.8", "is_past", 0, "past_day", ""));
        return shop().cards.get(shop().cards.size() - 1).get("id").getAsInt();
    }

    /** A member on a free level (AddMemberFragment's form); its id. */
    static int member(String token, String name, String phone, int level) throws Exception {
        ok(StubServer.call("app/v1/user/shop/add", "token", token, "id", 0, "realname", name, "phone", phone,
                "level", level, "sex", 1, "birthday", "", "remark", ""));
        return shop().members.get(shop().members.size() - 1).get("id").getAsInt();
    }

    /** A member on a paid level: the reservation, then the payment (cash); its id. */
    static int paidMember(String token, String name, String phone, int level) throws Exception {
        String reserve = ok(StubServer.call("app/v1/user/card/charge", "token", token, "realname", name, "phone", phone,
                "level", level, "sex", 0, "birthday", "", "remark", "")).getAsJsonObject("data").get("reserve_id").getAsString();
        ok(StubServer.call("app/v1/user/card/pay", "token", token, "reserve_id", reserve, "pay_type", 1, "remark", ""));
        return shop().members.get(shop().members.size() - 1).get("id").getAsInt();
    }

    /** A staff member (AddStaffActivity's form); its id. */
    static int staff(String token, String name, String phone) throws Exception {
        ok(StubServer.call("app/v1/shop/staffs/add", "token", token, "name", name, "phone", phone,
                "duty", "美容师", "birthday", "1990-05-07", "sex", 0, "base_pay", "3000",
                "hiredate", "2020-01-01", "is_duty", 1, "image", StubServer.absolute("static/staff.png"),
                "remark", "", "is_make", 1));
        return shop().staff.get(shop().staff.size() - 1).get("id").getAsInt();
    }

    static JsonObject byId(java.util.List<JsonObject> list, int id) {
        return Shop.byId(list, id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of a view in a list row. */
    static String rowText(RecyclerView list, int row, int id) {
        return text(list.getChildAt(row), id);
    }

    /** Lays the list out so its rows exist as children. */
    static int rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.getChildCount();
    }
}
