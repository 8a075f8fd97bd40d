/*
 * Drives the staff-performance screens against sales written straight into the stub store, then
 * checks the figures each screen shows. setUp logs a VIP shop in, adds two staff through the API
 * and records four sales; their staff shares feed every expected total. The tests walk from the
 * staff list to one member's records, filter them by kind, open one record's detail, and search or
 * page the staff list. Each check waits with await for asynchronous loads before asserting.
 * tearDown idles the main looper so posted work finishes before the next test.
 */
package com.eb.meiye.view.personal.performance;

import static android.os.Looper.getMainLooper;
import static com.eb.meiye.view.Screens.await;
import static com.eb.meiye.view.Screens.click;
import static com.eb.meiye.view.Screens.started;
import static com.eb.meiye.view.personal.MeScreens.call;
import static com.eb.meiye.view.personal.MeScreens.row;
import static com.eb.meiye.view.personal.MeScreens.shows;
import static com.eb.meiye.view.personal.MeScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.eb.meiye.R;
import com.eb.meiye.view.Screens;
import com.eb.meiye.view.personal.performance.activity.StaffDetailActivity;
import com.eb.meiye.view.personal.performance.activity.StaffPerformActivitiy;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import stub.server.Shop;
import stub.server.Store;
import stub.server.StubServer;

/** Staff performance computed from the sales the stand-in recorded (a VIP shop). */
@RunWith(RobolectricTestRunner.class)
public class PerformanceActivityTest {

    private static final String PHONE = "13700137006";
    private Store.Account account;
    private String token;
    /**
     * Id of the first staff member added in setUp; the tests open this member's records from row 0
     * of the staff list.
     */
    private int zhang;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        token = Screens.loginShop(PHONE, true, true);
        account = StubServer.store().account(PHONE);
        call(token, "app/v1/shop/staffs/add", "name", "张美", "phone", "13600000001", "duty", "美容师", "base_pay", "3000");
        call(token, "app/v1/shop/staffs/add", "name", "李丽", "phone", "13600000002", "duty", "店长", "base_pay", "5000");
        Shop shop = Shop.of(account);
        // Ids are read by index, so this relies on the shop's staff list keeping the order of the
        // two add calls.
        zhang = shop.staff.get(0).get("id").getAsInt();
        int li = shop.staff.get(1).get("id").getAsInt();
        // Shares for the first member are quick 20, recharge 25, goods 15 (marked invalid below)
        // and card 40 (backdated below). The second member has only the 10 from the quick sale.
        sale("quick", "200", share(zhang, "20"), share(li, "10"));
        sale("recharge", "500", share(zhang, "25"));
        // The returned sale object is edited after it is recorded; setting is_valid to 0 is what
        // makes its 15 count as invalid performance.
        sale("goods", "150", share(zhang, "15")).addProperty("is_valid", 0);
        Calendar before = Calendar.getInstance();
        before.add(Calendar.DAY_OF_MONTH, -6);
        // Backdating six days keeps the card sale's 40 out of the default range, and the expected
        // totals depend on that.
        sale("card", "1000", share(zhang, "40")).addProperty("created_at",
                new SimpleDateFormat("yyyy-MM-dd").format(before.getTime()) + " 10:00:00");
    }

    @After
    public void tearDown() {
        shadowOf(getMainLooper()).idle();
    }

    private JsonObject share(int staffId, String money) {
        JsonObject share = new JsonObject();
        share.addProperty("staff_id", staffId);
        share.addProperty("money", money);
        return share;
    }

    private JsonObject sale(String type, String price, JsonObject... shares) {
        JsonArray staffs = new JsonArray();
        for (JsonObject s : shares) {
            staffs.add(s);
        }
        // Each sale is recorded with the same amount in both price arguments.
        return Shop.of(account).sale(account, type, 0, "2", new BigDecimal(price), new BigDecimal(price), staffs);
    }

    private RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.recyclerView);
    }

    @Test
    public void oneStaffMembersRecordsByKindWithTotalsAndOneDocument() throws Exception {
        Activity me = Screens.host();
        PerformanceActivity.launch(me);
        PerformanceActivity staff = started(me, PerformanceActivity.class);
        // Waiting on row 1 as well as the count makes sure both rows are bound before the test
        // reads or clicks them.
        await(() -> list(staff).getAdapter().getItemCount() == 2 && row(list(staff), 1) != null);
        assertTrue(shows(row(list(staff), 0), "张美"));
        click(row(list(staff), 0));
        StaffPerformActivitiy perform = started(staff, StaffPerformActivitiy.class);
        // Today's records: the card sale of six days ago is outside the default range.
        await(() -> "有效业绩 ￥45.00".equals(text(perform, R.id.tvEffectivePerformance)));
        // Valid 45 is the quick 20 plus the recharge 25; invalid 15 is the goods share alone.
        assertEquals("无效业绩 ￥15.00", text(perform, R.id.tvInvalidPerformance));
        assertEquals("基础工资 ￥3000.00", text(perform, R.id.tvBaseSalary));
        // Three records fall in today's range (quick, recharge and goods), and the goods one is
        // listed first.
        assertEquals(3, list(perform).getAdapter().getItemCount());
        assertTrue(shows(row(list(perform), 0), "商品消费-"));

        click(perform.findViewById(R.id.tv_right));
        ViewGroup content = perform.findViewById(android.R.id.content);
        // The kind filter appears as the newest child of the content view, so the test takes the
        // last child rather than a fixed index.
        ViewGroup popup = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        RecyclerView kinds = popup.findViewById(R.id.recyclerView);
        click(row(kinds, 2));
        click(popup.findViewById(R.id.tvConfirm));
        // With kind row 2 chosen only the recharge record remains, giving valid 25 and no invalid
        // amount.
        await(() -> list(perform).getAdapter().getItemCount() == 1 && "有效业绩 ￥25.00".equals(text(perform, R.id.tvEffectivePerformance)));
        assertEquals("无效业绩 ￥0.00", text(perform, R.id.tvInvalidPerformance));

        click(row(list(perform), 0));
        StaffDetailActivity detail = started(perform, StaffDetailActivity.class);
        // The detail of the recharge record shows the member's 25.00 share against the full 500.00
        // payment.
        await(() -> "储蓄充值".equals(text(detail, R.id.tv_Dup)));
        assertEquals("25.00", text(detail, R.id.tv_money));
        RecyclerView payment = detail.findViewById(R.id.rv_payment);
        RecyclerView documents = detail.findViewById(R.id.rv_documents);
        assertTrue(shows(row(payment, 0), "¥500.00"));
        assertTrue(shows(row(documents, 1), "现金"));
        assertTrue(shows(row(documents, 3), "张美25.00元"));
    }

    @Test
    public void theNextStaffMembersScreenStartsAtAll() throws Exception {
        Activity me = Screens.host();
        PerformanceActivity.launch(me);
        PerformanceActivity staff = started(me, PerformanceActivity.class);
        await(() -> list(staff).getAdapter().getItemCount() == 2 && row(list(staff), 1) != null);
        click(row(list(staff), 0));
        StaffPerformActivitiy perform = started(staff, StaffPerformActivitiy.class);
        await(() -> list(perform).getAdapter().getItemCount() == 3);
        click(perform.findViewById(R.id.tv_right));
        ViewGroup content = perform.findViewById(android.R.id.content);
        ViewGroup popup = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        click(row(popup.findViewById(R.id.recyclerView), 2));
        click(popup.findViewById(R.id.tvConfirm));
        await(() -> list(perform).getAdapter().getItemCount() == 1);
        // The staff list is still in the back stack, and its row 1 opens the second member.
        click(row(list(staff), 1));
        StaffPerformActivitiy next = started(staff, StaffPerformActivitiy.class);
        // Expects 10, the second member's whole share today, so the kind chosen on the first
        // member's screen must not carry over.
        await(() -> "有效业绩 ￥10.00".equals(text(next, R.id.tvEffectivePerformance)));
    }

    @Test
    public void searchFindsTheStaffMemberByName() throws Exception {
        Activity me = Screens.host();
        PerformanceActivity.launch(me);
        PerformanceActivity staff = started(me, PerformanceActivity.class);
        await(() -> list(staff).getAdapter().getItemCount() == 2);
        EditText search = staff.findViewById(R.id.et);
        search.setText("李");
        // The search runs on the keyboard's search action, not on each typed character.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> list(staff).getAdapter().getItemCount() == 1 && row(list(staff), 0) != null);
        assertTrue(shows(row(list(staff), 0), "李丽"));
        assertTrue(shows(row(list(staff), 0), "店长"));
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void aSearchAfterALoadMoreStartsFromPageOne() throws Exception {
        // Adds 15 more staff, 17 in all, so the list needs a second page.
        for (int i = 3; i <= 17; i++) {
            call(token, "app/v1/shop/staffs/add", "name", "员工" + i, "phone", String.format("136000000%02d", i),
                    "duty", "美容师", "base_pay", "3000");
        }
        Activity me = Screens.host();
        PerformanceActivity.launch(me);
        PerformanceActivity staff = started(me, PerformanceActivity.class);
        // The first page holds 15 rows; the pull-up loads the last 2.
        await(() -> list(staff).getAdapter().getItemCount() == 15);
        Screens.pullUp(staff.findViewById(R.id.smartRefreshLayout));
        await(() -> list(staff).getAdapter().getItemCount() == 17);
        EditText search = staff.findViewById(R.id.et);
        search.setText("李");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // One row means the search replaced the 17 loaded rows instead of appending to them or
        // asking for page two.
        await(() -> list(staff).getAdapter().getItemCount() == 1 && row(list(staff), 0) != null);
        assertTrue(shows(row(list(staff), 0), "李丽"));
    }
}
