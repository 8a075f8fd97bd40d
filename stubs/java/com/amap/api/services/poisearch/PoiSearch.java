// Stand-in for AMap search's com.amap.api.services.poisearch.PoiSearch (AMap's servers cannot be
// reached here): a keyword search over the places given to LocalPlaces, one page of the query's
// size, answered on the main thread with AMap's success code 1000.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LocalPlaces;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {

    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        List<PoiItem> all = LocalPlaces.search(query.keyword);
        int from = Math.min(all.size(), query.pageNum * query.pageSize);
        int to = Math.min(all.size(), from + query.pageSize);
        final PoiResult result = new PoiResult(query, new ArrayList<>(all.subList(from, to)));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onPoiSearched(result, 1000);
            }
        });
    }

    public static class Query {

        private final String keyword;
        private int pageSize = 20;
        private int pageNum;

        /** The type and city narrow AMap's search; the few local places need neither. */
        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public interface OnPoiSearchListener {

        void onPoiSearched(PoiResult result, int code);

        void onPoiItemSearched(PoiItem item, int code);
    }
}
