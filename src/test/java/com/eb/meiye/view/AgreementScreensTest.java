/*
 * Opens the agreement and ProtocolActivity screens from a plain host activity and checks their
 * titles and what their web views were given. Each launch helper leaves a started intent on the
 * host, Screens.started asserts its target class and builds that activity, and page waits until
 * the web view has received HTML through loadDataWithBaseURL. The texts come from the StubServer
 * started before each test.
 */
package com.eb.meiye.view;

import static android.os.Looper.getMainLooper;
import static com.eb.meiye.view.Screens.await;
import static com.eb.meiye.view.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.TextView;

import com.eb.meiye.R;
import com.eb.meiye.view.common.AgreementActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import stub.server.StubServer;

/** The agreements, documents, notices and banner pages in a web view. */
@RunWith(RobolectricTestRunner.class)
public class AgreementScreensTest {

    /**
     * A fresh bare activity each test, the only thing the launch helpers need to start from.
     */
    private Activity context;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        context = Screens.host();
    }

    @After
    public void tearDown() {
        shadowOf(getMainLooper()).idle();
    }

    /** The page the web view was given, once it has one. */
    private static String page(Activity activity) throws InterruptedException {
        // The HTML arrives from the stub over the network, so Screens.await idles the looper until
        // the first loadDataWithBaseURL call is recorded, or fails with "timed out" after ten
        // seconds.
        ShadowWebView web = shadowOf((WebView) activity.findViewById(R.id.webview));
        await(() -> web.getLastLoadDataWithBaseURL() != null);
        return web.getLastLoadDataWithBaseURL().data;
    }

    private static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void userAgreementAndPrivacyPolicyShowTheirTexts() throws Exception {
        AgreementActivity.launch(context, "用户协议", 0);
        // Fails unless the intent AgreementActivity.launch just left on the host targets
        // AgreementActivity.
        Activity agreement = started(context, AgreementActivity.class);
        assertEquals("用户协议", title(agreement));
        assertTrue(page(agreement).contains("<h3>用户协议</h3>"));

        // Type 6 with the title 隐私协议 loads the privacy text instead of the user agreement.
        AgreementActivity.launch(context, "隐私协议", 6);
        Activity privacy = started(context, AgreementActivity.class);
        assertEquals("隐私协议", title(privacy));
        assertTrue(page(privacy).contains("<h3>隐私协议</h3>"));
    }

    @Test
    public void documentNoticeAndBannerPageOpen() throws Exception {
        ProtocolActivity.launchNotice(context, 5, "服务条款", 2);
        Activity document = started(context, ProtocolActivity.class);
        assertEquals("服务条款", title(document));
        assertTrue(page(document).contains("<h3>服务条款</h3>"));

        // A banner of type 3 opens its notice by the banner's id, with no title of its own.
        ProtocolActivity.launchNotice(context, 4, "", 1);
        Activity notice = started(context, ProtocolActivity.class);
        assertTrue(page(notice).contains("顾客可在线预约到店服务"));
        // The title shown comes from the fetched notice, since the launch passed an empty title.
        assertEquals("预约服务上线", title(notice));

        ProtocolActivity.launchUrl(context, "活动", "https://example.com/activity");
        Activity web = started(context, ProtocolActivity.class);
        assertEquals("活动", title(web));
        // A URL page goes through loadUrl rather than loadDataWithBaseURL, so its address is read
        // from getLastLoadedUrl.
        assertEquals("https://example.com/activity", shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
