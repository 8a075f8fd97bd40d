package com.eb.meiye.view;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

/** Test helpers of the agreement, notice, chat, password-reset, map and petrol screens. */
final class Screens {

    private Screens() {
    }

    /** Idles the main looper until the condition holds (answers come from an I/O thread). */
    static void await(BooleanSupplier condition) throws InterruptedException {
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

    /** A screen to launch from, as the app's screens launch one another. */
    static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The activity the host just asked to start, created and shown. */
    static <T extends Activity> T started(Activity host, Class<T> cls) {
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertTrue(intent.getComponent().getClassName().equals(cls.getName()));
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** A click after the app's 500 ms double-click guard (ClickUtil) has passed. */
    static void click(View view) throws InterruptedException {
        Thread.sleep(510);
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }
}
