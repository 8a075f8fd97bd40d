/*
 * Checks that a place searched in MapActivity, once picked and confirmed, is returned to the
 * caller as a result intent. setUp fills LocalPlaces with two places and tearDown clears them, so
 * the search sees only this test's data. Typing a query fills rv_search, a click on the first row
 * fills tv_address and hides the list, and tv_ok finishes with RESULT_OK plus the place's fields.
 */
package com.eb.meiye.view;

import static android.os.Looper.getMainLooper;
import static com.eb.meiye.view.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.LocalPlaces;
import com.amap.api.services.core.PoiItem;
import com.eb.meiye.R;
import com.eb.meiye.view.login.MapActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The shop's place is searched, picked and handed back to the caller. */
@RunWith(RobolectricTestRunner.class)
public class MapActivityTest {

    @Before
    public void setUp() {
        LocalPlaces.clear();
        // Only this place's name contains "美容", so the search further down finds exactly one row.
        LocalPlaces.add(new PoiItem("星光美容院", "文三路 88 号", new LatLonPoint(30.2784, 120.1290), "浙江省", "杭州市", "西湖区"));
        LocalPlaces.add(new PoiItem("星河广场", "解放东路 1 号", new LatLonPoint(30.2460, 120.2100), "浙江省", "杭州市", "上城区"));
    }

    @After
    public void tearDown() {
        LocalPlaces.clear();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Measures and lays out the list at 720×1280, so the RecyclerView creates its row views and
     * getChildAt(0) is not null.
     */
    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 1280);
    }

    @Test
    public void searchedPlaceGoesBackWithItsAddressAndCoordinates() throws Exception {
        // FinishInfoActivity opens it with startActivityForResult(.., REQUEST_CODE_MAP).
        MapActivity map = Robolectric.buildActivity(MapActivity.class, new Intent()).setup().get();
        ((EditText) map.findViewById(R.id.et_search)).setText("美容");
        RecyclerView found = map.findViewById(R.id.rv_search);
        // The search result arrives asynchronously, so the test waits until the adapter holds
        // exactly one item.
        await(() -> found.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, found.getVisibility());
        layOut(found);
        found.getChildAt(0).performClick();

        TextView address = map.findViewById(R.id.tv_address);
        // The address is province, city, area and street joined without separators: 浙江省 + 杭州市 +
        // 西湖区 + 文三路 88 号.
        await(() -> address.getText().toString().equals("浙江省杭州市西湖区文三路 88 号"));
        // Picking a row hides the result list.
        assertEquals(View.GONE, found.getVisibility());
        map.findViewById(R.id.tv_ok).performClick();

        ShadowActivity result = shadowOf(map);
        assertEquals(Activity.RESULT_OK, result.getResultCode());
        Intent data = result.getResultIntent();
        // The coordinates must come back exactly as stored, within 1e-9.
        assertEquals(30.2784, data.getDoubleExtra("latitude", 0), 1e-9);
        assertEquals(120.1290, data.getDoubleExtra("longitude", 0), 1e-9);
        assertEquals("浙江省", data.getStringExtra("province"));
        assertEquals("杭州市", data.getStringExtra("city"));
        assertEquals("西湖区", data.getStringExtra("area"));
        assertEquals("浙江省杭州市西湖区文三路 88 号", data.getStringExtra("address"));
    }
}
