/*
 * Robolectric tests that drive the marketing screens against a stub server. Each test logs a shop
 * in, opens the menu, list or edit screen, fills the form by setting view text and clicking, then
 * reads back what the server stored by calling its list and info endpoints directly with the token
 * kept from setUp. The helpers openList, fillHead and tier wrap navigation and form filling, while
 * info and list read stored activities. The tests read type 1 after the recharge entry, type 2
 * after the full-amount entry and type 0 after the register entry.
 */
package com.eb.meiye.view.index.marketing;

import static android.os.Looper.getMainLooper;
import static com.eb.meiye.view.Screens.await;
import static com.eb.meiye.view.Screens.click;
import static com.eb.meiye.view.Screens.started;
import static com.eb.meiye.view.index.goods.GoodsFixtures.ok;
import static com.eb.meiye.view.index.goods.GoodsFixtures.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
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
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;

/** The marketing menu; register, recharge and full-amount gifts added with tiers, edited, deleted. */
@RunWith(RobolectricTestRunner.class)
public class MarketingTest {

    /**
     * Shop token from setUp's login; every direct server call in info and list passes it.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        // The stub server is started before the login call, which needs a server to reach.
        StubServer.start();
        token = Screens.loginShop("13800139002", true, true);
    }

    @After
    public void tearDown() {
        // Runs any tasks still queued on the main looper, so work posted by a test's screens is
        // not left pending when it ends.
        shadowOf(getMainLooper()).idle();
    }

    /** The list of one kind, opened from the marketing menu's entry. */
    private static MarketRegisterActivity openList(int entry) throws Exception {
        // Goes through the real menu rather than launching the list directly, so the entry's click
        // wiring is tested too.
        Activity host = Screens.host();
        MarketingActivity.launch(host);
        MarketingActivity menu = started(host, MarketingActivity.class);
        click(menu.findViewById(entry));
        MarketRegisterActivity list = started(menu, MarketRegisterActivity.class);
        // Idles the looper so the list screen's posted first load runs before the test touches it.
        shadowOf(getMainLooper()).idle();
        return list;
    }

    private static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    /**
     * Fills the four header fields through the decor view; the start and end dates are typed as
     * text, not picked.
     */
    private static void fillHead(Activity a, String name) {
        type(a.getWindow().getDecorView(), R.id.etName, name);
        type(a.getWindow().getDecorView(), R.id.etDescription, name + "说明");
        type(a.getWindow().getDecorView(), R.id.etStart, "2026-01-01");
        type(a.getWindow().getDecorView(), R.id.etEnd, "2030-12-31");
    }

    /**
     * Writes the threshold, balance and integral of one tier row; that row must already be bound,
     * as the recharge test makes sure by clicking tvAdd before filling position 1.
     */
    private static void tier(RecyclerView rv, int position, String suit, String balance, String integral) {
        View row = row(rv, position);
        type(row, R.id.tv_down_price, suit);
        type(row, R.id.tv_price, balance);
        type(row, R.id.tv_integral, integral);
    }

    /**
     * Reads one stored activity's data straight from the server, independent of what any screen
     * shows.
     */
    private JsonObject info(int id) throws Exception {
        return ok(StubServer.call("app/v1/shop/marketingActivity/info", "token", token, "id", id)).getAsJsonObject("data");
    }

    /**
     * First page of stored activities of one type, used to find the id of what a screen saved.
     */
    private JsonArray list(int type) throws Exception {
        return ok(StubServer.call("app/v1/shop/marketingActivity", "token", token, "type", type, "page", 1))
                .getAsJsonObject("data").getAsJsonArray("data");
    }

    @Test
    public void addsARechargeGiftWithTiers() throws Exception {
        // Opens the list through the recharge entry, whose title must read 充值有礼.
        MarketRegisterActivity list = openList(R.id.rlTopUp);
        assertEquals("充值有礼", ((TextView) list.findViewById(R.id.tv_title)).getText().toString());
        click(list.findViewById(R.id.tv_right));
        MarketRegistInfoActivity a = started(list, MarketRegistInfoActivity.class);
        fillHead(a, "充值送好礼");
        click(a.findViewById(R.id.switchs));
        // Adds a second tier row so position 1 exists for the next fill.
        click(a.findViewById(R.id.tvAdd));
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        tier(rv, 0, "100", "10", "50");
        tier(rv, 1, "500", "80", "200");
        // Ticks both send boxes on the second tier only; the asserts below read that tier's values
        // back.
        click(row(rv, 1).findViewById(R.id.check_price));
        click(row(rv, 1).findViewById(R.id.check_integral));
        click(a.findViewById(R.id.btn_keep));
        // Saving is asynchronous; the screen finishes only after the server call returns.
        await(a::isFinishing);

        JsonArray rows = list(1);
        assertEquals(1, rows.size());
        assertEquals("进行中", rows.get(0).getAsJsonObject().get("activityStatusDup").getAsString());
        JsonArray tiers = info(rows.get(0).getAsJsonObject().get("id").getAsInt()).getAsJsonArray("marketing_content");
        assertEquals(2, tiers.size());
        // Tier order is kept: index 1 is the 500 / 80 / 200 row typed second.
        assertEquals("500", tiers.get(1).getAsJsonObject().get("suit_balance").getAsString());
        assertEquals("80", tiers.get(1).getAsJsonObject().get("send_balance").getAsString());
        assertEquals("200", tiers.get(1).getAsJsonObject().get("send_integral").getAsString());
        RecyclerView shown = list.findViewById(R.id.recyclerView);
        // Waits until the list screen has refreshed with the new activity and its row is bound,
        // since the refresh runs after the edit screen closes.
        await(() -> shown.getAdapter().getItemCount() == 1 && row(shown, 0).findViewById(R.id.tvName) != null
                && "充值送好礼".equals(((TextView) row(shown, 0).findViewById(R.id.tvName)).getText().toString()));
        assertEquals("进行中", ((TextView) row(shown, 0).findViewById(R.id.tvStatus)).getText().toString());
    }

    @Test
    public void sendsEachTiersTicks() throws Exception {
        MarketRegisterActivity list = openList(R.id.rlFullGift);
        click(list.findViewById(R.id.tv_right));
        MarketRegistInfoActivity a = started(list, MarketRegistInfoActivity.class);
        fillHead(a, "满200送余额");
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        tier(rv, 0, "200", "20", "30");
        // Only the balance box is ticked, so the stored tier should read is_send_balance 1 and
        // is_send_integral 0.
        click(row(rv, 0).findViewById(R.id.check_price));
        click(a.findViewById(R.id.btn_keep));
        await(a::isFinishing);
        int id = list(2).get(0).getAsJsonObject().get("id").getAsInt();
        JsonObject tier = info(id).getAsJsonArray("marketing_content").get(0).getAsJsonObject();
        assertEquals(1, tier.get("is_send_balance").getAsInt());
        assertEquals(0, tier.get("is_send_integral").getAsInt());

        // reopened and saved unchanged, the tier keeps its own ticks
        RecyclerView shown = list.findViewById(R.id.recyclerView);
        // The row must be bound before it can be clicked to open the edit screen.
        await(() -> shown.getAdapter().getItemCount() == 1 && row(shown, 0).findViewById(R.id.tvName) != null);
        click(row(shown, 0));
        MarketRegistInfoActivity b = started(list, MarketRegistInfoActivity.class);
        RecyclerView tiers = b.findViewById(R.id.recyclerView);
        // Waits for the stored tier to load into the reopened form before saving.
        await(() -> tiers.getAdapter().getItemCount() == 1);
        // The edit screen saves with btn_save, while a new activity is kept with btn_keep.
        click(b.findViewById(R.id.btn_save));
        await(b::isFinishing);
        tier = info(id).getAsJsonArray("marketing_content").get(0).getAsJsonObject();
        assertEquals(1, tier.get("is_send_balance").getAsInt());
        assertEquals(0, tier.get("is_send_integral").getAsInt());
    }

    @Test
    public void addsARegisterGift() throws Exception {
        MarketRegisterActivity list = openList(R.id.rlRegister);
        click(list.findViewById(R.id.tv_right));
        MarketRegistInfoActivity a = started(list, MarketRegistInfoActivity.class);
        fillHead(a, "注册即送");
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        // The register form shows two rows from the start; the switch on row 0 turns on its
        // balance gift.
        click(row(rv, 0).findViewById(R.id.switchs));
        type(row(rv, 0), R.id.tv_down_price, "20");
        // Row 1's field is set to 0, and the asserts check only row 0's stored tier.
        type(row(rv, 1), R.id.tv_down_price, "0");
        click(a.findViewById(R.id.btn_keep));
        await(a::isFinishing);
        JsonObject gift = info(list(0).get(0).getAsJsonObject().get("id").getAsInt());
        // The status text is read from the list endpoint, not from the screen.
        assertEquals("未启用", list(0).get(0).getAsJsonObject().get("activityStatusDup").getAsString());
        JsonObject tier = gift.getAsJsonArray("marketing_content").get(0).getAsJsonObject();
        assertEquals(1, tier.get("is_send_balance").getAsInt());
        assertEquals("20", tier.get("send_balance").getAsString());
        assertEquals(0, tier.get("is_send_integral").getAsInt());
    }

    @Test
    public void editsAndDeletesAFullAmountGift() throws Exception {
        // Seeds a full-amount gift with two tiers directly on the server, so the test starts from
        // stored data rather than the add form.
        ok(StubServer.call("app/v1/shop/marketingActivity/add", "token", token, "type", 2, "name", "满300送", "desc", "满额赠送",
                "start_date", "2026-01-01", "end_date", "2030-12-31", "status", 1, "marketing_content",
                "[{\"suit_balance\":\"300\",\"send_balance\":\"30\",\"send_integral\":\"0\",\"is_send_balance\":1,\"is_send_integral\":1},"
                        + "{\"suit_balance\":\"800\",\"send_balance\":\"100\",\"send_integral\":\"50\",\"is_send_balance\":1,\"is_send_integral\":1}]"));
        MarketRegisterActivity list = openList(R.id.rlFullGift);
        RecyclerView shown = list.findViewById(R.id.recyclerView);
        await(() -> shown.getAdapter().getItemCount() == 1 && row(shown, 0).findViewById(R.id.tvName) != null);
        click(row(shown, 0));
        MarketRegistInfoActivity a = started(list, MarketRegistInfoActivity.class);
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        await(() -> rv.getAdapter().getItemCount() == 2);
        // Removing a tier is local to the form, so the count drops at once without waiting.
        click(row(rv, 1).findViewById(R.id.tv_delete));
        assertEquals(1, rv.getAdapter().getItemCount());
        // tv_price is the balance field, as the tier helper also maps it; 45 replaces the stored
        // 30.
        type(row(rv, 0), R.id.tv_price, "45");
        click(a.findViewById(R.id.btn_save));
        await(a::isFinishing);
        int id = list(2).get(0).getAsJsonObject().get("id").getAsInt();
        JsonArray tiers = info(id).getAsJsonArray("marketing_content");
        // After the save the server holds only the kept 300 tier, with the edited balance of 45.
        assertEquals(1, tiers.size());
        assertEquals("300", tiers.get(0).getAsJsonObject().get("suit_balance").getAsString());
        assertEquals("45", tiers.get(0).getAsJsonObject().get("send_balance").getAsString());

        Activity host = Screens.host();
        // Opens the edit screen for the stored id directly from a host, without the list.
        MarketRegistInfoActivity.launchEdit(host, 2, id, 2);
        MarketRegistInfoActivity b = started(host, MarketRegistInfoActivity.class);
        // Delete is pressed only after the name has loaded, so the screen holds the activity's
        // data.
        await(() -> "满300送".equals(((EditText) b.findViewById(R.id.etName)).getText().toString()));
        click(b.findViewById(R.id.btn_delete));
        await(b::isFinishing);
        assertEquals(0, list(2).size());
    }

    @Test
    public void checksTheForm() throws Exception {
        Activity host = Screens.host();
        // An id of -1 opens an empty form for a new recharge gift.
        MarketRegistInfoActivity.launchEdit(host, 1, -1, 1);
        MarketRegistInfoActivity a = started(host, MarketRegistInfoActivity.class);
        View root = a.getWindow().getDecorView();
        // Each keep press reports the first empty field; filling fields one by one walks through
        // the toasts in order.
        click(a.findViewById(R.id.btn_keep));
        assertEquals("请输入活动名称", ShadowToast.getTextOfLatestToast());
        type(root, R.id.etName, "充值送");
        click(a.findViewById(R.id.btn_keep));
        assertEquals("请输入活动描述", ShadowToast.getTextOfLatestToast());
        type(root, R.id.etDescription, "说明");
        click(a.findViewById(R.id.btn_keep));
        assertEquals("请选择活动开始日期", ShadowToast.getTextOfLatestToast());
        type(root, R.id.etStart, "2026-01-01");
        click(a.findViewById(R.id.btn_keep));
        assertEquals("请选择活动结束日期", ShadowToast.getTextOfLatestToast());
        // The form refuses to drop its only tier row.
        click(row(a.findViewById(R.id.recyclerView), 0).findViewById(R.id.tv_delete));
        assertEquals("不能再删除了", ShadowToast.getTextOfLatestToast());
        // No failed keep reached the server.
        assertTrue(list(1).size() == 0);
    }
}
