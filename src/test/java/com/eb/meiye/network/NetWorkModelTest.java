/*
 * Tests NetWorkModel and RxHttp against the StubServer started before each test. Requests run on
 * an I/O thread and their callbacks are posted to the main looper, so await keeps idling that
 * looper until a reply lands in an AtomicReference or ten seconds pass. reply funnels the three
 * outcomes of postFormRequestData into a single value, and post casts that value to the expected
 * bean. owner is a lifecycle owner held at RESUMED that the requests are bound to, and Url.baseUrl
 * is a shared static that one test swaps and then restores.
 */
package com.eb.meiye.network;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import org.robolectric.RuntimeEnvironment;

import com.eb.meiye.bean.AgreementBean;
import com.eb.meiye.bean.BaseBean;
import com.google.gson.JsonElement;
import com.rxjava.rxlife.RxLife;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import rxhttp.wrapper.param.RxHttp;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class NetWorkModelTest {

    /** The envelope with data left as JSON (LoginBean and ImagesBean are not in the build yet). */
    static class Answer {
        int code;
        String message;
        /**
         * Left as raw JSON so a test reads fields such as token, is_vip or src by name.
         */
        JsonElement data;
    }

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Constructed already RESUMED and never moved on, so the lifecycle the requests are tied to
     * never reaches a state that ends them during a test.
     */
    private final LifecycleOwner owner = new LifecycleOwner() {
        private final LifecycleRegistry registry = new LifecycleRegistry(this);

        {
            registry.setCurrentState(Lifecycle.State.RESUMED);
        }

        @Override
        public Lifecycle getLifecycle() {
            return registry;
        }
    };

    @Before
    public void setUp() throws Exception {
        // Started before every test, so each test talks to a running stub.
        StubServer.start();
    }

    @After
    public void tearDown() {
        shadowOf(getMainLooper()).idle();
    }

    /** Idles the main looper until the reply came (it is posted there from an I/O thread). */
    private static <T> T await(AtomicReference<T> reply) throws InterruptedException {
        // Ten-second deadline: the loop stops once a reply is set or the time is up, and in the
        // second case the assertNotNull below fails with "no reply".
        long end = System.currentTimeMillis() + 10_000;
        while (reply.get() == null && System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle();
            // Gives the I/O thread time to post its callback before the looper is idled again.
            Thread.sleep(10);
        }
        assertNotNull("no reply", reply.get());
        return reply.get();
    }

    /** The reply of postFormRequestData: the bean, the ErrorInfo, or "offline". */
    private <T> Object reply(String path, Map<String, Object> params, Class<T> cls) throws InterruptedException {
        // Holds the bean from onSuccess, the ErrorInfo from onFail, or the string "offline" from
        // NoNetWork, so a test can tell the three outcomes apart by type or value.
        AtomicReference<Object> reply = new AtomicReference<>();
        NetWorkModel.getInstance().postFormRequestData(context, path, params, owner, cls, new onCallBack<T>() {
            @Override
            public void onSuccess(T data) {
                reply.set(data);
            }

            @Override
            public void onFail(ErrorInfo error) {
                reply.set(error);
            }

            @Override
            public void NoNetWork() {
                reply.set("offline");
            }
        });
        return await(reply);
    }

    private <T> T post(String path, Map<String, Object> params, Class<T> cls) throws InterruptedException {
        // The cast throws ClassCastException when the reply was an ErrorInfo or "offline", so an
        // unexpected failure fails the test here.
        return cls.cast(reply(path, params, cls));
    }

    /**
     * Reads alternating keys and values: map("system", 1) gives {system=1}, and map() gives an
     * empty map. An odd number of arguments throws at keyValues[i + 1].
     */
    private static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    @Test
    public void agreementArrivesParsed() throws Exception {
        // Posts the parameters RequestParamUtils.netManage builds for 6, and the parsed
        // AgreementBean's content holds the 隐私协议 text.
        AgreementBean bean = post("/api/v1/index/agreement", RequestParamUtils.netManage(6), AgreementBean.class);

        assertEquals(NetWorkLink.SUCCESS_CODE, bean.getCode());
        assertTrue(bean.getData().getContent().contains("隐私协议"));
    }

    @Test
    public void unknownTokenIsNoToken() throws Exception {
        // A token the stub does not know comes back as a normal reply whose code is NOTOKEN, not
        // as onFail.
        assertEquals(NetWorkLink.NOTOKEN, post("app/v1/auth/uploads", map("token", "unknown"), BaseBean.class).getCode());
    }

    @Test
    public void offlineReachesNoNetWork() throws Exception {
        // Without an active network the model answers through NoNetWork, which reply turns into
        // "offline".
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        assertEquals("offline", reply("app/v1/index/getVersion", map("system", 1), BaseBean.class));
    }

    @Test
    public void refusedConnectionReachesOnFail() throws Exception {
        String base = Url.baseUrl;
        Url.baseUrl = "http://127.0.0.1:9/";
        try {
            AtomicReference<ErrorInfo> failure = new AtomicReference<>();
            NetWorkModel.getInstance().postForm(context, "app/v1/index/getVersion", map(), owner, String.class, new onDataBack<String>() {
                @Override
                public void onSuccess(String data) {
                }

                @Override
                public void onFail(ErrorInfo error) {
                    failure.set(error);
                }
            });
            // onFail's ErrorInfo carries this fixed message for a connection that could not be
            // made.
            assertEquals("网络连接失败，请稍后再试", await(failure).getErrorMsg());
        } finally {
            // Restored in finally because Url.baseUrl is static: left changed, it would send every
            // later test's requests to the refused port.
            Url.baseUrl = base;
        }
    }

    @Test
    public void wrongPasswordIsRefusedAndTheRightOneGivesAWorkingToken() throws Exception {
        // Creates the account in the stub's store so the login below has something to match.
        StubServer.registerShop("13800000001", "secret1");

        BaseBean refused = post("/app/v1/auth/login", RequestParamUtils.login("13800000001", "wrong1"), BaseBean.class);
        // A wrong password gets a non-success code together with the stub's message, delivered
        // through onSuccess as a BaseBean.
        assertNotEquals(NetWorkLink.SUCCESS_CODE, refused.getCode());
        assertEquals("手机号或密码错误", refused.getMessage());

        Answer login = post("/app/v1/auth/login", RequestParamUtils.login("13800000001", "secret1"), Answer.class);
        assertEquals(NetWorkLink.SUCCESS_CODE, login.code);
        // The token from a good login is what makes the upload below accepted, and is_vip is 0 for
        // a freshly registered shop.
        String token = login.data.getAsJsonObject().get("token").getAsString();
        assertEquals(0, login.data.getAsJsonObject().get("is_vip").getAsInt());

        File file = File.createTempFile("card", ".jpg");
        // Four known bytes, so the file served back can be compared byte for byte.
        Files.write(file.toPath(), new byte[]{1, 2, 3, 4});
        AtomicReference<Answer> upload = new AtomicReference<>();
        // Uploaded straight through RxHttp under the field name "file[]". The error handler
        // ignores failures, so a failed upload shows up as await's "no reply".
        RxHttp.postForm("/app/v1/auth/uploads")
                .add("token", token)
                .addFile("file[]", Collections.singletonList(file))
                .asObject(Answer.class)
                .as(RxLife.asOnMain(owner))
                .subscribe(upload::set, (OnError) error -> { });
        Answer uploaded = await(upload);
        assertEquals(NetWorkLink.SUCCESS_CODE, uploaded.code);

        // The first "src" entry is the stored file's URL, which must sit under the same base URL
        // the requests use.
        String url = uploaded.data.getAsJsonObject().getAsJsonArray("src").get(0).getAsString();
        assertTrue(url, url.startsWith(Url.baseUrl));
        // Fetched with a separate OkHttpClient, so the check covers what the stub serves at that
        // URL and not anything cached by the app's client.
        try (Response served = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertArrayEquals(new byte[]{1, 2, 3, 4}, served.body().bytes());
        }
    }
}
