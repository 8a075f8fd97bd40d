package com.eb.meiye.view.index.settleaccounts;

import static com.eb.meiye.view.Screens.await;
import static com.eb.meiye.view.Screens.click;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.eb.meiye.MeiYeApplication;
import com.eb.meiye.R;
import com.eb.meiye.view.index.settleaccounts.bean.GoodsBuyBean;
import com.eb.meiye.view.index.settleaccounts.fragment.GoodsConsumptionFragmentII;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Helpers of the goods-sale tests. */
final class GoodsSale {

    private static final List<Object> OPEN = new ArrayList<>();

    private GoodsSale() {
    }

    /** A screen or tab a test opened: released after the test so it hears no later test's events. */
    static <T> T kept(T screen) {
        OPEN.add(screen);
        return screen;
    }

    static void release() {
        for (Object o : OPEN) {
            if (EventBus.getDefault().isRegistered(o)) {
                EventBus.getDefault().unregister(o);
            }
        }
        OPEN.clear();
        MeiYeApplication.getInstance().setNewGoods();
    }

    /** The goods tab of the checkout hub (kept). */
    static GoodsConsumptionFragmentII goodsTab(FragmentActivity hub) {
        for (Fragment f : hub.getSupportFragmentManager().getFragments()) {
            if (f instanceof GoodsConsumptionFragmentII) {
                return kept((GoodsConsumptionFragmentII) f);
            }
        }
        throw new AssertionError("no goods tab");
    }

    /** A basket line as the goods tab adds it (the item's "+" tapped num times). */
    static GoodsBuyBean line(int id, int num, String price) {
        GoodsBuyBean line = new GoodsBuyBean();
        line.setId(id);
        line.setNum(num);
        line.setPrice(price);
        MeiYeApplication.getInstance().getGoodList().add(line);
        return line;
    }

    /** Opens the goods checkout's pay dialog (tvSubmit, or given button) and picks a tender (0 余额 … 5 其他); null picks none. */
    static Dialog payDialog(Integer tender) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView types = dialog.findViewById(R.id.recyclerView);
        await(() -> types.getChildCount() == 6);
        if (tender != null) {
            click(types.getChildAt(tender));
        }
        return dialog;
    }

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
