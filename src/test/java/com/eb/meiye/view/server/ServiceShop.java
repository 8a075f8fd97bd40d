package com.eb.meiye.view.server;

import static com.eb.meiye.view.Screens.await;
import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.eb.meiye.view.Screens;
import com.google.gson.JsonObject;

import stub.server.Shop;
import stub.server.Store;
import stub.server.StubServer;

/**
 * A logged-in VIP shop for the service tab's tests, with staff, items and plans made through the
 * API as the app's screens make them, and reservations through the stand-in's fixture.
 */
public final class ServiceShop {

    public static final String PHONE = "13900000001";
    public final String token;
    public final Store.Account account;

    private ServiceShop(String token) {
        this.token = token;
        this.account = StubServer.store().account(PHONE);
    }

    /** Starts the stand-in and logs a finished VIP shop in. */
    public static ServiceShop open() throws Exception {
        StubServer.start();
        return new ServiceShop(Screens.loginShop(PHONE, true, true));
    }

    private JsonObject call(String path, Object... keyValues) throws Exception {
        Object[] all = new Object[keyValues.length + 2];
        all[0] = "token";
        all[1] = token;
        System.arraycopy(keyValues, 0, all, 2, keyValues.length);
        JsonObject answer = StubServer.call(path, all);
        assertEquals(answer.toString(), 200, answer.get("code").getAsInt());
        return answer;
    }

    /** A staff member (staff's own path); its id. */
    public int staff(String name, String phone) throws Exception {
        call("app/v1/shop/staffs/add", "name", name, "phone", phone);
        return Shop.of(account).staff.get(Shop.of(account).staff.size() - 1).get("id").getAsInt();
    }

    /** A bookable service item on the shelf; its id. */
    public int item(String name, String price, String staffs) throws Exception {
        return call("app/v2/service/reservation/add", "name", name, "sales_price", price, "is_appointment", 1,
                "service_time", 60, "staffs", staffs, "slide", ",u1", "content", ",u2",
                "image", "static/" + name + ".png").getAsJsonObject("data").get("id").getAsInt();
    }

    /** A plan of the item: one date, one time slot for num people. */
    public void plan(int itemId, String name, String date, String times, int num) throws Exception {
        call("app/v2/service/reservation/setReservationArrange", "id", itemId, "arrange",
                "{\"name\":\"" + name + "\",\"plan\":[\"" + date + "\"],\"timesPlan\":[{\"num\":" + num + ",\"times\":\"" + times + "\"}]}");
    }

    /** Writes a reservation off through the API, with no staff split. */
    public void writeOff(int orderId) throws Exception {
        call("app/v2/service/reservation/orderConsumption", "id", orderId);
    }

    /** Sets the reservation commission rate through trade's path. */
    public void rate(String percent) throws Exception {
        call("app/v2/service/reservation/ruleSet", "type", 1, "rate", percent);
    }

    /** Lays the list out and waits until it shows n rows of data. */
    public static void awaitRows(RecyclerView rv, int n) throws InterruptedException {
        await(() -> {
            rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 720, 4000);
            return rv.getAdapter().getItemCount() == n && rv.getChildCount() == n
                    && rv.getChildAt(0).findViewById(com.eb.meiye.R.id.loadingProgressBar) == null
                    && rv.getChildAt(0).findViewById(com.eb.meiye.R.id.tvEmpty) == null;
        });
    }
}
