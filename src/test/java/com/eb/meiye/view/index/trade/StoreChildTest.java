/*
 * Tests the sub-account screens. addByPath creates accounts through the API, open launches the
 * list, and back makes the list resume so it reloads. The add test fills the form and builds
 * AuthActivity from the captured intent to tick permissions. It hands that result back to the
 * form, saves, then logs in as the new account and searches the list with the Enter key. The other
 * tests edit a password, delete an account and refuse an add with no name.
 */
package com.eb.meiye.view.index.trade;

import static android.os.Looper.getMainLooper;
import static com.eb.meiye.view.Screens.await;
import static com.eb.meiye.view.Screens.click;
import static com.eb.meiye.view.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.eb.meiye.R;
import com.eb.meiye.view.Screens;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;

/** Sub-accounts listed and searched, added with their permissions, edited and deleted. */
@RunWith(RobolectricTestRunner.class)
public class StoreChildTest {

    private String token;
    /**
     * List screen set by open(); back() and rows() use it, so open() must run first.
     */
    private StoreChildManageActivity list;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        token = Screens.loginShop(Trade.PHONE, true, true);
    }

    private void open() {
        Activity host = Screens.host();
        StoreChildManageActivity.launch(host);
        list = started(host, StoreChildManageActivity.class);
    }

    /** The list comes back to the front, as when the screen it opened closes. */
    private void back() {
        // Pausing and then resuming the list makes it reload, as when a screen it opened closes;
        // the test then waits for the new row.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(list);
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(list);
    }

    @After
    public void tearDown() {
        shadowOf(getMainLooper()).idle();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private void addByPath(String name, String phone) throws Exception {
        // The 200 check makes a failed fixture call fail here; rule_ids "11" gives the account one
        // permission.
        assertEquals(200, StubServer.call("app/v1/shop/account/add", "token", token, "realname", name, "username", phone,
                "password", "child123", "status", 1, "rule_ids", "11", "remark", "").get("code").getAsInt());
    }

    private int rows() {
        // Counts adapter items, not laid-out child views.
        return ((RecyclerView) list.findViewById(R.id.recyclerView)).getAdapter().getItemCount();
    }

    @Test
    public void addedWithPermissionsListedAndFound() throws Exception {
        addByPath("王五", "13600136001");
        open();
        click(list.findViewById(R.id.tv_right));
        AddStoreChildActivity add = started(list, AddStoreChildActivity.class);
        type(add, R.id.tv_name, "赵六");
        type(add, R.id.tv_child, "13600136002");
        type(add, R.id.tv_password, "child456");
        type(add, R.id.tv_beizhu, "前台");
        click(add.findViewById(R.id.tv_auth));
        ShadowActivity.IntentForResult forAuth = shadowOf(add).getNextStartedActivityForResult();
        // Robolectric does not run the started activity, so AuthActivity is built from the
        // captured intent to use its screen and read its result.
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class, forAuth.intent).setup().get();
        RecyclerView rules = auth.findViewById(R.id.recyclerView);
        // The first permission type lists four rules; row 1 must be laid out before its box is
        // ticked.
        await(() -> rules.getAdapter().getItemCount() == 4 && Trade.row(rules, 1) != null);
        ((CheckBox) Trade.row(rules, 0).findViewById(R.id.check)).setChecked(true);
        ((CheckBox) Trade.row(rules, 1).findViewById(R.id.check)).setChecked(true);
        // Choosing type row 2 replaces the rule list, so the wait for the new row title keeps the
        // next tick from landing on the old list.
        click(Trade.row(auth.findViewById(R.id.recyclerViewType), 2));
        await(() -> Trade.text(Trade.row(rules, 1), R.id.tv_title).equals("营业分析"));
        ((CheckBox) Trade.row(rules, 1).findViewById(R.id.check)).setChecked(true);
        click(auth.findViewById(R.id.tv_right));
        // Ticked ids are joined with commas: 11 and 12 from the first type, 32 from the third.
        assertEquals("11,12,32", shadowOf(auth).getResultIntent().getStringExtra("auth"));
        // The permission result is passed to the form with result code 1, as AuthActivity returned
        // it.
        shadowOf(add).receiveResult(forAuth.intent, 1, shadowOf(auth).getResultIntent());
        // Three ids in "11,12,32" give the count 3 shown on the form.
        assertEquals("开通权限3项", Trade.text(add.findViewById(android.R.id.content), R.id.tv_auth));
        click(add.findViewById(R.id.btn_keep));
        await(add::isFinishing);

        // Logging in with the form's phone and password proves the account was really created.
        assertEquals(200, StubServer.call("app/v1/auth/login", "phone", "13600136002", "password", "child456").get("code").getAsInt());
        JsonObject info = StubServer.call("app/v1/shop/account", "token", token, "page", 1, "keywords", "")
                .getAsJsonObject("data").getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("赵六", info.get("realname").getAsString());
        assertEquals("11,12,32", info.get("rule_ids").getAsString());

        back();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        await(() -> rows() == 2);
        assertEquals("已开通3项权限", Trade.text(Trade.row(rows, 0), R.id.tvPhone));
        EditText search = list.findViewById(R.id.et);
        search.setText("王");
        // The search runs on an Enter key-down sent to the field.
        search.onKeyDown(KeyEvent.KEYCODE_ENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        await(() -> rows() == 1 && Trade.row(rows, 0) != null && Trade.text(Trade.row(rows, 0), R.id.tvName).equals("王五"));
    }

    @Test
    public void openedEditedAndDeleted() throws Exception {
        addByPath("王五", "13600136001");
        addByPath("钱七", "13600136003");
        open();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        await(() -> rows() == 2 && Trade.row(rows, 1) != null);
        // The list is newest first, so row 1 is the older account.
        click(Trade.row(rows, 1));
        AddStoreChildActivity edit = started(list, AddStoreChildActivity.class);
        await(() -> Trade.text(edit.findViewById(android.R.id.content), R.id.tv_name).equals("王五"));
        // The edit form shows the stored password in plain text.
        assertEquals("child123", Trade.text(edit.findViewById(android.R.id.content), R.id.tv_password));
        type(edit, R.id.tv_name, "王五一");
        type(edit, R.id.tv_password, "newpass9");
        click(edit.findViewById(R.id.btn_update_keep));
        await(edit::isFinishing);
        assertEquals(200, StubServer.call("app/v1/auth/login", "phone", "13600136001", "password", "newpass9").get("code").getAsInt());

        // The edit screen has finished, so a fresh one built from its intent reloads the renamed
        // account for the delete.
        AddStoreChildActivity delete = Robolectric.buildActivity(AddStoreChildActivity.class, edit.getIntent()).setup().get();
        await(() -> Trade.text(delete.findViewById(android.R.id.content), R.id.tv_name).equals("王五一"));
        click(delete.findViewById(R.id.btn_delete));
        await(delete::isFinishing);
        assertNull(StubServer.store().account("13600136001"));
        JsonObject left = StubServer.call("app/v1/shop/account", "token", token, "page", 1, "keywords", "").getAsJsonObject("data");
        // Only the second fixture account remains in the list total.
        assertEquals(1, left.get("total").getAsInt());
    }

    @Test
    public void aNamelessSubAccountIsRefused() throws Exception {
        open();
        click(list.findViewById(R.id.tv_right));
        AddStoreChildActivity add = started(list, AddStoreChildActivity.class);
        type(add, R.id.tv_child, "13600136002");
        // Only the phone is filled, so the name check is the one that refuses the save and nothing
        // is stored.
        click(add.findViewById(R.id.btn_keep));
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(StubServer.store().account("13600136002"));
    }
}
