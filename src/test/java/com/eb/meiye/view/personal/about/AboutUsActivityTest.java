/*
 * Opens the about screen and checks its version label and app name, then opens the account centre
 * and the agent centre and checks that each shows its under-construction panel. Everything is
 * launched from one host activity and read back through started.
 */
package com.eb.meiye.view.personal.about;

import static com.eb.meiye.view.Screens.started;
import static com.eb.meiye.view.personal.MeScreens.shows;
import static com.eb.meiye.view.personal.MeScreens.text;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.eb.meiye.R;
import com.eb.meiye.view.Screens;
import com.eb.meiye.view.personal.account.AccountActivity;
import com.eb.meiye.view.personal.proxy.ProxyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** About us shows the app and its version; the account and agent centres open as not yet open. */
@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {

    @Test
    public void aboutUsAndTheCentresOpen() {
        Activity me = Screens.host();
        AboutUsActivity.launch(me);
        AboutUsActivity about = started(me, AboutUsActivity.class);
        // Checks only the label's prefix, so the test does not depend on the version number
        // itself.
        assertTrue(text(about, R.id.tvVersion).startsWith("当前版本 V"));
        assertTrue(shows(about.findViewById(android.R.id.content), "美业"));
        // Both centres are launched from the same host, and each is looked up by its own class.
        AccountActivity.launch(me);
        assertTrue(shows(started(me, AccountActivity.class).findViewById(R.id.llBuilding), "功能建设中"));
        ProxyActivity.launch(me);
        assertTrue(shows(started(me, ProxyActivity.class).findViewById(R.id.llBuilding), "功能建设中"));
    }
}
