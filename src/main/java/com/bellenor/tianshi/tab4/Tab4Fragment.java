/*
 * Shows the shopping cart as a list of warehouses, each row holding goods and their SKU lines,
 * with a bottom bar that either checks out or deletes the selected SKUs. Selection lives in select
 * flags on the SKU, goods and warehouse objects: a checkbox click sets SKU flags, then
 * handlerAllViews derives the goods, warehouse and select-all states from them, rebuilds
 * mSelectCkuList and mSelectCangkuData, rebinds the list and asks the server for the total. Length
 * and count edits are written into the SKU and sent to the server after a short delay through
 * mHandler. A successful update or delete triggers a refresh, and getData carries the earlier
 * selection over to the reloaded list. While one warehouse holds a selection, the checkboxes of
 * the other warehouses are disabled.
 */
package com.bellenor.tianshi.tab4;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fennovo.baselibrary.base.AppDefs;
import com.fennovo.baselibrary.base.BaseListFragment;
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
import com.fennovo.baselibrary.util.MathExtend;
import com.fennovo.baselibrary.util.StatusBarUtil;
import com.fennovo.baselibrary.util.StringUtils;
import com.fennovo.baselibrary.util.UIDevice;
import com.fennovo.baselibrary.widget.pullrecycler.BaseViewHolder;
import com.bellenor.tianshi.R;
import com.bellenor.tianshi.api.ApiService;
import com.bellenor.tianshi.common.Navigator;
import com.bellenor.tianshi.entity.CalcPriceData;
import com.bellenor.tianshi.entity.CartData;
import com.bellenor.tianshi.entity.GoodsData;
import com.bellenor.tianshi.util.PointLengthFilter;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import qiu.niorgai.StatusBarCompat;

/**
 * onEvent handles ActionEvent posts; mDataList, mAdapter, mBottomView and the toolbar views used
 * here come from BaseListFragment.
 */
public class Tab4Fragment extends BaseListFragment<CartData> implements IEventBus {
    public static final String TAG = Tab4Fragment.class.getName();
    private CheckBox mSelectAllCb;
    private TextView mActionTv;
    /**
     * Warehouse that owns the selected SKUs, or null when none is selected; handlerAllViews sets
     * it to the last warehouse in list order that has a selected SKU.
     */
    private CartData mSelectCangkuData = null;
    /**
     * Selected SKUs in list order, rebuilt from scratch by each handlerAllViews call; it drives
     * the action button label, the total price, checkout and delete.
     */
    private List<GoodsData.Sku> mSelectCkuList = new ArrayList<>();
    /**
     * True while the bottom button deletes instead of checking out; toggled by onRightClick.
     */
    private boolean isEditMode = false;
    /**
     * Warehouse checkboxes collected as rows bind, so select-all can toggle them directly; emptied
     * only when getData receives a new list.
     */
    private List<CheckBox> mItemCbList = new ArrayList<>();
    /**
     * Goods and SKU checkboxes, collected and emptied the same way as mItemCbList.
     */
    private List<CheckBox> mSubItemCbList = new ArrayList<>();
    private boolean clickFromSku = false;
    private boolean clickFromSelectAll = false;
    private TextView mTotalPriceTv;
    private View mTotlalPriceLayout;
    /**
     * Reapplies the white status bar colour and the status bar text setting each time the fragment
     * resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        StatusBarCompat.setStatusBarColor(getActivity(), getResources().getColor(R.color.white));
        StatusBarUtil.setStatusBarTextColor(getActivity(), true);
    }

    /**
     * Configures toolbar texts, the empty state, background and list padding, then attaches the
     * bottom bar.
     */
    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        setToolbarTitleText("购物车");
        setToolbarRightText("编辑");
        mEmptyIv.setImageResource(R.mipmap.ic_cart_list_empty);
        mEmptyTv.setText("购物车里空空如也");
        setBackgroundColor(getResources().getColor(R.color.color_f8));
        // 10dp converted to pixels for the current screen, used on all four sides of the list.
        int padding = AndroidUtil.dip2px(getActivity(), 10);
        setRecyclerViewPadding(padding, padding, padding, padding);
        addViewStub();
    }

    /**
     * Delay in milliseconds for the next posted cart update; the plus and minus buttons lower it
     * to 100 for one edit, and each text watcher sets it back to 200 after posting.
     */
    long delay = 200;
    /**
     * Receives the delayed edits: what 1 carries a length EditText and what 2 a count EditText.
     * The SKU id comes from the view's tag and the text is read when the message runs, so the
     * server gets the value as it stands after the delay, not as it was when queued.
     */
    Handler mHandler = new  Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            switch (what){
                case 1:
                    EditText editText = (EditText) msg.obj;
                    String id = (String)editText.getTag();
                    String text = String.valueOf(editText.getText());
                    updateGoodsValue(1,id,text);
                    break;
                case 2:
                    EditText editText2 = (EditText) msg.obj;
                    String id2 = (String)editText2.getTag();
                    String text2 = String.valueOf(editText2.getText());
                    updateGoodsValue(2,id2,text2);
                    break;
            }
        }
    };

    /**
     * Inflates the bottom bar into mBottomView and wires its action button and select-all
     * checkbox; the action button checks out or deletes depending on isEditMode.
     */
    private void addViewStub(){
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_bottom_cart,null,false);
        mBottomView.addView(view);
        mBottomView.setVisibility(View.VISIBLE);
        mTotalPriceTv = view.findViewById(R.id.tv_total_price);
        mTotlalPriceLayout = view.findViewById(R.id.layout_product_price);
        mSelectAllCb = view.findViewById(R.id.cb_select_all);
        mActionTv = view.findViewById(R.id.tv_action);
        mActionTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isEditMode){
                    //删除购物车
                    deleteCart();
                }else{
                    // With nothing selected the tap does nothing; updateTotalOrEditViews also
                    // disables the button in that case.
                    if(mSelectCkuList!=null&&!mSelectCkuList.isEmpty()){
                        // Builds one id:num:length entry per SKU, each followed by a comma; for
                        // example two SKUs give a:2:1.5,b:1:0.1 once the last comma is cut.
                        String compose = "";
                        for (GoodsData.Sku sku:mSelectCkuList){
                            compose += sku.getId()+":"+sku.getNum()+":"+sku.getLength()+",";
                        }
                        // The list is non-empty here, so there is always a trailing comma to
                        // remove.
                        compose = compose.substring(0,compose.length()-1);
                        Bundle bundle = new Bundle();
                        bundle.putString("compose",compose);
                        UIDevice.showAdaptiveUI(getActivity(), CommitOrderFragment.class.getName(),bundle);
                    } 
                }
            }
        });
        mSelectAllCb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickFromSelectAll = true;
                boolean checked = false;
                // A CheckBox has already toggled when its click listener runs, so isChecked gives
                // the state the user just chose.
                if(mSelectAllCb.isChecked()){
                    checked = true;
                    // The checkboxes are set directly for immediate feedback; the data flags below
                    // are what the following rebind reads.
                    for(CheckBox cb:mItemCbList){
                        cb.setChecked(true);
                    }
                    for(CheckBox cb:mSubItemCbList){
                        cb.setChecked(true);
                    }
                }else{
                    checked = false;
                    for(CheckBox cb:mItemCbList){
                        cb.setChecked(false);
                    }
                    for(CheckBox cb:mSubItemCbList){
                        cb.setChecked(false);
                    }
                }
                //修改数据
                for (CartData cartData:mDataList){
                    cartData.setSelect(checked);
                    List<GoodsData> goodsDataList = cartData.getGoods();
                    for (GoodsData goodsData:goodsDataList){
                        goodsData.setSelect(checked);
                        List<GoodsData.Sku> skuList = goodsData.getSku();
                        for (GoodsData.Sku sku:skuList){
                            sku.setSelect(checked);
                        }
                    }
                }
                //处理所有的选中和未选中
                handlerAllViews();
            }
        });
    }



    /**
     * Separates rows with the list_divider_h_10 drawable in a vertical divider decoration.
     */
    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        DividerItemDecoration itemDecoration =  new DividerItemDecoration(getContext(),LinearLayoutManager.VERTICAL);
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.list_divider_h_10));
        return itemDecoration;
    }

    @Override
    protected void initData() {
        super.initData();
    }

    /**
     * Every row uses item_cart; the view type is not used.
     */
    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(getActivity()).inflate(R.layout.item_cart,null);
        ViewHolder h = new ViewHolder(root);
        return h;
    }

    /**
     * The whole cart comes back in one request, with no paging parameters.
     */
    @Override
    protected void requestData() {
        getData();
    }

    /**
     * The reloaded list holds new objects, so the selection from the old objects is carried over
     * by warehouse name and SKU id before the list is shown.
     */
    private void getData() {
        ApiService service = (ApiService) Api.getInstance().getApiService();
        addSubscription(Api.toSubscribe(service.getCartList().map(new Api.HttpResultFunc<BaseListResult<CartData>>()),new ProgressObserver<BaseListResult<CartData>>(new SubscriberOnNextListener<BaseListResult<CartData>>() {
            @Override
            public void onNext(BaseListResult<CartData> cartDataBaseListResult) {
                //处理选中和未选中

                if(cartDataBaseListResult!=null&&mSelectCangkuData!=null){
                    List<CartData> cartDataList = cartDataBaseListResult.getContent();
                    for(CartData cangku:cartDataList){
                        if(TextUtils.equals(cangku.getName(),mSelectCangkuData.getName())){
                            cangku.setSelect(true);
                            mSelectCangkuData = cangku;
                        }
                    }
                }

                // SKUs are matched by id only inside that warehouse; for example if SKUs x and y
                // were selected and both still exist there, both come back selected.
                if(mSelectCkuList!=null&&!mSelectCkuList.isEmpty()){
                    if(mSelectCangkuData!=null){
                        List<GoodsData> goodsDataList = mSelectCangkuData.getGoods();
                        for (GoodsData.Sku sku1 :mSelectCkuList){
                            for(GoodsData goods:goodsDataList){
                                List<GoodsData.Sku> skuList = goods.getSku();
                                for (GoodsData.Sku sku:skuList) {
                                    if(TextUtils.equals(sku.getId(),sku1.getId())){
                                        sku.setSelect(true);
                                        sku1 = sku;
                                    }
                                }
                            }
                        }
                    }
                }

                // Emptied before the new data binds, since each bind registers fresh checkboxes.
                mItemCbList.clear();
                mSubItemCbList.clear();
                setListData(cartDataBaseListResult.getContent(),false);
                // Derives goods, warehouse and select-all states from the restored SKU flags and
                // refreshes the button and total.
                handlerAllViews();
            }
        })));
    }

    /**
     * Toggles edit mode from the toolbar's right button, swapping the total price area for the
     * select-all checkbox and relabelling the toolbar text.
     */
    public void onRightClick() {
        if(isEditMode){
            isEditMode = false;
            mToolbarRightTv.setText("编辑");
            mTotlalPriceLayout.setVisibility(View.VISIBLE);
            mSelectAllCb.setVisibility(View.GONE);
            // Select-all may have chosen lines of several warehouses for deleting; an order
            // holds one warehouse only, so such a selection is dropped.
            for(CartData cartData:mDataList){
                if(cartData != mSelectCangkuData && cartData.getSelect()){
                    for(GoodsData.Sku sku:mSelectCkuList){
                        sku.setSelect(false);
                    }
                    // Every selected SKU is cleared, not only those of the other warehouses, and
                    // the views are then recomputed.
                    handlerAllViews();
                    break;
                }
            }
        }else {
            isEditMode = true;
            mToolbarRightTv.setText("取消");
            mTotlalPriceLayout.setVisibility(View.GONE);
            mSelectAllCb.setVisibility(View.VISIBLE);
        }
        // Relabels and enables the action button for the new mode.
        updateTotalOrEditViews();
    }

    /**
     * 更新编辑和结算
     */
    private void updateTotalOrEditViews(){
        // Both modes disable the button with an empty selection and append the count otherwise;
        // for example 3 selected SKUs show 删除(3) in edit mode and 去结算(3) outside it.
        if(isEditMode){
            mActionTv.setEnabled(!mSelectCkuList.isEmpty());
            if(mSelectCkuList.isEmpty()){
                mActionTv.setText("删除");
            }else {
                mActionTv.setText("删除"+"("+mSelectCkuList.size()+")");
            }
        }else{
            mActionTv.setEnabled(!mSelectCkuList.isEmpty());
            if(mSelectCkuList.isEmpty()){
                mActionTv.setText("去结算");
            }else{
                mActionTv.setText("去结算"+"("+mSelectCkuList.size()+")");
            }
        }
    }

    /**
     * Sends one field change for a SKU, type 1 being length and type 2 count as posted by
     * mHandler; on success the list is refreshed so the shown prices come from the server.
     */
    private void updateGoodsValue(int type,String sku_price_id,String value){
        ApiService service = (ApiService) Api.getInstance().getApiService();
        CGHashMap<String, Object> maps = new CGHashMap<>();
        maps.put("type",type);
        maps.put("sku_price_id",sku_price_id);
        maps.put("value",value);
        addSubscription(Api.toSubscribe(service.updateCart(maps).map(new Api.HttpResultFunc<Object>()),new BaseObserver<Object>(new SubscriberOnNextListener<Object>() {
            @Override
            public void onNext(Object o) {
                refreshData();
            }
        })));
    }

    /**
     * 处理所有的显示，不做改变
     */
    private void handlerAllViews(){
        // Starts empty so the selection is rebuilt only from SKU flags; mSelectCangkuData ends as
        // the last warehouse with any selected SKU, or null.
        mSelectCkuList.clear();
        mSelectCangkuData = null;
        for(CartData cangku:mDataList){
            List<GoodsData> goodsDataList = cangku.getGoods();
            for(GoodsData goods:goodsDataList){
                List<GoodsData.Sku> skuList = goods.getSku();
                int skuSelectCount = 0;
                for(GoodsData.Sku sku:skuList){
                    if(sku.getSelect()){
                        mSelectCkuList.add(sku);
                        mSelectCangkuData = cangku;
                        skuSelectCount++;
                    }
                }
                // A goods item counts as selected only when all its SKUs are; a goods item with no
                // SKUs counts as selected because 0 equals 0.
                if(skuSelectCount==skuList.size()){
                    goods.setSelect(true);
                }else {
                    goods.setSelect(false);
                }
            }
        }

        // Counts warehouses whose goods are all selected; for example a warehouse with one fully
        // and one half selected goods item stays unselected, and so does select-all.
        int productCount = 0;
        for(CartData cartData:mDataList){
            List<GoodsData> goodsDataList = cartData.getGoods();
            int gCount = 0;
            for(GoodsData goodsData:goodsDataList){
                if(goodsData.getSelect()){
                    gCount++;
                }
            }
            if(gCount==goodsDataList.size()){
                cartData.setSelect(true);
                productCount++;
            }else {
                cartData.setSelect(false);
            }
        }
        // With an empty cart both counts are 0, so select-all is shown checked.
        if(productCount==mDataList.size()){
            mSelectAllCb.setChecked(true);
        }else {
            mSelectAllCb.setChecked(false);
        }
        // The rebind re-reads every flag and the enabled state, which depends on
        // mSelectCangkuData.
        mAdapter.notifyDataSetChanged();
        updateTotalOrEditViews();
        calcTotalPrice();
    }

    /**
     * Shows ¥0.00 for an empty selection, otherwise asks the server to price the comma-joined SKU
     * ids; posting to a new Handler defers the work to a later pass of the current thread's
     * looper.
     */
    private void calcTotalPrice(){
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if(mSelectCkuList.isEmpty()){
                    mTotalPriceTv.setText("¥0.00");
                }else {
                    List<String> ids = new ArrayList<String>();
                    for(GoodsData.Sku sku:mSelectCkuList){
                        ids.add(sku.getId());
                    }
                    String mIDs = StringUtils.join(ids,",");
                    ApiService service = (ApiService) Api.getInstance().getApiService();
                    CGHashMap<String,Object> maps = new CGHashMap<>();
                    maps.put("sku_price_id",mIDs);
                    Disposable disposable = Api.toSubscribe(service.calcPrices(maps).map(new Api.HttpResultFunc<CalcPriceData>()),new ProgressObserver<CalcPriceData>(new SubscriberOnNextListener<CalcPriceData>() {
                        @Override
                        public void onNext(CalcPriceData calcPriceData) {
                            // The server's price string is shown as it comes, after the ¥ sign.
                            String price = calcPriceData.getPrice();
                            mTotalPriceTv.setText("¥"+price);
                        }
                    }));
                    addSubscription(disposable);
                }
            }
        });

    }

    /**
     * 删除购物车
     */

    private void deleteCart(){
        // All selected SKUs are deleted in one call with their ids joined by commas.
        List<String> ids = new ArrayList<String>();
        for(GoodsData.Sku sku:mSelectCkuList){
            ids.add(sku.getId());
        }
        String mIDs = StringUtils.join(ids,",");
        ApiService service = (ApiService) Api.getInstance().getApiService();
        CGHashMap<String,Object> maps = new CGHashMap<>();
        maps.put("sku_price_id",mIDs);
        // On success refreshData reloads the cart, and getData then restores whatever selection
        // still exists.
        addSubscription(Api.toSubscribe(service.deleteCart(mIDs).map(new Api.HttpResultFunc<Object>()),new BaseObserver<>(new SubscriberOnNextListener<Object>() {
            @Override
            public void onNext(Object o) {
                refreshData();
            }
        })));
    }

    /**
     * Row for one warehouse; its three fields are the ones set by
     * Tab4Fragment$ViewHolder_ViewBinding, and onBindViewHolder builds the goods and SKU views
     * inside mProductLayout on each bind.
     */
    class ViewHolder extends BaseViewHolder {
        @BindView(R.id.cangku_cb)
        CheckBox mCangkuCb;
        @BindView(R.id.tv_cangku)
        TextView mCangkuTv;
        @BindView(R.id.layout_product)
        LinearLayout mProductLayout;
        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onBindViewHolder(int position) {
            itemView.setTag(R.id.tag_key_pos,position);
            CartData cartData = mDataList.get(position);
            // Checkboxes of this row are disabled when another warehouse holds the selection; with
            // no selection every row stays enabled.
            boolean enabled = true;
            if(mSelectCangkuData!=null){
                if(mSelectCangkuData!=cartData){
                    enabled = false;
                }
            }
            mCangkuTv.setText(cartData.getName());
            // Row content is rebuilt on every bind, so goods and SKU views from an earlier bind
            // are dropped first.
            mProductLayout.removeAllViews();
            List<GoodsData> goodsList = cartData.getGoods();
            //处理仓库选中和未选中
            mCangkuCb.setChecked(false);
            // Registers this warehouse checkbox so select-all can toggle it.
            mItemCbList.add(mCangkuCb);
            List<CheckBox> childCheckBoxList = new ArrayList<>();

            // The click listener reads the bound warehouse back from this tag.
            mCangkuCb.setTag(cartData);
            mCangkuCb.setEnabled(enabled);
            mCangkuCb.setChecked(cartData.getSelect());
            mCangkuCb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CartData cartData = (CartData)v.getTag();
                    List<GoodsData> goodsDataList = cartData.getGoods();
                    for(GoodsData goodsData:goodsDataList){
                        List<GoodsData.Sku> goodsList = goodsData.getSku();
                        for (GoodsData.Sku sku:goodsList){
                            // Checking a warehouse selects or clears every SKU of every goods item
                            // in it; handlerAllViews then derives the goods and warehouse flags.
                            if(mCangkuCb.isChecked()){
                                sku.setSelect(true);
                            }else {
                                sku.setSelect(false);
                            }
                        }
                    }
                    handlerAllViews();
                }
            });
            for(GoodsData goodsData:goodsList){
                // One item_cart_1 view per goods item, followed by one item_cart_2 view per SKU,
                // all stacked in mProductLayout.
                View productView = LayoutInflater.from(getActivity()).inflate(R.layout.item_cart_1,null);
                mProductLayout.addView(productView);
                CheckBox googsCheckBox = productView.findViewById(R.id.googs_cb);
                childCheckBoxList.add(googsCheckBox);
                mSubItemCbList.add(googsCheckBox);

                ImageView mProductIv = productView.findViewById(R.id.iv_product);
                TextView mProductNameTv = productView.findViewById(R.id.tv_product_name);
                TextView mBrandTv = productView.findViewById(R.id.tv_brand);
                // The brand line is shown only for a non-empty brand.
                if(goodsData.getBrand()!=null&&!TextUtils.isEmpty(goodsData.getBrand())){
                    mBrandTv.setText(goodsData.getBrand());
                    mBrandTv.setVisibility(View.VISIBLE);
                }else {
                    mBrandTv.setVisibility(View.GONE);
                }

                // Image and name both open product detail for the goods id kept under tag_key_2.
                mProductIv.setTag(R.id.tag_key_2,goodsData.getId());
                mProductNameTv.setTag(R.id.tag_key_2,goodsData.getId());
                mProductIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String id = (String)v.getTag(R.id.tag_key_2);
                        Navigator.navigatorToProductDetail(getActivity(),id);
                    }
                });
                mProductNameTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String id = (String)v.getTag(R.id.tag_key_2);
                        Navigator.navigatorToProductDetail(getActivity(),id);
                    }
                });
                // Loads the goods image with rounded corners, radius argument 4.
                GlideUtil.loadWithCorners(getActivity(),goodsData.getImage(),mProductIv,4);
                mProductNameTv.setText(goodsData.getName());
                List<GoodsData.Sku> skuList = goodsData.getSku();
                List<CheckBox> cbl = new ArrayList<>();
                googsCheckBox.setTag(goodsData);
                googsCheckBox.setChecked(goodsData.getSelect());
                googsCheckBox.setEnabled(enabled);
                googsCheckBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GoodsData goodsData1 = (GoodsData)v.getTag();
                        List<GoodsData.Sku> skuList = goodsData1.getSku();
                        for (GoodsData.Sku sku:skuList){
                            // Checking a goods item selects or clears only its own SKUs.
                            if(googsCheckBox.isChecked()){
                                sku.setSelect(true);
                            }else {
                                sku.setSelect(false);
                            }
                        }
                        handlerAllViews();
                    }
                });
                // Each SKU view gets its own checkbox, spec text, prices, and editable length and
                // count with plus and minus buttons.
                for(GoodsData.Sku sku:skuList){
                    View skuView = LayoutInflater.from(getActivity()).inflate(R.layout.item_cart_2,null);
                    mProductLayout.addView(skuView);
                    CheckBox skuCB = skuView.findViewById(R.id.sku_cb);
                    skuCB.setTag(sku);
                    skuCB.setChecked(sku.getSelect());
                    skuCB.setEnabled(enabled);
                    skuCB.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A SKU click changes only this SKU's flag; handlerAllViews then marks
                            // the goods item or warehouse selected when this completes its set.
                            GoodsData.Sku sku = (GoodsData.Sku) skuCB.getTag();
                            if(skuCB.isChecked()){
                                sku.setSelect(true);
                            }else {
                                sku.setSelect(false);
                            }
                            handlerAllViews();
                        }
                    });
                    cbl.add(skuCB);
                    mSubItemCbList.add(skuCB);

                    TextView guigeTv1 = skuView.findViewById(R.id.tv_guige1);
                    TextView pricetv = skuView.findViewById(R.id.tv_price);
                    TextView priceUnitTv = skuView.findViewById(R.id.tv_unit);
                    TextView countInfoTv = skuView.findViewById(R.id.tv_count_info_1);
                    LinearLayout countContentLayout = skuView.findViewById(R.id.layout_count_1);
                    TextView priceTv = skuView.findViewById(R.id.tv_price_zong);
                    EditText lengthEditText = skuView.findViewById(R.id.ed_length);
                    EditText countEditText = skuView.findViewById(R.id.ed_count);

                    // The length controls are shown only when getIs_length is true for the SKU.
                    if(sku.getIs_length()){
                        countInfoTv.setVisibility(View.VISIBLE);
                        countContentLayout.setVisibility(View.VISIBLE);
                    }else {
                        countInfoTv.setVisibility(View.GONE);
                        countContentLayout.setVisibility(View.GONE);
                    }

                    // Spec names are shown one per line.
                    guigeTv1.setText(StringUtils.join(sku.getKey_name(),"\n"));
                    // tv_price_zong shows the SKU price and tv_price the unit price, followed by
                    // the goods unit.
                    priceTv.setText("¥"+sku.getPrice());
                    pricetv.setText("¥"+sku.getUnit_price());
                    priceUnitTv.setText("/"+goodsData.getUnit());
                    lengthEditText.setFilters(new InputFilter[]{new PointLengthFilter(1)});
                    // The text is set before the watcher is attached, so binding a row posts no
                    // update to the server.
                    lengthEditText.setText(sku.getLength());
                    lengthEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
                    // This tag is the id mHandler sends as sku_price_id.
                    lengthEditText.setTag(sku.getId());
                    lengthEditText.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // Empty text is neither saved nor sent, so the SKU keeps its last
                            // value.
                            if(TextUtils.isEmpty(lengthEditText.getText().toString())){
                                return;
                            }
                            // The SKU is updated at once, so checkout and later rebinds see the
                            // new length before the server replies.
                            sku.setLength(lengthEditText.getText().toString());
                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = lengthEditText;
                            // Only the newest pending message of this row survives. A pending
                            // edit from another SKU row is kept.
                            mHandler.removeMessages(1, lengthEditText);
                            // delay is 100 right after a plus or minus tap and 200 otherwise; it
                            // is reset to 200 for the next edit.
                            mHandler.sendMessageDelayed(msg,delay);
                            delay = 200;
                        }
                    });
                    // Returning false leaves the Done action to the default handling.
                    lengthEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                        @Override
                        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                            return false;
                        }
                    });
                    countEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
                    countEditText.setTag(sku.getId());
                    // Like the length field, the count is set before its watcher is attached.
                    countEditText.setText(sku.getNum());
                    countEditText.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            if(TextUtils.isEmpty(countEditText.getText().toString())){
                                return;
                            }
                            sku.setNum(countEditText.getText().toString());
                            Message msg = new Message();
                            msg.what = 2;
                            msg.obj = countEditText;
                            // Same per-field delay as the length field, keyed on what 2 and this
                            // EditText.
                            mHandler.removeMessages(2, countEditText);
                            mHandler.sendMessageDelayed(msg,delay);
                            delay = 200;
                        }
                    });
                    countEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                        @Override
                        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                            return false;
                        }
                    });
                    priceTv.requestFocus();
                    ImageView jiaLengthIv = skuView.findViewById(R.id.iv_jia_lenght);
                    ImageView jianLengthIv = skuView.findViewById(R.id.iv_jian_lenght);
                    jiaLengthIv.setTag(sku.getId());
                    jianLengthIv.setTag(sku.getId());

                    jiaLengthIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String length = lengthEditText.getText().toString();
                            double lengthNum = 0;
                            if(TextUtils.isEmpty(length)){
                                length = "0";
                            }
                            // Empty text counts as 0, so one tap gives 0.1; the sum is rounded by
                            // MathExtend.round with scale 1 and never goes below 0.1.
                            lengthNum = Float.parseFloat(length);
                            double newLength = MathExtend.add(lengthNum,0.1);
                            newLength = MathExtend.round(newLength,1);
                            if(newLength<0.1){
                                newLength = 0.1;
                            }
                            // The shorter delay sends a button change sooner; setText fires the
                            // watcher, which saves the value into the SKU and posts the update.
                            delay = 100;
                            lengthEditText.setText(""+newLength);
                        }
                    });
                    jianLengthIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String length = lengthEditText.getText().toString();
                            double lengthNum = 0;
                            if(TextUtils.isEmpty(length)){
                                length = "0";
                            }
                            lengthNum = Float.parseFloat(length);
                            // Decreasing from 0.1 gives a result below 0.1, which is raised back,
                            // so the length stays at least 0.1.
                            double newLength = MathExtend.subtract(lengthNum,0.1);
                            newLength = MathExtend.round(newLength,1);
                            if(newLength<0.1){
                                newLength = 0.1;
                            }
                            delay = 100;
                            lengthEditText.setText(""+newLength);
                        }
                    });

                    ImageView jiaCountIv = skuView.findViewById(R.id.iv_add_count);
                    ImageView jianCountIv = skuView.findViewById(R.id.iv_jian_count);
                    jiaCountIv.setTag(sku.getId());
                    jianCountIv.setTag(sku.getId());

                    jiaCountIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String count = countEditText.getText().toString();
                            int numCount = 0;
                            if(TextUtils.isEmpty(count)){
                                count = "0";
                            }
                            // Empty text counts as 0, so plus on an empty field gives 1; parseInt
                            // throws NumberFormatException on text that is not an integer.
                            numCount = Integer.parseInt(count);
                            numCount++;

                            delay = 100;
                            countEditText.setText(""+numCount);

                        }
                    });
                    jianCountIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String count = countEditText.getText().toString();
                            int numCount = 0;
                            if(TextUtils.isEmpty(count)){
                                count = "0";
                            }
                            numCount = Integer.parseInt(count);
                            // The count never drops below 1; minus at 1 gives 0, which is raised
                            // back to 1.
                            numCount--;
                            if(numCount<1){
                                numCount = 1;
                            }
                            delay = 100;
                            countEditText.setText(""+numCount);
                        }
                    });

                }

            }
        }

        @Override
        public void onItemClick(View itemView, int position) {

        }
    }

    @Subscribe
    public void onEvent(ActionEvent event){
        // Events other than EVENT_COMMIT_ORDER are ignored.
        if(event!=null){
            if(event.getAction() == ActionEvent.EVENT_COMMIT_ORDER){
                //提交完订单，刷新购物车
                refreshData();
            }
        }
    }

    /**
     * Reloads by starting the pull recycler's refresh.
     */
    @Override
    protected void refreshData() {
        mPullRecycler.onRefresh();
    }

    /**
     * Back posts an EVENT_NAVIGATE_TO_TAB ActionEvent carrying MAIN_ACTIVITY_NAVIGATE_TO_TAB_1 on
     * the default EventBus.
     */
    @Override
    public void onBackButtonClick() {
        EventBus.getDefault().post(new ActionEvent<Integer>(AppDefs.MAIN_ACTIVITY_NAVIGATE_TO_TAB_1, ActionEvent.EVENT_NAVIGATE_TO_TAB));
    }
}
