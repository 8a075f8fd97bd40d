/*
 * Loads the font file DINCOND-BOLD.OTF from the app's assets on every call and sets it on the
 * given TextView.
 */
package com.eb.baselibrary.util;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

public class TextMyUtils {

    public static void changeFont(Context context , TextView textView){
        Typeface mTypeface = null;
        mTypeface = Typeface.createFromAsset(context.getAssets(),"DINCOND-BOLD.OTF");
        textView.setTypeface(mTypeface);
    }

}
