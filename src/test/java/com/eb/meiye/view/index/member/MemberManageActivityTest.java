/*
 * Robolectric tests for MemberManageActivity's member list against a freshly started stub server.
 * They cover the list's order, the name search, the low-balance checkbox, the filter panel's
 * consumption ranking and card-level groups, and paging by pulling up. Members are seeded through
 * the Members helpers and MemberRoutes.buyPackage, and every check reads the laid-out rows of the
 * list.
 */
package com.eb.meiye.view.index.member;

import static android.os.Looper.getMainLooper;
import static com.eb.meiye.view.Screens.await;
import static com.eb.meiye.view.Screens.click;
import static com.eb.meiye.view.Screens.started;
import static com.eb.meiye.view.index.member.Members.rowText;
import static com.eb.meiye.view.index.member.Members.rows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.eb.meiye.R;
import com.eb.meiye.view.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.MemberRoutes;
import stub.server.StubServer;

/** The member list, its search, the balance check, the consumption ranking and the card-level filter. */
@RunWith(RobolectricTestRunner.class)
public class MemberManageActivityTest {

    private String token;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        token = Screens.loginShop(Members.PHONE, true, true);
    }

    @After
    public void tearDown() {
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void listsSearchesAndFiltersMembers() throws Exception {
        int plain = Members.card(token, "普通卡", "0", "0");
        int gold = Members.card(token, "金卡", "1000", "1200");
        int zhang = Members.member(token, "张三", "13911110001", plain);
        Members.member(token, "王五", "13911110002", plain);
        // 李四 is made through the paid card flow, so unlike the other two he gets a balance from
        // the gold card.
        int li = Members.paidMember(token, "李四", "13911110003", gold);
        // customers bought packages: 李四 spent more than 张三
        MemberRoutes.buyPackage(Members.account(), zhang, "面部护理", "static/p1.png", 5, "300", 1, 2);
        MemberRoutes.buyPackage(Members.account(), li, "肩颈理疗", "static/p2.png", 10, "800", 1, 2);

        Activity host = Screens.host();
        MemberManageActivity.launch(host);
        MemberManageActivity activity = started(host, MemberManageActivity.class);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        await(() -> list.getAdapter().getItemCount() == 3 && rows(list) == 3);
        // The newest member, 李四, comes first and 张三, the oldest, comes last.
        assertEquals("李四", rowText(list, 0, R.id.tvName));
        assertEquals("13911110001", rowText(list, 2, R.id.tvPhone));

        EditText et = activity.findViewById(R.id.et);
        et.setText("张");
        // The search runs on the keyboard's search action, not on each change of text.
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> list.getAdapter().getItemCount() == 1 && rows(list) == 1);
        assertEquals("张三", rowText(list, 0, R.id.tvName));

        // balance under 50: the two members on the free card
        et.setText("");
        ((CheckBox) activity.findViewById(R.id.check_balance)).setChecked(true);
        await(() -> list.getAdapter().getItemCount() == 2 && rows(list) == 2);
        // 王五 is listed before 张三 because he was created later.
        assertEquals("王五", rowText(list, 0, R.id.tvName));
        ((CheckBox) activity.findViewById(R.id.check_balance)).setChecked(false);

        // the filter panel: 消费前10 (by money spent), then the card level 金卡
        click(activity.findViewById(R.id.llFilter));
        RecyclerView groups = activity.findViewById(R.id.rvFilter);
        // The panel shows two groups: row 0 is the consumption ranking and row 1 is the card
        // levels.
        await(() -> rows(groups) == 2);
        RecyclerView ranking = groups.getChildAt(0).findViewById(R.id.rvFilterList);
        // Only lays the inner list out so that its rows exist as children; the count it returns is
        // not needed.
        rows(ranking);
        ranking.getChildAt(0).performClick();
        click(activity.findViewById(R.id.tvConfirm));
        // Only members who spent anything are ranked, ordered by spending: 李四 (800), then 张三
        // (300). 王五 is left out.
        await(() -> list.getAdapter().getItemCount() == 2 && rows(list) == 2
                && "李四".equals(rowText(list, 0, R.id.tvName)));
        assertEquals("张三", rowText(list, 1, R.id.tvName));

        click(activity.findViewById(R.id.llFilter));
        // tvEmpty clears the earlier ranking choice, so the level filter applies alone.
        click(activity.findViewById(R.id.tvEmpty));
        RecyclerView levels = groups.getChildAt(1).findViewById(R.id.rvFilterList);
        rows(levels);
        assertEquals("金卡", Members.text(levels.getChildAt(1), R.id.tv));
        levels.getChildAt(1).performClick();
        click(activity.findViewById(R.id.tvConfirm));
        await(() -> list.getAdapter().getItemCount() == 1 && rows(list) == 1);
        assertEquals("李四", rowText(list, 0, R.id.tvName));
        // Filtering changes only what is listed; the shop still holds all three members.
        assertEquals(3, Members.shop().members.size());
    }

    @Test
    public void pullingUpLoadsTheNextPage() throws Exception {
        int plain = Members.card(token, "普通卡", "0", "0");
        for (int i = 1; i <= 16; i++) {
            Members.member(token, "会员" + i, String.format("139111100%02d", i), plain);
        }
        Activity host = Screens.host();
        MemberManageActivity.launch(host);
        MemberManageActivity activity = started(host, MemberManageActivity.class);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // A page holds 15 rows: of the 16 members, newest first, 会员16 through 会员2 are listed.
        await(() -> list.getAdapter().getItemCount() == 15 && rows(list) == 15);
        assertEquals("会员16", rowText(list, 0, R.id.tvName));
        Screens.pullUp(activity.findViewById(R.id.smartRefreshLayout));
        await(() -> list.getAdapter().getItemCount() == 16 && rows(list) == 16);
        // The pull-up loads the next page, which holds only the oldest member, 会员1, appended at
        // row 15.
        assertEquals("会员1", rowText(list, 15, R.id.tvName));
    }

    @Test
    public void aSearchAfterALoadMoreStartsFromPageOne() throws Exception {
        int plain = Members.card(token, "普通卡", "0", "0");
        for (int i = 1; i <= 19; i++) {
            Members.member(token, i == 19 ? "林一" : "会员" + i, String.format("139111100%02d", i), plain);
        }
        Activity host = Screens.host();
        MemberManageActivity.launch(host);
        MemberManageActivity activity = started(host, MemberManageActivity.class);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        await(() -> rows(list) == 15);
        Screens.pullUp(activity.findViewById(R.id.smartRefreshLayout));
        // After the load more, all 19 members are listed and the list is on page 2.
        await(() -> rows(list) == 19);
        EditText et = activity.findViewById(R.id.et);
        et.setText("林");
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search result must be asked for from page one: only one member matches "林", so the
        // search's first page is the only one that has a match.
        await(() -> list.getAdapter().getItemCount() == 1 && rows(list) == 1);
        assertEquals("林一", rowText(list, 0, R.id.tvName));
    }
}
