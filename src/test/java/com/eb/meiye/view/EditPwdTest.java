/*
 * Walks through EditPwdActivity's two-step password reset against the StubServer, plus two
 * refusals on the first step. Both steps are fragments in an XViewPager, told apart by their
 * "flag" argument: 0 for phone and code, 1 for the new password. setUp registers a shop with
 * "oldpass1" and opens the screen from a host. The SMS code is read back from the stub with kind
 * 2, and each click waits out the app's double-click guard. The reset's effect is checked by
 * logging in directly through the stub's API.
 */
package com.eb.meiye.view;

import static android.os.Looper.getMainLooper;
import static com.eb.meiye.view.Screens.await;
import static com.eb.meiye.view.Screens.click;
import static com.eb.meiye.view.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.eb.baselibrary.widget.XViewPager;
import com.eb.meiye.R;
import com.eb.meiye.view.login.activity.EditPwdActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;

/** A forgotten password reset in two steps, and the checks of the first step. */
@RunWith(RobolectricTestRunner.class)
public class EditPwdTest {

    /**
     * Registered in setUp and typed into the first step, so both the code and the login checks use
     * this number.
     */
    private static final String PHONE = "13800138000";
    private EditPwdActivity activity;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        StubServer.registerShop(PHONE, "oldpass1");
        Activity login = Screens.host();
        EditPwdActivity.launch(login);
        activity = started(login, EditPwdActivity.class);
    }

    @After
    public void tearDown() {
        shadowOf(getMainLooper()).idle();
    }

    /** The step's page (0 phone and code, 1 new password). */
    private View step(int flag) {
        // Each fragment's arguments are read for "flag". When none matches, an AssertionError
        // names the missing step.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getArguments().getInt("flag") == flag) {
                return f.getView();
            }
        }
        throw new AssertionError("no step " + flag);
    }

    private void type(View page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    private static int login(String password) throws Exception {
        // Bypasses the screens and posts the login to the stub, returning the reply's code: 200
        // when accepted and 400 when refused, as the reset test asserts.
        return StubServer.call("app/v1/auth/login", "phone", PHONE, "password", password).get("code").getAsInt();
    }

    @Test
    public void resetTakesTheNewPasswordAndRefusesTheOld() throws Exception {
        View verify = step(0);
        type(verify, R.id.etPhone, PHONE);
        click(verify.findViewById(R.id.tvGetCode));
        // The code is sent asynchronously, so the looper is idled until the stub has recorded a
        // kind-2 code for this phone.
        await(() -> StubServer.smsCode(PHONE, 2) != null);
        type(verify, R.id.etCode, StubServer.smsCode(PHONE, 2));
        click(verify.findViewById(R.id.tvNext));
        XViewPager pager = activity.findViewById(R.id.viewPager);
        // Step two counts as reached once the pager has moved to item 1.
        await(() -> pager.getCurrentItem() == 1);

        View reset = step(1);
        type(reset, R.id.etPwd, "newpass1");
        type(reset, R.id.etPwdNew, "newpass1");
        click(reset.findViewById(R.id.tvNext));
        // The screen finishing is the sign that the new password was saved.
        await(activity::isFinishing);
        assertEquals(400, login("oldpass1"));
        assertEquals(200, login("newpass1"));
    }

    @Test
    public void emptyPhoneAsksForTheNumberAndSendsNoCode() throws Exception {
        click(step(0).findViewById(R.id.tvGetCode));
        // With no phone typed, a toast asks for the number and no code is recorded for PHONE.
        assertEquals("手机号格式输入错误", ShadowToast.getTextOfLatestToast());
        assertNull(StubServer.smsCode(PHONE, 2));
    }

    @Test
    public void wrongCodeIsRefusedAndTheStepStays() throws Exception {
        View verify = step(0);
        type(verify, R.id.etPhone, PHONE);
        click(verify.findViewById(R.id.tvGetCode));
        await(() -> StubServer.smsCode(PHONE, 2) != null);
        // Picks a code that surely differs from the one sent: 654321 if the stub sent 123456,
        // otherwise 123456.
        String wrong = StubServer.smsCode(PHONE, 2).equals("123456") ? "654321" : "123456";
        type(verify, R.id.etCode, wrong);
        click(verify.findViewById(R.id.tvNext));
        // String.valueOf turns a missing toast into "null", so the comparison cannot throw before
        // the toast appears.
        await(() -> "验证码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The pager stays on item 0 and the sent code is still stored after the refusal.
        assertEquals(0, ((XViewPager) activity.findViewById(R.id.viewPager)).getCurrentItem());
        assertTrue(StubServer.smsCode(PHONE, 2) != null);
    }
}
