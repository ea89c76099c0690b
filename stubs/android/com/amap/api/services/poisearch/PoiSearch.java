// Stand-in for the AMap search SDK (com.amap.api:search): instead of AMap's online search, this searches a
// small built-in list of places in Guangzhou (around the default location 23.13, 113.26) by keyword (in
// title, address or district; an empty keyword matches all) and by distance from the bound's centre, and
// answers one page (page size / page number from 0 of the query) through onPoiSearched(result, 1000) on
// the main thread.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {

    /** The code onPoiSearched receives for a successful search. */
    private static final int CODE_SUCCESS = 1000;

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {

        private final String mQueryString;
        private int mPageSize = 20;
        private int mPageNum;

        /**
         * The category and city are ignored here. In the AMap SDK they narrow the online search;
         * this stub matches on the keyword alone.
         */
        public Query(String query, String ctgr, String city) {
            mQueryString = query;
        }

        public void setPageSize(int size) {
            mPageSize = size;
        }

        public void setPageNum(int pageNum) {
            mPageNum = pageNum;
        }
    }

    public static class SearchBound {

        private final LatLonPoint mCenter;
        private final int mRadiusInMeters;
        private final boolean mIsDistanceSort;

        public SearchBound(LatLonPoint center, int radiusInMeters, boolean isDistanceSort) {
            mCenter = center;
            mRadiusInMeters = radiusInMeters;
            mIsDistanceSort = isDistanceSort;
        }
    }

    private static final String[][] PLACES = {
            // title, address, district, latitude, longitude
            {"广州市人民公园", "吉祥路", "越秀区", "23.1275", "113.2645"},
            {"北京路步行街", "北京路", "越秀区", "23.1250", "113.2700"},
            {"越秀公园", "解放北路988号", "越秀区", "23.1395", "113.2660"},
            {"中山纪念堂", "东风中路259号", "越秀区", "23.1350", "113.2690"},
            {"六榕寺", "六榕路87号", "越秀区", "23.1320", "113.2600"},
            {"光孝寺", "光孝路109号", "越秀区", "23.1330", "113.2580"},
            {"石室圣心大教堂", "一德路旧部前56号", "越秀区", "23.1170", "113.2610"},
            {"海珠广场", "起义路", "越秀区", "23.1170", "113.2680"},
            {"广州火车站", "环市西路159号", "越秀区", "23.1490", "113.2570"},
            {"流花湖公园", "东风西路100号", "越秀区", "23.1410", "113.2520"},
            {"陈家祠", "中山七路恩龙里34号", "荔湾区", "23.1260", "113.2450"},
            {"上下九步行街", "上下九路", "荔湾区", "23.1180", "113.2450"},
            {"沙面", "沙面大街", "荔湾区", "23.1080", "113.2420"},
            {"广州塔", "阅江西路222号", "海珠区", "23.1065", "113.3245"},
    };

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Query mQuery;
    private SearchBound mBound;
    private OnPoiSearchListener mListener;

    /**
     * The context is not used; nothing here reaches the network.
     */
    public PoiSearch(Context context, Query query) {
        mQuery = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        mListener = listener;
    }

    public void setBound(SearchBound bound) {
        mBound = bound;
    }

    public void searchPOIAsyn() {
        // The whole search runs on the caller's thread before the callback is posted. The AMap SDK
        // searches in the background, and only the answer comes back on the main thread.
        final PoiResult result = new PoiResult(mQuery, search());
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onPoiSearched(result, CODE_SUCCESS);
                }
            }
        });
    }

    private ArrayList<PoiItem> search() {
        String keyword = mQuery.mQueryString == null ? "" : mQuery.mQueryString.trim();
        final List<PoiItem> found = new ArrayList<>();
        for (String[] p : PLACES) {
            if (!keyword.isEmpty() && !p[0].contains(keyword) && !p[1].contains(keyword) && !p[2].contains(keyword)) {
                continue;
            }
            PoiItem item = new PoiItem(new LatLonPoint(Double.parseDouble(p[3]), Double.parseDouble(p[4])),
                    p[0], p[1], "广东省", "广州市", p[2]);
            if (mBound != null && distance(mBound.mCenter, item.getLatLonPoint()) > mBound.mRadiusInMeters) {
                continue;
            }
            found.add(item);
        }
        if (mBound != null && mBound.mIsDistanceSort) {
            Collections.sort(found, new Comparator<PoiItem>() {
                @Override
                public int compare(PoiItem a, PoiItem b) {
                    return Double.compare(distance(mBound.mCenter, a.getLatLonPoint()),
                            distance(mBound.mCenter, b.getLatLonPoint()));
                }
            });
        }
        ArrayList<PoiItem> page = new ArrayList<>();
        int size = Math.max(mQuery.mPageSize, 1);
        int from = Math.max(mQuery.mPageNum, 0) * size;
        for (int i = from; i < found.size() && i < from + size; i++) {
            page.add(found.get(i));
        }
        return page;
    }

    /** Great-circle distance in metres. */
    private static double distance(LatLonPoint a, LatLonPoint b) {
        double lat1 = Math.toRadians(a.getLatitude());
        double lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
