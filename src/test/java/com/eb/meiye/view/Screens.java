package com.eb.meiye.view;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.eb.baselibrary.util.PreferenceManager;
import com.eb.baselibrary.util.UserUtil;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;

import stub.server.StubServer;
import stub.server.Store;

import java.util.function.BooleanSupplier;

/** Test helpers shared by the screens' tests. */
public final class Screens {

    private Screens() {
    }

    /** Idles the main looper until the condition holds (answers come from an I/O thread). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** Drags the refresh layout upwards past its footer and lets go, as a pull-up to load more. */
    public static void pullUp(View refresh) {
        long t = android.os.SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, 1000, 0));
        refresh.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 10, android.view.MotionEvent.ACTION_MOVE, 100, 900, 0));
        refresh.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20, android.view.MotionEvent.ACTION_MOVE, 100, 0, 0));
        refresh.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 30, android.view.MotionEvent.ACTION_UP, 100, 0, 0));
    }

    /** A screen to launch from, as the app's screens launch one another. */
    public static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The activity the host just asked to start, created and shown. */
    public static <T extends Activity> T started(Activity host, Class<T> cls) {
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertTrue(intent.getComponent().getClassName().equals(cls.getName()));
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** A click after the app's 500 ms double-click guard (ClickUtil) has passed. */
    public static void click(View view) throws InterruptedException {
        Thread.sleep(510);
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** A shop registered and logged in as LoginActivity keeps it (token, finished profile, VIP). */
    public static String loginShop(String phone, boolean finished, boolean vip) throws Exception {
        String token = StubServer.registerShop(phone, "pass1234");
        Store.Account account = StubServer.store().account(phone);
        account.vip = vip;
        if (finished) {
            account.shop = new JsonObject();
            account.shop.addProperty("name", "测试门店");
        }
        PreferenceManager.getInstance().spSaveString("token", token);
        PreferenceManager.getInstance().spSaveBoolean("isFinished", finished);
        PreferenceManager.getInstance().spSaveString("phone", phone);
        UserUtil.getInstanse().setIsMember(vip);
        UserUtil.getInstanse().setIsOwner(true);
        return token;
    }
}
