/*
 * Builds a loading dialog from a layout and theme that touches outside cannot dismiss, and can put
 * a caller-given title into its text view.
 */
package com.eb.baselibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.eb.baselibrary.R;

public class LoadingPregressDialog extends Dialog {

    public LoadingPregressDialog(Context context) {
        super(context);
    }

    public LoadingPregressDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {

        Context context;
        String title;

        /**
         * Only stores the arguments; nothing is inflated until create, so one builder can produce
         * several independent dialogs.
         */
        public Builder(Context context, String title){
            this.context = context;
            this.title = title;
        }

        /**
         * 创建dialog
         */
        public LoadingPregressDialog create(){
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.dialog_loading, null);
            LoadingPregressDialog dialog = new LoadingPregressDialog(context, R.style.myDialogTheme);
            dialog.setContentView(view);
            // Only outside touches are blocked; the dialog stays cancelable, so the back key can
            // still close it.
            dialog.setCanceledOnTouchOutside(false);
            // With a null title, the text view keeps whatever text the layout gives it.
            if (title != null){
                TextView tvLoad = (TextView) view.findViewById(R.id.tv);
                tvLoad.setText(title);
            }
            return dialog;
        }
    }
}
