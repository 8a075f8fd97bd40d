/*
 * Robolectric tests of CommonAdapter and MultiItemTypeAdapter on a RecyclerView that is measured
 * and laid out by hand. The first test checks that convert fills each row and that the click
 * listener gets the adapter position. The second checks that an empty list shows the empty layout
 * as a single item, and that a null item is drawn by the delegate whose isForViewType accepts
 * null. The second test changes the shared list field.
 */
package com.eb.baselibrary.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eb.baselibrary.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MultiItemTypeAdapterTest {

    private RecyclerView recyclerView;
    /**
     * Copied into an ArrayList because Arrays.asList has a fixed size and the second test clears
     * the list and adds to it.
     */
    private final List<String> list = new ArrayList<>(Arrays.asList("洗护", "美甲", "美睫"));

    @Before
    public void setUp() {
        // A real set-up activity supplies the context used to inflate the row layouts.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
    }

    @After
    public void idle() {
        // Drains the main looper so tasks queued during a test run before it ends.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void layout() {
        // The view is never attached to a window, so it is measured and laid out directly; 4000 px
        // of height leaves room for all three rows.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 480, 4000);
    }

    @Test
    public void rowsAreBoundAndClicksGiveThePosition() {
        CommonAdapter<String> adapter = new CommonAdapter<String>(recyclerView.getContext(), R.layout.base_dialog_ok, list) {
            @Override
            protected void convert(ViewHolder holder, String s, int position) {
                holder.setText(R.id.tv_dialog_title, s);
                // Hides the content view, which the test checks a few lines below.
                holder.setGone(R.id.tv_dialog_content, true);
            }
        };
        // A one-element array lets the lambda write the clicked position.
        int[] clicked = {-1};
        adapter.setOnItemClickListener((view, holder, position) -> clicked[0] = position);
        recyclerView.setAdapter(adapter);
        layout();

        assertEquals(3, recyclerView.getChildCount());
        View row = recyclerView.getChildAt(1);
        assertEquals("美甲", ((TextView) row.findViewById(R.id.tv_dialog_title)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.tv_dialog_content).getVisibility());
        // Clicking the third row must report position 2.
        recyclerView.getChildAt(2).performClick();
        assertEquals(2, clicked[0]);
    }

    @Test
    public void emptyListShowsTheEmptyLayoutAndNullItemsTheirOwnRow() {
        MultiItemTypeAdapter<String> adapter = new MultiItemTypeAdapter<>(recyclerView.getContext(), list);
        // The delegates split items by nullness: null items use the loading layout and all others
        // use the dialog layout.
        adapter.addItemViewDelegate(new ItemViewDelegate<String>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.layout_loading;
            }

            @Override
            public boolean isForViewType(String item, int position) {
                return item == null;
            }

            @Override
            public void convert(ViewHolder holder, String s, int position) {
            }
        });
        adapter.addItemViewDelegate(new ItemViewDelegate<String>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.base_dialog_ok;
            }

            @Override
            public boolean isForViewType(String item, int position) {
                return item != null;
            }

            @Override
            public void convert(ViewHolder holder, String s, int position) {
                holder.setText(R.id.tv_dialog_title, s);
            }
        });
        recyclerView.setAdapter(adapter);
        // Set after the adapter is attached; the notify calls below make it take effect.
        adapter.setEmptyLayoutId(R.layout.layout_empty);

        list.clear();
        // With the list empty, the adapter reports one item, the empty row.
        adapter.notifyDataSetChangedByMultiItemTypeAdapter();
        layout();
        assertEquals(1, adapter.getItemCount());
        assertNotNull(recyclerView.getChildAt(0).findViewById(R.id.tvEmpty));

        // A list holding a single null is not empty, so the count stays 1, but the row now comes
        // from the null delegate.
        list.add(null);
        adapter.notifyDataSetChangedByMultiItemTypeAdapter();
        layout();
        assertEquals(1, adapter.getItemCount());
        assertNotNull(recyclerView.getChildAt(0).findViewById(R.id.loadingProgressBar));
    }
}
