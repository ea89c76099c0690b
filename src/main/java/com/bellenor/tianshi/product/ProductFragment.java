/*
 * Shows one product's detail screen: an image banner, prices, recommendation and hot lists, HTML
 * detail text, and a spec-selection sheet that leads either to the cart or to direct purchase.
 * onCreate parses the id argument, initViews sets up the views, and initData calls getData, whose
 * response fills the views and builds one tag row per spec group. Tag taps edit mSelectGuige, and
 * updateGuigeResult turns that selection into a key that picks the matching ProPricesData, which
 * then drives the button state and showPrices. addCart and buyNow set isBuyNow before opening the
 * sheet, and addToCart either calls the cart API or hands the chosen row to CommitOrderFragment.
 */
package com.bellenor.tianshi.product;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.fennovo.baselibrary.base.AppDefs;
import com.fennovo.baselibrary.base.BaseFragment;
import com.fennovo.baselibrary.event.ActionEvent;
import com.fennovo.baselibrary.network.Api;
import com.fennovo.baselibrary.network.BaseObserver;
import com.fennovo.baselibrary.network.ProgressObserver;
import com.fennovo.baselibrary.network.SubscriberOnNextListener;
import com.fennovo.baselibrary.util.AndroidUtil;
import com.fennovo.baselibrary.util.CGHashMap;
import com.fennovo.baselibrary.util.GlideUtil;
import com.fennovo.baselibrary.util.MathExtend;
import com.fennovo.baselibrary.util.StringUtils;
import com.fennovo.baselibrary.util.UIDevice;
import com.bellenor.tianshi.R;
import com.bellenor.tianshi.api.ApiService;
import com.bellenor.tianshi.entity.Banner;
import com.bellenor.tianshi.entity.ConfigsData;
import com.bellenor.tianshi.entity.ProPricesData;
import com.bellenor.tianshi.entity.ProductData;
import com.bellenor.tianshi.tab4.CommitOrderFragment;
import com.bellenor.tianshi.util.CountDownUtil;
import com.bellenor.tianshi.util.PointLengthFilter;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zzhoujay.richtext.RichText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class ProductFragment extends BaseFragment {
    RecyclerView mHotRecyclerView;
    RecyclerView mTuiRecyclerView;
    BGABanner mContentBanner;
    ImageView mCollectIv;
    TextView mCollectTv;
    TextView mTitleTv;
    TextView mPriceTv;
    TextView mUnitTv;
    TextView mPriceDelTv;
    TextView mAddToCartTv;
    ImageView mGProIv;
    TextView mPriceGTv;
    TextView mPriceDel2Tv;
    TextView mDetailTv;
    TextView mGuigeSelectTv;
    TextView mKucunGTv;
    EditText mCountEd;
    EditText mLengthEd;
    TextView mOtherInfoTv;
    TextView mUnit1Tv;
    TextView mUnit2Tv;
    TextView mUnitGTv;
    TextView mPackageTv;
    TextView mTab1Tv;
    TextView mTab2Tv;
    TextView mTab3Tv;
    View mTab1V;
    View mTab2V;
    View mTab3V;
    TextView mTuijianTv;
    TextView mXiangqTv;
    NestedScrollView mScrollView;
    View mLengthLayout;
    TextView mGuigeResultTv;
    View mGuigeView;
    LinearLayout mSkuLayout;
    View mCangkuView;
    View mYszqLayout;
    TextView mTimeCountTv;
    View mTejiaTV;
    View mYszqIv;
    View mPackageLayout;

    ProductTypeAdapter mProductTypeAdapter;
    ProductHotAdapter mHotAdapter;

    /**
     * The one running presale countdown; showPrices and onDestroyView stop it before it is
     * replaced or the view goes away.
     */
    CountDownUtil mCountDownUtil;
    /**
     * Full product response from getData; null until it arrives, and later methods such as
     * showPrices and jiajianCount read it without a null check.
     */
    ProductData mProductData;
    /**
     * The price row matching the current spec selection, or null when the selection matches no
     * row; addToCart refuses to proceed while it is null.
     */
    ProPricesData mProPricesData;
    /**
     * Chosen option of each spec group; the tag click handler keeps at most one entry per group,
     * and updateGuigeResult sorts it by group order to build the price key.
     */
    List<ProductData.GuigeP> mSelectGuige = new ArrayList<>();
    /**
     * Product part of the id argument, parsed in onCreate and sent to the detail, collect and
     * uncollect calls.
     */
    private String mProductId = "";
    /**
     * Optional price-row id from the id argument, used only once the data loads, to preselect that
     * row's options.
     */
    private String mPriceId = "";
    /**
     * When set by the caller, the spec sheet opens in cart mode as soon as the product data has
     * loaded.
     */
    private boolean mAddCart = false;
    /**
     * Mode of the spec sheet: true after buyNow, false after addCart or once the sheet closes; it
     * decides the button label and what addToCart does.
     */
    private boolean isBuyNow = false;

    /**
     * Orders selected options by the index of the spec group they belong to, so the joined key
     * follows group order, not tap order; equal orders compare as 0.
     */
    private final Comparator<ProductData.GuigeP> comparatorRelation = new Comparator<ProductData.GuigeP>() {
        @Override
        public int compare(ProductData.GuigeP o1, ProductData.GuigeP o2) {
            Integer x = o1.getOrder();
            Integer y = o2.getOrder();
            if (x < y)
                return -1;
            if (x > y)
                return 1;
            return 0;
        }
    };

    @Override
    protected int getLayoutResId() {
        return R.layout.fragmnet_product;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The argument is either "productId" or "productId:priceId"; for example "123:45" gives
        // mProductId "123" and mPriceId "45", while "123" leaves mPriceId empty. Only the first
        // two colon-separated parts are read.
        String id = (String) getArguments().get(AppDefs.ARG_ID);
        if (id != null) {
            if (id.contains(":")) {
                mProductId = id.split(":")[0];
                mPriceId = id.split(":")[1];
            } else {
                mProductId = id;
            }
        }

        if (getArguments().containsKey(AppDefs.ARG_ADD_CART)) {
            mAddCart = getArguments().getBoolean(AppDefs.ARG_ADD_CART);
        }
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        // Width and height are both the screen width, so the banner is a square spanning the
        // screen.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AndroidUtil.getScreenWidth(getActivity()), AndroidUtil.getScreenWidth(getActivity()));
        mContentBanner.setLayoutParams(params);

        mProductTypeAdapter = new ProductTypeAdapter(getActivity());
        mTuiRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        mTuiRecyclerView.setAdapter(mProductTypeAdapter);
        // One divider instance, built from the 16-width drawable, is shared by both horizontal
        // lists.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.HORIZONTAL);
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.list_divider_w_16));
        mTuiRecyclerView.addItemDecoration(itemDecoration);

        mHotAdapter = new ProductHotAdapter(getActivity());
        mHotRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        mHotRecyclerView.setAdapter(mHotAdapter);
        mHotRecyclerView.addItemDecoration(itemDecoration);

        // Both crossed-out price views are turned into strike-through text once here; showPrices
        // only toggles their visibility and text.
        mPriceDelTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        mPriceDel2Tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        InputFilter[] filters = {new PointLengthFilter(1)};
        mLengthEd.setFilters(filters);
    }

    @Override
    protected void initData() {
        super.initData();
        getData();
    }

    private void getData() {
        ApiService apiService = (ApiService) Api.getInstance().getApiService();
        // Loads the product under a progress observer; everything that depends on the response
        // happens inside onNext, after the views already exist.
        addSubscription(Api.toSubscribe(apiService.getProductData(mProductId).map(new Api.HttpResultFunc<ProductData>()), new ProgressObserver<ProductData>(new SubscriberOnNextListener<ProductData>() {
            @Override
            public void onNext(ProductData data) {
                mProductData = data;

                // Wraps each image URL in a Banner so the banner adapter can read it back by
                // getImage.
                List<Banner> list = new ArrayList<>();
                for (int i = 0; i < data.getImages().size(); i++) {
                    Banner bannerInfo = new Banner();
                    bannerInfo.setImage(data.getImages().get(i));
                    list.add(bannerInfo);
                }
                setBanner(list);

                mTitleTv.setText(data.getName());
                // Product-level price and unit are shown first; showPrices overwrites them once a
                // price row is matched.
                mPriceTv.setText(data.getPrice());
                mUnitTv.setText(" /" + data.getUnit());
                mPriceGTv.setText(data.getPrice());
                mUnitGTv.setText(" /" + data.getUnit());
                GlideUtil.load(getActivity(), data.getImage(), mGProIv);
                mKucunGTv.setText("库存" + data.getStock() + "件");
                mProductTypeAdapter.setDataList(data.getRecommend());
                mHotAdapter.setDataList(data.getHot_category());

                if (!TextUtils.isEmpty(data.getContent())) {
                    RichText.fromHtml(data.getContent())
                            .into(mDetailTv);
                }

                mCollectIv.setSelected(data.isIs_collect());
                mCollectTv.setSelected(data.isIs_collect());

                // A price id from the arguments selects its row here only so that row's key can
                // preselect tags; updateGuigeResult later recomputes mProPricesData from the
                // selection anyway.
                if (!TextUtils.isEmpty(mPriceId) && data.getPrices() != null) {
                    for (ProPricesData p : data.getPrices()) {
                        if (p.getId().equals(mPriceId)) {
                            mProPricesData = p;
                            break;
                        }
                    }
                }

                List<String> keys = new ArrayList<>();
                if (mProPricesData != null) {
                    // A row key is the option ids joined by "_", so "11_22" yields the ids "11"
                    // and "22" to preselect.
                    String[] arrs = mProPricesData.getKey().split("_");
                    for (int i = 0; i < arrs.length; i++) {
                        keys.add(arrs[i]);
                    }
                }

                // The sku rows are rebuilt from scratch, one inflated row per group, each with its
                // own TagFlowLayout.
                mSkuLayout.removeAllViews();
                if (data.getSku() != null) {
                    for (int i = 0; i < data.getSku().size(); i++) {
                        ProductData.Guige guige = data.getSku().get(i);
                        // The group's index becomes its order; selected options copy it so
                        // comparatorRelation can sort them by group.
                        guige.setOrder(i);
                        View guigeView = LayoutInflater.from(getActivity()).inflate(R.layout.item_product_sku, null);
                        ((TextView) guigeView.findViewById(R.id.tv_sku)).setText(guige.getName());
                        TagFlowLayout tagFlowLayout = guigeView.findViewById(R.id.id_flowlayout_1);
                        // The group is stored on its layout so the click handler can find its
                        // options from the tapped view.
                        tagFlowLayout.setTag(guige);
                        TagAdapter<ProductData.GuigeP> mTagAdapter = new TagAdapter<ProductData.GuigeP>(guige.getChild()) {
                            @Override
                            public View getView(FlowLayout parent, int position, ProductData.GuigeP guigeP) {
                                TextView tv = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.layout_pro_guige, tagFlowLayout, false);
                                tv.setText(guigeP.getName());
                                return tv;
                            }
                        };

                        // Preselects every option whose id appears in the key and adds it to
                        // mSelectGuige with its group's order; this runs before setAdapter so the
                        // selection is in place when the tags are drawn.
                        if (!keys.isEmpty()) {
                            for (int j = 0; j < guige.getChild().size(); j++) {
                                ProductData.GuigeP guigeP = guige.getChild().get(j);
                                if (keys.contains(guigeP.getId() + "")) {
                                    mTagAdapter.setSelectedList(j);
                                    guigeP.setOrder(guige.getOrder());
                                    mSelectGuige.add(guigeP);
                                }
                            }
                        }

                        tagFlowLayout.setAdapter(mTagAdapter);
                        tagFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                            public void onSelected(Set<Integer> posSet) {

                            }
                        });
                        // Keeps single choice per group: other options of the same group are
                        // dropped from mSelectGuige, then the tapped one is toggled, so a second
                        // tap clears the group's choice.
                        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                            @Override
                            public boolean onTagClick(View view, int position, FlowLayout parent) {
                                ProductData.Guige guige = (ProductData.Guige) tagFlowLayout.getTag();
                                List<ProductData.GuigeP> guigePList = guige.getChild();
                                for (int i = 0; i < guigePList.size(); i++) {
                                    if (i != position) {
                                        ProductData.GuigeP guigeP = guigePList.get(i);
                                        mSelectGuige.remove(guigeP);
                                    }
                                }
                                ProductData.GuigeP guigeP = guigePList.get(position);
                                if (mSelectGuige.contains(guigeP)) {
                                    mSelectGuige.remove(guigeP);
                                } else {
                                    guigeP.setOrder(guige.getOrder());
                                    mSelectGuige.add(guigeP);
                                }
                                // Each tap recomputes the matched price row, button state and
                                // prices.
                                updateGuigeResult();
                                return false;
                            }
                        });
                        mSkuLayout.addView(guigeView);
                    }
                }
                // Runs once after every row is built, so preselected options resolve to a row and
                // the price display is set before any tap.
                updateGuigeResult();
                mPackageTv.setText(data.getPacking_spec());
                mOtherInfoTv.setText(data.getInfo());
                mUnit1Tv.setText(data.getUnit() + "/" + data.getLength_unit());
                mUnit2Tv.setText(data.getLength_unit());

                // Opening the sheet must wait for the data, so it happens here instead of in
                // onCreate.
                if (mAddCart) {
                    isBuyNow = false;
                    onGuigeClick();
                }
            }
        })));
    }

    /**
     * The warehouse row is inflated once and reused; it is removed and re-added so it always sits
     * last under the spec rows and is never added twice.
     */
    private void addCangku() {
        if (mCangkuView == null) {
            mCangkuView = LayoutInflater.from(getActivity()).inflate(R.layout.item_product_sku_cangku, null);
            TextView cangkuTv = mCangkuView.findViewById(R.id.tv_cangku);
            cangkuTv.setText("仓库");
            TextView cangkuNameTv = mCangkuView.findViewById(R.id.tv_cangku_name);
            cangkuNameTv.setText(mProductData.getWarehouse());
            cangkuNameTv.setSelected(true);
        }
        mSkuLayout.removeView(mCangkuView);
        mSkuLayout.addView(mCangkuView);
    }

    private void updateGuigeResult() {
        // Sorting first makes the key independent of tap order: tapping option 22 of group 1 and
        // then option 11 of group 0 still gives "11_22".
        Collections.sort(mSelectGuige, comparatorRelation);
        List<String> guiges = new ArrayList<>();
        for (ProductData.GuigeP g : mSelectGuige) {
            guiges.add(g.getId() + "");
        }

        // Cleared first, so a selection without a matching row leaves mProPricesData null and the
        // else branch below disables the button.
        mProPricesData = null;
        String key = StringUtils.join(guiges, "_");
        if (mProductData != null && mProductData.getPrices() != null) {
            for (ProPricesData data : mProductData.getPrices()) {
                // TextUtils.equals also treats a row with a null key as simply not matching.
                if (TextUtils.equals(data.getKey(), key)) {
                    mProPricesData = data;
                    break;
                }
            }
        }

        if (mProPricesData != null && mGuigeResultTv != null) {
            addCangku();
            mGuigeResultTv.setText(StringUtils.join(mProPricesData.getKey_name(), ","));
            // The length input appears only for rows priced by length.
            mLengthLayout.setVisibility(mProPricesData.isIs_length() ? View.VISIBLE : View.GONE);

            // A row's default length, when present, replaces whatever length was typed before.
            if (!TextUtils.isEmpty(mProPricesData.getDefault_length())) {
                mLengthEd.setText(mProPricesData.getDefault_length());
            }

            mAddToCartTv.setEnabled(true);
            mPackageLayout.setVisibility(View.VISIBLE);
            mGuigeSelectTv.setText("已选：“" + StringUtils.join(mProPricesData.getKey_name(), "”“") + "”");

            // Buy-now mode always shows the purchase label; cart mode uses the presale label only
            // when the row's activity is a presale.
            if (isBuyNow) {
                mAddToCartTv.setText("立即购买");
            } else {
                if (mProPricesData != null &&
                        mProPricesData.getActivity_con() != null &&
                        TextUtils.equals(mProPricesData.getActivity_con().getType(), "presale")) {
                    mAddToCartTv.setText("预售中，可先加入购物车");
                } else {
                    mAddToCartTv.setText("加入购物车");
                }
            }
        } else {
            // With no match the warehouse row, package info and length input are hidden and the
            // button is disabled, while the label still follows the mode.
            mPackageLayout.setVisibility(View.GONE);
            mAddToCartTv.setEnabled(false);
            mSkuLayout.removeView(mCangkuView);
            mGuigeResultTv.setText("");
            mLengthLayout.setVisibility(View.GONE);
            mGuigeSelectTv.setText("请选择规格");
            if (isBuyNow) {
                mAddToCartTv.setText("立即购买");
            } else {
                mAddToCartTv.setText("加入购物车");
            }
        }
        // Prices are refreshed on every outcome, matched or not.
        showPrices();
    }

    /**
     * Chooses the price display for the current state: a matched row with a presale or discount
     * activity, a plain matched row, or no match, which falls back to product-level price and
     * unit.
     */
    private void showPrices() {
        // Activity badge and strike-through prices start hidden and the old countdown is stopped,
        // so leftovers from a previous row never show.
        mYszqLayout.setVisibility(View.GONE);
        mPriceDelTv.setVisibility(View.GONE);
        mPriceDel2Tv.setVisibility(View.GONE);
        if (mCountDownUtil != null) {
            mCountDownUtil.onDestroy();
        }

        if (mProPricesData != null) {
            if (mProPricesData.isIs_activity()) {
                ProPricesData.ActivityCon actCon = mProPricesData.getActivity_con();
                if (actCon != null) {
                    ProPricesData.Data data = actCon.getData();
                    if (actCon.getType().equals("presale")) {
                        // Only presale steps 0 and 1 get the activity price, the struck-through
                        // raw price and a countdown; any other step shows the row's normal price.
                        if (data != null && (data.getStep() == 0 || data.getStep() == 1)) {
                            mPriceTv.setText(data.getPrice());
                            mPriceGTv.setText(data.getPrice());

                            mPriceDelTv.setVisibility(View.VISIBLE);
                            mPriceDelTv.setText("¥" + mProPricesData.getRaw_price());

                            mPriceDel2Tv.setVisibility(View.VISIBLE);
                            mPriceDel2Tv.setText("¥" + mProPricesData.getRaw_price());

                            mYszqLayout.setVisibility(View.VISIBLE);
                            mYszqIv.setVisibility(View.VISIBLE);
                            mTimeCountTv.setVisibility(View.VISIBLE);
                            mTejiaTV.setVisibility(View.GONE);

                            long ts = 0L;
                            String strfat = "";
                            // Step 0 counts down to the sale start, step 1 to its end; the times
                            // are in seconds and multiplied by 1000 for milliseconds, so a value
                            // of "100" becomes 100000.
                            if (data.getStep() == 0) {
                                mYszqLayout.setBackgroundResource(R.drawable.bg_yszq_1);
                                ts = Long.valueOf(data.getSale_time()) * 1000;
                                strfat = "距离预售开始还剩：%1$d天%2$d小时";
                            } else {
                                mYszqLayout.setBackgroundResource(R.drawable.bg_yszq_2);
                                ts = Long.valueOf(data.getEnd_time()) * 1000;
                                strfat = "距离预售结束还剩：%1$d天%2$d小时";
                            }
                            mCountDownUtil = new CountDownUtil();
                            final String finalStrfat = strfat;
                            // Only days and hours are shown each tick; minutes and seconds are
                            // dropped, and on finish both read 0.
                            mCountDownUtil.start(ts, new CountDownUtil.OnCountDownCallBack() {
                                @Override
                                public void onProcess(int day, int hour, int minute, int second) {
                                    mTimeCountTv.setText(String.format(finalStrfat, day, hour));
                                }

                                @Override
                                public void onFinish() {
                                    mTimeCountTv.setText(String.format(finalStrfat, 0, 0));
                                }
                            });
                        } else {
                            mPriceTv.setText(mProPricesData.getPrice());
                            mPriceGTv.setText(mProPricesData.getPrice());
                        }
                    } else if (actCon.getType().equals("discount")) {
                        mPriceTv.setText(data.getPrice());
                        mPriceGTv.setText(data.getPrice());

                        mYszqLayout.setVisibility(View.VISIBLE);
                        mYszqIv.setVisibility(View.GONE);
                        mTimeCountTv.setVisibility(View.GONE);
                        mYszqLayout.setBackgroundResource(R.drawable.bg_yszq_1);
                        mTejiaTV.setVisibility(View.VISIBLE);

                        mPriceDelTv.setVisibility(View.VISIBLE);
                        mPriceDelTv.setText("¥" + mProPricesData.getRaw_price());
                        mPriceDel2Tv.setVisibility(View.VISIBLE);
                        mPriceDel2Tv.setText("¥" + mProPricesData.getRaw_price());
                    }
                }
            } else {
                mPriceTv.setText(mProPricesData.getPrice());
                mPriceGTv.setText(mProPricesData.getPrice());
            }

            // Length-priced rows are quoted per metre; all others use the product's own unit.
            if (mProPricesData.isIs_length()) {
                mUnitTv.setText(" /米");
                mUnitGTv.setText(" /米");
            } else {
                mUnitTv.setText(" /" + mProductData.getUnit());
                mUnitGTv.setText(" /" + mProductData.getUnit());
            }
        } else {
            mUnitTv.setText(" /" + mProductData.getUnit());
            mUnitGTv.setText(" /" + mProductData.getUnit());
            mPriceTv.setText(mProductData.getPrice());
            mPriceGTv.setText(mProductData.getPrice());
        }
    }

    /**
     * Each page loads its Banner image into news_iv; clicks on a page are received but do nothing.
     */
    private void setBanner(List<Banner> list) {
        mContentBanner.setData(R.layout.item_news_banner, list, null);
        mContentBanner.setAdapter(new BGABanner.Adapter() {
            @Override
            public void fillBannerItem(BGABanner banner, View itemView, Object model, int position) {
                Banner b = (Banner) model;
                ImageView iv = itemView.findViewById(R.id.news_iv);
                GlideUtil.load(getActivity(), b.getImage(), iv);
            }
        });
        mContentBanner.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, Object model, int position) {

            }
        });
    }

    /**
     * Opens the spec sheet and sets the button label from isBuyNow, so callers must set isBuyNow
     * before calling.
     */
    public void onGuigeClick() {
        mGuigeView.setVisibility(View.VISIBLE);
        if (isBuyNow) {
            mAddToCartTv.setText("立即购买");
        } else {
            if (mProPricesData != null &&
                    mProPricesData.getActivity_con() != null &&
                    TextUtils.equals(mProPricesData.getActivity_con().getType(), "presale")) {
                mAddToCartTv.setText("预售中，可先加入购物车");
            } else {
                mAddToCartTv.setText("加入购物车");
            }
        }
    }

    /**
     * Closing the sheet always returns it to cart mode.
     */
    public void onGuigeCloseClick() {
        isBuyNow = false;
        mGuigeView.setVisibility(View.GONE);
    }

    /**
     * Toggles the favourite state based on the loaded flag; the icons and flag change only after
     * the server call succeeds.
     */
    public void collectClick() {
        ApiService apiService = (ApiService) Api.getInstance().getApiService();
        if (mProductData.isIs_collect()) {
            addSubscription(Api.toSubscribe(apiService.removeCollect(mProductId).map(new Api.HttpResultFunc<>()), new BaseObserver<>(new SubscriberOnNextListener<Object>() {
                @Override
                public void onNext(Object o) {
                    mCollectIv.setSelected(false);
                    mCollectTv.setSelected(false);
                    mProductData.setIs_collect(false);
                }
            })));
        } else {
            CGHashMap map = new CGHashMap();
            // Sends mProductId, without the ":priceId" part the id argument may carry, as removing a
            // collect does.
            map.put("id", mProductId);
            addSubscription(Api.toSubscribe(apiService.collect(map).map(new Api.HttpResultFunc<>()), new BaseObserver<>(new SubscriberOnNextListener<Object>() {
                @Override
                public void onNext(Object o) {
                    mCollectIv.setSelected(true);
                    mCollectTv.setSelected(true);
                    mProductData.setIs_collect(true);
                }
            })));
        }
    }

    public void jiajianCount(View view) {
        mLengthEd.clearFocus();
        mCountEd.clearFocus();
        // Clearing focus first ends any edit in progress. The field is then parsed as an integer;
        // an emptied field counts as 0.
        String text = mCountEd.getText().toString();
        int count = TextUtils.isEmpty(text) ? 0 : Integer.parseInt(text);
        // The add button raises the count by one and any other view lowers it.
        if (view.getId() == R.id.iv_add_count) {
            count += 1;
        } else {
            count -= 1;
        }

        // Clamped to 1 through stock: with stock 5, "5" plus one becomes 6, is cut back to 5 and a
        // stock warning is shown; an empty field minus one gives -1, which becomes 1.
        if (count < 1) {
            count = 1;
        } else if (count > mProductData.getStock()) {
            count = mProductData.getStock();
            showToast("库存不足");
        }

        mCountEd.setText("" + count);
    }

    public void jiajianLength(View view) {
        mLengthEd.clearFocus();
        mCountEd.clearFocus();
        // An empty field counts as 0; the text is parsed as a float and then held as a double.
        String text = mLengthEd.getText().toString();
        double count = TextUtils.isEmpty(text) ? 0 : Float.parseFloat(text);
        if (view.getId() == R.id.iv_add) {
            // Steps by 0.1 through MathExtend and then rounds to one decimal, so "1.2" plus gives
            // 1.3.
            count = MathExtend.add(count, 0.1);
        } else {
            count = MathExtend.subtract(count, 0.1);
        }
        count = MathExtend.round(count, 1);

        // Length never falls below 0.1, so "0.1" minus gives 0.0, which becomes 0.1; there is no
        // upper limit.
        if (count < 0.1) {
            count = 0.1;
        }

        mLengthEd.setText("" + count);
    }

    /**
     * Opens the sheet in cart mode; the actual add happens in addToCart.
     */
    public void addCart() {
        isBuyNow = false;
        onGuigeClick();
    }

    /**
     * Opens the sheet in buy-now mode, so addToCart goes to order confirmation instead of the
     * cart.
     */
    public void buyNow() {
        isBuyNow = true;
        onGuigeClick();
    }

    /**
     * Confirms the sheet: without a matched price row it only shows a prompt; otherwise the mode
     * picks order confirmation or the cart call.
     */
    public void addToCart() {
        if (mProPricesData == null) {
            showToast("请选择规格信息");
            return;
        }
        if (isBuyNow) {
            // The order is passed as "priceId:count:length", with "0" as the length for rows not
            // priced by length: "45:2:0", or "45:2:1.5" for 1.5 metres.
            String compose = mProPricesData.getId() + ":" + mCountEd.getText().toString() + ":";
            if (mProPricesData.isIs_length()) {
                compose += mLengthEd.getText().toString();
            } else {
                compose += "0";
            }
            Bundle args = new Bundle();
            args.putString("compose", compose);
            UIDevice.showAdaptiveUI(getActivity(), CommitOrderFragment.class.getName(), args);
            // After handing off, the sheet closes and returns to cart mode.
            isBuyNow = false;
            mGuigeView.setVisibility(View.GONE);
        } else {
            addCartApi();
        }
    }

    /**
     * Sends the matched row, the product's warehouse and the typed count; length is sent only for
     * length-priced rows, and the sheet closes only after the server reports success.
     */
    public void addCartApi() {
        ApiService apiService = (ApiService) Api.getInstance().getApiService();
        CGHashMap map = new CGHashMap();
        map.put("sku_price_id", mProPricesData.getId());
        map.put("warehouse_id", mProductData.getWarehouse_id());
        map.put("num", mCountEd.getText().toString());
        if (mProPricesData.isIs_length()) {
            map.put("length", mLengthEd.getText().toString());
        }

        addSubscription(Api.toSubscribe(apiService.addCart(map).map(new Api.HttpResultFunc<>()), new BaseObserver<>(new SubscriberOnNextListener<Object>() {
            @Override
            public void onNext(Object o) {
                showToast("加入购物车成功");
                isBuyNow = false;
                mGuigeView.setVisibility(View.GONE);
            }
        })));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the countdown so its callbacks no longer write to views that are gone.
        if (mCountDownUtil != null) {
            mCountDownUtil.onDestroy();
        }
    }

    /**
     * The first tab scrolls smoothly to the top; each tab handler shows its own indicator and
     * hides the other two.
     */
    public void onTab1Click() {
        mScrollView.smoothScrollTo(0, 0);
        mTab1V.setVisibility(View.VISIBLE);
        mTab2V.setVisibility(View.GONE);
        mTab3V.setVisibility(View.GONE);
    }

    public void onTab2Click() {
        // Jumps straight to the recommendation heading by using its top offset as the scroll
        // position.
        mScrollView.scrollTo(0, mTuijianTv.getTop());
        mTab1V.setVisibility(View.GONE);
        mTab2V.setVisibility(View.VISIBLE);
        mTab3V.setVisibility(View.GONE);
    }

    public void onTab3Click() {
        // Jumps to the detail heading the same way as the second tab.
        mScrollView.scrollTo(0, mXiangqTv.getTop());
        mTab1V.setVisibility(View.GONE);
        mTab2V.setVisibility(View.GONE);
        mTab3V.setVisibility(View.VISIBLE);
    }

    /**
     * Fetches the configs and dials the phone number returned by getKf_phone; the request sends no
     * parameters.
     */
    public void getConfigsData() {
        ApiService apiService = (ApiService) Api.getInstance().getApiService();
        CGHashMap params = new CGHashMap();
        addSubscription(Api.toSubscribe(apiService.getConfigs(params).map(new Api.HttpResultFunc<ConfigsData>()), new ProgressObserver<>(new SubscriberOnNextListener<ConfigsData>() {
            @Override
            public void onNext(ConfigsData data) {
                AndroidUtil.diallPhone(getActivity(), data.getKf_phone());
            }
        })));
    }

    public void gotoCart() {
        // Asks the host to switch to tab 3 (the cart) before closing this screen.
        EventBus.getDefault().post(new ActionEvent<>(AppDefs.MAIN_ACTIVITY_NAVIGATE_TO_TAB_3, ActionEvent.EVENT_NAVIGATE_TO_TAB));
        // finish closes the whole hosting activity, not just this fragment.
        getActivity().finish();
    }
}
