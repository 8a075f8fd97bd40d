/*
 * Robolectric tests of the quick-sale staff picker, run against a stub server. setUp starts the
 * server, logs a shop in, seeds a 10% quick-sale commission rule and four staff, and tearDown
 * drains the main looper before Checkout.release. The first test opens the picker from the quick
 * checkout and splits 300.00 among three staff. It then checks the saved split, the checkout's
 * staff label and, after paying, the sale and the ledger. The second test launches the picker on a
 * reserve id from the rapid-settle call and checks the empty-selection toast and the three-staff
 * cap. shop() looks the stub account up again by phone on each call.
 */
package com.eb.meiye.view.index.settleaccounts;

import static android.os.Looper.getMainLooper;
import static com.eb.meiye.view.Screens.await;
import static com.eb.meiye.view.Screens.click;
import static com.eb.meiye.view.Screens.started;
import static com.eb.meiye.view.index.settleaccounts.Checkout.right;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eb.meiye.R;
import com.eb.meiye.view.Screens;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stub.server.Shop;
import stub.server.StubServer;

/**
 * A quick sale's commission split among three staff, shown back on the checkout and paid
 * into the ledger; the picker's checks (no staff chosen, a fourth staff member).
 * The quick-sale commission rule (10%) is seeded in Shop.rules, as the trade area's settings
 * screen saves it, until that area's path is merged.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class FastSelectPreforEmployActivityTest {

    /**
     * Login phone of this class's shop; shop() finds the stub account by it.
     */
    private static final String PHONE = "13800138004";
    private String token;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        token = Screens.loginShop(PHONE, true, true);
        JsonObject rule = new JsonObject();
        // Way 1 with push_money "10" is the rule the picker later reports as 10% of the payment,
        // 30.00 on 300.00.
        rule.addProperty("push_money_way", 1);
        rule.addProperty("push_money", "10");
        shop().rules.add("quick_push_money", rule);
        // The picker lists the staff in this order, so row 0 is 王芳 and row 3 is 周雪 in both tests.
        Checkout.addStaff(token, "王芳", "13900000001");
        Checkout.addStaff(token, "李娜", "13900000002");
        Checkout.addStaff(token, "赵敏", "13900000003");
        Checkout.addStaff(token, "周雪", "13900000004");
    }

    @After
    public void tearDown() {
        // Runs any work still posted to the main looper before Checkout.release clears what the
        // test kept.
        shadowOf(getMainLooper()).idle();
        Checkout.release();
    }

    private static Shop shop() {
        return Shop.of(StubServer.store().account(PHONE));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static RecyclerView employees(Activity a) throws Exception {
        RecyclerView staff = a.findViewById(R.id.rvEmployee);
        // Waits until one row is bound per staff member added in setUp, because the tests tap rows
        // by index.
        await(() -> staff.getChildCount() == 4);
        return staff;
    }

    @Test
    public void splitsTheCommissionAmongThreeStaff() throws Exception {
        Activity host = Screens.host();
        FastCheckoutActivity.launch(host, "300");
        FastCheckoutActivity checkout = Checkout.kept(started(host, FastCheckoutActivity.class));
        // Waits for the 300 passed to launch to show as 300.00 before the picker is opened from
        // this checkout.
        await(() -> "300.00".equals(right(checkout.findViewById(R.id.op_price))));
        click(checkout.findViewById(R.id.op_employee));
        FastSelectPreforEmployActivity picker = started(checkout, FastSelectPreforEmployActivity.class);
        RecyclerView staff = employees(picker);
        TextView money = picker.findViewById(R.id.tv_shouId_money);
        await(() -> "消费金额: 300.00".equals(money.getText().toString()));
        assertEquals("客户支付金额10%，给员工提成计：30.00元", ((TextView) picker.findViewById(R.id.tvIntroduce)).getText().toString());
        click(staff.getChildAt(0));
        click(staff.getChildAt(1));
        click(staff.getChildAt(2));
        RecyclerView split = picker.findViewById(R.id.rvCommission);
        await(() -> split.getChildCount() == 3);
        // 30.00 split three ways gives each a share of 33.33%, and 33.33% of 30.00 is 9.999, shown
        // as 9.99, so the three amounts total 29.97.
        assertEquals("33.33", text(split.getChildAt(2), R.id.et_share_pct));
        assertEquals("9.99", text(split.getChildAt(2), R.id.et_push_money));

        click(picker.findViewById(R.id.btn_keep));
        await(picker::isFinishing);
        // Reads back the split the picker saved under the reserve_id it was launched with.
        JsonArray saved = StubServer.call("app/v1/pay/select/staffs", "token", token, "reserve_id",
                picker.getIntent().getStringExtra("reserve_id")).getAsJsonObject("data").getAsJsonArray("staffs_push_money_info");
        assertEquals(3, saved.size());
        assertEquals("33.33", saved.get(2).getAsJsonObject().get("share_pct").getAsString());
        await(() -> "王芳9.99元,李娜9.99元,赵敏9.99元".equals(right(checkout.findViewById(R.id.op_employee))));

        // Tender index 5 is what the sale below records as pay_type "6".
        Dialog dialog = Checkout.payDialog(checkout, 5);
        click(dialog.findViewById(R.id.tvConfirm));
        await(checkout::isFinishing);
        JsonObject sale = shop().sales.get(0);
        assertEquals("6", sale.get("pay_type").getAsString());
        JsonArray staffs = sale.getAsJsonArray("staffs");
        assertEquals(3, staffs.size());
        // The first staff added is staff index 0 and is the first staff entry on the sale,
        // credited 9.99 in the ledger.
        int first = shop().staff.get(0).get("id").getAsInt();
        assertEquals(first, staffs.get(0).getAsJsonObject().get("staff_id").getAsInt());
        assertEquals("9.99", shop().commission(first).toPlainString());
    }

    @Test
    public void needsOneStaffMemberAndTakesThreeAtMost() throws Exception {
        // A 100 sale with shop_user_id 0 has no member, and its reserve_id is all the picker needs
        // when launched on its own.
        String reserveId = StubServer.call("app/v1/pay/rapid/settle", "token", token, "price", "100", "shop_user_id", 0)
                .getAsJsonObject("data").get("reserve_id").getAsString();
        Activity host = Screens.host();
        FastSelectPreforEmployActivity.launch(host, reserveId);
        FastSelectPreforEmployActivity picker = started(host, FastSelectPreforEmployActivity.class);
        RecyclerView staff = employees(picker);
        click(picker.findViewById(R.id.btn_keep));
        assertEquals("请选择员工", ShadowToast.getTextOfLatestToast());

        // Four taps leave three chosen: 王芳 and 李娜 stay, 周雪 is third, and 赵敏's mark is hidden, so
        // the fourth tap displaced the third pick rather than being refused.
        for (int i = 0; i < 4; i++) {
            click(staff.getChildAt(i));
        }
        RecyclerView split = picker.findViewById(R.id.rvCommission);
        await(() -> split.getChildCount() == 3);
        assertEquals("王芳", text(split.getChildAt(0), R.id.tvName));
        assertEquals("李娜", text(split.getChildAt(1), R.id.tvName));
        assertEquals("周雪", text(split.getChildAt(2), R.id.tvName));
        assertEquals(View.GONE, staff.getChildAt(2).findViewById(R.id.ivSelect).getVisibility());
        assertEquals(View.VISIBLE, staff.getChildAt(3).findViewById(R.id.ivSelect).getVisibility());
    }
}
