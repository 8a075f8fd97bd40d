/*
 * Tests the message centre against the stub server. setUp logs a shop in, gives it chat
 * credentials, sends it one extra notice on top of the two every shop gets, and opens the centre.
 * One test waits for the unread count of 3, opens the system message list and one message, and
 * checks that the server's unread total drops to 2. The other opens the customer service row and
 * checks that it starts the chat screen.
 */
package com.eb.meiye.view.personal.message;

import static android.os.Looper.getMainLooper;
import static com.eb.meiye.view.Screens.await;
import static com.eb.meiye.view.Screens.click;
import static com.eb.meiye.view.Screens.started;
import static com.eb.meiye.view.personal.MeScreens.call;
import static com.eb.meiye.view.personal.MeScreens.row;
import static com.eb.meiye.view.personal.MeScreens.shows;
import static com.eb.meiye.view.personal.MeScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.eb.baselibrary.util.UserUtil;
import com.eb.meiye.R;
import com.eb.meiye.view.KeFuActivity;
import com.eb.meiye.view.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.MeRoutes;
import stub.server.StubServer;

/** The message centre with its unread count, the system messages, one message; the chat entry. */
@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    /**
     * The login phone, reused as the chat username and password.
     */
    private static final String PHONE = "13700137004";
    /**
     * Kept so a test can ask the hint endpoint for the unread total directly.
     */
    private String token;
    private MessageActivity centre;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        token = Screens.loginShop(PHONE, true, false);
        UserUtil.getInstanse().setHxUsername(PHONE);
        UserUtil.getInstanse().setHxPassword(PHONE);
        // The platform sends the shop a notice of its own, besides the two every shop gets.
        MeRoutes.sendMessage(StubServer.store().account(PHONE), "钱包到账提醒", "<p>您的钱包收到一笔货款，请在我的钱包中查看。</p>");
        Activity me = Screens.host();
        MessageActivity.launch(me);
        centre = started(me, MessageActivity.class);
    }

    @After
    public void tearDown() {
        shadowOf(getMainLooper()).idle();
    }

    private RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.recyclerView);
    }

    @Test
    public void unreadMessagesAreListedAndOneIsRead() throws Exception {
        // Row 1 of the centre holds the system messages. Its count is the two common messages plus
        // the one sent in setUp.
        await(() -> "3".equals(((android.widget.TextView) row(list(centre), 1).findViewById(R.id.tv_pending_num)).getText().toString()));
        click(row(list(centre), 1));
        MessageListActivity messages = started(centre, MessageListActivity.class);
        // Checks the item count and the last row, so all three rows are bound before they are
        // read.
        await(() -> list(messages).getAdapter().getItemCount() == 3 && row(list(messages), 2) != null);
        // The notice sent in setUp is listed first, ahead of the two common messages.
        assertTrue(shows(row(list(messages), 0), "钱包到账提醒"));
        assertTrue(shows(row(list(messages), 0), "您的钱包收到一笔货款"));
        assertTrue(shows(row(list(messages), 1), "会员营销功能上线"));
        assertTrue(shows(row(list(messages), 2), "系统升级通知"));

        click(row(list(messages), 1));
        // Peeks at the intent without taking it, so started can still open the detail from the
        // same queue.
        Intent next = shadowOf(messages).peekNextStartedActivity();
        MessageDetailActivity detail = started(messages, MessageDetailActivity.class);
        // The clicked row's id is passed under the extra "id".
        assertEquals(900002, next.getIntExtra("id", 0));
        await(() -> "会员营销功能上线".equals(text(detail, R.id.tvTitle)));
        assertEquals("2026-01-12 10:30:00", text(detail, R.id.tvTime));
        // Reading one message lowers the server's unread total from 3 to 2.
        assertEquals(2, call(token, "app/v1/person/message/hint", "page", -1).get("total").getAsInt());
    }

    @Test
    public void customerServiceOpensTheChat() throws Exception {
        // The centre has two rows, and row 0 is customer service.
        await(() -> row(list(centre), 0) != null && list(centre).getAdapter().getItemCount() == 2);
        click(row(list(centre), 0));
        Intent chat = shadowOf(centre).getNextStartedActivity();
        assertEquals(KeFuActivity.class.getName(), chat.getComponent().getClassName());
    }
}
