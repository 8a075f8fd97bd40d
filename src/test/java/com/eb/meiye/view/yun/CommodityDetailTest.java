/*
 * Tests the goods detail screen against StubServer with a logged-in shop account. setUp starts the
 * stub server, clears saved preferences and logs in, so each test starts with a fresh token;
 * buyingAsksForLoginFirst clears the preferences again to drop that token. The static helpers
 * open, spec and price are shared with MallOrderTest: open launches the detail for a goods id and
 * waits until its name has loaded, and spec opens the spec dialog from a given button and picks
 * options by their text. The tests cover the data shown and the comments, count checks in the spec
 * dialog, collecting and uncollecting, sharing, the hotline call and the login prompt.
 */
package com.eb.meiye.view.yun;

import static android.os.Looper.getMainLooper;
import static com.eb.meiye.view.Screens.await;
import static com.eb.meiye.view.Screens.click;
import static com.eb.meiye.view.Screens.started;
import static com.eb.meiye.view.yun.MallScreens.awaitRows;
import static com.eb.meiye.view.yun.MallScreens.showing;
import static com.eb.meiye.view.yun.MallScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eb.baselibrary.util.PreferenceManager;
import com.eb.meiye.R;
import com.eb.meiye.view.Screens;
import com.eb.meiye.view.personal.collect.CollectActivity;
import com.eb.meiye.view.yun.search.CommodityDetailActivity;
import com.eb.meiye.widget.MyRatingBar;
import com.eb.meiye.widget.OptingView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;

/** A goods item's detail, its specs and comments, collecting, sharing, calling. */
@RunWith(RobolectricTestRunner.class)
public class CommodityDetailTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        PreferenceManager.getInstance().clear();
        Screens.loginShop("13800000001", true, false);
    }

    @After
    public void tearDown() {
        shadowOf(getMainLooper()).idle();
    }

    static CommodityDetailActivity open(int id) throws Exception {
        Activity host = Screens.host();
        CommodityDetailActivity.launch(host, id);
        CommodityDetailActivity a = started(host, CommodityDetailActivity.class);
        // A non-empty name shows that the detail request has answered, so later reads see loaded
        // data.
        await(() -> ((TextView) a.findViewById(R.id.tvName)).getText().length() > 0);
        return a;
    }

    /** Opens the spec dialog (add to cart or buy now) and picks the options by name. */
    static Dialog spec(Activity a, int button, String... options) throws Exception {
        click(a.findViewById(button));
        // The dialog is built once its data arrives, so the wait is for a showing dialog that
        // already holds the option view ssv.
        await(() -> showing() != null && showing().findViewById(R.id.ssv) != null);
        Dialog dialog = showing();
        for (String option : options) {
            // Each option is clicked by its visible text inside ssv, in the order given.
            click(text(dialog.findViewById(R.id.ssv), option));
        }
        // The spec row says what was chosen once the combination's price has come.
        await(() -> ((OptingView) a.findViewById(R.id.opSpeci)).getRightText().startsWith("已选"));
        return dialog;
    }

    static String price(Dialog dialog) {
        // Reads the dialog's price, which changes with the chosen combination.
        return ((TextView) dialog.findViewById(R.id.tv_price)).getText().toString();
    }

    /** Pictures, price, freight and sales; the spec picker's price and stock; the comments. */
    @Test
    public void showsTheGoodsItsSpecsAndComments() throws Exception {
        CommodityDetailActivity a = open(1);
        assertEquals("玻尿酸补水面膜", ((TextView) a.findViewById(R.id.tvName)).getText().toString());
        assertEquals("68.00", ((TextView) a.findViewById(R.id.tvPrice)).getText().toString());
        assertEquals("快递: 免运费", ((TextView) a.findViewById(R.id.tvFreight)).getText().toString());
        assertEquals("月销326", ((TextView) a.findViewById(R.id.tvSales)).getText().toString());
        assertEquals("共2条评价", ((OptingView) a.findViewById(R.id.opEvaluation)).getRightText());
        // The third argument is the expected row texts joined by |.
        awaitRows(a.findViewById(R.id.rvEvaluation), R.id.tvUserNick, "悦颜SPA|丽人美容");

        Dialog dialog = spec(a, R.id.tvPay, "20片装");
        await(() -> "128.00".equals(price(dialog)));
        assertEquals("已选:  “20片装”", ((OptingView) a.findViewById(R.id.opSpeci)).getRightText());
        ((EditText) dialog.findViewById(R.id.tv_select_num)).setText("61");
        click(dialog.findViewById(R.id.bt_pay));
        assertEquals("商品库存不足以购买", ShadowToast.getTextOfLatestToast());
        // Switching back to the 10片装 spec brings back its price of 68.00.
        click(text(dialog.findViewById(R.id.ssv), "10片装"));
        await(() -> "68.00".equals(price(dialog)));

        click(a.findViewById(R.id.opEvaluation));
        EvaluationActivity comments = started(a, EvaluationActivity.class);
        // contentEquals compares against the TextView's CharSequence directly.
        await(() -> "4.5".contentEquals(((TextView) comments.findViewById(R.id.tvAvg)).getText()));
        // The star bar reads back the 4.5 average; 0.01 allows for float rounding.
        assertEquals(4.5f, ((MyRatingBar) comments.findViewById(R.id.tvRating)).getStarRating(), 0.01);
        awaitRows(comments.findViewById(R.id.recyclerView), R.id.tvEvaluation, "包装完好，发货快。|补水效果很好，顾客反馈不错。");
    }

    /** An emptied count is read as 0: confirm asks for a count in range. */
    @Test
    public void anEmptiedCountIsBelowTheRange() throws Exception {
        Dialog dialog = spec(open(1), R.id.tvAdd, "10片装");
        // The price is awaited so the count is emptied only after the spec's data has arrived.
        await(() -> "68.00".equals(price(dialog)));
        ((EditText) dialog.findViewById(R.id.tv_select_num)).setText("");
        click(dialog.findViewById(R.id.bt_pay));
        assertEquals("数量低于范围", ShadowToast.getTextOfLatestToast());
    }

    /** Collect two goods; the collected list shows them, one is removed there, the other uncollected. */
    @Test
    public void collectsListsAndUncollects() throws Exception {
        CommodityDetailActivity mask = open(1);
        click(mask.findViewById(R.id.ivCollege));
        await(() -> "已收藏".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        CommodityDetailActivity oil = open(3);
        click(oil.findViewById(R.id.ivCollege));
        // The second collect's toast makes two in total, counted over the whole test.
        await(() -> ShadowToast.shownToastCount() == 2);

        Activity host = Screens.host();
        CollectActivity.launch(host);
        CollectActivity list = started(host, CollectActivity.class);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // The goods collected later is listed first.
        awaitRows(rows, R.id.tv_title, "精油按摩套装|玻尿酸补水面膜");
        click(rows.getChildAt(0).findViewById(R.id.tv_delete));
        // Deleting from the list asks for confirmation in a message dialog first.
        click(com.eb.meiye.view.StartTest.messageDialog().findViewById(R.id.tv_dialog_confirm));
        awaitRows(rows, R.id.tv_title, "玻尿酸补水面膜");

        // mask is the first detail screen, still open; clicking its collect icon again uncollects
        // that goods.
        click(mask.findViewById(R.id.ivCollege));
        await(() -> "已取消收藏".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // Asks the server directly, with the saved token, for page 1 of the collections; the list
        // under data.data must now be empty.
        assertTrue(StubServer.call("app/v1/user/getMyCollections", "token", PreferenceManager.getInstance().spLoadString("token"), "page", 1)
                .getAsJsonObject("data").getAsJsonArray("data").isEmpty());
    }

    /** Sharing goes through the share stand-in; customer service offers the hotline to dial. */
    @Test
    public void sharesAndCallsCustomerService() throws Exception {
        CommodityDetailActivity a = open(1);
        click(a.findViewById(R.id.ivShare));
        Dialog share = showing();
        click(share.findViewById(R.id.llWechat));
        // Tapping the WeChat entry dismisses the dialog at once, with no wait.
        assertFalse(share.isShowing());

        click(a.findViewById(R.id.ivKefu));
        await(() -> showing() != null && showing().findViewById(R.id.tv_dialog_content) != null);
        Dialog call = showing();
        assertEquals("400-800-1234", ((TextView) call.findViewById(R.id.tv_dialog_content)).getText().toString());
        click(call.findViewById(R.id.tv_dialog_confirm));
        // Confirming the dialog starts a dial intent with the number as a tel: URI, not a direct
        // call.
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-800-1234", dial.getDataString());
    }

    /** Without a token the spec picker asks for login. */
    @Test
    public void buyingAsksForLoginFirst() throws Exception {
        // Clearing the saved preferences drops the token that setUp stored.
        PreferenceManager.getInstance().clear();
        CommodityDetailActivity a = open(1);
        click(a.findViewById(R.id.tvAdd));
        assertEquals("请先登录", com.eb.meiye.view.StartTest.message(com.eb.meiye.view.StartTest.messageDialog()));
        // Nothing is started, so neither the spec dialog's flow nor an order screen goes ahead.
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
