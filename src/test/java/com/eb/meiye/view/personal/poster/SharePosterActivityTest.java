/*
 * Checks the poster screen, which lists poster categories and posters and shows the shop's name,
 * address and phone. It also narrows the posters by category and shares the composed image. setUp
 * logs a VIP shop in and writes the contact fields onto its stored shop record before the screen
 * loads them. The test then waits for both lists, picks a category and shares.
 */
package com.eb.meiye.view.personal.poster;

import static android.os.Looper.getMainLooper;
import static com.eb.meiye.view.Screens.await;
import static com.eb.meiye.view.Screens.click;
import static com.eb.meiye.view.Screens.started;
import static com.eb.meiye.view.personal.MeScreens.row;
import static com.eb.meiye.view.personal.MeScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.eb.meiye.R;
import com.eb.meiye.view.Screens;
import com.eb.meiye.view.personal.poster.activity.SharePosterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.server.Store;
import stub.server.StubServer;

/** A shop poster by category, composed with the shop's details and QR code, shared (a VIP shop). */
@RunWith(RobolectricTestRunner.class)
public class SharePosterActivityTest {

    private static final String PHONE = "13700137007";

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        Screens.loginShop(PHONE, true, true);
        Store.Account account = StubServer.store().account(PHONE);
        // These fields are set after login, directly on the stored record, and the address and
        // phone labels are built from them.
        account.shop.addProperty("phone", "02088886666");
        account.shop.addProperty("province", "广东省");
        account.shop.addProperty("city", "广州市");
        account.shop.addProperty("area", "天河区");
        account.shop.addProperty("address", "体育西路1号");
    }

    @After
    public void tearDown() {
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void aPosterOfACategoryIsComposedAndShared() throws Exception {
        Activity me = Screens.host();
        SharePosterActivity.launch(me);
        SharePosterActivity poster = started(me, SharePosterActivity.class);
        RecyclerView kinds = poster.findViewById(R.id.rv_type);
        RecyclerView posters = poster.findViewById(R.id.rv_list);
        // Three categories and five posters on first load.
        await(() -> kinds.getAdapter().getItemCount() == 3 && posters.getAdapter().getItemCount() == 5);
        assertEquals("测试门店", text(poster, R.id.tv_name));
        // The address label joins province, city, area and street with no separators.
        assertEquals("详细地址: 广东省广州市天河区体育西路1号", text(poster, R.id.tvAddress));
        assertEquals("联系电话: 02088886666", text(poster, R.id.tvPhone));

        click(row(kinds, 2));
        // Category row 2 narrows the list to two posters.
        await(() -> posters.getAdapter().getItemCount() == 2);

        click(poster.findViewById(R.id.tv_share));
        await(() -> "分享成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // Sharing starts a chooser whose wrapped send intent carries a PNG stream, so the poster
        // is shared as an image.
        Intent chooser = shadowOf(poster).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", send.getType());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
