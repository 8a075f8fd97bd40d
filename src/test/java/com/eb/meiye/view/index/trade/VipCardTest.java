/*
 * Covers the member-card level screens against the stub server. Levels are seeded through
 * Trade.card, then listed, added in the detail form, reopened and edited. Upgrade thresholds and
 * the auto-upgrade switch are saved, the separate add form sends a remark, and a card without a
 * name is refused. Each test checks the stub's stored cards through Trade.shop() as well as what
 * the screen shows.
 */
package com.eb.meiye.view.index.trade;

import static android.os.Looper.getMainLooper;
import static com.eb.meiye.view.Screens.await;
import static com.eb.meiye.view.Screens.click;
import static com.eb.meiye.view.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.eb.meiye.R;
import com.eb.meiye.view.Screens;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;

/** Member-card levels listed, added, opened and edited, and their auto-upgrade thresholds. */
@RunWith(RobolectricTestRunner.class)
public class VipCardTest {

    /**
     * Token that the card-seeding calls need.
     */
    private String token;
    /**
     * Activity every tested screen is launched from.
     */
    private Activity host;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        token = Screens.loginShop(Trade.PHONE, true, true);
        host = Screens.host();
    }

    @After
    public void tearDown() {
        shadowOf(getMainLooper()).idle();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Reads through the content root, so a missing view yields "" and awaits keep polling.
     */
    private static String content(Activity a, int id) {
        return Trade.text(a.findViewById(android.R.id.content), id);
    }

    @Test
    public void levelsListedAddedAndEdited() throws Exception {
        // Gold is created first, so it is row 0 and silver is row 1.
        Trade.card(token, "金卡", "1000", "900");
        Trade.card(token, "银卡", "500", "450");
        VipCardActivity.launch(host);
        VipCardActivity cards = started(host, VipCardActivity.class);
        RecyclerView rows = cards.findViewById(R.id.recyclerView);
        await(() -> rows.getAdapter().getItemCount() == 2 && Trade.row(rows, 1) != null
                && Trade.text(Trade.row(rows, 1), R.id.tv_level).equals("银卡"));
        // Gold's sales price of 900 is shown with two decimals.
        assertEquals("售价：￥900.00", Trade.text(Trade.row(rows, 0), R.id.tv_price));

        // The title bar's right action opens the detail form in add mode, where the bottom edit
        // bar is hidden.
        click(cards.findViewById(R.id.tv_right));
        MemberShipLevelDetailActivity add = started(cards, MemberShipLevelDetailActivity.class);
        assertEquals(View.GONE, add.findViewById(R.id.layout_bottom).getVisibility());
        type(add, R.id.tv_name, "钻石卡");
        type(add, R.id.tv_cun_price, "3000");
        type(add, R.id.tv_work_num, "2500");
        type(add, R.id.tv_service_zhekou, "7");
        type(add, R.id.tv_good_zhekou, "8");
        ((Switch) add.findViewById(R.id.switchs)).setChecked(true);
        // With the switch on, the 365 typed here is stored as past_day.
        type(add, R.id.tv_time, "365");
        click(add.findViewById(R.id.btn_keep));
        await(add::isFinishing);
        // After the form finishes, the list reloads to three rows with the new card last.
        await(() -> rows.getAdapter().getItemCount() == 3 && Trade.row(rows, 2) != null
                && Trade.text(Trade.row(rows, 2), R.id.tv_level).equals("钻石卡"));
        // The stored object is kept and read again after the edit to see the updated price.
        JsonObject diamond = Trade.shop().cards.get(2);
        assertEquals(365, diamond.get("past_day").getAsInt());

        // Opening an existing row shows edit mode: the save button is hidden and the update button
        // is used instead.
        click(Trade.row(rows, 2));
        MemberShipLevelDetailActivity open = started(cards, MemberShipLevelDetailActivity.class);
        await(() -> content(open, R.id.tv_name).equals("钻石卡"));
        assertEquals("3000.00", content(open, R.id.tv_cun_price));
        assertEquals(View.GONE, open.findViewById(R.id.btn_keep).getVisibility());
        type(open, R.id.tv_work_num, "2200");
        click(open.findViewById(R.id.btn_update_keep));
        await(open::isFinishing);
        // The typed 2200 is stored as 2200.00, and the list row follows it.
        assertEquals("2200.00", diamond.get("sales_price").getAsString());
        await(() -> Trade.text(Trade.row(rows, 2), R.id.tv_price).equals("售价：￥2200.00"));
    }

    @Test
    public void upgradeThresholdsAreSaved() throws Exception {
        // Silver first, gold second, so rows 0 and 1 match these objects.
        JsonObject silver = Trade.card(token, "银卡", "500", "450");
        JsonObject gold = Trade.card(token, "金卡", "1000", "900");
        MemberShipLevelActivity.launch(host);
        MemberShipLevelActivity levels = started(host, MemberShipLevelActivity.class);
        RecyclerView rows = levels.findViewById(R.id.recyclerView);
        await(() -> rows.getAdapter().getItemCount() == 2 && Trade.row(rows, 1) != null);
        // tvRight toggles edit mode; it reads 取消 while editing and 编辑 again once the save has gone
        // through.
        click(levels.findViewById(R.id.tvRight));
        assertEquals("取消", content(levels, R.id.tvRight));
        ((EditText) Trade.row(rows, 0).findViewById(R.id.etUpgradeIntegral)).setText("1000");
        ((EditText) Trade.row(rows, 1).findViewById(R.id.etUpgradeIntegral)).setText("5000");
        ((Switch) levels.findViewById(R.id.switchs)).setChecked(true);
        click(levels.findViewById(R.id.tvSave));
        await(() -> content(levels, R.id.tvRight).equals("编辑"));

        // Thresholds are stored as typed, and the switch sets the shop's auto-upgrade rule to 1.
        assertEquals("1000", silver.get("upgrade_integral").getAsString());
        assertEquals("5000", gold.get("upgrade_integral").getAsString());
        assertEquals(1, Trade.shop().rules.getAsJsonObject("upgrade").get("is_auto_upgrade").getAsInt());
        // The reloaded row shows the saved threshold.
        await(() -> Trade.text(Trade.row(rows, 1), R.id.etUpgradeIntegral).equals("5000"));
    }

    @Test
    public void theNewLevelFormSendsItsRemark() throws Exception {
        // A new shop has no cards, so the one added here is at index 0.
        AddVipCardActivity.launch(host);
        AddVipCardActivity add = started(host, AddVipCardActivity.class);
        type(add, R.id.tv_name, "白金卡");
        type(add, R.id.tv_cun_price, "2000");
        type(add, R.id.tv_work_num, "1800");
        type(add, R.id.tv_service_zhekou, "8");
        type(add, R.id.tv_good_zhekou, "9");
        type(add, R.id.tv_beizhu, "仅限本店");
        click(add.findViewById(R.id.btn_keep));
        await(add::isFinishing);
        assertEquals("仅限本店", Trade.shop().cards.get(0).get("remark").getAsString());
    }

    @Test
    public void aCardWithoutNameIsRefused() throws Exception {
        // Add mode with only a price typed.
        MemberShipLevelDetailActivity.launch(host, true, 0);
        MemberShipLevelDetailActivity add = started(host, MemberShipLevelDetailActivity.class);
        type(add, R.id.tv_cun_price, "100");
        click(add.findViewById(R.id.btn_keep));
        // The missing name is rejected with a toast, the form stays open and the stub keeps no
        // card.
        assertEquals("会员卡名称不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        assertEquals(0, Trade.shop().cards.size());
    }
}
