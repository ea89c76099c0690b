/*
 * Builds the home tab: one home request fills the banner, the four-column category grid and the
 * auto-scrolling list, while three toggle buttons choose which paged product feed fills the lower
 * RecyclerView. selectType swaps the layout manager, decoration and adapter, then refreshData
 * resets the page to 1 and requestData dispatches on mSelectType to one of three fetch methods.
 * Scrolling the NestedScrollView to its bottom raises mPageIndex and fetches the next page, gated
 * by mCurrentState and isLoadMoreEnabled, which each response resets. A granted location
 * permission leads to a single location fix that writes the city label. The fragment subscribes to
 * UserInfoManager in initViews and unsubscribes in onDestroyView; in between, onNext registers the
 * user id as the push alias.
 */
package com.bellenor.tianshi.tab1;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.jpush.android.api.JPushInterface;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.fennovo.baselibrary.base.AppDefs;
import com.fennovo.baselibrary.base.ApplicationDelegate;
import com.fennovo.baselibrary.base.BaseFragment;
import com.fennovo.baselibrary.base.WebViewFragment;
import com.fennovo.baselibrary.base.entity.BaseListResult;
import com.fennovo.baselibrary.event.ActionEvent;
import com.fennovo.baselibrary.event.IEventBus;
import com.fennovo.baselibrary.network.Api;
import com.fennovo.baselibrary.network.BaseObserver;
import com.fennovo.baselibrary.network.ProgressObserver;
import com.fennovo.baselibrary.network.SubscriberOnNextListener;
import com.fennovo.baselibrary.util.AndroidUtil;
import com.fennovo.baselibrary.util.CGHashMap;
import com.fennovo.baselibrary.util.GlideUtil;
import com.fennovo.baselibrary.util.StatusBarUtil;
import com.fennovo.baselibrary.util.UIDevice;
import com.fennovo.baselibrary.widget.AutoPollRecyclerView;
import com.fennovo.baselibrary.widget.GridSpaceItemDecoration;
import com.fennovo.baselibrary.widget.pullrecycler.BaseViewHolder;
import com.fennovo.baselibrary.widget.pullrecycler.ILayoutManager;
import com.fennovo.baselibrary.widget.pullrecycler.MyGridLayoutManager;
import com.fennovo.baselibrary.widget.pullrecycler.MyLinearLayoutManager;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.bellenor.tianshi.R;
import com.bellenor.tianshi.api.ApiService;
import com.bellenor.tianshi.common.Navigator;
import com.bellenor.tianshi.common.OnApiResultListener;
import com.bellenor.tianshi.common.UserInfoData;
import com.bellenor.tianshi.common.UserInfoManager;
import com.bellenor.tianshi.entity.Banner;
import com.bellenor.tianshi.entity.CategoryData;
import com.bellenor.tianshi.entity.ConfigsData;
import com.bellenor.tianshi.entity.HomeData;
import com.bellenor.tianshi.entity.ProductData;
import com.bellenor.tianshi.entity.TejiaData;
import com.bellenor.tianshi.entity.YushouData;
import com.bellenor.tianshi.info.InfoFragment;
import com.bellenor.tianshi.tab2.ProductListFragment;
import com.bellenor.tianshi.tab2.SearchFragment;
import com.bellenor.tianshi.widget.HomeTypeView;
import com.zaaach.citypicker.model.City;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import qiu.niorgai.StatusBarCompat;

public class Tab1Fragment extends BaseFragment implements IEventBus, OnApiResultListener<UserInfoData> {
    public static final String TAG = Tab1Fragment.class.getName();
    @BindView(R.id.cate_recycler_view)
    RecyclerView mCateRecyclerView;

    @BindView(R.id.content_banner)
    BGABanner mContentBanner;

    @BindView(R.id.nsv)
    NestedScrollView mNestedScrollView;


    @BindView(R.id.city_tv)
    TextView mCityTv;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.btn_1)
    HomeTypeView mHomeTypeView1;

    @BindView(R.id.btn_2)
    HomeTypeView mHomeTypeView2;

    @BindView(R.id.btn_3)
    HomeTypeView mHomeTypeView3;

    @BindView(R.id.info_iv)
    ImageView mInfoIv;

    @BindView(R.id.autoRecyclerView)
    AutoPollRecyclerView mAutoRecyclerView;

    /**
     * Replaced on every selectType call; only its getLayoutManager result is handed to
     * mRecyclerView.
     */
    private ILayoutManager mLayoutManager;
    HomeType1Adapter mType1Adapter;
    HomeType2Adapter mType2Adapter;
    HomeType3Adapter mType3Adapter;
    /**
     * The divider serves the linear layout of type 1 and the grid spacing serves types 2 and 3;
     * both are created once in initViews so selectType can remove these exact instances.
     */
    DividerItemDecoration mType1D;
    GridSpaceItemDecoration mType2D;
    HomeCateAdapter mHomeCateAdapter;
    /**
     * Page sent with the next feed request: refreshData resets it to 1 and loadMore adds one, so
     * two load-mores after a refresh request page 3.
     */
    protected int mPageIndex = 1;

    public static final int ACTION_IDLE = 0;
    public static final int ACTION_PULL_TO_REFRESH = 1;
    public static final int ACTION_LOAD_MORE_REFRESH = 2;
    /**
     * Set to ACTION_LOAD_MORE_REFRESH by the scroll trigger and back to ACTION_IDLE by a
     * response's onNext, so repeated scroll callbacks in between cannot start a second page
     * request.
     */
    private int mCurrentState = ACTION_IDLE;
    /**
     * False until a response reports more pages, so the first page must arrive before scrolling
     * can fetch further.
     */
    private boolean isLoadMoreEnabled = false;
    private RxPermissions rxPermissions;
    /**
     * Kept in a field so location() and onDestroy can release the running client.
     */
    AMapLocationClient locationClientSingle;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mType1Adapter != null) {
            mType1Adapter.onDestroy();
        }
        // Stops the auto-scrolling that setForView started, since the list belongs to the view
        // being torn down.
        if (mAutoRecyclerView != null) {
            mAutoRecyclerView.stop();
        }
        // Pairs with subscribe in initViews, so user-info callbacks stop once this fragment's
        // views are gone.
        UserInfoManager.getInstance().unsubscribe(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on every resume, so the white status bar returns whenever this tab comes back
        // to the front.
        StatusBarCompat.setStatusBarColor(getActivity(), getResources().getColor(R.color.white));
        StatusBarUtil.setStatusBarTextColor(getActivity(), true);
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);

        // Decorations are created before selectType(1), which removes and re-adds them.
        mType1D = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        //加载分割线
        mType1D.setDrawable(getResources().getDrawable(R.drawable.list_divider_h_10));

        //设置间隔尺寸
        mType2D = new GridSpaceItemDecoration(AndroidUtil.dip2px(getActivity(), 10.0f), 2);


        // The adapters must exist before selectType(1), which clears and attaches mType1Adapter
        // and immediately requests page 1.
        mType1Adapter = new HomeType1Adapter(getActivity());
        mType2Adapter = new HomeType2Adapter(getActivity());
        mType3Adapter = new HomeType3Adapter(getActivity());
        mHomeTypeView1.setText("预售专区", "好物预售");
        mHomeTypeView2.setText("特价专区", "低价抢购");
        mHomeTypeView3.setText("新品专区", "新品尝鲜");
        selectType(1);

        // Category grid shows four cells per row; its item count follows mCategoryDataList, which
        // stays empty until getData replaces it.
        mCateRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(),4));
        mHomeCateAdapter = new HomeCateAdapter();
        mCateRecyclerView.setAdapter(mHomeCateAdapter);

        mNestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                Log.e("0525", "loadMore:" + checkIfNeedLoadMore());
                // Fires only when idle, when more pages remain, and when the bottom is reached;
                // the state is switched before loadMore so later scroll callbacks from the same
                // gesture fall through.
                if (mCurrentState == ACTION_IDLE && isLoadMoreEnabled && checkIfNeedLoadMore()) {
                    mCurrentState = ACTION_LOAD_MORE_REFRESH;
                    loadMore();
                }
            }
        });


        // Location permission is requested each time views are set up, then this fragment
        // registers for user info delivered to onNext.
        checkPermission();
        UserInfoManager.getInstance().subscribe(this);
    }

    /**
     * Advances the page and fetches it for the current type; the matching onNext adds the results
     * to that type's adapter.
     */
    private void loadMore() {
        mPageIndex++;
        Log.e("0525", "loadMore:" + mPageIndex);
        requestData();
    }

    /**
     * Dispatches on mSelectType; a value other than 1, 2 or 3 sends no request.
     */
    protected void requestData() {
        if (mSelectType == 1) {
            getYuShouData();
        }
        else if (mSelectType == 2) {
            getTejiaData();
        }
        else if (mSelectType == 3) {
            getXinpinData();
        }
    }

    /**
     * True once the bottom of the content is in view: content height 2000, scrollY 1200 and
     * viewport 800 give 2000 <= 2000, so load more; at scrollY 1100 it is 2000 <= 1900, false.
     * Needs the scroll view's first child to exist.
     */
    private boolean checkIfNeedLoadMore() {
        int scrollY = mNestedScrollView.getScrollY();
        View contentView = mNestedScrollView.getChildAt(0);
        return contentView.getHeight() <= scrollY + mNestedScrollView.getHeight();
    }

    @OnClick(R.id.btn_4)
    public void onMoreCategoryClick() {
        // Asks the main activity through EventBus to switch to tab 2 instead of opening a screen
        // from here.
        EventBus.getDefault().post(new ActionEvent<>(AppDefs.MAIN_ACTIVITY_NAVIGATE_TO_TAB_2, ActionEvent.EVENT_NAVIGATE_TO_TAB));
    }

    @OnClick(R.id.btn_1)
    public void onType1Click() {
        selectType(1);
    }

    @OnClick(R.id.btn_2)
    public void onType2Click() {
        selectType(2);
    }

    @OnClick(R.id.btn_3)
    public void onType3Click() {
        selectType(3);
    }

    protected int mSelectType = 1;

    /**
     * All three toggles are cleared before one is selected, so exactly one appears selected after
     * each call.
     */
    private void selectType(int type) {
        mSelectType = type;
        mHomeTypeView1.setSelected(false);
        mHomeTypeView2.setSelected(false);
        mHomeTypeView3.setSelected(false);
        // Both decorations are removed before one is added, so switching types never stacks the
        // divider and the grid spacing on the same list.
        mRecyclerView.removeItemDecoration(mType1D);
        mRecyclerView.removeItemDecoration(mType2D);
        if (type == 1) {
            mHomeTypeView1.setSelected(true);
            mLayoutManager = new MyLinearLayoutManager(getContext());
            mRecyclerView.setLayoutManager(mLayoutManager.getLayoutManager());
            mRecyclerView.addItemDecoration(mType1D);
            // The adapter is emptied before being attached because onNext only adds to it;
            // refreshData at the end refills it from page 1.
            mType1Adapter.clearDataList();
            mRecyclerView.setAdapter(mType1Adapter);
        } else if (type == 2) {
            mHomeTypeView2.setSelected(true);
            // Two columns, matching the span count of 2 given to mType2D.
            mLayoutManager = new MyGridLayoutManager(getContext(), 2);
            mRecyclerView.setLayoutManager(mLayoutManager.getLayoutManager());
            mRecyclerView.addItemDecoration(mType2D);
            mType2Adapter.clearDataList();
            mRecyclerView.setAdapter(mType2Adapter);
        } else {
            mHomeTypeView3.setSelected(true);
            mLayoutManager = new MyGridLayoutManager(getContext(), 2);
            mRecyclerView.setLayoutManager(mLayoutManager.getLayoutManager());
            mRecyclerView.addItemDecoration(mType2D);
            mType3Adapter.clearDataList();
            mRecyclerView.setAdapter(mType3Adapter);
        }

        // Runs on every toggle tap, including a tap on the type already shown, which reloads page
        // 1.
        refreshData();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_tab_1;
    }

    @Override
    protected void initData() {
        super.initData();
        // The home sections are fetched once here; the product feed already started from initViews
        // through selectType(1).
        getData();
        postEvent(ActionEvent.EVENT_INFO_UPDATE);
    }

    protected void refreshData() {
        mPageIndex = 1;
        requestData();
    }

    /**
     * Each model is cast back to Banner both when filling and on click, so the list must hold only
     * Banner objects; images load with a corner radius of 8.
     */
    private void setBanner(final List<Banner> list) {
        mContentBanner.setData(R.layout.item_news_banner, list, null);
        mContentBanner.setAdapter(new BGABanner.Adapter() {
            @Override
            public void fillBannerItem(BGABanner banner, View itemView, Object model, int position) {
                final Banner bannerItem = (Banner) model;
                ImageView imageView = itemView.findViewById(R.id.news_iv);
                GlideUtil.loadWithCorners(getActivity(),bannerItem.getImage(),imageView,8);
            }
        });
        mContentBanner.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, Object model, int position) {
                Banner bannerItem = (Banner) model;
                // getType is compared with equals, so it must be non-null; types outside "1" to
                // "4" make the click do nothing.
                if (bannerItem.getType().equals("1")) {
                    //1商品 target+商品id值，商品详情页面
                    Navigator.navigatorToProductDetail(getActivity(), bannerItem.getTarget());
                } else if (bannerItem.getType().equals("2")) {
                    //2 商品分类 target+分类id值，商品列表页
                    Bundle bundle = new Bundle();
                    bundle.putString(AppDefs.ARG_CATEGORY_ID, bannerItem.getTarget());
                    UIDevice.showAdaptiveUI(getActivity(), ProductListFragment.class.getName(), bundle);
                } else if (bannerItem.getType().equals("3")) {
                    //3 url target+网址 h5页面
                    Bundle bundle = new Bundle();
                    bundle.putString(AppDefs.ARG_TITLE, "");
                    bundle.putString(AppDefs.ARG_CONTENT, bannerItem.getTarget());
                    UIDevice.showAdaptiveUI(getActivity(), WebViewFragment.class.getName(), bundle);
                }else if (bannerItem.getType().equals("4")) {
                    //4 商品详情页面
                    Navigator.navigatorToProductDetail(getActivity(), bannerItem.getTarget());
                }
            }
        });
    }


    /**
     * Sends mPageIndex as "page", maps the reply through HttpResultFunc and registers the
     * subscription through addSubscription.
     */
    private void getYuShouData() {
        ApiService service = (ApiService) Api.getInstance().getApiService();
        CGHashMap<String, Object> params = new CGHashMap<>();
        params.put("page", mPageIndex);
        Observable<BaseListResult<YushouData>> ob = service.getYushouData(params).map(new Api.HttpResultFunc<BaseListResult<YushouData>>());
        addSubscription(Api.toSubscribe(ob, new BaseObserver<BaseListResult<YushouData>>(new SubscriberOnNextListener<BaseListResult<YushouData>>() {
            @Override
            public void onNext(BaseListResult<YushouData> recommendResult) {
                mType1Adapter.addDataList(recommendResult.getContent());
                mCurrentState = ACTION_IDLE;
                // Example: current_page 2 and last_page 5 give isEnd false, so scrolling can fetch
                // page 3; current_page 5 and last_page 5 give isEnd true and paging stays off
                // until a later response reports more.
                boolean isEnd = (recommendResult.getCurrent_page() < recommendResult.getLast_page()) ? false : true;
                isLoadMoreEnabled = !isEnd;
            }
        })));
    }

    /**
     * Same flow as getYuShouData, filling mType2Adapter from getTejiaData.
     */
    private void getTejiaData() {
        ApiService service = (ApiService) Api.getInstance().getApiService();
        CGHashMap<String, Object> params = new CGHashMap<>();
        params.put("page", mPageIndex);
        Observable<BaseListResult<TejiaData>> ob = service.getTejiaData(params).map(new Api.HttpResultFunc<BaseListResult<TejiaData>>());
        addSubscription(Api.toSubscribe(ob, new BaseObserver<BaseListResult<TejiaData>>(new SubscriberOnNextListener<BaseListResult<TejiaData>>() {
            @Override
            public void onNext(BaseListResult<TejiaData> recommendResult) {
                mType2Adapter.addDataList(recommendResult.getContent());
                mCurrentState = ACTION_IDLE;
                boolean isEnd = (recommendResult.getCurrent_page() < recommendResult.getLast_page()) ? false : true;
                isLoadMoreEnabled = !isEnd;
            }
        })));
    }

    /**
     * Same flow as getYuShouData, filling mType3Adapter from getXinpinData.
     */
    private void getXinpinData() {
        ApiService service = (ApiService) Api.getInstance().getApiService();
        CGHashMap<String, Object> params = new CGHashMap<>();
        params.put("page", mPageIndex);
        Observable<BaseListResult<ProductData>> ob = service.getXinpinData(params).map(new Api.HttpResultFunc<BaseListResult<ProductData>>());
        addSubscription(Api.toSubscribe(ob, new BaseObserver<BaseListResult<ProductData>>(new SubscriberOnNextListener<BaseListResult<ProductData>>() {
            @Override
            public void onNext(BaseListResult<ProductData> recommendResult) {
                mType3Adapter.addDataList(recommendResult.getContent());
                mCurrentState = ACTION_IDLE;
                boolean isEnd = (recommendResult.getCurrent_page() < recommendResult.getLast_page()) ? false : true;
                isLoadMoreEnabled = !isEnd;
            }
        })));
    }

    /**
     * One home request feeds the banner, the auto-poll list and the category grid, in that order.
     */
    private void getData() {
        ApiService service = (ApiService) Api.getInstance().getApiService();
        Observable<HomeData> ob = service.getHomeData().map(new Api.HttpResultFunc<HomeData>());
        addSubscription(Api.toSubscribe(ob, new BaseObserver<HomeData>(new SubscriberOnNextListener<HomeData>() {
            @Override
            public void onNext(HomeData homeData) {
                setBanner(homeData.getBanners());
                setForView(homeData);
                // A missing category list keeps the previous one, while the grid is refreshed
                // either way.
                if (homeData.getCategories() != null) {
                    mCategoryDataList = homeData.getCategories();
                }
                mHomeCateAdapter.notifyDataSetChanged();
            }
        })));
    }

    private void setForView(final HomeData homeData) {
        // The auto-poll list is configured and started only when forges has entries; otherwise it
        // is left as it was.
        if (homeData.getForges().size() > 0) {
            AutoPollAdapter adapter = new AutoPollAdapter(getActivity(), homeData.getForges());
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            mAutoRecyclerView.setLayoutManager(layoutManager);
            mAutoRecyclerView.setAdapter(adapter);
            mAutoRecyclerView.start();
        }
    }

    @Override
    public void onNext(UserInfoData userInfoData) {
        // Each user-info delivery from UserInfoManager sets the push alias for this device to the
        // user's id.
        JPushInterface.setAlias(getActivity(), 1000, userInfoData.getId());
    }

    public void getConfigsData() {
        ApiService service = (ApiService) Api.getInstance().getApiService();
        // Sends an empty parameter map and, on success, dials the kf_phone number;
        // ProgressObserver is used here instead of BaseObserver.
        Observable<ConfigsData> ob = service.getConfigs(new CGHashMap<String, Object>()).map(new Api.HttpResultFunc<ConfigsData>());
        addSubscription(Api.toSubscribe(ob, new ProgressObserver<ConfigsData>(new SubscriberOnNextListener<ConfigsData>() {
            @Override
            public void onNext(ConfigsData data) {
                AndroidUtil.diallPhone(getActivity(), data.getKf_phone());
            }
        })));
    }

    @Subscribe
    public void onEvent(ActionEvent event) {
        // Null events are ignored.
        if (event == null) return;

        if (event.getAction() == ActionEvent.EVENT_INFO_COUNT) {
            // For this action the payload must be an Integer; any count above zero shows the red
            // message icon, zero or less the plain one.
            int count = (Integer) event.getObject();
            // Events can arrive while no view is bound, so the icon is touched only when present.
            if (mInfoIv != null) {
                mInfoIv.setImageResource(count > 0 ? R.mipmap.ic_msg_red : R.mipmap.ic_msg);
            }
        } else if (event.getAction() == ActionEvent.EVENT_CITY_SELECTED) {
            // For this action the payload must be a City, whose name becomes the label text.
            City city = (City) event.getObject();
            mCityTv.setText(city.getName());
        }
    }

    @OnClick(R.id.msg_iv)
    public void gotoMsg() {
        UIDevice.showAdaptiveUI(getActivity(), InfoFragment.class.getName(), null);
    }

    @OnClick(R.id.city_lyt)
    public void onCityClick() {
        // The chosen city returns as EVENT_CITY_SELECTED and is handled in onEvent.
        Intent intent = new Intent(getActivity(), CitySelectActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.search_lyt)
    public void onSearchClick() {
        UIDevice.showAdaptiveUI(getActivity(), SearchFragment.class.getName(), null);
    }

    private void checkPermission() {
        //权限管理工具
        rxPermissions = new RxPermissions(this);
        // Fine and coarse location are requested together, and the callback receives one Boolean;
        // only true starts location, so a denial leaves the city label unchanged.
        rxPermissions
                .request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            location();
                        }
                    }
                });
    }

    private void location() {
        // A client left from an earlier view is released before the new one replaces it.
        if (locationClientSingle != null) {
            locationClientSingle.onDestroy();
        }
        //初始化定位
        locationClientSingle = new AMapLocationClient(ApplicationDelegate.getInstance().getApplication());
        //设置定位回调监听
        AMapLocationListener mLocationListener = new AMapLocationListener(){
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                Log.i("0525",amapLocation.toStr());
                // The view may already be gone when the one-shot location arrives, and a failed
                // fix has no city.
                if (mCityTv != null && amapLocation.getErrorCode() == 0) {
                    mCityTv.setText(amapLocation.getCity());
                }
            }
        };
        // The listener is attached before the options and startLocation, so the single fix is
        // delivered to it.
        locationClientSingle.setLocationListener(mLocationListener);
        //声明定位参数
        AMapLocationClientOption locationClientOption = new AMapLocationClientOption();
        //获取一次定位结果
        locationClientOption.setOnceLocation(true);
        //关闭缓存机制
        locationClientOption.setLocationCacheEnable(false);
        //给定位客户端对象设置定位参数
        locationClientSingle.setLocationOption(locationClientOption);
        //启动定位
        locationClientSingle.startLocation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The location client outlives the view and is released only here or when location()
        // replaces it; stopLocation comes before onDestroy.
        if (locationClientSingle != null) {
            locationClientSingle.stopLocation();
            locationClientSingle.onDestroy();
        }
    }

    /**
     * Shared by HomeCateAdapter and CateViewHolder; getData swaps this reference for the server
     * list.
     */
    List<CategoryData> mCategoryDataList = new ArrayList<>();

    class HomeCateAdapter extends RecyclerView.Adapter<CateViewHolder> {
        @Override
        public CateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.item_home_categroy, null);
            CateViewHolder holder = new CateViewHolder(itemView);
            return holder;
        }

        @Override
        public void onBindViewHolder(CateViewHolder holder, int position) {
            // Binding is delegated to the holder, which reads mCategoryDataList at this position.
            holder.onBindViewHolder(position);
        }

        @Override
        public int getItemCount() {
            return mCategoryDataList.size();
        }
    }

    /**
     * Its two view fields are filled by the matching ViewBinding class; positions index into
     * mCategoryDataList.
     */
    class CateViewHolder extends BaseViewHolder {

        @BindView(R.id.tv_product)
        TextView mTitleTv;

        @BindView(R.id.iv_product)
        ImageView mImageView;

        public CateViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onBindViewHolder(int position) {
            CategoryData data = mCategoryDataList.get(position);
            mTitleTv.setText(data.getTitle());
            GlideUtil.load(getActivity(),data.getImage(),mImageView,R.mipmap.ic_home_cate_ph);
        }

        @Override
        public void onItemClick(View itemView, int position) {
            // The category id is passed under ARG_CATEGORY_ID, the same key banner type "2" uses
            // to open the product list.
            CategoryData data = mCategoryDataList.get(position);
            Bundle bundle = new Bundle();
            bundle.putString(AppDefs.ARG_CATEGORY_ID, data.getId());
            UIDevice.showAdaptiveUI(getActivity(), ProductListFragment.class.getName(), bundle);
        }
    }
}
