/*
 * Walks through the app's start, registration, sign-in, shop profile and main screen against the
 * StubServer. Every test starts from cleared preferences and runs activities either from a host
 * through Screens.started or built directly. The PreferenceManager and UserUtil singletons, and
 * the stub's store, carry state between the screens inside a test. Screens.loginShop writes both
 * sides of a logged-in shop, so later steps find it in the app and in the stub. The helpers look
 * up dialogs, a tab's page, a home grid entry and the banner's current page, because several
 * screens reuse the same view ids.
 */
package com.eb.meiye.view;

import static android.os.Looper.getMainLooper;
import static com.eb.meiye.view.Screens.await;
import static com.eb.meiye.view.Screens.click;
import static com.eb.meiye.view.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.eb.baselibrary.util.PreferenceManager;
import com.eb.baselibrary.util.UserUtil;
import com.eb.meiye.R;
import com.eb.meiye.view.index.IndexFragment;
import com.eb.meiye.view.index.MainActivity;
import com.eb.meiye.view.login.FinishInfoActivity;
import com.eb.meiye.view.login.LoginActivity;
import com.eb.meiye.view.login.MapActivity;
import com.eb.meiye.view.login.RegistActivity;
import com.eb.meiye.view.personal.PersonalFragment;
import com.eb.meiye.view.personal.member.MemberActivity;
import com.eb.meiye.view.personal.setting.SettingActivity;
import com.eb.meiye.view.server.ServerFragment;
import com.eb.meiye.view.server.technician.TechnicianActivity;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stub.server.Shop;
import stub.server.Store;
import stub.server.StubServer;

/** The start, registering, signing in, the shop profile and the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Shared by the tests, each of which registers it anew on a freshly started stub.
     */
    private static final String PHONE = "13800000001";

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        // The preferences object lives on from test to test: each starts as a first start.
        PreferenceManager.getInstance().clear();
    }

    @After
    public void tearDown() {
        shadowOf(getMainLooper()).idle();
    }

    static Dialog splashDialog() {
        // Moves the main looper's clock on by 100 ms, so anything the splash posts with a delay up
        // to that has run. Returns null when no dialog has been shown.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        return ShadowDialog.getLatestDialog();
    }

    /** The last dialog shown with a message of its own (progress dialogs come and go meanwhile). */
    public static Dialog messageDialog() {
        // Searched newest first, skipping dismissed dialogs and those without tv_dialog_content,
        // such as progress dialogs. Returns null when no match is found.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(R.id.tv_dialog_content) != null) {
                return shown.get(i);
            }
        }
        return null;
    }

    public static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.tv_dialog_content)).getText().toString();
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** First start: agreeing opens MainActivity and is kept, so the next start goes straight on. */
    @Test
    public void firstStartAgreesToPrivacyAndIsRemembered() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Confirming the privacy dialog starts MainActivity, finishes the splash and stores
        // isAgreeYS as true.
        click(splashDialog().findViewById(R.id.tv_dialog_confirm));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertTrue(PreferenceManager.getInstance().spLoadBoolean("isAgreeYS"));

        // Forgets the dialogs from the first start, so a null below proves that the second start
        // showed none.
        ShadowDialog.reset();
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(splashDialog());
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    /** Refusing shows the second dialog; its confirm shows the privacy dialog again. */
    @Test
    public void refusingPrivacyShowsTheSecondDialogThenTheFirstAgain() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Cancelling brings up a second message dialog titled 温馨提示, and its confirm shows the
        // privacy dialog again (the one with tv_dialog_rule1). No activity is started and
        // isAgreeYS stays false.
        click(splashDialog().findViewById(R.id.tv_dialog_cancel));
        Dialog second = messageDialog();
        assertEquals("温馨提示", ((TextView) second.findViewById(R.id.tv_dialog_title)).getText().toString());
        click(second.findViewById(R.id.tv_dialog_confirm));
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_rule1));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(PreferenceManager.getInstance().spLoadBoolean("isAgreeYS"));
    }

    /** Register with the SMS code the stand-in sent; the profile screen follows. */
    @Test
    public void registersAShopWithTheSmsCode() throws Exception {
        Activity host = Screens.host();
        RegistActivity.launch(host);
        RegistActivity a = started(host, RegistActivity.class);
        type(a, R.id.edit_phone, PHONE);
        click(a.findViewById(R.id.tv_get_code));
        // The toast confirms the stub has sent the code, which is then read back with kind 1, the
        // registration kind, as opposed to kind 2 for a password reset.
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("手机验证码已发送"));
        type(a, R.id.edit_code, StubServer.smsCode(PHONE, 1));
        type(a, R.id.edit_password, "pass1234");
        type(a, R.id.edit_yaoqing_code, "T1");
        click(a.findViewById(R.id.btn_login));
        // Without the agreement box ticked, the first tap only shows this toast and registers
        // nothing.
        assertEquals("请阅读并同意《用户协议》", ShadowToast.getTextOfLatestToast());
        ((CheckBox) a.findViewById(R.id.check)).setChecked(true);
        click(a.findViewById(R.id.btn_login));
        await(a::isFinishing);
        assertEquals(FinishInfoActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        Store.Account account = StubServer.store().account(PHONE);
        assertEquals("pass1234", account.password);
        // The token saved in preferences belongs to the new account, so registering also signs the
        // shop in.
        assertEquals(StubServer.store().byToken(PreferenceManager.getInstance().spLoadString("token")), account);
    }

    private LoginActivity login(String phone, String password) throws Exception {
        Activity host = Screens.host();
        LoginActivity.launch(host);
        LoginActivity a = started(host, LoginActivity.class);
        type(a, R.id.edit_phone, phone);
        // The password goes into edit_code, the field the login screen sends as the password,
        // since the logins below succeed with it.
        type(a, R.id.edit_code, password);
        click(a.findViewById(R.id.btn_login));
        return a;
    }

    /** A shop with a finished profile goes on to MainActivity, its session kept. */
    @Test
    public void logsInAShopWithAFinishedProfile() throws Exception {
        StubServer.registerShop(PHONE, "pass1234");
        // Any non-null shop object counts as a finished profile for the login flow.
        StubServer.store().account(PHONE).shop = new JsonObject();
        LoginActivity a = login(PHONE, "pass1234");
        await(a::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The token the app holds after login is the one the stub issued for this account.
        assertEquals(StubServer.store().account(PHONE), StubServer.store().byToken(UserUtil.getInstanse().getToken()));
        assertTrue(PreferenceManager.getInstance().spLoadBoolean("isFinished"));
    }

    /** A shop without a profile is asked to finish it; confirming opens FinishInfoActivity. */
    @Test
    public void logsInAShopWithoutProfileAndGoesToFinishIt() throws Exception {
        StubServer.registerShop(PHONE, "pass1234");
        LoginActivity a = login(PHONE, "pass1234");
        // The login answer is asynchronous, so the test waits for the dialog before reading it.
        await(() -> messageDialog() != null);
        Dialog dialog = messageDialog();
        assertEquals("未完善商家信息，是否前往完善？", message(dialog));
        click(dialog.findViewById(R.id.tv_dialog_confirm));
        assertEquals(FinishInfoActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Without a shop profile, isFinished is stored as false.
        assertFalse(PreferenceManager.getInstance().spLoadBoolean("isFinished"));
    }

    /** A wrong password shows the stand-in's message and keeps the screen. */
    @Test
    public void wrongPasswordShowsTheMessage() throws Exception {
        StubServer.registerShop(PHONE, "pass1234");
        LoginActivity a = login(PHONE, "wrong123");
        await(() -> "手机号或密码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(a.isFinishing());
    }

    /**
     * Taps the picture view, picks "gallery" in the bottom sheet, catches the picker intent, and
     * returns a four-byte temp file as the chosen media, using PictureSelector's own result
     * format.
     */
    private static void pick(Activity a, int view) throws Exception {
        click(a.findViewById(view));
        Dialog sheet = ShadowDialog.getLatestDialog();
        click(sheet.findViewById(R.id.tvGrallery));
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        File photo = File.createTempFile("idcard", ".png");
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
    }

    /** The profile: two ID pictures uploaded, the location picked on the map, then saved. */
    @Test
    public void completesTheShopProfile() throws Exception {
        // Logged in with an unfinished profile and no VIP, the state in which the profile screen
        // is reached.
        Screens.loginShop(PHONE, false, false);
        Activity host = Screens.host();
        host.startActivity(new Intent(host, FinishInfoActivity.class));
        FinishInfoActivity a = started(host, FinishInfoActivity.class);
        // Granted up front, so the permission checks pass and neither the uploads nor the map pick
        // stop to ask.
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CHANGE_WIFI_STATE, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS);
        type(a, R.id.edit_store_name, "花漾美容");
        type(a, R.id.edit_name, "张丽");
        type(a, R.id.edit_phone, "13900000002");
        type(a, R.id.edit_way, "美容美发");
        // The opening and closing times are saved together as "09:00-21:00", as the assertion on
        // business shows.
        type(a, R.id.edit_state_time, "09:00");
        type(a, R.id.edit_end_time, "21:00");
        pick(a, R.id.iv0);
        pick(a, R.id.iv1);
        // After both pictures are picked, tv1 is INVISIBLE.
        assertEquals(View.INVISIBLE, a.findViewById(R.id.tv1).getVisibility());
        click(a.findViewById(R.id.edit_area));
        Intent map = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        // Hands back what MapActivity returns. The field shows only the street address, while the
        // area travels with the save.
        shadowOf(a).receiveResult(map, Activity.RESULT_OK, new Intent().putExtra("latitude", 23.12).putExtra("longitude", 113.32)
                .putExtra("province", "广东省").putExtra("city", "广州市").putExtra("area", "天河区").putExtra("address", "体育西路1号"));
        assertEquals("体育西路1号", ((TextView) a.findViewById(R.id.edit_area)).getText().toString());
        click(a.findViewById(R.id.btn_true));
        await(a::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(PreferenceManager.getInstance().spLoadBoolean("isFinished"));
        JsonObject shop = StubServer.store().account(PHONE).shop;
        assertEquals("花漾美容", shop.get("name").getAsString());
        assertEquals("09:00-21:00", shop.get("business").getAsString());
        assertEquals("天河区", shop.get("area").getAsString());
        // The uploaded ID picture is stored as a URL on the stub's host.
        assertTrue(shop.get("identity_reverse_image").getAsString().startsWith("http://127.0.0.1"));
    }

    /** The version check: no dialog for the same version; a newer one offers the update. */
    @Test
    public void mainScreenOffersANewerVersionAndSwitchesTabs() throws Exception {
        // The stub's version record is changed further down and put back in finally, so later
        // tests see the original version.
        JsonObject version = StubServer.data().getAsJsonObject("version");
        MainActivity same = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With the version unchanged, half a second passes without any alert dialog.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        ViewPager pager = same.findViewById(R.id.viewPager);
        ViewGroup tabs = same.findViewById(R.id.bnve);
        assertEquals(0, pager.getCurrentItem());
        // The tab bar's child index matches the pager's item index, for example child 3 selects
        // page 3.
        click(tabs.getChildAt(3));
        assertEquals(3, pager.getCurrentItem());
        assertTrue(tabs.getChildAt(3).isSelected());
        click(tabs.getChildAt(1));
        assertEquals(1, pager.getCurrentItem());
        String was = version.get("version_number").getAsString();
        version.addProperty("version_number", "v1.1.0");
        try {
            MainActivity newer = Robolectric.buildActivity(MainActivity.class).setup().get();
            await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("新版本: " + version.get("content").getAsString(), shadowOf(update).getMessage().toString());
            shadowOf(newer.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            click(update.getButton(AlertDialog.BUTTON_POSITIVE));
            // The download goes to tkc.apk in the external cache directory, or the internal cache
            // when that is null. Its existence shows that the update was fetched.
            File apk = new File(newer.getExternalCacheDir() != null ? newer.getExternalCacheDir() : newer.getCacheDir(), "tkc.apk");
            await(apk::exists);
        } finally {
            version.addProperty("version_number", was);
        }
    }

    /** A walk-in's quick sale, paid in cash, through the API: money the dashboard adds up. */
    private static void quickSale(String token, String price) throws Exception {
        // The settle call returns a reserve_id, which the pay call needs to record the sale as
        // paid.
        JsonObject order = StubServer.call("app/v1/pay/rapid/settle", "token", token, "price", price, "shop_user_id", 0);
        StubServer.call("app/v1/pay/rapid/settle/pay", "token", token, "reserve_id",
                order.getAsJsonObject("data").get("reserve_id").getAsString(), "shop_user_id", 0, "pay_type", 2, "pay_time", Shop.now(), "remark", "");
    }

    private static MainActivity main(int tab) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Taps the given tab after the activity's setup, going through the click guard.
        click(((ViewGroup) main.findViewById(R.id.bnve)).getChildAt(tab));
        return main;
    }

    /** Taps the page the banner shows (its first, at the start). */
    public static void clickBanner(ViewGroup banner) throws Exception {
        // The banner's first child is its ViewPager. The page on screen is the child whose left
        // edge equals the pager's scroll offset.
        ViewPager pages = (ViewPager) banner.getChildAt(0);
        await(() -> pages.getAdapter() != null && pages.getChildCount() > 0);
        shadowOf(getMainLooper()).idle();
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (pages.getChildAt(i).getLeft() == pages.getScrollX()) {
                click(pages.getChildAt(i));
                return;
            }
        }
        throw new AssertionError("no page shown");
    }

    /** The page of one tab (the tabs' pages share view ids). */
    private static View page(MainActivity main, Class<? extends Fragment> tab) {
        // Returns the view of the first fragment of the given class, since the tabs share view
        // ids.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no tab " + tab.getSimpleName());
    }

    private static View menu(MainActivity a, String label) {
        RecyclerView grid = page(a, IndexFragment.class).findViewById(R.id.recyclerView);
        // Only rows the grid has laid out are searched, matched by the text of their tv label.
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView tv = grid.getChildAt(i).findViewById(R.id.tv);
            if (tv != null && label.contentEquals(tv.getText())) {
                return grid.getChildAt(i);
            }
        }
        throw new AssertionError("no entry " + label);
    }

    /** The home tab: today's figures from the recorded sales, and the home banner. */
    @Test
    public void homeTabShowsTodaysFiguresAndItsBanner() throws Exception {
        String token = Screens.loginShop(PHONE, true, true);
        quickSale(token, "88");
        quickSale(token, "12.5");
        MainActivity a = main(1);
        View home = page(a, IndexFragment.class);
        // The two sales add up: 88 + 12.5 = 100.5. The member figure stays 0 because neither sale
        // involved a member.
        await(() -> "100.5".contentEquals(((TextView) home.findViewById(R.id.tv_yinye)).getText()));
        assertEquals("100.5", ((TextView) home.findViewById(R.id.tvSettleAccountsPrice)).getText().toString());
        assertEquals("0", ((TextView) home.findViewById(R.id.tvMemberPrice)).getText().toString());
        clickBanner(home.findViewById(R.id.banner_view));
        Intent notice = shadowOf(a).getNextStartedActivity();
        assertEquals(ProtocolActivity.class.getName(), notice.getComponent().getClassName());
        // The banner opens ProtocolActivity with id 1.
        assertEquals(1, notice.getIntExtra("id", -1));
    }

    /** The home entries: no token asks for login, an unfinished profile for the profile, no VIP for VIP. */
    @Test
    public void homeEntriesAskForLoginThenProfileThenVip() throws Exception {
        MainActivity a = main(1);
        // With no token, the entry asks for login, and confirming opens LoginActivity.
        click(menu(a, "会员管理"));
        Dialog login = messageDialog();
        assertEquals("请先登录", message(login));
        click(login.findViewById(R.id.tv_dialog_confirm));
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        Screens.loginShop(PHONE, false, false);
        // Once logged in with an unfinished profile, 商品管理 asks for the profile. For the same
        // non-VIP shop, 会员管理 further down asks for VIP instead.
        click(menu(a, "商品管理"));
        Dialog profile = messageDialog();
        assertEquals("请先完善店铺资料", message(profile));
        click(profile.findViewById(R.id.tv_dialog_confirm));
        assertEquals(FinishInfoActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        click(menu(a, "会员管理"));
        AlertDialog vip = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("该功能仅对会员开放，是否前往开通会员？", shadowOf(vip).getMessage().toString());
        click(vip.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(MemberActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** The Me tab's header shows the shop and its VIP state; Settings' logout asks for login again. */
    @Test
    public void meTabShowsTheShopAndLogoutAsksForLoginAgain() throws Exception {
        Screens.loginShop(PHONE, true, false);
        // An image path is added to the stored shop before the tab loads the header.
        StubServer.store().account(PHONE).shop.addProperty("image", "static/shop.png");
        MainActivity a = main(3);
        View me = page(a, PersonalFragment.class);
        await(() -> "测试门店".contentEquals(((TextView) me.findViewById(R.id.tvName)).getText()));
        assertEquals("尚未开通会员", ((TextView) me.findViewById(R.id.tvTime)).getText().toString());
        assertEquals("普通会员", ((TextView) me.findViewById(R.id.tvHy)).getText().toString());

        SettingActivity.launch(a);
        SettingActivity settings = started(a, SettingActivity.class);
        click(settings.findViewById(R.id.btn_exit_login));
        click(messageDialog().findViewById(R.id.tv_dialog_confirm));
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // Logging out empties the token, so a new main screen's 员工管理 entry asks for login again.
        assertTrue(TextUtils.isEmpty(UserUtil.getInstanse().getToken()));
        MainActivity again = main(1);
        click(menu(again, "员工管理"));
        assertEquals("请先登录", message(messageDialog()));
    }

    /** The service tab: its banner, and its cards' gates (VIP first, then login). */
    @Test
    public void serviceTabShowsItsBannerAndGatesItsCards() throws Exception {
        MainActivity a = main(2);
        View service = page(a, ServerFragment.class);
        // Neither logged in nor VIP, the reservation card asks for VIP first. After
        // setIsMember(true) it asks for login, while the technician card opens TechnicianActivity
        // without either.
        click(service.findViewById(R.id.cv_reservation));
        AlertDialog vip = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("该功能仅对会员开放，是否前往开通会员？", shadowOf(vip).getMessage().toString());
        UserUtil.getInstanse().setIsMember(true);
        click(service.findViewById(R.id.cv_reservation));
        assertEquals("请先登录", message(messageDialog()));
        click(service.findViewById(R.id.cv_technician));
        assertEquals(TechnicianActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
