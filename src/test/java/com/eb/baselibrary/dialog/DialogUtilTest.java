/*
 * Robolectric tests of DialogUtil. Each test shows a dialog, clicks its buttons through
 * findViewById and checks the order of listener calls recorded in calls.
 * ShadowDialog.getLatestDialog picks up dialogs from methods that do not return them. The privacy
 * dialog test uses its own listener, which dismisses the dialog on confirm.
 */
package com.eb.baselibrary.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Looper;
import android.widget.TextView;

import com.eb.baselibrary.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogUtilTest {

    private Activity activity;
    /**
     * JUnit creates a new test instance for each test, so every test starts with an empty list.
     */
    private final List<String> calls = new ArrayList<>();
    private final DialogUtil.DialogClickLisenter listener = new DialogUtil.DialogClickLisenter() {
        @Override
        public void confirm() {
            calls.add("confirm");
        }

        @Override
        public void cancel() {
            calls.add("cancel");
        }

        @Override
        public void onDismiss() {
            calls.add("dismiss");
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(Dialog dialog, int id) {
        // Idling after the click runs anything it posted to the main looper, such as the dismiss
        // callback, before the test asserts.
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void twoButtonDialogCallsCancelForTheSeventhArgumentsButton() {
        // The seventh argument is the cancel button's text, and the assertion below checks that it
        // lands in tv_dialog_cancel.
        DialogUtil.showTwoBtnDialog(activity, true, "提示", Color.BLACK, "是否删除该套餐", Color.GRAY,
                "取消", Color.GRAY, "呼叫", Color.RED, listener);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("取消", ((TextView) dialog.findViewById(R.id.tv_dialog_cancel)).getText().toString());

        click(dialog, R.id.tv_dialog_cancel);
        assertFalse(dialog.isShowing());
        // Cancel is expected before dismiss, and the dialog is closed.
        assertEquals("[cancel, dismiss]", calls.toString());

        // Cleared so the second dialog's calls are checked on their own.
        calls.clear();
        DialogUtil.showDefaultDialog(activity, "提示", "确认要退出当前账号吗？", "取消", "确认", Color.GRAY, Color.RED, listener);
        click(ShadowDialog.getLatestDialog(), R.id.tv_dialog_confirm);
        assertEquals("[confirm, dismiss]", calls.toString());
    }

    @Test
    public void okDialogIsShownAndItsButtonConfirms() {
        // showOKDialog returns its dialog, so no shadow lookup is needed here.
        Dialog dialog = DialogUtil.showOKDialog(activity, "提示", "请先登录", "确定", listener);
        assertTrue(dialog.isShowing());
        click(dialog, R.id.tv_dialog_confirm);
        assertEquals("[confirm, dismiss]", calls.toString());
    }

    @Test
    public void privacyLinksKeepTheDialogOpen() {
        DialogUtil.showPrivacyPolicyDialog(activity, new DialogUtil.DialogClickLisenterYS() {
            @Override
            public void cancel(Dialog dialog) {
                calls.add("cancel");
            }

            @Override
            public void confirm(Dialog dialog) {
                calls.add("confirm");
                // This listener dismisses the dialog itself; the rule callbacks only record their
                // names.
                dialog.dismiss();
            }

            @Override
            public void openRule1(Dialog dialog) {
                calls.add("rule1");
            }

            @Override
            public void openRule2(Dialog dialog) {
                calls.add("rule2");
            }

            @Override
            public void onDismiss() {
                calls.add("dismiss");
            }
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog, R.id.tv_dialog_rule1);
        click(dialog, R.id.tv_dialog_rule2);
        // The dialog stays open after both rule links have been clicked.
        assertTrue(dialog.isShowing());
        click(dialog, R.id.tv_dialog_confirm);
        assertEquals("[rule1, rule2, confirm, dismiss]", calls.toString());
        // The rule links showed no new dialog.
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }
}
