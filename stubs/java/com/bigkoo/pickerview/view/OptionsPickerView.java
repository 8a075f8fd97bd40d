// Stand-in for Android-PickerView (com.bigkoo.pickerview, not served): up to three linked wheels
// (android.widget.NumberPicker) in a dialog whose confirm button hands the picked indexes on.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

/**
 * Shows the option lists as one to three NumberPicker wheels in an AlertDialog rather than the
 * library's own wheel view; only the first wheel takes the preselected index, later wheels refill
 * at index 0 whenever an earlier one turns, and an empty list shows one blank entry.
 */
public class OptionsPickerView<T> {

    private final Context context;
    private final OnOptionsSelectListener listener;
    private final String title;
    private final int selected;
    private List<T> options1;
    private List<List<T>> options2;
    private List<List<List<T>>> options3;
    private View clickView;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, String title, int selected) {
        this.context = context;
        this.listener = listener;
        this.title = title;
        this.selected = selected;
    }

    public void setPicker(List<T> options1) {
        setPicker(options1, null, null);
    }

    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;
    }

    /** Shows the picker; the view comes back to the listener as its v. */
    public void show(View v) {
        clickView = v;
        show();
    }

    public void show() {
        LinearLayout row = new LinearLayout(context);
        NumberPicker first = wheel(row, options1, selected);
        NumberPicker second = options2 == null ? null : wheel(row, options2.get(first.getValue()), 0);
        NumberPicker third = options3 == null ? null
                : wheel(row, options3.get(first.getValue()).get(0), 0);
        first.setOnValueChangedListener((p, old, now) -> {
            if (second != null) {
                fill(second, options2.get(now), 0);
            }
            if (third != null) {
                fill(third, options3.get(now).get(0), 0);
            }
        });
        if (second != null && third != null) {
            second.setOnValueChangedListener((p, old, now) -> fill(third, options3.get(first.getValue()).get(now), 0));
        }
        new AlertDialog.Builder(context).setTitle(title).setView(row)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (d, w) -> listener.onOptionsSelect(first.getValue(),
                        second == null ? 0 : second.getValue(), third == null ? 0 : third.getValue(), clickView != null ? clickView : row))
                .show();
    }

    private NumberPicker wheel(LinearLayout row, List<T> items, int value) {
        NumberPicker picker = new NumberPicker(context);
        fill(picker, items, value);
        row.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private void fill(NumberPicker picker, List<T> items, int value) {
        String[] names = new String[Math.max(1, items.size())];
        names[0] = "";
        for (int i = 0; i < items.size(); i++) {
            names[i] = String.valueOf(items.get(i));
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(names.length - 1);
        picker.setDisplayedValues(names);
        picker.setValue(Math.min(value, names.length - 1));
    }
}
