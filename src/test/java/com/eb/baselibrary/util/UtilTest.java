/*
 * Robolectric tests of util classes: phone and password checks with their toasts, UserUtil values
 * stored through PreferenceManager, the debounce in OnMultiClickListener, and the coloured ranges
 * from FormatUtil. Before each test, PreferenceManager's static instance is cleared by reflection
 * and rebuilt on the application context. After each test, LUtils is unbound and the main looper
 * is drained.
 */
package com.eb.baselibrary.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Looper;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    private Context context;

    /** PreferenceManager keeps the first context it is given: each test starts it afresh. */
    static void resetPreferences(Context context) throws Exception {
        // Clearing the static field makes init build a new instance with the context passed in.
        Field field = PreferenceManager.class.getDeclaredField("mPreferencemManager");
        field.setAccessible(true);
        field.set(null, null);
        PreferenceManager.init(context);
    }

    @Before
    public void setUp() throws Exception {
        // The application context, so preferences are not tied to any activity.
        context = RuntimeEnvironment.getApplication();
        resetPreferences(context);
    }

    @After
    public void tearDown() {
        // Unbinding keeps an activity bound in one test from leaking into the next.
        LUtils.unBind();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void phoneChecks() {
        assertTrue(PhoneUtil.isPhone("13800138000"));
        // Rejected cases: a number starting with 12, a number with ten digits, and an empty
        // string.
        assertFalse(PhoneUtil.isPhone("12800138000"));
        assertFalse(PhoneUtil.isPhone("1380013800"));
        assertFalse(PhoneUtil.isPhone(""));

        // Before bind, LUtils.isPhone returns false even for a valid number.
        assertFalse("unbound checks fail", LUtils.isPhone("13800138000"));
        LUtils.bind(Robolectric.buildActivity(Activity.class).setup().get());
        assertTrue(LUtils.isPhone("13800138000"));
        assertFalse(LUtils.isPhone("12000000000"));
        assertFalse(LUtils.isPhone(""));
        // The last failed phone check leaves the format message as the latest toast.
        assertEquals("手机号格式输入错误", ShadowToast.getTextOfLatestToast());
        // Passwords that differ fail the check and show the mismatch toast.
        assertFalse(LUtils.checkPwd("123456", "1234567", true, 6, 20));
        assertEquals("两次密码输入不一致，请重新输入", ShadowToast.getTextOfLatestToast());
        assertTrue(LUtils.checkPwd("123456", "123456", true, 6, 20));
    }

    @Test
    public void userValuesOutliveTheStore() throws Exception {
        UserUtil user = UserUtil.getInstanse();
        assertFalse(user.getIsAgreeYS());
        user.setToken("tok-1");
        user.setIsAgreeYS(true);
        for (int i = 0; i < 10; i++) {
            // Saves 词0 to 词9 with i as the second argument, then saves 词5 again with 0.
            user.saveMallSearchLog("词" + i, i);
        }
        user.saveMallSearchLog("词5", 0);

        // Rebuilding the PreferenceManager sends the reads below through a fresh instance.
        resetPreferences(context);
        assertEquals("tok-1", UserUtil.getInstanse().getToken());
        assertTrue(UserUtil.getInstanse().getIsAgreeYS());
        // Reads the raw shared preferences under PREFERENCE_NAME to confirm the token is stored
        // under the key "token".
        assertEquals("tok-1", context.getSharedPreferences(PreferenceManager.PREFERENCE_NAME, Context.MODE_PRIVATE)
                .getString("token", null));
        List<UserUtil.SearchLogBean> log = UserUtil.getInstanse().getMallLogList();
        // Expects nine entries, with the re-saved 词5 first and 词9 after it.
        assertEquals(9, log.size());
        assertEquals("词5", log.get(0).getText());
        assertEquals("词9", log.get(1).getText());
    }

    @Test
    public void quickSecondClickIsDropped() {
        // An array lets the anonymous listener increment the count.
        int[] clicks = {0};
        View view = new View(context);
        view.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                clicks[0]++;
            }
        });
        view.performClick();
        // The second click comes at once and is dropped.
        view.performClick();
        assertEquals(1, clicks[0]);
        // Advancing the looper clock by one second lets the next click through.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        assertEquals(2, clicks[0]);
    }

    @Test
    public void bothRangesAreColoured() {
        // In "实付 30 元，省 5 元", indices 3 to 5 cover "30" and 10 to 11 cover "5"; each range must
        // carry exactly one colour span.
        SpannableString text = FormatUtil.getTextSpannableII("实付 30 元，省 5 元", Color.RED, 3, 5, 10, 11);
        assertEquals(1, text.getSpans(3, 5, ForegroundColorSpan.class).length);
        assertEquals(1, text.getSpans(10, 11, ForegroundColorSpan.class).length);
    }
}
