/*
 * Tests the points-earning rules screen, reached from the trade settings hub. setUp waits for the
 * loaded amount and then switches the screen into edit mode. One test fills the four amounts and
 * the switch, saves, and checks the read-only state and the stored rules. The other shows an empty
 * amount is refused before anything is stored.
 */
package com.eb.meiye.view.index.trade;

import static android.os.Looper.getMainLooper;
import static com.eb.meiye.view.Screens.await;
import static com.eb.meiye.view.Screens.click;
import static com.eb.meiye.view.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;

import com.eb.meiye.R;
import com.eb.meiye.view.Screens;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;

/** The points-earning rules edited and saved. */
@RunWith(RobolectricTestRunner.class)
public class IntegralSettingTest {

    private IntegralSettingActivity activity;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        Screens.loginShop(Trade.PHONE, true, true);
        Activity host = Screens.host();
        TradeSettingActivity.launch(host);
        TradeSettingActivity hub = started(host, TradeSettingActivity.class);
        click(hub.findViewById(R.id.rlIntegralSetting));
        activity = started(hub, IntegralSettingActivity.class);
        // A shop with no saved rules shows "0"; waiting for it means loading is done before the
        // screen enters edit mode.
        await(() -> text(R.id.tv_price).equals("0"));
        // tvRight toggles editing; after a save it reads 编辑 again.
        click(activity.findViewById(R.id.tvRight));
    }

    @After
    public void tearDown() {
        shadowOf(getMainLooper()).idle();
    }

    private String text(int id) {
        // Looks the view up from the content root with the shared Trade.text helper.
        return Trade.text(activity.findViewById(android.R.id.content), id);
    }

    private void type(int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    @Test
    public void rulesAreSavedAndShown() throws Exception {
        type(R.id.tv_price, "10");
        type(R.id.tv_integral, "1");
        type(R.id.tv_down_price, "100");
        type(R.id.tv_down_integral, "2");
        ((Switch) activity.findViewById(R.id.switchs)).setChecked(true);
        click(activity.findViewById(R.id.btn_update_keep));
        // A finished save is detected by tvRight going back to 编辑, its read-mode label.
        await(() -> text(R.id.tvRight).equals("编辑"));

        assertEquals(View.GONE, activity.findViewById(R.id.llBottom).getVisibility());
        // After saving, the bottom bar is hidden and the amount fields are disabled.
        assertFalse(activity.findViewById(R.id.tv_price).isEnabled());
        JsonObject rules = Trade.shop().rules;
        assertEquals("10", rules.get("consume").getAsString());
        assertEquals("1", rules.get("get_integral").getAsString());
        assertEquals("100", rules.get("subordinates_consume").getAsString());
        assertEquals("2", rules.get("subordinates_get_integral").getAsString());
        // The checked switch is stored as status 1.
        assertEquals(1, rules.get("status").getAsInt());
        assertEquals("10", text(R.id.tv_price));
    }

    @Test
    public void anEmptyAmountIsRefused() throws Exception {
        type(R.id.tv_price, "");
        click(activity.findViewById(R.id.btn_update_keep));
        assertEquals("请输入消费金额", ShadowToast.getTextOfLatestToast());
        // The refusal happens before any request, so no consume rule is stored.
        assertFalse(Trade.shop().rules.has("consume"));
    }
}
