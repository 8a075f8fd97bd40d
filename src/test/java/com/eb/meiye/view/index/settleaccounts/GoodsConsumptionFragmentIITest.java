/*
 * Robolectric tests of the goods tab in the checkout hub. setUp seeds three listed items and one
 * with status 0 through GoodsFixtures. goodsTab launches SettleAccountsActivity, switches to the
 * goods tab and keeps both the hub and the tab for GoodsSale.release. That release unregisters
 * them from EventBus after each test and calls setNewGoods. The basket under test is
 * MeiYeApplication's goods list, which the tab's plus and minus buttons fill. The first test
 * filters by keyword, changes counts, checks the totals and the basket, and submits. The second
 * test empties the basket and checks that submitting is refused.
 */
package com.eb.meiye.view.index.settleaccounts;

import static android.os.Looper.getMainLooper;
import static com.eb.meiye.view.Screens.await;
import static com.eb.meiye.view.Screens.click;
import static com.eb.meiye.view.Screens.started;
import static com.eb.meiye.view.index.settleaccounts.GoodsSale.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.eb.meiye.MeiYeApplication;
import com.eb.meiye.R;
import com.eb.meiye.view.Screens;
import com.eb.meiye.view.index.goods.GoodsFixtures;
import com.eb.meiye.view.index.settleaccounts.bean.GoodsBuyBean;
import com.eb.meiye.view.index.settleaccounts.fragment.GoodsConsumptionFragmentII;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stub.server.StubServer;

/**
 * The basket filled on the hub's goods tab from the shop's listed items, by keyword, counts
 * up and down; an empty basket is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class GoodsConsumptionFragmentIITest {

    private static final String PHONE = "13800138102";
    private int care;
    private int mask;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        String token = Screens.loginShop(PHONE, true, true);
        // The last argument 1 lists an item; the one seeded with 0 never appears, so the tab shows
        // three rows, not four.
        care = GoodsFixtures.item(token, PHONE, "补水护理", "100", 1);
        mask = GoodsFixtures.item(token, PHONE, "补水面膜", "58.5", 1);
        GoodsFixtures.item(token, PHONE, "肩颈按摩", "80", 1);
        GoodsFixtures.item(token, PHONE, "下架项目", "10", 0);
    }

    @After
    public void tearDown() {
        shadowOf(getMainLooper()).idle();
        GoodsSale.release();
    }

    /**
     * Set by goodsTab so a test can ask Robolectric which activity the hub started next.
     */
    private SettleAccountsActivity hub;

    private View goodsTab() throws Exception {
        Activity host = Screens.host();
        SettleAccountsActivity.launch(host);
        hub = GoodsSale.kept(started(host, SettleAccountsActivity.class));
        click(hub.findViewById(R.id.rbGoods));
        GoodsConsumptionFragmentII tab = GoodsSale.goodsTab(hub);
        return tab.getView();
    }

    /** The basket total beside the submit button (the rows have their own tvPrice). */
    private static String total(View tab) {
        return text((View) tab.findViewById(R.id.tvSubmit).getParent(), R.id.tvPrice);
    }

    @Test
    public void fillsTheBasketByKeywordWithCountsUpAndDown() throws Exception {
        View tab = goodsTab();
        RecyclerView list = tab.findViewById(R.id.recyclerView);
        // A row whose item has not been added yet hides its count.
        await(() -> list.getChildCount() == 3);
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.tv_count).getVisibility());

        EditText et = tab.findViewById(R.id.et);
        // Enter runs the search: 补水 matches two of the three items, and 补水面膜, added after 补水护理, is
        // listed first here, its 58.5 priced as ￥58.50.
        et.setText("补水");
        et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        await(() -> list.getChildCount() == 2);
        assertEquals("补水面膜", text(list.getChildAt(0), R.id.tvName));
        assertEquals("￥58.50", text(list.getChildAt(0), R.id.tvPrice));
        assertEquals("补水护理", text(list.getChildAt(1), R.id.tvName));

        click(list.getChildAt(0).findViewById(R.id.iv_Add));
        click(list.getChildAt(0).findViewById(R.id.iv_Add));
        click(list.getChildAt(1).findViewById(R.id.iv_Add));
        assertEquals("2", text(list.getChildAt(0), R.id.tv_count));
        // Two masks and one care item: 2 × 58.50 + 100.00 = 217.00.
        assertEquals("￥ 217.00", total(tab));
        click(list.getChildAt(0).findViewById(R.id.iv_reduce));
        click(list.getChildAt(1).findViewById(R.id.iv_Add));
        assertEquals("1", text(list.getChildAt(0), R.id.tv_count));
        assertEquals("2", text(list.getChildAt(1), R.id.tv_count));
        // One mask after the reduce and two care items: 58.50 + 2 × 100.00 = 258.50.
        assertEquals("￥ 258.50", total(tab));

        // Basket lines follow the order of first taps, mask then care, each holding its current
        // count.
        List<GoodsBuyBean> basket = MeiYeApplication.getInstance().getGoodList();
        assertEquals(2, basket.size());
        assertEquals(mask, basket.get(0).getId());
        assertEquals(1, basket.get(0).getNum());
        assertEquals(care, basket.get(1).getId());
        assertEquals(2, basket.get(1).getNum());

        click(tab.findViewById(R.id.tvSubmit));
        Intent next = shadowOf(hub).getNextStartedActivity();
        // The defaults passed to the getters (true and -1) differ from the expected values, so the
        // asserts prove the tab set both extras.
        assertEquals(GoodsSettleAccountsActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(next.getBooleanExtra("is_entry", true));
        assertEquals(0, next.getIntExtra("entry_id", -1));
    }

    @Test
    public void anEmptyBasketIsRefused() throws Exception {
        View tab = goodsTab();
        RecyclerView list = tab.findViewById(R.id.recyclerView);
        await(() -> list.getChildCount() == 3);
        // Adding and reducing back to zero removes the line outright, leaving the basket empty for
        // the submit below.
        click(list.getChildAt(0).findViewById(R.id.iv_Add));
        click(list.getChildAt(0).findViewById(R.id.iv_reduce));
        click(tab.findViewById(R.id.tvSubmit));
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(hub).getNextStartedActivity());
        assertEquals(0, MeiYeApplication.getInstance().getGoodList().size());
    }
}
