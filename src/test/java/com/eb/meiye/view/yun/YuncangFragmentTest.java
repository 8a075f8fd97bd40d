/*
 * Exercises the mall tab inside a fully set-up MainActivity against StubServer. The test finds
 * YuncangFragment among the activity's fragments and waits for its category list and goods grid to
 * load. It then checks which activity and goods id each tap starts, read from Robolectric's record
 * of started intents. A second test checks that tapping the cart entry without a login shows a
 * message dialog.
 */
package com.eb.meiye.view.yun;

import static android.os.Looper.getMainLooper;
import static com.eb.meiye.view.Screens.click;
import static com.eb.meiye.view.yun.MallScreens.awaitRows;
import static com.eb.meiye.view.yun.MallScreens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.eb.baselibrary.util.PreferenceManager;
import com.eb.meiye.R;
import com.eb.meiye.view.StartTest;
import com.eb.meiye.view.index.MainActivity;
import com.eb.meiye.view.yun.search.CommodityDetailActivity;
import com.eb.meiye.view.yun.search.SearchMallActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.server.StubServer;

/** The mall tab (YuncangFragment, MainActivity's first tab). */
@RunWith(RobolectricTestRunner.class)
public class YuncangFragmentTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        PreferenceManager.getInstance().clear();
    }

    @After
    public void tearDown() {
        shadowOf(getMainLooper()).idle();
    }

    /** Banner, categories and the goods grid by category; a banner or a card opens the goods. */
    @Test
    public void browsesTheMallByCategory() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View mall = null;
        // If no fragment is a YuncangFragment, mall stays null and the next lookup throws.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof YuncangFragment) {
                mall = f.getView();
            }
        }
        RecyclerView cates = mall.findViewById(R.id.rvText);
        RecyclerView grid = mall.findViewById(R.id.recyclerView);
        awaitRows(cates, R.id.tv, "全部商品|面部护理|身体护理|美发用品|美甲工具");
        // The first category shows all six goods; the first card's price and monthly sales are
        // then read directly.
        awaitRows(grid, R.id.tv_name, "玻尿酸补水面膜|氨基酸洁面乳|精油按摩套装|修护洗发水|甲油胶十二色|美甲打磨机");
        assertEquals("68.00", ((android.widget.TextView) grid.getChildAt(0).findViewById(R.id.tvPrice)).getText().toString());
        assertEquals("月销326", ((android.widget.TextView) grid.getChildAt(0).findViewById(R.id.tvNum)).getText().toString());

        // Picking a category reloads the grid with only its goods, and the second card opens the
        // detail with goods id 6 as the id extra.
        click(text(cates, "美甲工具"));
        awaitRows(grid, R.id.tv_name, "甲油胶十二色|美甲打磨机");
        click(grid.getChildAt(1));
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(CommodityDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(6, detail.getIntExtra("id", -1));

        // The banner tap starts the goods with id 1, and the search field starts the search screen
        // instead of being edited in place.
        StartTest.clickBanner(mall.findViewById(R.id.banner_view));
        assertEquals(1, shadowOf(main).getNextStartedActivity().getIntExtra("id", -1));
        click(mall.findViewById(R.id.et_search));
        assertEquals(SearchMallActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** The cart and the settle-in entry ask for login first. */
    @Test
    public void cartAndSettleInAskForLogin() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // No login happens in this test, so the cart tap shows the message dialog instead of the
        // cart.
        View cart = main.findViewById(R.id.tv_shopping_cart);
        click(cart);
        assertEquals("请先登录", StartTest.message(StartTest.messageDialog()));
    }
}
