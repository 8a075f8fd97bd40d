/*
 * Tests EditGoodsActivity as the goods checkout opens it for a basket line. setUp adds one goods
 * item with a 10% commission and two staff, and places a single line of that item in the
 * application's basket. The activity changes that same line object, so the tests assert on it
 * after saving. The tests cover raising the quantity together with a two-way commission split, a
 * share typed as a lone point, and the refusal to go below a quantity of 1.
 */
package com.eb.meiye.view.index.settleaccounts;

import static android.os.Looper.getMainLooper;
import static com.eb.meiye.view.Screens.await;
import static com.eb.meiye.view.Screens.click;
import static com.eb.meiye.view.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eb.meiye.MeiYeApplication;
import com.eb.meiye.R;
import com.eb.meiye.view.Screens;
import com.eb.meiye.view.index.settleaccounts.bean.GoodsBuyBean;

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
 * A basket line's quantity and its staff split, changed on EditGoodsActivity opened as the
 * goods checkout opens it (a line tap); its check (the quantity stays at 1 or more).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class EditGoodsActivityTest {

    private static final String PHONE = "13800138005";
    /**
     * The basket line shared with the activity through the application's goods list; the tests
     * read its quantity and staff split after the screen acts on it.
     */
    private GoodsBuyBean line;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        String token = Screens.loginShop(PHONE, true, true);
        // Goods priced 100 with commission way 1 and value 10, so one unit gives a 10.00
        // commission, as shown in the introduction line.
        StubServer.call("app/v1/mall/goods/add", "token", token, "cid", 1, "name", "补水护理", "sort", 0,
                "sales_price", "100", "supply_price", "40", "is_integral", 0, "app_status", 1,
                "push_money_way", 1, "push_money", "10", "image", StubServer.absolute("static/item.png"), "description", "");
        Checkout.addStaff(token, "王芳", "13900000001");
        Checkout.addStaff(token, "李娜", "13900000002");
        // The basket as the goods tab fills it (one tap on the item's "+").
        MeiYeApplication.getInstance().setNewGoods();
        line = new GoodsBuyBean();
        // The line's id is the id the stub store gave the goods item, so the edit screen can look
        // the item up by it.
        line.setId(Shop.of(StubServer.store().account(PHONE)).goods.get(0).get("id").getAsInt());
        line.setNum(1);
        line.setPrice("100.00");
        MeiYeApplication.getInstance().getGoodList().add(line);
    }

    @After
    public void tearDown() {
        shadowOf(getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private EditGoodsActivity open() throws Exception {
        Activity settle = Screens.host();
        // Launched with the line's id and current quantity, taken from the same line object that
        // sits in the basket.
        EditGoodsActivity.launch(settle, line.getId(), line.getNum(), 0, 0);
        EditGoodsActivity edit = started(settle, EditGoodsActivity.class);
        // Waits for the loaded goods: a quantity of 1 at 100 gives a total of 100.00.
        await(() -> "总计：100.00".equals(text(edit, R.id.tv_shouId_money)));
        return edit;
    }

    @Test
    public void changesTheQuantityAndSplitsTheCommission() throws Exception {
        EditGoodsActivity edit = open();
        assertEquals("补水护理", text(edit, R.id.tvName));
        assertEquals("客户消费金额10%，给员工提成计：10.00元", text(edit, R.id.tvIntroduce));
        click(edit.findViewById(R.id.iv_Add));
        // One tap on add makes the quantity 2, so the total is 2 × 100 = 200.00.
        await(() -> "总计：200.00".equals(text(edit, R.id.tv_shouId_money)));
        assertEquals("2", text(edit, R.id.tv_count));
        // The activity wrote the new quantity into the shared line object itself, not only onto
        // the screen.
        assertEquals(2, line.getNum());

        RecyclerView staff = edit.findViewById(R.id.rvEmployee);
        await(() -> staff.getChildCount() == 2);
        click(staff.getChildAt(0));
        click(staff.getChildAt(1));
        RecyclerView split = edit.findViewById(R.id.rvCommission);
        await(() -> split.getChildCount() == 2);
        // Two picked staff each get a 50% share. With the commission now 2 × 10 = 20, each share's
        // amount is 10.
        assertEquals("50", ((TextView) split.getChildAt(1).findViewById(R.id.et_share_pct)).getText().toString());
        assertEquals("10", ((TextView) split.getChildAt(1).findViewById(R.id.et_push_money)).getText().toString());
        assertEquals(View.VISIBLE, staff.getChildAt(0).findViewById(R.id.ivSelect).getVisibility());

        click(edit.findViewById(R.id.btn_keep));
        await(edit::isFinishing);
        assertEquals(2, line.getGoods().size());
        assertEquals("王芳", line.getGoods().get(0).getName());
        // Saving writes the split onto the line: total_push_money holds the whole 20.00, and each
        // entry holds its own share and amount.
        assertEquals("20.00", line.getGoods().get(0).getTotal_push_money());
        assertEquals("50", line.getGoods().get(1).getShare_pct());
        assertEquals("10", line.getGoods().get(1).getPush_money());
    }

    @Test
    public void aShareStartedWithAPointCountsAsZero() throws Exception {
        EditGoodsActivity edit = open();
        RecyclerView staff = edit.findViewById(R.id.rvEmployee);
        await(() -> staff.getChildCount() == 2);
        click(staff.getChildAt(0));
        RecyclerView split = edit.findViewById(R.id.rvCommission);
        await(() -> split.getChildCount() == 1);
        ((TextView) split.getChildAt(0).findViewById(R.id.et_share_pct)).setText(".");
        assertEquals("0", ((TextView) split.getChildAt(0).findViewById(R.id.et_push_money)).getText().toString());
    }

    @Test
    public void theQuantityStaysAtOneOrMore() throws Exception {
        EditGoodsActivity edit = open();
        // At quantity 1 the reduce tap only shows a toast, so both the screen count and the line
        // stay at 1.
        click(edit.findViewById(R.id.iv_reduce));
        assertEquals("不能再减少了", ShadowToast.getTextOfLatestToast());
        assertEquals("1", text(edit, R.id.tv_count));
        assertEquals(1, line.getNum());
    }
}
