/*
 * Checks the cashier reconciliation screens against package sales made directly in the stub store.
 * sales() creates a card level, one member and one package, then records three package purchases
 * for that member. The test reads the first period's totals per pay type, opens the cash detail to
 * check its day row and the payments inside it, and then switches the pager to its second page,
 * which must show no transactions.
 */
package com.eb.meiye.view.index.reconciliation;

import static android.os.Looper.getMainLooper;
import static com.eb.meiye.view.Screens.await;
import static com.eb.meiye.view.Screens.click;
import static com.eb.meiye.view.Screens.started;
import static com.eb.meiye.view.index.goods.GoodsFixtures.ok;
import static com.eb.meiye.view.index.goods.GoodsFixtures.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eb.meiye.R;
import com.eb.meiye.view.Screens;
import com.eb.meiye.view.index.goods.GoodsFixtures;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.MarketingRoutes;
import stub.server.Store;
import stub.server.StubServer;

/** Cashier reconciliation of a period by pay type, and one pay type's payments. */
@RunWith(RobolectricTestRunner.class)
public class ReconciliationTest {

    /**
     * Shop login phone of this test class; it is also used to reach the shop's account and data in
     * the stub store.
     */
    private static final String PHONE = "13800139004";
    private String token;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        token = Screens.loginShop(PHONE, true, true);
    }

    @After
    public void tearDown() {
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Finds the first view with this id under root and returns its text; a view with another type
     * at that id would fail the cast.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Members buy packages (the customers' doing): two paid in cash, one by WeChat. */
    private void sales() throws Exception {
        ok(StubServer.call("app/v1/shop/user_card/add", "token", token, "id", 0, "image", "", "name", "普通卡",
                "prestore_price", "0", "sales_price", "0", "service_discounts", "1", "goods_discounts", "1", "is_past", 0, "past_day", ""));
        // The card level's id is read back from the shop's stored data, because the add call's
        // answer is not used for it.
        int card = GoodsFixtures.shop(PHONE).cards.get(0).get("id").getAsInt();
        ok(StubServer.call("app/v1/user/shop/add", "token", token, "id", 0, "realname", "张敏", "phone", "13911110001",
                "level", card, "sex", 1, "birthday", "", "remark", ""));
        int member = GoodsFixtures.shop(PHONE).members.get(0).get("id").getAsInt();
        ok(StubServer.call("app/v2/service/package/add", "token", token, "name", "祛痘疗程", "sales_price", "600", "price", "900",
                "num", 10, "inventory", 10, "slide", "", "content", "", "image", StubServer.absolute("static/p.png")));
        // The package's id is taken from the first entry of the listed packages; it is the only
        // package this shop has.
        int pkg = ok(StubServer.call("app/v2/service/package/list", "token", token, "order", 0, "page", 1))
                .getAsJsonObject("data").getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsInt();
        Store.Account account = StubServer.store().account(PHONE);
        // The three purchases are written straight into the store through MarketingRoutes rather
        // than through any screen; the doc comment above says two are cash and one is WeChat.
        MarketingRoutes.buyPackage(account, pkg, member, 1, 2);
        MarketingRoutes.buyPackage(account, pkg, member, 2, 2);
        MarketingRoutes.buyPackage(account, pkg, member, 1, 4);
    }

    @Test
    public void sumsThePeriodByPayTypeAndListsOnePayType() throws Exception {
        sales();
        Activity host = Screens.host();
        ReconciliationActivity.launch(host);
        ReconciliationActivity a = started(host, ReconciliationActivity.class);
        View page = a.findViewById(R.id.viewPager);
        // The wait ends on either 4 or 3 transactions, and the next line then requires exactly 3,
        // so a count of 4 fails on that assertion rather than by timing out.
        await(() -> "共4笔交易".equals(text(page, R.id.tv_total_num)) || "共3笔交易".equals(text(page, R.id.tv_total_num)));
        assertEquals("共3笔交易", text(page, R.id.tv_total_num));
        // The period total 2400.00 is cash 1800.00 plus WeChat 600.00, with nothing by Alipay.
        assertEquals("￥2400.00", text(page, R.id.tv_total_balance));
        assertEquals("￥1800.00", text(page, R.id.tv_xianjin));
        assertEquals("￥600.00", text(page, R.id.tv_wechat));
        assertEquals("￥0.00", text(page, R.id.tv_alipay));

        click(page.findViewById(R.id.rlCash));
        ReconciliationDetailActivity detail = started(a, ReconciliationDetailActivity.class);
        View root = detail.getWindow().getDecorView();
        // The detail screen is opened from the cash row, so its count of 2 and total of 1800.00
        // cover only the two cash payments.
        await(() -> "2".equals(text(root, R.id.tv_total_num)));
        assertEquals("今天", text(root, R.id.tvType));
        assertEquals("1800.00", text(root, R.id.tv_total_balance));
        RecyclerView days = detail.findViewById(R.id.recyclerView);
        View day = row(days, 0);
        assertEquals("￥1800.00", text(day, R.id.tv_price));
        RecyclerView payments = day.findViewById(R.id.rvDetail);
        assertEquals(2, payments.getAdapter().getItemCount());
        View first = row(payments, 0);
        // The first cash payment is 1200.00, so the other is 1800.00 − 1200.00 = 600.00.
        assertEquals("￥1200.00", text(first, R.id.tvPrice));
        assertEquals("祛痘疗程", text(first, R.id.tvGoodsName));
        assertEquals("套餐购买", text(first, R.id.tv_type));

        com.eb.baselibrary.widget.XViewPager pager = a.findViewById(R.id.viewPager);
        pager.setCurrentItem(1);
        // The pager's second page must show 0 transactions. The text is looked up under the
        // pager's first child or else anywhere in the window, because findViewById returns the
        // first match and several pages may hold that id.
        await(() -> "共0笔交易".equals(text(pager.getChildAt(0), R.id.tv_total_num))
                || "共0笔交易".equals(text(a.getWindow().getDecorView(), R.id.tv_total_num)));
    }
}
