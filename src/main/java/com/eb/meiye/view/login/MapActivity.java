/*
 * Lets the user pick a place on a map and returns its coordinates and address parts to the caller
 * as an activity result. Enabling my-location makes the map call activate, which starts
 * LocationUtil. The location callback stores the fix, marks it, centres the camera and loads
 * nearby POIs. Every time the camera settles, a 200 m reverse geocode fills the address fields and
 * a 2000 m lookup refreshes the nearby list. Typing runs a keyword POI search scoped by cityCode;
 * only the newest query's results are shown, and picking one recentres the map. tvOk returns the
 * current state.
 */
package com.eb.meiye.view.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.eb.baselibrary.adapter.CommonAdapter;
import com.eb.baselibrary.adapter.ItemViewDelegate;
import com.eb.baselibrary.adapter.MultiItemTypeAdapter;
import com.eb.baselibrary.adapter.ViewHolder;
import com.eb.baselibrary.util.InputKeywordUtil;
import com.eb.baselibrary.util.OnMultiClickListener;
import com.eb.baselibrary.view.BaseActivity;
import com.eb.baselibrary.widget.SignView;
import com.eb.meiye.R;
import com.eb.meiye.util.LocationUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 选择地址
 */
public class MapActivity extends BaseActivity implements LocationSource, AMap.OnCameraChangeListener, PoiSearch.OnPoiSearchListener {

    /**
     * Views found in onCreate; the other methods assume they are non-null.
     */
    SignView svBack;
    EditText et;
    TextView tvAddress;
    TextView tvOk;
    MapView mapView;
    RecyclerView recyclerView;

    /**
     * Keyword search results, shown only while the search box has text.
     */
    RecyclerView rvSearch;
    CommonAdapter<PoiItem> SearchAdapter;
    List<PoiItem> ListSearch;

    /**
     * Nearby POIs under the map; starts with a single null entry that renders as an empty row.
     */
    List<PoiItem> list;
    MultiItemTypeAdapter<PoiItem> adapter;

    private AMap aMap;
    private LocationUtil locationUtil;
    /**
     * Selected point, which follows the map centre after each camera stop, and is what tvOk
     * returns.
     */
    private double latitude;
    private double longitude;
    /**
     * Position from the latest location fix.
     */
    private double myLongitude;
    private double myLatitude;
    private String address;
    /**
     * Set only by the location callback, so it stays null until the first fix arrives.
     */
    private String cityCode;
    /**
     * Filled either by reverse geocoding the map centre or by tapping a search result, whichever
     * happened last.
     */
    private String province;
    private String city;
    private String area;
    private GeocodeSearch geocodeSearch;
    /**
     * Newest keyword query; onPoiSearched compares against it to drop responses to superseded
     * queries.
     */
    private PoiSearch.Query latestPoiQuery;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        svBack = findViewById(R.id.sv_back);
        et = findViewById(R.id.et_search);
        tvAddress = findViewById(R.id.tv_address);
        tvOk = findViewById(R.id.tv_ok);
        mapView = findViewById(R.id.mapView);
        recyclerView = findViewById(R.id.recyclerView);
        rvSearch = findViewById(R.id.rv_search);
        // The map view needs the saved state before getMap is called.
        mapView.onCreate(savedInstanceState);

        if (aMap == null) {
            aMap = mapView.getMap();
        }
        // The lists and adapters must exist before initMap enables location, because the location
        // and geocode callbacks write into them.
        initRecyclerView();
        initMap();

        //软键盘搜索点击事件
        et.setOnEditorActionListener((v, actionId, event) -> {
            // Searches only when a key event accompanies the action. Returning false lets default
            // editor handling continue.
            if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (event != null) {
                    InputKeywordUtil.hideKeyword(getApplicationContext(), et);
                    String keyword = et.getText().toString();
                    search(keyword);
                }
            }
            return false;
        });
        //输入变化响应
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs a search on every keystroke. Clearing the box reaches search with empty
                // text, which returns early.
                String keyword = et.getText().toString();
                search(keyword);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Visibility is decided after the edit, so emptying the box hides the results.
                if (TextUtils.isEmpty(s.toString())) {
                    rvSearch.setVisibility(View.GONE);
                } else {
                    rvSearch.setVisibility(View.VISIBLE);
                }
            }
        });

        et.requestFocus();
        svBack.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                finish();
            }
        });
        tvOk.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The returned address is the text in tvAddress, not the address field. The extras
                // are the last reverse-geocode or search-pick values, and they may be null if
                // neither has completed.
                Intent intent = new Intent();
                intent.putExtra("latitude", latitude);
                intent.putExtra("longitude", longitude);
                intent.putExtra("province", province);
                intent.putExtra("city", city);
                intent.putExtra("area", area);
                intent.putExtra("address", tvAddress.getText().toString());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected String setTitleText() {
        // No title text, and the title bar is hidden.
        return null;
    }

    @Override
    public boolean titleBarIsGone() {
        return true;
    }

    @Override
    protected void initData() {
        // There is no data to load, so the loading layout is dismissed immediately.
        hideLoadingLayout();
    }

    /**
     * 搜索
     *
     * @param content 搜索关键字
     */
    private void search(String content) {
        // Empty text issues no query and leaves the old results in place; they stay hidden because
        // afterTextChanged has set the list to GONE.
        if (TextUtils.isEmpty(content)) return;
        //搜索
        PoiSearch.Query query = new PoiSearch.Query(content, "", cityCode);
        // 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域
        query.setPageSize(30);// 设置每页最多返回多少条poiItem
        // Page 0 with up to 30 items, so at most 30 results are ever shown.
        query.setPageNum(0);//设置查询页码
        // Recorded before the async call, so any response arriving later for an older query is
        // discarded.
        latestPoiQuery = query;
        PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    private void initRecyclerView() {
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        list = new ArrayList<>();
        // The null placeholder keeps one empty-layout row visible until the first nearby search
        // replaces the list.
        list.add(null);
        adapter = new MultiItemTypeAdapter<>(this, list);
        adapter.addItemViewDelegate(new ItemViewDelegate<PoiItem>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.layout_empty;
            }

            @Override
            public boolean isForViewType(PoiItem item, int position) {
                // The two delegates split rows on null, so every entry matches exactly one layout.
                return item == null;
            }

            @Override
            public void convert(ViewHolder holder, PoiItem poiItem, int position) {
            }
        });
        adapter.addItemViewDelegate(new ItemViewDelegate<PoiItem>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_search_poi_address;
            }

            @Override
            public boolean isForViewType(PoiItem item, int position) {
                return item != null;
            }

            @Override
            public void convert(ViewHolder holder, PoiItem poiItem, int position) {
                holder.setText(R.id.tv, poiItem.getTitle());
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Taps on the empty placeholder row are ignored.
                if (list.get(position) == null) return;
                // Only recentres the map. The resulting camera change triggers
                // onCameraChangeFinish, which reverse-geocodes the new centre and reloads this
                // list.
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(list.get(position).getLatLonPoint().getLatitude(), list.get(position).getLatLonPoint().getLongitude())));
            }
        });

        //搜索list
        rvSearch.setNestedScrollingEnabled(false);
        rvSearch.setLayoutManager(new LinearLayoutManager(this));
        ListSearch = new ArrayList<>();
        SearchAdapter = new CommonAdapter<PoiItem>(this, R.layout.item_search_poi_address, ListSearch) {
            @Override
            protected void convert(ViewHolder holder, PoiItem poiItem, int position) {
                holder.setText(R.id.tv, poiItem.getTitle());
            }
        };
        rvSearch.setAdapter(SearchAdapter);
        SearchAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (ListSearch.get(position) == null) return;
                // Clearing the text fires the watcher. search returns at once on empty text, and
                // afterTextChanged hides the list.
                et.setText("");
                rvSearch.setVisibility(View.GONE);
                // The camera move leads to a reverse geocode of this point, whose result can later
                // overwrite the title and address parts set just below.
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(ListSearch.get(position).getLatLonPoint().getLatitude(), ListSearch.get(position).getLatLonPoint().getLongitude())));
                tvAddress.setText(ListSearch.get(position).getTitle());
                province = ListSearch.get(position).getProvinceName();
                city = ListSearch.get(position).getCityName();
                area = ListSearch.get(position).getAdName();
                address = ListSearch.get(position).getTitle();
                System.out.println(address);
            }
        });
    }

    private void initMap() {

        // Runs on every focus change anywhere in the window, and hides the third child inside the
        // map view's first child.
        mapView.getViewTreeObserver().addOnGlobalFocusChangeListener(new ViewTreeObserver.OnGlobalFocusChangeListener() {
            @Override
            public void onGlobalFocusChanged(View oldFocus, View newFocus) {
                // 焦点变化时隐藏地图内部的第三个子控件
                ((ViewGroup) (mapView.getChildAt(0))).getChildAt(2).setVisibility(View.GONE);
            }
        });
        //去掉高德地图上的+-号
        aMap.getUiSettings().setZoomControlsEnabled(false);
        // locationUtil has to exist before the map can call activate, which uses it.
        setLocationCallBack();
        aMap.setLocationSource(this);
        aMap.setLocationSource(this);//设置了定位的监听,这里要实现LocationSource接口

        MyLocationStyle locationStyle = new MyLocationStyle();
        locationStyle.myLocationType(6);
        locationStyle.showMyLocation(true);
        aMap.setMyLocationStyle(locationStyle);
        // Enabling my-location is what makes the map call activate on this LocationSource.
        aMap.setMyLocationEnabled(true);
        aMap.setOnCameraChangeListener(this);
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                // Any result code other than 1000, or a null result, leaves the address fields
                // unchanged.
                if (i != 1000 || regeocodeResult == null) return;
                RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
                if (regeocodeAddress != null) {
                    tvAddress.setText(regeocodeAddress.getFormatAddress());
                    province = regeocodeAddress.getProvince();
                    city = regeocodeAddress.getCity();
                    area = regeocodeAddress.getDistrict();
                    address = regeocodeAddress.getFormatAddress();
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

            }
        });
    }

    /**
     * 设置定位并且处理回调
     * 定位更新后的回调
     */
    private void setLocationCallBack() {
        locationUtil = new LocationUtil();
        locationUtil.setLocationCallBack(new LocationUtil.ILocationCallBack() {
            @Override
            public void callBack(String address, double latitude, double Longitude, AMapLocation aMapLocation) {
                // A new fix resets both the own position and the selected point to the fix.
                myLatitude = latitude;
                myLongitude = Longitude;
                longitude = Longitude;
                MapActivity.this.latitude = latitude;
                cityCode = aMapLocation.getCityCode();
                // The address stored here comes from the AMapLocation, not from the callback's
                // address argument.
                MapActivity.this.address = aMapLocation.getAddress();
                // Clearing first removes the marker from any earlier fix, so only one remains.
                aMap.clear();
                //定位成功后，添加一个Marker
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(new LatLng(myLatitude, myLongitude));
                aMap.addMarker(markerOptions);

                LatLng latLng = new LatLng(latitude, Longitude);
                //改变当前地图显示位置并且缩放地图
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
                // Arguments go longitude first, matching poiSearch's parameter order, with a 2000
                // m radius.
                poiSearch(aMapLocation.getLongitude(), aMapLocation.getLatitude(), 2000);
            }
        });
    }

    /**
     * 检索周边建筑
     */
    private void poiSearch(double longitude, double latitude, int range) {
        // LatLonPoint takes latitude first, the reverse of this method's parameters.
        LatLonPoint point = new LatLonPoint(latitude, longitude);
        // Each call uses its own GeocodeSearch, so overlapping calls each replace the list when
        // they return, in whatever order they finish.
        GeocodeSearch search = new GeocodeSearch(this);
        search.getFromLocationAsyn(new RegeocodeQuery(point, range, GeocodeSearch.AMAP));
        search.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                if (1000 == i) {
                    List<PoiItem> rl = regeocodeResult.getRegeocodeAddress().getPois();
                    // The whole list is replaced, including the placeholder. An empty result
                    // therefore leaves no rows at all.
                    list.clear();
                    list.addAll(rl);
                    adapter.notifyDataSetChangedByMultiItemTypeAdapter();
                    // Scrolls to the top so the nearest POI is visible after a refresh.
                    recyclerView.smoothScrollToPosition(0);
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
            }
        });
    }

    /***
     * 必须重写以下方法
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each lifecycle event is forwarded to the MapView, which cannot observe them itself.
        mapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        //移动到位置
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(latitude, longitude)));
        locationUtil.startLocate(getApplicationContext());
    }

    @Override
    public void deactivate() {
    }


    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // The selected point becomes the map centre, whether it moved by dragging, a list tap or a
        // fix.
        longitude = cameraPosition.target.longitude;
        latitude = cameraPosition.target.latitude;
        RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(latitude, longitude), 200, GeocodeSearch.AMAP);// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火星坐标系还是GPS原生坐标系
        // Its result fills tvAddress and the address parts through the listener set in initMap.
        geocodeSearch.getFromLocationAsyn(query);
        // Each camera stop also issues a second, wider 2000 m lookup to refresh the nearby list.
        poiSearch(longitude, latitude, 2000);
    }


    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        if (i == 1000) {
            // For example, if the results for "ab" arrive after the query for "abc" was issued,
            // they no longer match latestPoiQuery and are dropped.
            if (!poiResult.getQuery().equals(latestPoiQuery)) return;
            System.out.println(poiResult.getPois());

            ArrayList<PoiItem> pois = poiResult.getPois();
            // Replaces the results wholesale, so the list never mixes two queries.
            ListSearch.clear();
            ListSearch.addAll(pois);
            SearchAdapter.notifyDataSetChanged();
        }
    }
}
