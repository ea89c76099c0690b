/*
 * Shows a paged product list with three filter tabs (category, brand, sort) and a switch between a
 * two-column tile grid and a one-column list. initData fetches categories and brands from the
 * server and flattens them into typed entries for two filter adapters; the three sort options are
 * built locally. The three adapters take turns in one panel RecyclerView, which selectType opens,
 * swaps or closes. Picking an entry sets category_id, brand_id or order, closes the panel and
 * calls refreshData. getData, run from requestData, sends those filters with the page index, and a
 * search event replaces keywords and reloads.
 */
package com.bellenor.tianshi.tab2;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennovo.baselibrary.base.AppDefs;
import com.fennovo.baselibrary.base.BaseListFragment;
import com.fennovo.baselibrary.base.entity.BaseListResult;
import com.fennovo.baselibrary.event.ActionEvent;
import com.fennovo.baselibrary.event.IEventBus;
import com.fennovo.baselibrary.network.Api;
import com.fennovo.baselibrary.network.BaseObserver;
import com.fennovo.baselibrary.network.SubscriberOnNextListener;
import com.fennovo.baselibrary.util.AndroidUtil;
import com.fennovo.baselibrary.util.CGHashMap;
import com.fennovo.baselibrary.util.GlideUtil;
import com.fennovo.baselibrary.util.UIDevice;
import com.fennovo.baselibrary.widget.GridSpaceItemDecoration;
import com.fennovo.baselibrary.widget.RatioImageView;
import com.fennovo.baselibrary.widget.pullrecycler.BaseViewHolder;
import com.fennovo.baselibrary.widget.pullrecycler.ILayoutManager;
import com.fennovo.baselibrary.widget.pullrecycler.MyGridLayoutManager;
import com.fennovo.baselibrary.widget.pullrecycler.MyLinearLayoutManager;
import com.bellenor.tianshi.R;
import com.bellenor.tianshi.api.ApiService;
import com.bellenor.tianshi.entity.BrandData;
import com.bellenor.tianshi.entity.CategoryData;
import com.bellenor.tianshi.entity.ProductData;
import com.bellenor.tianshi.entity.ProductTypeWrap;
import com.bellenor.tianshi.product.ProductFragment;
import com.bellenor.tianshi.widget.ExpandTypeView;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

import org.greenrobot.eventbus.Subscribe;

public class ProductListFragment extends BaseListFragment<ProductData> implements IEventBus{
    public static final String TAG = ProductListFragment.class.getName();
    /**
     * One panel RecyclerView is shared by all three filter adapters; selectType swaps the adapter
     * and layout manager each time a different tab opens.
     */
    @BindView(R.id.et_type_product)
    RecyclerView mCRecyclerView;
    @BindView(R.id.et_type_1)
    ExpandTypeView mExpandTypeView1;
    @BindView(R.id.et_type_2)
    ExpandTypeView mExpandTypeView2;
    @BindView(R.id.et_type_3)
    ExpandTypeView mExpandTypeView3;
    @BindView(R.id.ll_type_select)
    View mSelectView;
    @BindView(R.id.iv_show_type)
    ImageView mShowTypeIv;

    ProductSelectTypeCAdapter mSelectTypeCAdapter;
    ProductSelectTypeCAdapter mSelectTypeCAdapter2;
    ProductSelectTypeCAdapter mSelectTypeCAdapter3;
    GridSpaceItemDecoration mGridSpaceItemDecoration;
    DividerItemDecoration mDividerItemDecoration;

    /**
     * Holds the tab (1 to 3) whose panel is open, or 0 when the panel is closed; selectType
     * compares against it to decide whether a click should close or switch.
     */
    private int mLastClick = 0;
    /**
     * A value of 1 means the two-column tile grid and 2 means the one-column list. The list is the
     * starting mode, and the value is also returned as every row's view type.
     */
    private int mShowType = 2;
    /**
     * An empty string means no category filter, and getData then leaves the parameter out.
     * brand_id below follows the same rule.
     */
    private String category_id = "";
    private String brand_id = "";
    /**
     * This value is sent to the server as-is and only ever holds default, price_asc or price_desc.
     */
    private String order = "default";
    private boolean isSearch = false;
    private String keywords = "";
    private GridLayoutManager mTileLayoutMgr;
    private GridLayoutManager mTileLayoutMgr2;
    private LinearLayoutManager mTileLayoutMgr3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each argument is read only when its key is present, so a missing key keeps the field's
        // default (empty filter, empty keywords, not a search).
        if(getArguments() != null && getArguments().containsKey(AppDefs.ARG_CATEGORY_ID)){
            category_id = getArguments().getString(AppDefs.ARG_CATEGORY_ID);
        }
        if(getArguments() != null && getArguments().containsKey(AppDefs.ARG_BRAND_ID)){
            brand_id = getArguments().getString(AppDefs.ARG_BRAND_ID);
        }
        if(getArguments() != null && getArguments().containsKey(AppDefs.ARG_KEYWORD)){
            keywords = getArguments().getString(AppDefs.ARG_KEYWORD);
        }
        if(getArguments() != null && getArguments().containsKey(AppDefs.ARG_SEARCH)){
            isSearch = getArguments().getBoolean(AppDefs.ARG_SEARCH);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_product_list;
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        if(isSearch){
            setToolbarEnable(false);
        }
        mExpandTypeView1.setText("分类");
        mExpandTypeView2.setText("品牌");
        mExpandTypeView3.setText("排序");

        // The category panel uses a 4-column grid in which header entries fill a whole row and
        // every other entry takes one cell.
        mSelectTypeCAdapter = new ProductSelectTypeCAdapter(getActivity());
        mTileLayoutMgr = new GridLayoutManager(getContext(),4);
        mTileLayoutMgr.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if(mSelectTypeCAdapter.isHeader(position))
                    return 4;
                return 1;
            }
        });
        mSelectTypeCAdapter.setOnActionListener(new ProductSelectTypeCAdapter.OnActionListener() {
            @Override
            public void onChildItemClick(ProductTypeWrap data) {
                // The panel is open on tab 1 when an entry is picked, so this call closes it and
                // clears the tab highlight before the filter changes. A null entry resets the tab
                // label and removes the filter.
                selectType(1);
                if(data != null){
                    mExpandTypeView1.setText(data.getCategoryData().getTitle());
                    category_id = data.getCategoryData().getId();
                }else{
                    mExpandTypeView1.setText("分类");
                    category_id = "";
                }
                refreshData();
            }
        });

        mSelectTypeCAdapter2 = new ProductSelectTypeCAdapter(getActivity());
        // The brand grid has no span lookup, so every brand entry, including the leading all
        // entry, takes one of the 4 cells.
        mTileLayoutMgr2 = new GridLayoutManager(getContext(),4);
        mSelectTypeCAdapter2.setOnActionListener(new ProductSelectTypeCAdapter.OnActionListener() {
            @Override
            public void onChildItemClick(ProductTypeWrap data) {
                selectType(2);
                if(data != null){
                    mExpandTypeView2.setText(data.getBrandData().getName());
                    brand_id = data.getBrandData().getId();
                }else{
                    mExpandTypeView2.setText("品牌");
                    brand_id = "";
                }
                refreshData();
            }
        });

        // The three sort options are built locally as type-3 entries in a fixed order; the
        // listener below maps them back to an order value by comparing their label text.
        List<ProductTypeWrap> pros = new ArrayList<>();
        ProductTypeWrap productTypeWrap = new ProductTypeWrap();
        productTypeWrap.setType(3);
        productTypeWrap.setContent("综合排序");
        ProductTypeWrap productTypeWrap2= new ProductTypeWrap();
        productTypeWrap2.setType(3);
        productTypeWrap2.setContent("价格由低到高");
        ProductTypeWrap productTypeWrap3 = new ProductTypeWrap();
        productTypeWrap3.setType(3);
        productTypeWrap3.setContent("价格由高到低");

        pros.add(productTypeWrap);
        pros.add(productTypeWrap2);
        pros.add(productTypeWrap3);

        mSelectTypeCAdapter3 = new ProductSelectTypeCAdapter(getActivity());
        mTileLayoutMgr3 = new LinearLayoutManager(getContext());
        mSelectTypeCAdapter3.setDataList(pros);
        mSelectTypeCAdapter3.setOnActionListener(new ProductSelectTypeCAdapter.OnActionListener() {
            @Override
            public void onChildItemClick(ProductTypeWrap data) {
                selectType(3);
                if(data != null) {
                    mExpandTypeView3.setText(data.getContent());
                    // The second option's label maps to price_asc and the third's to price_desc.
                    // Any other label, which here means the first option, falls back to default.
                    if (data.getContent().equals("价格由低到高")) {
                        order = "price_asc";
                    } else if (data.getContent().equals("价格由高到低")) {
                        order = "price_desc";
                    }else{
                        order = "default";
                    }
                }else{
                    mExpandTypeView3.setText("排序");
                    order = "default";
                }
                refreshData();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Both filter lists are requested once here; they fill their adapters whenever the
        // responses arrive, independent of the product list request.
        getCategoryData();
        getPinpaiData();
    }

    private void getCategoryData(){
        ApiService service = (ApiService) Api.getInstance().getApiService();
        addSubscription(Api.toSubscribe(service.getCategory().map(new Api.HttpResultFunc<>()),
                new BaseObserver<>(new SubscriberOnNextListener<BaseListResult<CategoryData>>() {
                    @Override
                    public void onNext(BaseListResult<CategoryData> httpResult) {
                        updateViews(httpResult.getContent());
                    }
                })));
    }
    /**
     * Flattens the category tree. Each parent becomes a type-1 entry, followed by a type-2 all
     * entry with an empty id, then one type-2 entry per child. For example, A with children a1 and
     * a2 and B with child b1 give A, all, a1, a2, B, all, b1, which is seven entries. Picking an
     * all entry sets category_id to empty, which clears the filter.
     */
    private void updateViews(List<CategoryData> datas){
        List<ProductTypeWrap> pros = new ArrayList<>();
        ProductTypeWrap curProductTypeWrap = null;
        for(int i=0;i<datas.size();i++){
            CategoryData data = datas.get(i);
            ProductTypeWrap productTypeWrap = new ProductTypeWrap();
            productTypeWrap.setType(1);
            productTypeWrap.setCategoryData(data);

            pros.add(productTypeWrap);

            ProductTypeWrap productTypeWrap2 = new ProductTypeWrap();
            productTypeWrap2.setType(2);
            CategoryData data1 = new CategoryData();
            data1.setTitle("全部");
            data1.setId("");
            productTypeWrap2.setCategoryData(data1);

            pros.add(productTypeWrap2);

            for(int j=0;j<data.getChildren().size();j++){
                ProductTypeWrap productTypeWrap3 = new ProductTypeWrap();
                productTypeWrap3.setType(2);
                productTypeWrap3.setCategoryData(data.getChildren().get(j));
                pros.add(productTypeWrap3);

                // Only child ids are matched against a category_id passed in arguments, so a
                // parent id never preselects anything. If several children match, the last one
                // wins; a match also replaces the tab label.
                if(!TextUtils.isEmpty(category_id) && TextUtils.equals(category_id,data.getChildren().get(j).getId())){//选中
                    mExpandTypeView1.setText(data.getChildren().get(j).getTitle());
                    curProductTypeWrap = productTypeWrap3;
                }
            }
        }

        // The adapter's selected position is the matched entry's index in the flat list; when
        // nothing matched, it is left as the adapter had it.
        if(curProductTypeWrap != null) {
            mSelectTypeCAdapter.setSelectPos(pros.indexOf(curProductTypeWrap));
        }
        mSelectTypeCAdapter.setDataList(pros);
    }

    private void getPinpaiData(){
        ApiService service = (ApiService) Api.getInstance().getApiService();
        addSubscription(Api.toSubscribe(service.getBrand().map(new Api.HttpResultFunc<>()),
                new BaseObserver<>(new SubscriberOnNextListener<BaseListResult<BrandData>>() {
                    @Override
                    public void onNext(BaseListResult<BrandData> httpResult) {
                        // The brand list starts with one type-4 all entry with an empty id, so
                        // choosing it clears brand_id. Each brand then follows as its own type-4
                        // entry, preselected and labelled the same way as categories.
                        List<BrandData> datas = httpResult.getContent();
                        List<ProductTypeWrap> pros = new ArrayList<>();
                        ProductTypeWrap curProductTypeWrap = null;

                        ProductTypeWrap productTypeWrap = new ProductTypeWrap();
                        productTypeWrap.setType(4);
                        BrandData data = new BrandData();
                        data.setName("全部");
                        data.setId("");
                        productTypeWrap.setBrandData(data);
                        pros.add(productTypeWrap);

                        for(int i=0;i<datas.size();i++){
                            ProductTypeWrap productTypeWrap2 = new ProductTypeWrap();
                            productTypeWrap2.setType(4);
                            productTypeWrap2.setBrandData(datas.get(i));
                            pros.add(productTypeWrap2);

                            if(!TextUtils.isEmpty(brand_id) && TextUtils.equals(brand_id,datas.get(i).getId())){//选中
                                mExpandTypeView2.setText(datas.get(i).getName());
                                curProductTypeWrap = productTypeWrap2;
                            }
                        }
                        if(curProductTypeWrap != null) {
                            mSelectTypeCAdapter2.setSelectPos(pros.indexOf(curProductTypeWrap));
                        }

                        mSelectTypeCAdapter2.setDataList(pros);
                    }
                })));
    }

    @OnClick(R.id.et_type_1)
    public void onSelect1click(){
        selectType(1);
    }
    @OnClick(R.id.et_type_2)
    public void onSelect2click(){
        selectType(2);
    }
    @OnClick(R.id.et_type_3)
    public void onSelect3click(){
        selectType(3);
    }

    // Toggles the selection panel: clicking the open tab again closes it
    private void selectType(int type){
        boolean flag = false;
        // The panel closes only when it is showing and the same tab is clicked again; any other
        // click opens it or switches it to the new tab. For example, with tab 2 open, clicking tab
        // 1 keeps the panel visible with the category adapter, and clicking tab 1 again hides it
        // and sets mLastClick to 0.
        if(mSelectView.isShown() && type == mLastClick){
            flag = false;
            mLastClick = 0;
            mSelectView.setVisibility(View.GONE);
        }else{
            flag = true;
            mLastClick = type;
            mSelectView.setVisibility(View.VISIBLE);
        }

        // All three tab highlights are cleared first, so after a close no tab stays highlighted;
        // after an open, only the chosen tab is set again below.
        mExpandTypeView1.setSelected(false);
        mExpandTypeView2.setSelected(false);
        mExpandTypeView3.setSelected(false);
        if(type == 1){
            if(flag) {
                // The adapter and the layout manager are swapped together, so each panel keeps its
                // own grid or linear arrangement.
                mCRecyclerView.setAdapter(mSelectTypeCAdapter);
                mCRecyclerView.setLayoutManager(mTileLayoutMgr);
                mExpandTypeView1.setSelected(true);
            }

        }else if(type == 2){
            if(flag) {
                mCRecyclerView.setAdapter(mSelectTypeCAdapter2);
                mCRecyclerView.setLayoutManager(mTileLayoutMgr2);
                mExpandTypeView2.setSelected(true);
            }

        }else if(type == 3){
            if(flag) {
                mCRecyclerView.setAdapter(mSelectTypeCAdapter3);
                mCRecyclerView.setLayoutManager(mTileLayoutMgr3);
                mExpandTypeView3.setSelected(true);
            }
        }
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        // The created decoration is kept in a field so that showTypeClick can remove exactly this
        // instance when the mode switches. Grid mode gets 10dp spacing across 2 columns; list mode
        // gets a drawable divider between rows.
        if(mShowType == 1){
            mGridSpaceItemDecoration = new GridSpaceItemDecoration(AndroidUtil.dip2px(getActivity(),10),2);
            return mGridSpaceItemDecoration;
        }else{
            mDividerItemDecoration = new DividerItemDecoration(getContext(),DividerItemDecoration.VERTICAL);

            mDividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.list_divider));
            return mDividerItemDecoration;
        }
    }

    @Override
    protected ILayoutManager getLayoutManager() {
        if(mShowType == 1){
            return new MyGridLayoutManager(getContext(),2);
        }else {
            return new MyLinearLayoutManager(getContext());
        }
    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup viewGroup, int viewType) {
        View v;
        // viewType comes from getItemType, which is mShowType. Tile mode (1) inflates the tile row
        // layout and list mode the list row layout, and both use the same holder because the brand
        // label is optional.
        if(viewType == 1){
            v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_home_type_2, viewGroup, false);
        }else {
            v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_home_type_2_2, viewGroup, false);
        }
        return new ViewHolder(v);
    }

    @Override
    protected void requestData() {
        getData();
    }

    private void getData(){
        ApiService apiService = (ApiService) Api.getInstance().getApiService();
        CGHashMap<String, Object> map = new CGHashMap<>();
        // The page number comes from the base list's mPageIndex. Empty category and brand ids are
        // omitted, while order and keywords are always sent, even when keywords is empty.
        map.put("page",mPageIndex);
        if(!TextUtils.isEmpty(category_id)) {
            map.put("category_id", category_id);
        }
        if(!TextUtils.isEmpty(brand_id)) {
            map.put("brand_id", brand_id);
        }
        map.put("order", order);
        map.put("keywords", keywords);

        addSubscription(Api.toSubscribe(apiService.getProductList(map).map(new Api.HttpResultFunc<>()),new BaseObserver<>(
                new SubscriberOnNextListener<BaseListResult<ProductData>>() {
                    @Override
                    public void onNext(BaseListResult<ProductData> data) {
                        // More pages remain while the current page is below the last page. For
                        // example, page 2 of 5 gives true and page 5 of 5 gives false.
                        boolean hasMore = data.getCurrent_page() < data.getLast_page();
                        setListData(data.getContent(), hasMore);
                    }
                })));
    }

    class ViewHolder extends BaseViewHolder {

        @BindView(R.id.img_product)
        RatioImageView mRatioImageView;
        @BindView(R.id.tv_title)
        TextView mTitleTv;
        @BindView(R.id.tv_price)
        TextView mPriceTv;
        @BindView(R.id.tv_unit)
        TextView mUnitTv;
        @BindView(R.id.iv_add_cart)
        ImageView mAddCartIv;
        @Nullable
        @BindView(R.id.tv_brand)
        TextView mBrandTv;


        public ViewHolder(View v) {
            super(v);
        }

        @Override
        public void onBindViewHolder(int i) {
            // The position is stored on the row and on the cart icon, so click handlers can look
            // up the product in mDataList by the position tagged at bind time.
            itemView.setTag(R.id.tag_key_pos,i);
            // A ratio of 1.0 keeps the product image square in both row layouts.
            mRatioImageView.setRatio(1.0f);
            ProductData data = mDataList.get(i);
            GlideUtil.loadWithCorners(getActivity(),data.getImage(),mRatioImageView,6,true,true,false,false);//左上、右上
            mTitleTv.setText(data.getName());
            // The price is shown with a yuan sign and the unit with a leading slash; for example,
            // price 12 and unit box display as ¥12 and /box.
            mPriceTv.setText("¥"+data.getPrice());
            mUnitTv.setText("/" + data.getUnit());
            mAddCartIv.setTag(i);
            // The brand label is shown only when the row layout has it and the product has a
            // non-empty brand name; otherwise it is hidden, so a recycled row never keeps an old
            // name.
            if(mBrandTv != null){
                if(data.getBrand() != null && !TextUtils.isEmpty(data.getBrand().getName())) {
                    mBrandTv.setText(data.getBrand().getName());
                    mBrandTv.setVisibility(View.VISIBLE);
                }else{
                    mBrandTv.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onItemClick(View v, int position) {
            ProductData data = mDataList.get(position);
            Bundle args = new Bundle();
            args.putString(AppDefs.ARG_ID,data.getId());
            UIDevice.showAdaptiveUI(getActivity(),ProductFragment.class.getName(),args);
        }

        @OnClick(R.id.iv_add_cart)
        public void addToCart(View v){
            ProductData data = mDataList.get((Integer)v.getTag());
            Bundle args = new Bundle();
            args.putString(AppDefs.ARG_ID,data.getId());
            args.putBoolean(AppDefs.ARG_ADD_CART,true);
            UIDevice.showAdaptiveUI(getActivity(),ProductFragment.class.getName(),args);
        }
    }
    @OnClick(R.id.iv_show_type)
    public void showTypeClick(){
        // Switching modes removes the decoration of the old mode and adds a new one from
        // getItemDecoration, which also stores it for the next switch. The background colour is
        // swapped, and the new layout manager is installed before notifyDataSetChanged rebinds
        // every row with the new view type.
        if(mShowType == 1){
            mShowType = 2;
            mShowTypeIv.setImageResource(R.mipmap.ic_tab_2_type_2);
            if(mGridSpaceItemDecoration != null){
                mPullRecycler.mRecyclerView.removeItemDecoration(mGridSpaceItemDecoration);
            }
            mPullRecycler.mRecyclerView.addItemDecoration(getItemDecoration());
            setBackgroundColor(getResources().getColor(R.color.white));
        }else{
            mShowTypeIv.setImageResource(R.mipmap.ic_tab_2_type);
            mShowType = 1;
            if(mDividerItemDecoration != null){
                mPullRecycler.mRecyclerView.removeItemDecoration(mDividerItemDecoration);
            }
            mPullRecycler.mRecyclerView.addItemDecoration(getItemDecoration());
            setBackgroundColor(getResources().getColor(R.color.color_f8));
        }
        mPullRecycler.mRecyclerView.setLayoutManager(getLayoutManager().getLayoutManager());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getItemType(int i){
        return mShowType;
    }

    @Subscribe
    public void onEvent(ActionEvent event){
        // Only the product search action is handled. Its payload is cast to String and becomes the
        // new keywords, and the list reloads with the current filters.
        if(event != null && event.getAction() == ActionEvent.EVENT_PRODUCT_SEARCH){
            keywords = (String)event.getObject();
            refreshData();
        }
    }
}
