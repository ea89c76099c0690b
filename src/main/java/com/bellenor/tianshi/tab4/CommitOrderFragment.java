/*
 * Runs the order confirmation flow. initData subscribes to user-info updates, loads common remark
 * phrases and loads the default address, and the address callback triggers the first preview.
 * getOrderPreview sends the address, compose, delivery type and points flag, stores the reply in
 * mOrderPreviewData and redraws products and totals through updateOrderView. The delivery sheet
 * needs both an address and a stored preview; on confirm it writes delivery_type, delivery_date
 * and delivery_time, then previews again. commit sends those fields plus the remark, opens payment
 * with the returned order id and the shown total, and finishes the activity.
 */
package com.bellenor.tianshi.tab4;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennovo.baselibrary.base.AppDefs;
import com.fennovo.baselibrary.base.BaseFragment;
import com.fennovo.baselibrary.base.entity.BaseListResult;
import com.fennovo.baselibrary.base.entity.BaseResult;
import com.fennovo.baselibrary.event.ActionEvent;
import com.fennovo.baselibrary.network.Api;
import com.fennovo.baselibrary.network.BaseObserver;
import com.fennovo.baselibrary.network.ProgressObserver;
import com.fennovo.baselibrary.network.SubscriberOnNextListener;
import com.fennovo.baselibrary.util.CGHashMap;
import com.fennovo.baselibrary.util.GlideUtil;
import com.fennovo.baselibrary.util.StringUtils;
import com.fennovo.baselibrary.util.UIDevice;
import com.fennovo.baselibrary.widget.pullrecycler.BaseViewHolder;
import com.bellenor.tianshi.R;
import com.bellenor.tianshi.api.ApiService;
import com.bellenor.tianshi.common.OnApiResultListener;
import com.bellenor.tianshi.common.UserInfoData;
import com.bellenor.tianshi.common.UserInfoManager;
import com.bellenor.tianshi.entity.AddressData;
import com.bellenor.tianshi.entity.OrderPreviewData;
import com.bellenor.tianshi.entity.OrderSubmitData;
import com.bellenor.tianshi.entity.PeisongData;
import com.bellenor.tianshi.widget.PeiSTypeView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import butterknife.BindView;
import io.reactivex.Observable;

/**
 * Order confirmation screen. Loads the default address, then previews the order with the current
 * address, delivery type and points choice, and submits the same fields. Every change to the
 * address, points or delivery re-runs the preview so the totals shown are the server's.
 */
public class CommitOrderFragment extends BaseFragment implements OnApiResultListener<UserInfoData> {
    /**
     * Last preview reply, null until the first preview returns. getPeiSongData takes the warehouse
     * id and weight from it and does nothing while it is null.
     */
    private OrderPreviewData mOrderPreviewData;
    /**
     * Current address, null when none was loaded or picked. Then the preview omits address_id, and
     * both getPeiSongData and commit stop with a toast.
     */
    private AddressData mAddressData;//地址信息
    /**
     * Read from the fragment arguments in onCreate and sent unchanged with every preview and
     * submit.
     */
    private String compose = "";
    /**
     * Set only by the points checkbox listener, which re-runs the preview after each change.
     */
    private int is_score_deduct = 0;//是否使用积分抵扣 1是，0否
    //配送方式信息
    private int delivery_type = 0;//配送方式 1专车 2拼车 3 自提
    /**
     * Set, together with delivery_time, only by the delivery sheet's confirm button. commit
     * refuses to submit while either is empty.
     */
    private String delivery_date;//配送日期
    private String delivery_time;//配送时间
    /**
     * Working choice inside an open delivery sheet. It is copied into delivery_type only on
     * confirm, so closing the sheet with the close icon leaves the committed type as it was.
     */
    private int delivery_type_peisong = 1;//1专车 2拼车 3 自提

    /**
     * Filled by the remark sheet's OK button and sent only with the submit request, never with
     * previews.
     */
    private String remark = "";//订单备注


    /**
     * Request code for the address picker; onActivityResult matches it before reading the picked
     * address.
     */
    public static final int REQUEST_ADDRESS = 1001;


    public TextView mCangkuTv;
    public LinearLayout mProductLayout;
    public View mAddAddressLayout;
    public View mAddressLayout;
    public TextView mAddressName;
    public TextView mAddressPhone;
    public TextView mAddressATV;
    public TextView mCount1Tv;
    public TextView mCount2Tv;
    public TextView mCount3Tv;
    public TextView mCount4Tv;
    public TextView mCount5Tv;
    public TextView mTotalPriceTv;
    public View mJifenLayout;
    public TextView mJifenZhekouTv;
    CheckBox mJifenCb;
    public TextView mPeisongInfoTv;
    public TextView mBeizhuTv;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created with an arguments bundle, since compose is read from it
        // here before any view exists.
        compose = getArguments().getString("compose");
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_commit_order;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        setToolbarTitleText("提交订单");
        // Each toggle maps the check state to 1 or 0 and requests a new preview. The points
        // deduction amount and the totals therefore come from the server, not from local
        // arithmetic.
        mJifenCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    is_score_deduct = 1;
                } else {
                    is_score_deduct = 0;
                }
                getOrderPreview();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the subscribe in initData, so the manager stops calling onNext once the views
        // are gone.
        UserInfoManager.getInstance().unsubscribe(this);
    }

    @Override
    public void onNext(UserInfoData result) {
        mJifenTv.setText(result.getConsume_score());
    }

    @Override
    protected void initData() {
        super.initData();
        UserInfoManager.getInstance().subscribe(this);//监听
        // The preview is not requested here. It waits for the address reply, so the first preview
        // can carry address_id when a default exists.
        getDefaultAddr();
        getRemark();
    }

    /**
     * Loads preset remark phrases into vals. If the reply has not arrived when the remark sheet
     * opens, the sheet shows only the text field, without tags.
     */
    private void getRemark() {
        ApiService apiService = (ApiService) Api.getInstance().getApiService();
        addSubscription(Api.toSubscribe(apiService.getCommonRemarks().map(new Api.HttpResultFunc<>()), new BaseObserver<>(new SubscriberOnNextListener<BaseListResult<String>>() {

            @Override
            public void onNext(BaseListResult<String> data) {
                vals = data.getContent();
            }
        })));
    }

    private void getDefaultAddr() {
        ApiService apiService = (ApiService) Api.getInstance().getApiService();
        Observable<BaseResult<AddressData>> observable = apiService.getDefaultAddress();
        addSubscription(Api.toSubscribe(observable, new ProgressObserver<>(new SubscriberOnNextListener<BaseResult<AddressData>>() {

            @Override
            public void onNext(BaseResult<AddressData> data) {
                // A code other than 1 leaves mAddressData and the address views untouched. The
                // preview below is requested either way, so the products and totals still load
                // without an address.
                if (data.getCode() == 1) {
                    mAddressData = data.getContent();
                    setAddress(mAddressData);
                }
                getOrderPreview();
            }
        })));
    }

    /**
     * Builds the parameters from the current fields: address_id only when an address exists,
     * delivery_type only when it is non-zero, compose and is_score_deduct always. It is called
     * after the address load, an address pick, a points toggle and a delivery confirm. Each reply
     * replaces mOrderPreviewData and redraws the screen.
     */
    private void getOrderPreview() {
        ApiService apiService = (ApiService) Api.getInstance().getApiService();
        CGHashMap cgHashMap = new CGHashMap();
        if (mAddressData != null) {
            cgHashMap.put("address_id", mAddressData.getId());
        }
        cgHashMap.put("compose", compose);
        if (delivery_type != 0) {
            cgHashMap.put("delivery_type", delivery_type);
        }
        cgHashMap.put("is_score_deduct", is_score_deduct);
        Observable<OrderPreviewData> observable = apiService.getOrderPreview(cgHashMap).map(new Api.HttpResultFunc<>());
        addSubscription(Api.toSubscribe(observable, new ProgressObserver<>(new SubscriberOnNextListener<OrderPreviewData>() {

            @Override
            public void onNext(OrderPreviewData data) {
                mOrderPreviewData = data;
                updateOrderView(data);
            }
        })));
    }

    public void openAddressList() {
        Bundle bundle = new Bundle();
        bundle.putBoolean(AppDefs.ARG_DATA, true);
        // The boolean under ARG_DATA is handed to AddressListFragment. The chosen address comes
        // back in onActivityResult under REQUEST_ADDRESS.
        UIDevice.showAdaptiveUIForResult(getActivity(), this, REQUEST_ADDRESS, AddressListFragment.class.getName(), bundle);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed pick changes the address. The preview is requested again, since the
        // freight and totals depend on the address.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_ADDRESS) {
                // The picked address arrives as a Serializable extra under ARG_ADDRESS.
                mAddressData = (AddressData) data.getSerializableExtra(AppDefs.ARG_ADDRESS);
                setAddress(mAddressData);
                getOrderPreview();
            }
        }
    }

    private void setAddress(AddressData data) {
        // An address with a null id counts as none, so the add-address prompt is shown. INVISIBLE,
        // unlike GONE, keeps the hidden layout's space, so the area keeps its size when switching.
        if (data == null || data.getId() == null) {
            mAddAddressLayout.setVisibility(View.VISIBLE);
            mAddressLayout.setVisibility(View.INVISIBLE);
        } else {
            mAddAddressLayout.setVisibility(View.INVISIBLE);
            mAddressLayout.setVisibility(View.VISIBLE);
            mAddressName.setText(data.getConsignee());
            mAddressPhone.setText(data.getMobile());
            // Region and detail are joined with no separator between them.
            mAddressATV.setText(data.getAddress() + data.getDetail());
        }
    }

    /**
     * Holds the open remark sheet; hideBeizhuDialog dismisses it and clears the reference.
     */
    BottomSheetDialog mBeizhuDialog;
    /**
     * Preset remark phrases; starts empty and is replaced by getRemark's reply.
     */
    List<String> vals = new ArrayList<>();

    //备注信息
    public void showBiezhuDialog() {
        // A new sheet and view are built on each call, so the text field is not prefilled with the
        // stored remark.
        mBeizhuDialog = new BottomSheetDialog(getActivity());
        View view = getLayoutInflater(null).inflate(R.layout.layout_beizhu_bottom_sheet, null);
        mBeizhuDialog.setContentView(view);

        try {
            // Clears the background of the sheet's container so the layout's own background shows
            // through. The try catches a parent that is null or is not a View at this point.
            View parent = (View) view.getParent();
            parent.setBackgroundResource(android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }

        view.findViewById(R.id.ic_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideBeizhuDialog(v);
            }
        });

        final EditText beizhuEd = view.findViewById(R.id.ed_beizhu);
        // Tags are set up only when preset phrases exist; otherwise the flow layout gets no
        // adapter.
        if (vals != null && !vals.isEmpty()) {
            final TagFlowLayout mTagFlowLayout = view.findViewById(R.id.id_flowlayout_1);
            mTagFlowLayout.setAdapter(new TagAdapter<String>(vals) {

                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView tv = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.more_filter_tv,
                            mTagFlowLayout, false);
                    tv.setText(s);
                    return tv;
                }
            });
            mTagFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                @Override
                public void onSelected(Set<Integer> selectPosSet) {
                    // Only the first position in the selected set is used. Picking a tag
                    // overwrites the text field with that phrase, and the user can still edit it
                    // before pressing OK.
                    Iterator<Integer> it = selectPosSet.iterator();
                    if (it.hasNext()) {
                        int pos = it.next();
                        beizhuEd.setText(vals.get(pos));
                    }

                }
            });

            mTagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    return false;
                }
            });
        }

        view.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The remark is stored only here. Closing the sheet with the close icon discards
                // whatever was typed.
                remark = beizhuEd.getText().toString();
                mBeizhuTv.setText(remark);
                hideBeizhuDialog(null);
            }
        });

        mBeizhuDialog.show();
    }

    public void hideBeizhuDialog(View view) {
        // Does nothing when no sheet exists or it is already hidden. Nulling the reference means
        // the next open builds a fresh sheet.
        if (mBeizhuDialog != null && mBeizhuDialog.isShowing()) {
            mBeizhuDialog.hide();
            mBeizhuDialog.dismiss();
            mBeizhuDialog = null;
        }
    }

    //配送方式信息
    public void getPeiSongData() {
        // Options depend on the address and on the warehouse id and weight from the last preview.
        // Without an address the user gets a toast; without a preview the tap is ignored silently.
        if (mAddressData == null) {
            showToast("请添加地址");
            return;
        }
        if (mOrderPreviewData == null) {
            return;
        }
        ApiService apiService = (ApiService) Api.getInstance().getApiService();
        CGHashMap cgHashMap = new CGHashMap();
        if (mAddressData != null) {
            cgHashMap.put("address_id", mAddressData.getId());
        }
        // The preview's id is sent as warehouse_id, and its weight is sent alongside.
        cgHashMap.put("warehouse_id", mOrderPreviewData.getId());
        cgHashMap.put("weight", mOrderPreviewData.getWeight());
        Observable<PeisongData> observable = apiService.getPeisongData(cgHashMap).map(new Api.HttpResultFunc<>());
        addSubscription(Api.toSubscribe(observable, new ProgressObserver<>(new SubscriberOnNextListener<PeisongData>() {

            @Override
            public void onNext(PeisongData data) {
                showPeiSongDialog(data);
            }
        })));

    }

    BottomSheetDialog mPeisDialog;

    public void showPeiSongDialog(final PeisongData data) {
        mPeisDialog = new BottomSheetDialog(getActivity());
        View view = getLayoutInflater(null).inflate(R.layout.layout_peisong_bottom_sheet, null);
        mPeisDialog.setContentView(view);
        try {
            View parent = (View) view.getParent();
            parent.setBackgroundResource(android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        view.findViewById(R.id.ic_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePeisongDialog(v);
            }
        });

        final PeiSTypeView peiSTypeView1 = view.findViewById(R.id.view_pst_1);
        final PeiSTypeView peiSTypeView2 = view.findViewById(R.id.view_pst_2);
        final PeiSTypeView peiSTypeView3 = view.findViewById(R.id.view_pst_3);
        // Each option's label shows that delivery type's freight from this reply: special for 专车,
        // carpool for 拼车, pickup for 自提.
        peiSTypeView1.setText("专车", "运费: ¥" + data.getFreights().getSpecial());
        peiSTypeView2.setText("拼车", "运费: ¥" + data.getFreights().getCarpool());
        peiSTypeView3.setText("自提", "运费: ¥" + data.getFreights().getPickup());

        // Option 1 is preselected each time the sheet opens, and delivery_type_peisong is reset
        // with it, so a choice left from an earlier sheet is not committed unseen.
        peiSTypeView1.setSelected(true);
        delivery_type_peisong = 1;
        peiSTypeView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                peiSTypeView1.setSelected(true);
                peiSTypeView2.setSelected(false);
                peiSTypeView3.setSelected(false);
                delivery_type_peisong = 1;
            }
        });
        peiSTypeView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                peiSTypeView1.setSelected(false);
                peiSTypeView2.setSelected(true);
                peiSTypeView3.setSelected(false);
                delivery_type_peisong = 2;
            }
        });
        peiSTypeView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                peiSTypeView1.setSelected(false);
                peiSTypeView2.setSelected(false);
                peiSTypeView3.setSelected(true);
                delivery_type_peisong = 3;
            }
        });
        // recyclerView_p lists dates through PeisongPAdapter and recyclerView_c lists time slots
        // through PeisongCAdapter. The date listener below links the two lists.
        final RecyclerView recyclerView1 = view.findViewById(R.id.recyclerView_p);
        final RecyclerView recyclerView2 = view.findViewById(R.id.recyclerView_c);
        final PeisongCAdapter selectTypeCAdapter = new PeisongCAdapter(getActivity());
        final PeisongPAdapter selectTypePAdapter = new PeisongPAdapter(getActivity());
        recyclerView1.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView1.setAdapter(selectTypePAdapter);
        selectTypePAdapter.setOnActionListener(new PeisongPAdapter.OnActionListener() {
            @Override
            public void onItemClick(PeisongData.Dates date, int pos) {
                // Choosing a date swaps in that date's time slots, and the time adapter's selection
                // goes back to the first slot.
                selectTypeCAdapter.setDataList(date.getTimes());
            }
        });
        selectTypePAdapter.setDataList(data.getDates());

        recyclerView2.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView2.setAdapter(selectTypeCAdapter);
        selectTypeCAdapter.setOnActionListener(new OnActionListener() {
            @Override
            public void onItemClick(PeisongData.Times time, int pos) {

            }
        });
        // Fills the time list from the first date before any tap. data.getDates() must hold at
        // least one entry, since get(0) throws on an empty list.
        selectTypeCAdapter.setDataList(data.getDates().get(0).getTimes());

        view.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm copies the working type into delivery_type and reads the selected date
                // and slot from both adapters. For example, type 3 gives a label that starts with
                // "自提/", then the date's getStr(), a space and the slot's getVal().
                delivery_type = delivery_type_peisong;
                PeisongData.Dates dates = selectTypePAdapter.getSelectData();
                PeisongData.Times times = selectTypeCAdapter.getSelectData();

                String str = "";
                if (delivery_type == 1) {
                    str += "" + "专车";
                } else if (delivery_type == 2) {
                    str += "" + "拼车";
                } else if (delivery_type == 3) {
                    str += "" + "自提";
                }
                str += "/";
                str += dates.getStr();
                str += " " + times.getVal();
                mPeisongInfoTv.setText(str);

                hidePeisongDialog(null);
                // getDate and getKey are the values stored for submission; getStr and getVal above
                // are used only for the label.
                delivery_date = dates.getDate();
                delivery_time = times.getKey();

                // The new preview sends delivery_type, so the freight and totals follow the chosen
                // type. Date and time are not part of the preview request.
                getOrderPreview();
            }
        });
        mPeisDialog.show();

    }

    public void hidePeisongDialog(View view) {
        if (mPeisDialog != null && mPeisDialog.isShowing()) {
            mPeisDialog.hide();
            mPeisDialog.dismiss();
            mPeisDialog = null;
        }
    }


    /**
     * Checks run in order, address first, so a user missing both sees only the address toast. Past
     * these checks delivery_type is non-zero, because date and time are set only by the same
     * confirm that copies in a type of 1, 2 or 3.
     */
    public void commit() {
        if (mAddressData == null) {
            showToast("请添加地址");
            return;
        }
        if (TextUtils.isEmpty(delivery_date) || TextUtils.isEmpty(delivery_time)) {
            showToast("请选择配送方式和时间");
            return;
        }
        ApiService apiService = (ApiService) Api.getInstance().getApiService();
        CGHashMap cgHashMap = new CGHashMap();
        if (mAddressData != null) {
            cgHashMap.put("address_id", mAddressData.getId());
        }
        cgHashMap.put("compose", compose);
        if (delivery_type != 0) {
            cgHashMap.put("delivery_type", delivery_type);
        }
        cgHashMap.put("delivery_date", delivery_date);
        cgHashMap.put("delivery_time", delivery_time);
        cgHashMap.put("is_score_deduct", is_score_deduct);
        cgHashMap.put("remark", remark);
        Observable<OrderSubmitData> observable = apiService.submitOrder(cgHashMap).map(new Api.HttpResultFunc<>());
        addSubscription(Api.toSubscribe(observable, new ProgressObserver<>(new SubscriberOnNextListener<OrderSubmitData>() {
            @Override
            public void onNext(OrderSubmitData result) {
                Bundle bundle = new Bundle();
                bundle.putString(AppDefs.ARG_ID, result.getOrder_id());
                // Payment gets the order id and the total as text, read from mTotalPriceTv as set
                // by the last preview.
                bundle.putString(AppDefs.ARG_DATA_1, mTotalPriceTv.getText().toString());
                UIDevice.showAdaptiveUI(getActivity(), PayFragment.class.getName(), bundle);
                // Posts EVENT_COMMIT_ORDER and then finishes the activity hosting this fragment.
                postEvent(ActionEvent.EVENT_COMMIT_ORDER);
                getActivity().finish();
            }
        })));
    }

    private void updateOrderView(OrderPreviewData data) {
        mCangkuTv.setText(data.getName());
        // Every preview rebuilds the product rows from scratch, so repeated previews never stack
        // duplicate rows.
        mProductLayout.removeAllViews();
        for (OrderPreviewData.Goods goods : data.getGoods()) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_order_1, null);
            mProductLayout.addView(view);
            ImageView iv = view.findViewById(R.id.iv_product);
            TextView tv1 = view.findViewById(R.id.tv_guige1);
            TextView tv2 = view.findViewById(R.id.tv_guige2);
            TextView tvPrice = view.findViewById(R.id.tv_price);
            TextView proNameTv = view.findViewById(R.id.tv_pro_name);
            proNameTv.setText(goods.getName());
            GlideUtil.load(getActivity(), goods.getImage(), iv);
            tv1.setText(StringUtils.join(goods.getSku().getKey_name(), " "));
            String str = "";
            // The length part appears only for length-based SKUs. For example, is_length true,
            // length 2 and num 3 give "长度：2" plus the goods unit and four spaces, then "数量：3" plus
            // the length unit.
            if (goods.getSku().getIs_length()) {
                str += "长度：" + goods.getSku().getLength() + goods.getUnit() + "    ";
            }
            str += "数量：" + goods.getSku().getNum() + goods.getLength_unit();
            tv2.setText(str);

            tvPrice.setText("¥" + goods.getSku().getPrice());
        }

        mCount1Tv.setText("¥" + data.getGoods_amount());
        mCount2Tv.setText("¥" + data.getFreight());
        // Deductions are shown with a leading minus. mTotalPriceTv gets the bare order amount
        // without a currency sign, because commit passes that text on to payment.
        mCount3Tv.setText("- ¥" + data.getScore_deduct());
        mCount4Tv.setText("- ¥" + data.getDiscount_amount());
        mCount5Tv.setText("¥" + data.getOrder_amount());
        mTotalPriceTv.setText("" + data.getOrder_amount());
        // The server's is_deduction flag decides whether the points row, its discount text and the
        // deduction line are shown. GONE also removes their space.
        if (data.isIs_deduction()) {
            mJifenLayout.setVisibility(View.VISIBLE);
            mJifenZhekouTv.setVisibility(View.VISIBLE);
            mCount3Tv.setVisibility(View.VISIBLE);

        } else {
            mJifenLayout.setVisibility(View.GONE);
            mJifenZhekouTv.setVisibility(View.GONE);
            mCount3Tv.setVisibility(View.GONE);
        }
    }

    /**
     * Time-slot list for the delivery sheet, with a single selection tracked by index.
     * getSelectData returns the slot at that index for the confirm button.
     */
    class PeisongCAdapter extends RecyclerView.Adapter<PeisongCAdapter.ViewHolder> {
        private Context mContext;
        private List<PeisongData.Times> mDataList;
        /**
         * The selection is a single index starting at 0, so the first slot counts as chosen
         * without a tap. setDataList resets it, since a new list may be shorter.
         */
        private int mSelectPos = 0;
        private OnActionListener mOnActionListener;

        public PeisongCAdapter(Context context) {
            mContext = context;
        }

        /**
         * Needs a non-null list with an entry at mSelectPos; after setDataList that index is 0.
         */
        public PeisongData.Times getSelectData() {
            return mDataList.get(mSelectPos);
        }

        public void setOnActionListener(OnActionListener listener) {
            this.mOnActionListener = listener;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_peis_type_c, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.onBindViewHolder(position);
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty, so the adapter can be attached before setDataList runs.
            return mDataList != null ? mDataList.size() : 0;
        }

        public void setDataList(List<PeisongData.Times> dataList) {
            mDataList = dataList;
            mSelectPos = 0;
            notifyDataSetChanged();
        }

        class ViewHolder extends BaseViewHolder {

            @BindView(R.id.tv_time)
            TextView mTimeTv;
            @BindView(R.id.checkbox)
            CheckBox mCheckBox;

            public ViewHolder(View itemView) {
                super(itemView);
            }

            @Override
            public void onBindViewHolder(int pos) {
                // The selection is redrawn from mSelectPos on each bind. The label's selected
                // state and the checkbox both follow it, so recycled rows never keep a stale
                // check.
                if (mSelectPos == pos) {
                    mTimeTv.setSelected(true);
                    mCheckBox.setChecked(true);
                } else {
                    mTimeTv.setSelected(false);
                    mCheckBox.setChecked(false);
                }
                mTimeTv.setText(mDataList.get(pos).getVal());
            }

            @Override
            public void onItemClick(View v, int pos) {
                // A tap moves the single selection and informs the listener, then redraws all rows
                // so the previously checked row unchecks.
                mSelectPos = pos;
                if (mOnActionListener != null) {
                    mOnActionListener.onItemClick(mDataList.get(pos), pos);
                }
                notifyDataSetChanged();
            }
        }

    }

    /**
     * Callback for time-slot taps, called after mSelectPos has already moved to the tapped slot.
     */
    public interface OnActionListener {
        public void onItemClick(PeisongData.Times time, int pos);
    }

    /**
     * Shows the consumable points balance that onNext writes from UserInfoManager updates.
     */
    TextView mJifenTv;
}
