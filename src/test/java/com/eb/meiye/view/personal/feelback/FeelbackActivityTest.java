/*
 * Opens the feedback screen for a logged-in shop. It checks that text of ten characters or more is
 * sent to the stub server and closes the screen, and that shorter text is refused with a toast and
 * nothing stored. State is read back from the server's store after each submit.
 */
package com.eb.meiye.view.personal.feelback;

import static android.os.Looper.getMainLooper;
import static com.eb.meiye.view.Screens.await;
import static com.eb.meiye.view.Screens.click;
import static com.eb.meiye.view.Screens.started;
import static com.eb.meiye.view.personal.MeScreens.text;
import static com.eb.meiye.view.personal.MeScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.eb.meiye.R;
import com.eb.meiye.view.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.server.MeRoutes;
import stub.server.StubServer;

/** Feedback of at least ten characters is sent; a shorter one is refused. */
@RunWith(RobolectricTestRunner.class)
public class FeelbackActivityTest {

    private FeelbackActivity activity;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        Screens.loginShop("13700137001", true, false);
        Activity settings = Screens.host();
        FeelbackActivity.launch(settings);
        activity = started(settings, FeelbackActivity.class);
    }

    @After
    public void tearDown() {
        shadowOf(getMainLooper()).idle();
    }

    /**
     * The server-side state that holds the submitted opinions.
     */
    private MeRoutes.MeState state() {
        return StubServer.store().part(MeRoutes.MeState.class);
    }

    @Test
    public void feedbackIsSentAndTheScreenCloses() throws Exception {
        type(activity, R.id.edit_content, "收银页面希望能增加打印小票的功能");
        // The counter shows the typed length over the limit. The text is 16 characters, so it
        // reads 16/200.
        assertEquals("16/200", text(activity, R.id.tvNum));
        click(activity.findViewById(R.id.btn_commit));
        // The screen finishes only after a successful send, so the store can be read after this.
        await(activity::isFinishing);
        assertEquals(1, state().opinions.size());
        assertEquals("收银页面希望能增加打印小票的功能", state().opinions.get(0).get("content").getAsString());
    }

    @Test
    public void shortFeedbackIsRefused() throws Exception {
        // Three characters, under the ten the screen asks for.
        type(activity, R.id.edit_content, "太慢了");
        click(activity.findViewById(R.id.btn_commit));
        assertEquals("请填写10个字以上的问题描述", ShadowToast.getTextOfLatestToast());
        // The list stays empty, so the length check runs before any request.
        assertTrue(state().opinions.isEmpty());
    }
}
