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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.StubServer;

/** Issue 15, job 2: searching the mall by keyword, with the kept history and the result tabs. */
@RunWith(RobolectricTestRunner.class)
public class SearchMallTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        PreferenceManager.getInstance().clear();
    }

    @After
    public void tearDown() {
        shadowOf(getMainLooper()).idle();
    }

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
        assertTrue(search.isFinishing());
        MallSearchInfoActivity results = started(search, MallSearchInfoActivity.class);
        RecyclerView grid = results.findViewById(R.id.rv_goods_list);
        awaitRows(grid, R.id.tv_name, "甲油胶十二色|美甲打磨机");

        click(results.findViewById(R.id.ll_Price));
        awaitRows(grid, R.id.tv_name, "甲油胶十二色|美甲打磨机");
        click(results.findViewById(R.id.ll_Price));
        awaitRows(grid, R.id.tv_name, "美甲打磨机|甲油胶十二色");
        click(results.findViewById(R.id.ll_Sales));
        awaitRows(grid, R.id.tv_name, "甲油胶十二色|美甲打磨机");

        ((EditText) results.findViewById(R.id.etSearch)).setText("面");
        click(results.findViewById(R.id.tvSearch));
        awaitRows(grid, R.id.tv_name, "氨基酸洁面乳|玻尿酸补水面膜"); // still by sales

        SearchMallActivity again = openSearch(host);
        ViewGroup history = again.findViewById(R.id.flowLayoutSize);
        assertEquals(2, history.getChildCount());
        click(text(history, "甲"));
        assertEquals("甲", shadowOf(again).getNextStartedActivity().getStringExtra("searchText"));

        SearchMallActivity cleared = openSearch(host);
        click(cleared.findViewById(R.id.ivDelete));
        assertEquals(0, ((ViewGroup) cleared.findViewById(R.id.flowLayoutSize)).getChildCount());
    }

    /** A keyword nothing matches shows the no-goods view. */
    @Test
    public void aKeywordWithoutGoodsShowsNoGoods() throws Exception {
        Activity host = Screens.host();
        MallSearchInfoActivity.launch(host, "口红");
        MallSearchInfoActivity results = started(host, MallSearchInfoActivity.class);
        com.eb.meiye.view.Screens.await(() -> results.findViewById(R.id.llNodata).getVisibility() == View.VISIBLE);
    }
}
