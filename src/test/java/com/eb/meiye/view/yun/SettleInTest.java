/*
 * Checks the supplier settle-in form against StubServer. The shop login in setUp gives the token
 * that the test uses to read the saved application back from the server. Reopening
 * SettleInActivity must then fill every field from that application.
 */
package com.eb.meiye.view.yun;

import static android.os.Looper.getMainLooper;
import static com.eb.meiye.view.Screens.await;
import static com.eb.meiye.view.Screens.click;
import static com.eb.meiye.view.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;

import com.eb.baselibrary.util.PreferenceManager;
import com.eb.meiye.R;
import com.eb.meiye.view.Screens;
import com.eb.meiye.view.yun.settle.activity.SettleInActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;

/** Applying to settle in as a supplier, and the application shown again. */
@RunWith(RobolectricTestRunner.class)
public class SettleInTest {

    private String token;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        PreferenceManager.getInstance().clear();
        // The returned token is the one the test later passes to StubServer.call to read the
        // application.
        token = Screens.loginShop("13800000001", true, false);
    }

    @After
    public void tearDown() {
        shadowOf(getMainLooper()).idle();
    }

    private static SettleInActivity open() {
        Activity host = Screens.host();
        SettleInActivity.launch(host);
        return started(host, SettleInActivity.class);
    }

    private static String text(Activity a, int id) {
        return ((EditText) a.findViewById(id)).getText().toString();
    }

    @Test
    public void appliesAndSeesTheApplication() throws Exception {
        SettleInActivity a = open();
        ((EditText) a.findViewById(R.id.et_name)).setText("花漾供应链");
        ((EditText) a.findViewById(R.id.et_phone)).setText("13900000003");
        ((EditText) a.findViewById(R.id.et_type)).setText("面膜、精油");
        click(a.findViewById(R.id.tv_confirm));
        // With name, phone and type filled but neither kind box checked, confirm is refused with a
        // toast.
        assertEquals("请选择商家性质", ShadowToast.getTextOfLatestToast());
        ((CheckBox) a.findViewById(R.id.iv_retail)).setChecked(true);
        ((CheckBox) a.findViewById(R.id.iv_wholesale)).setChecked(true);
        click(a.findViewById(R.id.tv_confirm));
        // A successful submit finishes the activity, and the test waits for that before reading
        // the server.
        await(a::isFinishing);
        JsonObject apply = StubServer.call("app/v2/join/getApply", "token", token).getAsJsonObject("data");
        assertEquals("花漾供应链", apply.get("name").getAsString());
        // With both boxes checked, cate comes back as "1,2".
        assertEquals("1,2", apply.get("cate").getAsString());

        SettleInActivity again = open();
        // The reopened form fills after loading, so the name is awaited; once it shows, the other
        // fields are read directly.
        await(() -> "花漾供应链".equals(text(again, R.id.et_name)));
        assertEquals("13900000003", text(again, R.id.et_phone));
        assertEquals("面膜、精油", text(again, R.id.et_type));
        assertTrue(((CheckBox) again.findViewById(R.id.iv_retail)).isChecked());
        assertTrue(((CheckBox) again.findViewById(R.id.iv_wholesale)).isChecked());
    }
}
