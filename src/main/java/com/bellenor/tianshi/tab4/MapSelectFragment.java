/*
 * Lets the user pick a place on an AMap map. A one-shot location fix (started only after location
 * permission is granted) or the end of any camera move sets the search centre lp. Each new centre
 * places a pin marker and starts a nearby keyword POI search. Results come back in pages of 20
 * into PoiAdapter, and more pages load as the list is scrolled to its end. Tapping a result moves
 * the camera there. The toolbar confirm posts the selected PoiItem on EventBus and closes the
 * activity. lp, keyWord, currentPage, query and isFromClick are state shared by the listeners, the
 * search and the result callback.
 */
package com.bellenor.tianshi.tab4;

import android.Manifest;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.fennovo.baselibrary.base.ApplicationDelegate;
import com.fennovo.baselibrary.base.BaseFragment;
import com.fennovo.baselibrary.event.ActionEvent;
import com.fennovo.baselibrary.util.AndroidUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.bellenor.tianshi.R;

import io.reactivex.functions.Consumer;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MapSelectFragment extends BaseFragment implements PoiSearch.OnPoiSearchListener {

    /**
     * These view fields are filled by MapSelectFragment_ViewBinding before onViewCreated uses
     * them.
     */
    MapView mMapView;
    AMap mAMap;
    MyLocationStyle myLocationStyle;
    RecyclerView mRecyclerView;
    BitmapDescriptor mPinBt;
    PoiAdapter mPoiAdapter;
    EditText mSearchEd;

    AMapLocationClient locationClientSingle;

    private String keyWord = "";// 要输入的poi搜索关键字
    /**
     * lp is set by the first successful location fix or the first camera-finish. After that, it is
     * updated in place or replaced, and searches are skipped while it is null.
     */
    private LatLonPoint lp = null;// 地图中心点
    /**
     * The page index starts at 0. loadFirstPage resets it, and loadNextPage increments it.
     */
    private int currentPage = 0;// POI查询结果的页数
    /**
     * The latest query is kept so that onPoiSearched can reject results that belong to an older
     * search.
     */
    private PoiSearch.Query query;// Poi查询条件类
    private PoiSearch poiSearch;// POI搜索
    private PoiResult poiResult; // poi返回的结果
    private List<PoiItem> poiItems;// poi数据
    private Marker locationMarker;
    /**
     * isFromClick is set by a list tap and read by the next camera-finish, so the camera move
     * caused by the tap does not reload the list.
     */
    boolean isFromClick = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The adapter is created in onCreate, before the view exists. A tap writes the item's
        // coordinates into lp and moves the camera to zoom 17. The camera-finish that follows then
        // sees isFromClick and keeps the current list.
        mPoiAdapter = new PoiAdapter(getActivity(), new PoiAdapter.OnActionListener() {
            @Override
            public void onItemClick(PoiItem poiItem) {
                isFromClick = true;
                lp.setLatitude(poiItem.getLatLonPoint().getLatitude());
                lp.setLongitude(poiItem.getLatLonPoint().getLongitude());
                mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lp.getLatitude(), lp.getLongitude()), 17));

            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Any change in scroll state hides the keyboard. When scrolling stops and the last visible
        // position equals itemCount - 1, the next page is requested. For example, with 20 items
        // and position 19 visible, currentPage goes from 0 to 1. An empty list gives -1 on both
        // sides, so it also requests a page.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mPoiAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                AndroidUtil.hideSoftKeyboard(getActivity(), mRecyclerView);

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    RecyclerView.LayoutManager mLayoutManager = recyclerView.getLayoutManager();
                    int lastItemPosition = -1;
                    if (mLayoutManager instanceof LinearLayoutManager)
                        lastItemPosition = ((LinearLayoutManager) mLayoutManager).findLastVisibleItemPosition();

                    if (lastItemPosition == recyclerView.getLayoutManager().getItemCount() - 1)
                        loadNextPage();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // Only the Done action runs a search, using the typed text as keyWord. Returning true
        // consumes the event, and other actions fall through.
        mSearchEd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_DONE) {
                    AndroidUtil.hideSoftKeyboard(getActivity(), mSearchEd);
                    keyWord = mSearchEd.getText().toString();
                    loadFirstPage();
                    return true;
                }
                return false;
            }
        });

        mSearchEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Typing alone does not search. Clearing the box does reset keyWord to empty and
                // restarts from page 0.
                if (editable.length()==0){
                    keyWord = "";
                    loadFirstPage();
                }
            }
        });

        // currentPage is reset for a newly created view.
        currentPage = 0;

        // AMap's MapView needs onCreate before getMap() is called in init().
        mMapView.onCreate(savedInstanceState);
        init();
        // The location fix arrives asynchronously and only if permission is granted. Until then,
        // lp may be null.
        checkPermission();
        // The camera listener is attached only if init() has set mAMap, so this call must come
        // after init().
        initMapCameraChangeListen();
    }



    private void init() {
        // The map is configured only while mAMap is still null.
        if (mAMap == null) {
            mAMap = mMapView.getMap();
            myLocationStyle = new MyLocationStyle();

            // The location dot updates every 2000 ms. Transparent stroke and fill colours hide the
            // accuracy circle around it.
            myLocationStyle.interval(2000);
            myLocationStyle.myLocationType(1);
            myLocationStyle.strokeColor(getResources().getColor(android.R.color.transparent));
            myLocationStyle.radiusFillColor(getResources().getColor(android.R.color.transparent));
            mAMap.setMyLocationStyle(myLocationStyle);
            mAMap.getUiSettings().setMyLocationButtonEnabled(true);
            mAMap.setMyLocationEnabled(true);
            mAMap.moveCamera(CameraUpdateFactory.zoomTo(17));

            // mPinBt is the icon that addMarker uses for the centre pin.
            mPinBt = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.location_pin));
        }
    }

    /**
     * The old marker is removed first, so at most one pin is shown. Its centre is anchored on lp.
     */
    private void addMarker() {
        if (locationMarker != null)
            locationMarker.remove();
        locationMarker = mAMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).icon(mPinBt).
                position(new LatLng(lp.getLatitude(), lp.getLongitude())));
        locationMarker.showInfoWindow();
    }

    /**
     * The adapter is emptied before page 0 is requested, so new results replace the old ones
     * instead of being added to them.
     */
    protected void loadFirstPage() {
        currentPage = 0;
        mPoiAdapter.clearDataList();
        doSearchQuery();
    }

    /**
     * The current list is kept, and the next page is added to it when it arrives.
     */
    protected void loadNextPage() {
        currentPage++;
        doSearchQuery();
    }

    /**
     * A new query is built and stored each time, even when lp is null. In that case, no search
     * starts. This also makes results from any earlier search fail the equality check in
     * onPoiSearched.
     */
    protected void doSearchQuery() {
        query = new PoiSearch.Query(keyWord, "", "");// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型
        query.setPageSize(20);// 设置每页最多返回多少条poiitem
        query.setPageNum(currentPage);// 设置查询页码
        if (lp != null) {
            poiSearch = new PoiSearch(getActivity(), query);
            poiSearch.setOnPoiSearchListener(this);
            // 设置搜索区域为以lp点为圆心，其周围5000米范围
            poiSearch.setBound(new PoiSearch.SearchBound(lp,5*1000, true));
            poiSearch.searchPOIAsyn();// 异步搜索
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_map_select;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);

        setToolbarTitleText("选择地址");
        setToolbarRightText("确定");

    }

    /**
     * Nothing happens when the adapter has no selected item. Otherwise, the item is posted as
     * EVENT_ADDRESS_SELECTED and the host activity is finished.
     */
    public void select(){
        if (mPoiAdapter != null){
            PoiItem poiItem = mPoiAdapter.getSelectData();
            if (poiItem==null)
                return;
            EventBus.getDefault().post(new ActionEvent<>(poiItem, ActionEvent.EVENT_ADDRESS_SELECTED));
            getActivity().finish();
        }
    }

    @Override
    protected void initData() {
        super.initData();
    }

    /**
     * The map and any location client are released here. The null check covers the case where no
     * view was bound.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMapView!=null)
            mMapView.onDestroy();
        if (locationClientSingle != null) {
            locationClientSingle.stopLocation();
            locationClientSingle.onDestroy();
        }
    }

    /**
     * AMap's MapView must be given the fragment's lifecycle calls, including onResume, onPause and
     * onSaveInstanceState.
     */
    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        if (rCode == 1000) {// 搜索poi的结果
            if (poiResult != null && poiResult.getQuery() != null) {// 搜索poi的结果
                if (poiResult.getQuery().equals(query)) {// 是否是同一条

                    this.poiResult = poiResult;
                    poiItems = poiResult.getPois();// 取得当前页的poiitem数据
                    List<SuggestionCity> suggestionCities = poiResult
                            .getSearchSuggestionCitys();// 当搜索不到poiitem数据时，会返回含有搜索关键字的城市信息

                    if (poiItems != null && poiItems.size() > 0) {


                        mPoiAdapter.addDataList(poiItems);
                    } else {
                        if (suggestionCities != null) {
                            suggestionCities.size();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    private void location() {
        // A client left from an earlier view is released before the new one replaces it.
        if (locationClientSingle != null) {
            locationClientSingle.onDestroy();
        }
        // The client is built from the application context, set to a single fix with caching
        // disabled, and started at once.
        locationClientSingle = new AMapLocationClient(ApplicationDelegate.getInstance().getApplication());
        AMapLocationListener mLocationListener = new AMapLocationListener() {


            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                Log.i("0525", amapLocation.toStr());
                // A failed fix carries no place; lp is then set by the first camera-finish.
                if (amapLocation.getErrorCode() != 0)
                    return;
                // A successful fix replaces lp with a new point, moves the pin there and restarts
                // the search from page 0.
                lp = new LatLonPoint(amapLocation.getLatitude(), amapLocation.getLongitude());
                addMarker();
                loadFirstPage();
            }

        };
        locationClientSingle.setLocationListener(mLocationListener);
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setOnceLocation(true);
        mOption.setLocationCacheEnable(false);
        locationClientSingle.setLocationOption(mOption);
        locationClientSingle.startLocation();
    }

    RxPermissions rxPermissions;
    /**
     * The request gives true only when both location permissions are granted. If permission is
     * denied, no fix is requested and lp comes only from camera moves.
     */
    private void checkPermission() {
        rxPermissions = new RxPermissions(this);

        rxPermissions
                .request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            location();
                        }
                    }
                });
    }

    /**
     * Each finished camera move, whether a drag, a zoom or a move started by code, makes the map
     * centre the new search centre.
     */
    private void initMapCameraChangeListen() {
        if (mAMap != null) {
            mAMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
                @Override
                public void onCameraChange(CameraPosition cameraPosition) {
                    Log.e("0525", "onCameraChange:" + cameraPosition.target);

                }

                @Override
                public void onCameraChangeFinish(CameraPosition cameraPosition) {
                    Log.e("0525", "onCameraChangeFinish:" + cameraPosition.target);

                    // 定位尚未返回时以地图中心点作为搜索中心
                    if (lp == null)
                        lp = new LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude);
                    lp.setLatitude(cameraPosition.target.latitude);
                    lp.setLongitude(cameraPosition.target.longitude);
                    addMarker();
                    // Only camera moves not started by a list tap reload the list. The flag is
                    // then cleared, so the next user drag reloads normally.
                    if (!isFromClick)
                        loadFirstPage();
                    isFromClick = false;
                }

            });
        }
    }
}
