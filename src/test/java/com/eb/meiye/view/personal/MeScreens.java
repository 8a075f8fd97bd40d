package com.eb.meiye.view.personal;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import stub.server.StubServer;

/** Helpers of the me tab's tests. */
public final class MeScreens {

    private MeScreens() {
    }

    /** Whether a text view under the view shows the text. */
    public static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The list laid out on a phone-sized screen, so its rows exist as views. */
    public static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    /** The row at the position, laid out. */
    public static View row(RecyclerView list, int position) {
        return laidOut(list).getLayoutManager().findViewByPosition(position);
    }

    /** A path called in-process with the shop's token: its data. */
    public static JsonObject call(String token, String path, Object... keyValues) throws Exception {
        Object[] all = new Object[keyValues.length + 2];
        all[0] = "token";
        all[1] = token;
        System.arraycopy(keyValues, 0, all, 2, keyValues.length);
        JsonObject answer = StubServer.call(path, all);
        assertEquals(answer.toString(), 200, answer.get("code").getAsInt());
        return !answer.has("data") || answer.get("data").isJsonNull() ? null : answer.getAsJsonObject("data");
    }
}
