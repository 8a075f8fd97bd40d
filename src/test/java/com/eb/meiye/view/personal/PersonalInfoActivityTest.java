/*
 * Checks the personal info screen and the phone change screen it opens, against the in-process
 * stub server. setUp starts the server, logs a shop in, writes extra shop fields into the stored
 * account, then opens the screen and waits for its data. Each test then either reads the displayed
 * rows or drives the screen and checks the server's store. The save of the real name and the phone
 * change both end in server-side state that the test reads back directly.
 */
package com.eb.meiye.view.personal;

import static android.os.Looper.getMainLooper;
import static com.eb.meiye.view.Screens.await;
import static com.eb.meiye.view.Screens.click;
import static com.eb.meiye.view.Screens.started;
import static com.eb.meiye.view.personal.MeScreens.text;
import static com.eb.meiye.view.personal.MeScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.eb.meiye.R;
import com.eb.meiye.view.Screens;
import com.eb.meiye.view.personal.account.ReSetPhoneActivity;
import com.eb.meiye.widget.OptingView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.server.MeRoutes;
import stub.server.Store;
import stub.server.StubServer;

/** The account and shop info, the real name edited, the login phone changed with an SMS code. */
@RunWith(RobolectricTestRunner.class)
public class PersonalInfoActivityTest {

    /**
     * The login phone. The stub store keys accounts by phone, so the phone change test can look
     * the account up by the old and the new number.
     */
    private static final String PHONE = "13700137003";
    /**
     * A well-formed eleven-digit number, so the phone change passes the format check that the
     * short number in aWrongNewPhoneGetsNoCode fails.
     */
    private static final String NEW_PHONE = "13700137033";
    private PersonalInfoActivity activity;

    @Before
    public void setUp() throws Exception {
        // The server and login must come before the shop fields are written, because the account
        // only exists in the store after loginShop.
        StubServer.start();
        Screens.loginShop(PHONE, true, false);
        Store.Account account = StubServer.store().account(PHONE);
        // These fields are set before the launch, so the screen's first load already carries them.
        account.shop.addProperty("contact", "陈老板");
        account.shop.addProperty("phone", "02088886666");
        account.shop.addProperty("province", "广东省");
        account.shop.addProperty("city", "广州市");
        account.shop.addProperty("area", "天河区");
        account.shop.addProperty("address", "体育西路1号");
        Activity me = Screens.host();
        PersonalInfoActivity.launch(me);
        activity = started(me, PersonalInfoActivity.class);
        // Waits until the shop name shows, so no test reads the rows before the screen has its
        // data.
        await(() -> ((OptingView) activity.findViewById(R.id.opShopName)).getRightText().equals("测试门店"));
    }

    @After
    public void tearDown() {
        // Runs any work still posted to the main looper, so it does not spill into the next test.
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Reads the right-hand text of one OptingView row by id.
     */
    private String right(int id) {
        return ((OptingView) activity.findViewById(id)).getRightText();
    }

    @Test
    public void infoShowsAndTheNameIsSaved() throws Exception {
        assertEquals(PHONE, right(R.id.opUserCount));
        assertEquals("陈老板", right(R.id.opContact));
        assertEquals("02088886666", right(R.id.opPhone));
        // Province, city and area are joined with three spaces each.
        assertEquals("广东省   广州市   天河区", right(R.id.opArea));
        assertEquals("体育西路1号", right(R.id.opAddress));
        type(activity, R.id.etName, "陈大明");
        click(activity.findViewById(R.id.tvSave));
        await(() -> "修改成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The saved name is stored under the account's id, not its phone.
        assertEquals("陈大明", StubServer.store().part(MeRoutes.MeState.class).realnames.get(StubServer.store().account(PHONE).id));
    }

    @Test
    public void anEmptyNameIsNotSent() throws Exception {
        type(activity, R.id.etName, "");
        click(activity.findViewById(R.id.tvSave));
        assertEquals("请输入用户姓名", ShadowToast.getTextOfLatestToast());
        // The name map stays empty, so the empty-name check stops the request before it is sent.
        assertTrue(StubServer.store().part(MeRoutes.MeState.class).realnames.isEmpty());
    }

    @Test
    public void theLoginPhoneIsChangedWithTheNewPhonesCode() throws Exception {
        click(activity.findViewById(R.id.opUserCount));
        ReSetPhoneActivity reset = started(activity, ReSetPhoneActivity.class);
        type(reset, R.id.etPhone, NEW_PHONE);
        click(reset.findViewById(R.id.tvGetCode));
        // Polls until the server has recorded a code for the new phone, since the code request is
        // asynchronous.
        await(() -> StubServer.smsCode(NEW_PHONE, 1) != null);
        type(reset, R.id.etCode, StubServer.smsCode(NEW_PHONE, 1));
        click(reset.findViewById(R.id.tvConfirm));
        await(reset::isFinishing);
        // The old phone no longer finds an account: the same account is now stored under the new
        // number.
        assertNull(StubServer.store().account(PHONE));
        assertEquals(NEW_PHONE, StubServer.store().account(NEW_PHONE).phone);
        // The account screen reloads on the event the phone screen sends.
        await(() -> right(R.id.opUserCount).equals(NEW_PHONE));
    }

    @Test
    public void aWrongNewPhoneGetsNoCode() throws Exception {
        click(activity.findViewById(R.id.opUserCount));
        ReSetPhoneActivity reset = started(activity, ReSetPhoneActivity.class);
        // Seven digits, which fails the format check.
        type(reset, R.id.etPhone, "1370013");
        click(reset.findViewById(R.id.tvGetCode));
        assertEquals("请输入正确格式的手机号码", ShadowToast.getTextOfLatestToast());
        // The button stays enabled with its first label, so the refused number changed nothing on
        // it.
        assertTrue(((TextView) reset.findViewById(R.id.tvGetCode)).isEnabled());
        assertEquals("获取验证码", text(reset, R.id.tvGetCode));
    }
}
