/*
 * Shows the product categories as two linked lists: a left menu of top-level categories and a
 * right grid. The grid holds, for each category, a header, an optional brand row and its child
 * tiles. initViews sets up both adapters and the grid's span rules, initData fetches the category
 * list, and updateViews gives the raw list to the menu and a flattened wrap list to the grid. Menu
 * taps scroll the grid to that category's header, while tile and brand taps open
 * ProductListFragment with a category or brand id.
 */
package com.bellenor.tianshi.tab2;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.fennovo.baselibrary.base.AppDefs;
import com.fennovo.baselibrary.base.BaseFragment;
import com.fennovo.baselibrary.base.entity.BaseListResult;
import com.fennovo.baselibrary.event.ActionEvent;
import com.fennovo.baselibrary.event.IEventBus;
import com.fennovo.baselibrary.network.Api;
import com.fennovo.baselibrary.network.BaseObserver;
import com.fennovo.baselibrary.network.SubscriberOnNextListener;
import com.fennovo.baselibrary.util.StatusBarUtil;
import com.fennovo.baselibrary.util.UIDevice;
import com.bellenor.tianshi.R;
import com.bellenor.tianshi.api.ApiService;
import com.bellenor.tianshi.entity.CategoryData;
import com.bellenor.tianshi.entity.ProductTypeWrap;
import com.bellenor.tianshi.info.InfoFragment;
import com.bellenor.tianshi.widget.TopSmoothScroller;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import qiu.niorgai.StatusBarCompat;

/**
 * 分类Fragment
 */

public class Tab2Fragment extends BaseFragment implements SelectTypePAdapter.OnActionListener, SelectTypeCAdapter.OnActionListener,
        IEventBus {

    public final static String TAG = Tab2Fragment.class.getName();
    RecyclerView mPRecyclerView;
    RecyclerView mCRecyclerView;
    /**
     * The view binding sets this field and nulls it on unbind, which is why onEvent checks it
     * before use.
     */
    ImageView mInfoIv;
    private SelectTypePAdapter mSelectTypePAdapter;
    private SelectTypeCAdapter mSelectTypeCAdapter;
    /**
     * Kept in a field so that menu taps can start smooth scrolls on the grid.
     */
    private GridLayoutManager mTileLayoutMgr;
    private TopSmoothScroller mScroller;

    @Override
    public void onResume() {
        super.onResume();
        // A white status bar with dark text is reapplied on every resume, so returning to this
        // screen restores that look whatever another screen set.
        StatusBarCompat.setStatusBarColor(getActivity(), this.getResources().getColor(R.color.white));
        StatusBarUtil.setStatusBarTextColor(getActivity(), true);
    }

    @Override
    protected void initViews(View parentView) {
        super.initViews(parentView);
        mScroller = new TopSmoothScroller(getActivity());
        mSelectTypePAdapter = new SelectTypePAdapter(getActivity());
        mPRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mPRecyclerView.setAdapter(mSelectTypePAdapter);
        mSelectTypePAdapter.setOnActionListener(this);

        mSelectTypeCAdapter = new SelectTypeCAdapter(getActivity());
        mTileLayoutMgr = new GridLayoutManager(getContext(), 3);
        // The grid has 3 columns. Headers (type 1) and brand rows (type 3) span all 3, and child
        // tiles take 1, so tiles sit three to a row under their header.
        mTileLayoutMgr.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (mSelectTypeCAdapter.getItemViewType(position) == 1) {
                    return 3;
                } else if (mSelectTypeCAdapter.getItemViewType(position) == 3) {
                    return 3;
                } else {
                    return 1;
                }
            }
        });
        mCRecyclerView.setLayoutManager(mTileLayoutMgr);
        mCRecyclerView.setAdapter(mSelectTypeCAdapter);
        mSelectTypeCAdapter.setOnActionListener(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_tab_2;
    }

    @Override
    protected void initData() {
        super.initData();
        getData();
        // Also posts EVENT_INFO_UPDATE through the base fragment. The message icon itself changes
        // only when an EVENT_INFO_COUNT event reaches onEvent.
        postEvent(ActionEvent.EVENT_INFO_UPDATE);
    }

    private void getData() {

        // The request is registered through addSubscription. Its response passes through
        // HttpResultFunc, and onNext then hands the content list to updateViews.
        addSubscription(Api.toSubscribe(((ApiService) Api.getInstance().getApiService()).getCategory()
                .map(new Api.HttpResultFunc<>()),
                new BaseObserver<>(new SubscriberOnNextListener<BaseListResult<CategoryData>>() {
                    @Override
                    public void onNext(BaseListResult<CategoryData> result) {
                        updateViews(result.getContent());
                    }
                })));
    }

    private void updateViews(List<CategoryData> dataList) {

        mSelectTypePAdapter.setDataList(dataList);

        // Flattens the categories into grid rows in this order: a header, a brand row only when
        // the category has brands, then one tile per child. For A (with brands, children A1 and
        // A2) and B (no brands, child B1), the rows are header A, brands A, A1, A2, header B, B1.
        // Header and brand rows wrap the parent category, while tiles wrap the child. Every
        // category is expected to return non-null brand and child lists.
        List<ProductTypeWrap> newList = new ArrayList<ProductTypeWrap>();

        for (int i = 0; i < dataList.size(); i++) {
            ProductTypeWrap wrap = new ProductTypeWrap();
            wrap.setType(1);
            wrap.setCategoryData(dataList.get(i));
            newList.add(wrap);

            if (!dataList.get(i).getBrands().isEmpty()) {
                ProductTypeWrap brandWrap = new ProductTypeWrap();
                brandWrap.setType(3);
                brandWrap.setCategoryData(dataList.get(i));
                newList.add(brandWrap);
            }

            for (int j = 0; j < dataList.get(i).getChildren().size(); j++) {
                ProductTypeWrap proWrap = new ProductTypeWrap();
                proWrap.setType(2);
                proWrap.setCategoryData(dataList.get(i).getChildren().get(j));
                newList.add(proWrap);
            }
        }
        mSelectTypeCAdapter.setDataList(newList);
    }

    @Override
    public void onChildItemClick(ProductTypeWrap categoryData) {
        Bundle bundle;
        // Only type 2 rows open the product list, keyed by the child category's id. The type 1 and
        // type 3 branches do nothing.
        if (categoryData.getType() == 1) {

        } else if (categoryData.getType() == 2) {
            bundle = new Bundle();
            bundle.putString(AppDefs.ARG_CATEGORY_ID, categoryData.getCategoryData().getId());
            UIDevice.showAdaptiveUI(getActivity(), ProductListFragment.class.getName(), bundle);
        } else if (categoryData.getType() == 3) {

        }
    }

    @Override
    public void onChildItemBrandClick(ProductTypeWrap wrap, CategoryData.Brands brand) {

        // Opens the same product list, but keyed by brand id instead of category id. The wrap
        // argument is not read.
        Bundle bundle = new Bundle();
        bundle.putString(AppDefs.ARG_BRAND_ID, brand.getId());
        UIDevice.showAdaptiveUI(getActivity(), ProductListFragment.class.getName(), bundle);
    }

    @Override
    public void onItemClick(CategoryData categoryData, int pos) {
        // getPosition gives the grid index of the category's header, or 0 if the category is not
        // found. The scroller is then handed to the grid's layout manager to move there.
        mScroller.setTargetPosition(mSelectTypeCAdapter.getPosition(categoryData));
        mTileLayoutMgr.startSmoothScroll(mScroller);
    }

    @Subscribe
    public void onEvent(ActionEvent actionEvent) {
        if (null != actionEvent) {
            if (actionEvent.getAction() == ActionEvent.EVENT_INFO_COUNT) {
                // The event object is cast to int, so an EVENT_INFO_COUNT event must carry an
                // Integer. Any count above zero shows the red message icon.
                int count = (int) actionEvent.getObject();
                if (null != mInfoIv)
                    mInfoIv.setImageResource(count > 0 ? R.mipmap.ic_msg_red : R.mipmap.ic_msg);
            }
        }
    }

    public void gotoMsg() {
        // This is the message icon's click handler; it opens InfoFragment with no arguments.
        UIDevice.showAdaptiveUI(getActivity(), InfoFragment.class.getName(), null);
    }

    public void onSearchClick() {
        // This is the search area's click handler; it opens SearchFragment with no arguments.
        UIDevice.showAdaptiveUI(getActivity(), SearchFragment.class.getName(), null);
    }

    @Override
    public void onBackButtonClick() {
        // Back posts a navigation event on the default EventBus, built from the tab 1 id and the
        // navigate-to-tab action.
        EventBus.getDefault().post(new ActionEvent<>(AppDefs.MAIN_ACTIVITY_NAVIGATE_TO_TAB_1, ActionEvent.EVENT_NAVIGATE_TO_TAB));
    }
}
