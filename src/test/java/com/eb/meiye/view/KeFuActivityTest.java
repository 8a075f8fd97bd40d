/*
 * Opens the customer-service chat the way the login screen's link does and checks what it shows.
 * The stub supplies the service account's name, ChatClient signs in with it, and its success
 * callback starts KeFuActivity through IntentBuilder. Screens.started then builds that activity
 * from the recorded intent. shows searches the chat fragment's view tree for text, which confirms
 * the title, the user's own nickname line and the channel id.
 */
package com.eb.meiye.view;

import static android.os.Looper.getMainLooper;
import static com.eb.meiye.view.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eb.baselibrary.util.UserUtil;
import com.eb.meiye.R;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.helpdesk.callback.Callback;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.StubServer;

/** The customer-service chat opens for the shop's account. */
@RunWith(RobolectricTestRunner.class)
public class KeFuActivityTest {

    private static final String PHONE = "13900139000";

    @Before
    public void setUp() throws Exception {
        StubServer.start();
    }

    @After
    public void tearDown() {
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Depth-first search: a TextView whose text contains the string answers true at once, and a
     * ViewGroup answers true if any child does.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void chatOpensForTheShopsAccount() throws Exception {
        // The phone set in UserUtil is what the chat later shows as the user's nick, as the "我："
        // check below expects.
        StubServer.registerShop(PHONE, "pass1234");
        UserUtil.getInstanse().setPhone(PHONE);
        // As the login screen's link does: the service account's name from the API, a chat
        // sign-in with it, then the chat screen built by IntentBuilder.
        String username = StubServer.call("app/v1/auth/getServiceIm").getAsJsonObject("data").get("username").getAsString();
        Activity login = Screens.host();
        // The empty onError and onProgress leave a failed sign-in to show up as the login
        // assertion or started() failing.
        ChatClient.getInstance().login(username, username, new Callback() {
            @Override
            public void onSuccess() {
                login.startActivity(new IntentBuilder(login)
                        .setTargetClass(KeFuActivity.class)
                        .setServiceIMNumber("YOUR_SERVICE_IM_NUMBER")
                        .setTitleName("客服")
                        .setShowUserNick(true)
                        .build());
            }

            @Override
            public void onError(int code, String error) {
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        // Checked right after login returns, so the sign-in has already completed by then and
        // onSuccess has left its start intent on the host.
        assertTrue(ChatClient.getInstance().isLoggedInBefore());
        KeFuActivity kefu = started(login, KeFuActivity.class);
        // Runs the work KeFuActivity posts while it sets up, such as filling in the chat fragment,
        // before its views are read.
        shadowOf(getMainLooper()).idle();

        assertEquals("示例商城客服", ((TextView) kefu.findViewById(R.id.tv_title)).getText().toString());
        // The chat is the fragment KeFuActivity puts into frame_layout.
        EaseChatFragment chat = (EaseChatFragment) kefu.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        assertTrue(shows(chat.getView(), "我：" + PHONE));
        assertTrue(shows(chat.getView(), "YOUR_KEFU_CHANNEL_IM_ID"));
    }
}
