/*
 * Drives the mall search screens against StubServer. A keyword typed into SearchMallActivity opens
 * MallSearchInfoActivity, and the tests read its goods grid through MallScreens.awaitRows after
 * each sort tab click, new keyword or page load. Each test starts the server and clears
 * PreferenceManager first, and idles the main looper afterwards so queued work runs before the
 * next test. One test grows the server's goods catalogue in place and shrinks it back in a finally
 * block.
 */
package com.eb.meiye.view.yun;

import static android.os.Looper.getMainLooper;
import static com.eb.meiye.view.Screens.click;
import static com.eb.meiye.view.Screens.started;
import static com.eb.meiye.view.yun.MallScreens.awaitRows;
import static com.eb.meiye.view.yun.MallScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.eb.baselibrary.util.PreferenceManager;
import com.eb.meiye.R;
import com.eb.meiye.view.Screens;
import com.eb.meiye.view.yun.search.MallSearchInfoActivity;
import com.eb.meiye.view.yun.search.SearchMallActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.StubServer;

/** Searching the mall by keyword, with the kept history and the result tabs. */
@RunWith(RobolectricTestRunner.class)
public class SearchMallTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        // Clearing preferences before each test keeps state saved by earlier tests out of this
        // one.
        PreferenceManager.getInstance().clear();
    }

    @After
    public void tearDown() {
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Launches through SearchMallActivity.launch, then returns the instance Screens.started finds
     * as started from host.
     */
    private static SearchMallActivity openSearch(Activity host) {
        SearchMallActivity.launch(host);
        return started(host, SearchMallActivity.class);
    }

    @Test
    public void searchesSortsAndKeepsTheHistory() throws Exception {
        Activity host = Screens.host();
        SearchMallActivity search = openSearch(host);
        ((EditText) search.findViewById(R.id.etSearch)).setText("甲");
        click(search.findViewById(R.id.tvSearch));
        // Searching closes the search screen and hands over to the results screen.
        assertTrue(search.isFinishing());
        MallSearchInfoActivity results = started(search, MallSearchInfoActivity.class);
        RecyclerView grid = results.findViewById(R.id.rv_goods_list);
        awaitRows(grid, R.id.tv_name, "甲油胶十二色|美甲打磨机");

        // With these two goods, the first price click leaves the order as it was and the second
        // flips it, so repeated price clicks switch the sort direction; the sales tab then brings
        // back the first order.
        click(results.findViewById(R.id.ll_Price));
        awaitRows(grid, R.id.tv_name, "甲油胶十二色|美甲打磨机");
        click(results.findViewById(R.id.ll_Price));
        awaitRows(grid, R.id.tv_name, "美甲打磨机|甲油胶十二色");
        click(results.findViewById(R.id.ll_Sales));
        awaitRows(grid, R.id.tv_name, "甲油胶十二色|美甲打磨机");

        ((EditText) results.findViewById(R.id.etSearch)).setText("面");
        click(results.findViewById(R.id.tvSearch));
        awaitRows(grid, R.id.tv_name, "氨基酸洁面乳|玻尿酸补水面膜"); // still by sales

        // A new search screen shows two history entries, one per keyword searched above, and
        // tapping one starts the results with that keyword as the searchText extra.
        SearchMallActivity again = openSearch(host);
        ViewGroup history = again.findViewById(R.id.flowLayoutSize);
        assertEquals(2, history.getChildCount());
        click(text(history, "甲"));
        assertEquals("甲", shadowOf(again).getNextStartedActivity().getStringExtra("searchText"));

        SearchMallActivity cleared = openSearch(host);
        // The delete icon empties the history views straight away, with nothing to wait for.
        click(cleared.findViewById(R.id.ivDelete));
        assertEquals(0, ((ViewGroup) cleared.findViewById(R.id.flowLayoutSize)).getChildCount());
    }

    /** A keyword nothing matches shows the no-goods view. */
    @Test
    public void aKeywordWithoutGoodsShowsNoGoods() throws Exception {
        Activity host = Screens.host();
        MallSearchInfoActivity.launch(host, "口红");
        MallSearchInfoActivity results = started(host, MallSearchInfoActivity.class);
        // The no-data view turns visible only after the empty result arrives, so it is awaited
        // rather than asserted at once.
        com.eb.meiye.view.Screens.await(() -> results.findViewById(R.id.llNodata).getVisibility() == View.VISIBLE);
    }

    /**
     * 17 hits for 精华 (added to the stand-in's catalogue for this test only): a pull-up adds page 2;
     * the 销量 tab, a refresh and a new search each start again from page 1.
     */
    @Test
    public void pullingUpLoadsTheNextPageAndANewQueryStartsAgain() throws Exception {
        // The array is the server's live data, so goods added here are served until removed; each
        // copy takes the first goods' fields with ids 101 to 117 and names 精华1 to 精华17.
        JsonArray goods = StubServer.data("stub-data-mall").getAsJsonArray("goods");
        for (int i = 1; i <= 17; i++) {
            JsonObject g = goods.get(0).getAsJsonObject().deepCopy();
            g.addProperty("id", 100 + i);
            g.addProperty("name", "精华" + i);
            goods.add(g);
        }
        // The finally block drops the last 17 entries, so later tests see the catalogue as it was
        // even when this test fails.
        try {
            Activity host = Screens.host();
            MallSearchInfoActivity.launch(host, "精华");
            MallSearchInfoActivity results = started(host, MallSearchInfoActivity.class);
            RecyclerView grid = results.findViewById(R.id.rv_goods_list);
            SmartRefreshLayout refresh = results.findViewById(R.id.smartRefreshLayout);
            ((EditText) results.findViewById(R.id.etSearch)).setText("精华");
            // Each pass expects 15 of the 17 hits first and 17 after a pull-up; then the sales tab
            // (step 0), a refresh (step 1) or the search button (step 2) must bring the grid back
            // to 15 for the next pass.
            for (int step = 0; step < 3; step++) {
                Screens.await(() -> grid.getAdapter().getItemCount() == 15);
                // row lays the grid out and throws unless a row shows 精华1, so the first page
                // starts with the first hit.
                MallScreens.row(grid, R.id.tv_name, "精华1");
                Screens.pullUp(refresh);
                Screens.await(() -> grid.getAdapter().getItemCount() == 17);
                if (step == 0) {
                    click(results.findViewById(R.id.ll_Sales));
                } else if (step == 1) {
                    refresh.autoRefresh();
                } else {
                    click(results.findViewById(R.id.tvSearch));
                }
            }
            Screens.await(() -> grid.getAdapter().getItemCount() == 15);
        } finally {
            for (int i = 0; i < 17; i++) {
                goods.remove(goods.size() - 1);
            }
        }
    }
}
