package com.eb.meiye.view.index.settleaccounts;

import static com.eb.meiye.view.Screens.await;
import static com.eb.meiye.view.Screens.click;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.eb.meiye.R;
import com.eb.meiye.widget.OptingView;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stub.server.StubServer;

/** Helpers of the quick-sale tests. */
final class Checkout {

    private static final List<Activity> OPEN = new ArrayList<>();

    private Checkout() {
    }

    /** A checkout screen a test opened: released after the test so it hears no later test's events. */
    static <T extends Activity> T kept(T activity) {
        OPEN.add(activity);
        return activity;
    }

    static void release() {
        for (Activity a : OPEN) {
            if (EventBus.getDefault().isRegistered(a)) {
                EventBus.getDefault().unregister(a);
            }
        }
        OPEN.clear();
    }

    /** Opens the pay dialog of the checkout and picks a tender (0 余额 … 5 其他); null picks none. */
    static Dialog payDialog(FastCheckoutActivity checkout, Integer tender) throws Exception {
        click(checkout.findViewById(R.id.tvConfirm));
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView types = dialog.findViewById(R.id.recyclerView);
        await(() -> types.getChildCount() == 6);
        if (tender != null) {
            click(types.getChildAt(tender));
        }
        return dialog;
    }

    static String right(View view) {
        return ((OptingView) view).getRightText();
    }

    /** A member card level made through the API: its sales_price is a new member's opening balance. */
    static void addCard(String token, String name, String value, String goodsDiscount) throws Exception {
        StubServer.call("app/v1/shop/user_card/add", "token", token, "name", name, "prestore_price", "0",
                "sales_price", value, "service_discounts", goodsDiscount, "goods_discounts", goodsDiscount, "is_past", 0);
    }

    /** A member made through the API on a card level; its id. */
    static int addMember(String token, String name, String phone, int cardId) throws Exception {
        JsonObject answer = StubServer.call("app/v1/user/shop/add", "token", token, "realname", name, "phone", phone,
                "level", cardId, "sex", 0);
        return answer.getAsJsonObject("data").get("id").getAsInt();
    }

    /** A staff member made through the API, as AddStaffActivity makes one. */
    static void addStaff(String token, String name, String phone) throws Exception {
        StubServer.call("app/v1/shop/staffs/add", "token", token, "name", name, "phone", phone,
                "duty", "美容师", "birthday", "1990-05-07", "sex", 0, "base_pay", "3000",
                "hiredate", "2020-01-01", "is_duty", 1, "image", StubServer.absolute("static/" + phone + ".png"),
                "remark", "", "is_make", 1);
    }
}
