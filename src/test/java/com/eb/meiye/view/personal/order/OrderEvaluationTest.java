package com.eb.meiye.view.personal.order;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.eb.meiye.R;
import com.eb.meiye.view.Screens;
import com.eb.meiye.widget.MyRatingBar;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stub.server.OrderRoutes;

/** Reviewing a received order with stars, text and pictures, and the review's checks. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class OrderEvaluationTest {

    private int id;
    private OrderEvaluationActivity activity;

    @Before
    public void setUp() throws Exception {
        Orders.shopWithAddress();
        id = Orders.receivedOrder(0, 1);
        Activity host = Screens.host();
        OrderEvaluationActivity.launch(host, id);
        activity = Screens.started(host, OrderEvaluationActivity.class);
        String sn = Orders.sn(id);
        // The order number is filled only after loading, so it marks the screen as ready.
        Screens.await(() -> ((TextView) activity.findViewById(R.id.tvOrderNum)).getText().toString().equals("订单号: " + sn));
    }

    @After
    public void tearDown() {
        shadowOf(getMainLooper()).idle();
    }

    private void tapStar(int star) {
        MyRatingBar bar = activity.findViewById(R.id.tvRating);
        // Touches the centre of the given star, assuming five stars of equal width across the bar:
        // for a 500 px bar, star 4 lands at x = 100 × 3.5 = 350, and the score is later stored as
        // "4.0".
        float x = bar.getWidth() / 5f * (star - 0.5f);
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same time and place make a tap; y 5 stays inside the bar's top
        // edge.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 5, 0));
    }

    @Test
    public void reviewGoesToEveryGoodsWithItsPictures() throws Exception {
        tapStar(4);
        ((EditText) activity.findViewById(R.id.etText)).setText("包装完好，效果不错");
        Orders.photo(activity, activity.findViewById(R.id.ivAdd));
        Orders.photo(activity, activity.findViewById(R.id.ivAdd));
        Screens.click(activity.findViewById(R.id.tvSubmit));
        Screens.await(activity::isFinishing);

        // Finishing must have started EvaluationStatusActivity, whose intent is built into a live
        // screen below.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(EvaluationStatusActivity.class.getName(), next.getComponent().getClassName());
        // Reviewing moves the order from 4 to 5.
        assertEquals(5, Orders.status(id));
        // The one review must be stored on each of the two goods lines, with both pictures on
        // each.
        for (int line = 0; line < 2; line++) {
            List<JsonObject> comments = OrderRoutes.comments(Orders.catalogue().get(line)[0]);
            assertEquals(1, comments.size());
            assertEquals("4.0", comments.get(0).get("score").getAsString());
            assertEquals("包装完好，效果不错", comments.get(0).get("content").getAsString());
            assertEquals(2, comments.get(0).getAsJsonArray("images").size());
        }

        EvaluationStatusActivity done = Robolectric.buildActivity(EvaluationStatusActivity.class, next).setup().get();
        Screens.click(done.findViewById(R.id.tvConfirm));
        assertTrue(done.isFinishing());
    }

    @Test
    public void reviewWithoutTextIsNotSent() throws Exception {
        Orders.photo(activity, activity.findViewById(R.id.ivAdd));
        Screens.click(activity.findViewById(R.id.tvSubmit));
        assertEquals("请输入你的评价内容", ShadowToast.getTextOfLatestToast());
        assertEquals(4, Orders.status(id));
        assertEquals(0, OrderRoutes.comments(Orders.catalogue().get(0)[0]).size());
    }

    @Test
    public void reviewWithoutPictureIsNotSent() throws Exception {
        ((EditText) activity.findViewById(R.id.etText)).setText("很好");
        Screens.click(activity.findViewById(R.id.tvSubmit));
        assertEquals("最少上传一张图片", ShadowToast.getTextOfLatestToast());
        assertEquals(4, Orders.status(id));
    }
}
