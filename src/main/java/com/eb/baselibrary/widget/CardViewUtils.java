package com.eb.baselibrary.widget;

import android.os.Build;

public class CardViewUtils {

    /**
     * Shadow colours of the card: startColor for the light-source (spot) shadow, endColor for the
     * ambient one. Shadow colours exist from Android 9; older systems keep the default.
     */
    public static void setCardShadowColor(XCardView cardView, int startColor, int endColor) {
        if (cardView == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        cardView.setOutlineSpotShadowColor(startColor);
        cardView.setOutlineAmbientShadowColor(endColor);
    }
}
