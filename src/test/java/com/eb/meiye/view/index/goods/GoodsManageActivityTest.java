/*
 * Drives GoodsManageActivity with Robolectric against StubServer, whose goods list mixes the
 * shop's own items with six other goods. Two shop items are added before each test, so the
 * unfiltered list has eight rows. Each test launches the screen from Screens.host(). After each
 * click or key event it uses await to wait for adapter counts or row texts. Rows are read through
 * GoodsFixtures.row, which lays the RecyclerView out first so view holders exist. The activity is
 * kept in a field so tearDown can unregister it from the default EventBus.
 */
package com.eb.meiye.view.index.goods;

import static android.os.Looper.getMainLooper;
import static com.eb.meiye.view.Screens.await;
import static com.eb.meiye.view.Screens.click;
import static com.eb.meiye.view.Screens.started;
import static com.eb.meiye.view.index.goods.GoodsFixtures.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eb.meiye.R;
import com.eb.meiye.view.Screens;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.math.BigDecimal;

import stub.server.StubServer;

/**
 * The shop's items and the platform's goods on GoodsManageActivity: listed, by category,
 * by keyword, sorted by price, filtered to the shop's items, one opened.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class GoodsManageActivityTest {

    /**
     * The account the items are published under; GoodsFixtures.shop reads the stored items back by
     * this same phone.
     */
    private static final String PHONE = "13800138105";
    private GoodsManageActivity manage;
    private String token;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        token = Screens.loginShop(PHONE, true, true);
        // Added in this order, so 下架项目 (app_status 0) is the newest and comes first in the list,
        // still delisted, which row 0's status text checks.
        GoodsFixtures.item(token, PHONE, "补水护理", "100", 1);
        GoodsFixtures.item(token, PHONE, "下架项目", "10", 0);
    }

    @After
    public void tearDown() {
        // Runs posted main-thread work first, then unregisters. The default EventBus is
        // process-wide, so a still-registered activity would outlive this test and receive the
        // next test's events.
        shadowOf(getMainLooper()).idle();
        if (manage != null && EventBus.getDefault().isRegistered(manage)) {
            EventBus.getDefault().unregister(manage);
        }
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static BigDecimal price(RecyclerView list, int position) {
        // Drops the leading currency sign, so "￥100.00" gives 100.00; compareTo is used on these
        // values, so a difference in scale does not matter.
        return new BigDecimal(text(row(list, position), R.id.tvPrice).substring(1));
    }

    @Test
    public void listsSearchesSortsFiltersAndOpensAnItem() throws Exception {
        Activity host = Screens.host();
        GoodsManageActivity.launch(host);
        manage = started(host, GoodsManageActivity.class);
        RecyclerView list = manage.findViewById(R.id.recyclerView);
        RecyclerView types = manage.findViewById(R.id.recyclerViewType);
        // Eight goods rows (two shop items plus the six others) and five category rows, of which
        // row 1 is 面部护理.
        await(() -> list.getAdapter().getItemCount() == 8 && types.getAdapter().getItemCount() == 5);
        View first = row(list, 0);
        assertEquals("下架项目", text(first, R.id.tvName));
        assertEquals("下架中", text(first, R.id.tv_status));
        assertEquals("店铺项目", text(first, R.id.tv_publisherDup));
        // Row 2 is the first goods after the two shop items, and it carries the 云优品 label.
        assertEquals("云优品", text(row(list, 2), R.id.tv_publisherDup));

        assertEquals("面部护理", text(row(types, 1), R.id.tv));
        click(row(types, 1));
        // Choosing category row 1 narrows the eight rows to four.
        await(() -> list.getAdapter().getItemCount() == 4);
        EditText et = manage.findViewById(R.id.et);
        et.setText("补水");
        et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // Enter starts the search; with the category still chosen, only two rows match 补水, the
        // shop's item first.
        await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("补水护理", text(row(list, 0), R.id.tvName));
        assertEquals("玻尿酸补水面膜", text(row(list, 1), R.id.tvName));

        click(manage.findViewById(R.id.radio_price));
        // Ticking price must put the higher price first while the category and keyword still hold
        // the list at two rows; the condition is retried until both hold.
        await(() -> price(list, 0).compareTo(price(list, 1)) >= 0 && list.getAdapter().getItemCount() == 2);

        click(manage.findViewById(R.id.llFilter));
        assertEquals(View.VISIBLE, manage.findViewById(R.id.rlFilter).getVisibility());
        RecyclerView filter = manage.findViewById(R.id.rvFilter);
        RecyclerView kinds = row(filter, 0).findViewById(R.id.rvFilterList);
        assertEquals("店铺项目", text(row(kinds, 1), R.id.tv));
        // Row 1 of the first filter group is 店铺项目. Confirming closes the panel and leaves one row,
        // since 下架项目 already failed the keyword.
        click(row(kinds, 1));
        click(manage.findViewById(R.id.tvConfirm));
        assertEquals(View.GONE, manage.findViewById(R.id.rlFilter).getVisibility());
        await(() -> list.getAdapter().getItemCount() == 1);
        View item = row(list, 0);
        assertEquals("补水护理", text(item, R.id.tvName));
        assertEquals("上架中", text(item, R.id.tv_status));
        assertEquals("￥100.00", text(item, R.id.tvPrice));

        click(item);
        Intent open = shadowOf(manage).getNextStartedActivity();
        assertEquals(PublicGoodActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(StubServer.store().account(PHONE) != null, true);
        // goods.get(1) is the first item added, because the store lists newest first. Type 4 is
        // the status a listed item carries in PublicGoodActivityTest.
        assertEquals(GoodsFixtures.shop(PHONE).goods.get(1).get("id").getAsInt(), open.getIntExtra("id", 0));
        assertEquals(4, open.getIntExtra("type", 0));
        assertTrue(!manage.isFinishing());
    }

    @Test
    public void aSearchAfterALoadMoreStartsFromPageOne() throws Exception {
        // Seven shop items and six others make 13 rows: the first page shows ten and the pull-up
        // loads the last three. The search must then replace the list with its own first page,
        // five rows with 足疗5 first, rather than append to or skip past the loaded pages.
        for (int i = 1; i <= 5; i++) {
            GoodsFixtures.item(token, PHONE, "足疗" + i, "50", 1);
        }
        Activity host = Screens.host();
        GoodsManageActivity.launch(host);
        manage = started(host, GoodsManageActivity.class);
        RecyclerView list = manage.findViewById(R.id.recyclerView);
        await(() -> list.getAdapter().getItemCount() == 10);
        row(list, 0);
        Screens.pullUp(manage.findViewById(R.id.smartRefreshLayout));
        await(() -> list.getAdapter().getItemCount() == 13);
        EditText et = manage.findViewById(R.id.et);
        et.setText("足疗");
        et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        await(() -> list.getAdapter().getItemCount() == 5);
        assertEquals("足疗5", text(row(list, 0), R.id.tvName));
    }

    @Test
    public void tickingSalesSortsBySales() throws Exception {
        Activity host = Screens.host();
        GoodsManageActivity.launch(host);
        manage = started(host, GoodsManageActivity.class);
        RecyclerView list = manage.findViewById(R.id.recyclerView);
        await(() -> list.getAdapter().getItemCount() == 8);
        click(manage.findViewById(R.id.radio_xiaoliang));
        // Waits for row 0 to change, since the sorted list arrives after the click; the top row
        // and the third row are then checked.
        await(() -> "氨基酸洁面乳".equals(text(row(list, 0), R.id.tvName)));
        assertEquals("修护洗发水", text(row(list, 2), R.id.tvName));
    }
}
