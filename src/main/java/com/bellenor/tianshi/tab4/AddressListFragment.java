/*
 * Shows the user's shipping addresses in a list with an add row at the bottom; in select mode it
 * returns the tapped address to the calling activity. requestData fetches the page given by
 * mPageIndex and hands the items to setListData. New entries open AddAddressFragment, and the list
 * reloads either from onActivityResult on RESULT_OK for REQUEST_ADD_ADDRESS or from an
 * EVENT_ADDRESS_UPDATE event. Each row keeps its position in tags so the click handlers can look
 * the item up in mDataList.
 */
package com.bellenor.tianshi.tab4;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.OnClick;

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
import com.fennovo.baselibrary.util.UIDevice;
import com.fennovo.baselibrary.widget.pullrecycler.BaseViewHolder;
import com.bellenor.tianshi.R;
import com.bellenor.tianshi.api.ApiService;
import com.bellenor.tianshi.entity.AddressData;

import org.greenrobot.eventbus.Subscribe;

public class AddressListFragment extends BaseListFragment<AddressData> implements IEventBus {

    private static final String TAG = AddressListFragment.class
            .getSimpleName();

    private TextView mAddTv;

    /**
     * When false, tapping a row does nothing and only the edit icon reacts.
     */
    private boolean mIsSelect = false;    //是否为选择收货地址模式
    public static final int REQUEST_ADD_ADDRESS = 1001;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null && getArguments().containsKey(AppDefs.ARG_DATA)) {
            mIsSelect = getArguments().getBoolean(AppDefs.ARG_DATA);
        }
    }



    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        DividerItemDecoration decoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        decoration.setDrawable(getResources().getDrawable(R.drawable.list_divider_h_10));
        return decoration;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);

        // Paging on scroll is switched off; setListData still receives a has-more flag.
        mPullRecycler.enableLoadMore(false);
        setToolbarEnable(true);
        setBackgroundColor(getResources().getColor(R.color.color_f8));
        setToolbarDividre(false);

        // 10 dp converted to pixels for the current screen and applied to all four sides.
        int padding = AndroidUtil.dip2px(getActivity(), 10);
        setRecyclerViewPadding(padding, padding, padding, padding);

        setToolbarTitleText("收货地址");

        addViewStub();
    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.item_address_list, parent, false);
        return new InformationListViewHolder(v);
    }

    private void addViewStub() {
        // Inflated without a parent, so the layout params are set by hand before the view is added
        // to mBottomView.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_address_list_bottom, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mAddTv = view.findViewById(R.id.tv_add);
        mAddTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens AddAddressFragment with no arguments, which leaves it in add mode, and
                // asks for a result under REQUEST_ADD_ADDRESS.
                UIDevice.showAdaptiveUIForResult(getActivity(), AddressListFragment.this, REQUEST_ADD_ADDRESS, AddAddressFragment.class.getName(), null);
            }
        });
        mBottomView.setVisibility(View.VISIBLE);
        mBottomView.addView(view);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void requestData() {
        getData();
    }

    private void getData() {
        ApiService service = (ApiService) Api.getInstance().getApiService();
        CGHashMap params = new CGHashMap();
        params.put("page", mPageIndex);

        addSubscription(Api.toSubscribe(service.getAddressList(params)
                .map(new Api.HttpResultFunc()), new BaseObserver<>(new SubscriberOnNextListener<BaseListResult<AddressData>>() {
            @Override
            public void onNext(BaseListResult<AddressData> data) {
                // There are more pages while current_page is below last_page: page 1 of 3 gives
                // true, page 3 of 3 gives false.
                setListData(data.getContent(), data.getCurrent_page() < data.getLast_page() ? true : false);
            }
        })));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to REQUEST_ADD_ADDRESS triggers a reload.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_ADD_ADDRESS:
                    refreshData();
                    break;
            }
        }
    }

    class InformationListViewHolder extends BaseViewHolder {

        TextView mDefaultTv;
        TextView mNameTv;
        TextView mPhoneTv;
        TextView mAddressTv;
        ImageView mEditIv;

        public InformationListViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onBindViewHolder(int position) {
            // The position is stored twice: on the row under tag_key_pos and on the edit icon as
            // its plain tag, which editAddress reads back.
            itemView.setTag(R.id.tag_key_pos, position);

            AddressData data = mDataList.get(position);
            mDefaultTv.setVisibility(data.getIs_default() == 1 ? View.VISIBLE : View.GONE);
            mNameTv.setText(data.getConsignee());
            mPhoneTv.setText(data.getMobile());
            // The region text and the typed detail are joined without a separator.
            mAddressTv.setText(data.getAddress() + data.getDetail());
            mEditIv.setTag(position);
        }

        @Override
        public void onItemClick(View view, int position) {
            // In select mode, the tapped AddressData goes back as a Serializable extra under
            // ARG_ADDRESS with RESULT_OK, and the activity closes.
            if (mIsSelect) {
                //选择页面进来的，点击后返回数据
                AddressData item = mDataList.get(position);
                Intent intent = new Intent();
                intent.putExtra(AppDefs.ARG_ADDRESS, item);
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
        }

        @OnClick(R.id.iv_ed)
        public void editAddress(View view) {
            // The tag must be the Integer set in onBindViewHolder, or this cast fails.
            int pos = (int) view.getTag();

            AddressData data = mDataList.get(pos);
            Bundle bundle = new Bundle();
            bundle.putSerializable(AppDefs.ARG_ADDRESS, data);
            // ARG_ADDRESS together with a true ARG_DATA puts AddAddressFragment in edit mode.
            bundle.putBoolean(AppDefs.ARG_DATA, true);
            // Not started for a result, so after an edit the list reloads through onEvent instead.
            UIDevice.showAdaptiveUI(getActivity(), AddAddressFragment.class.getName(), bundle);
        }
    }

    @Subscribe
    public void onEvent(ActionEvent event) {
        if (event != null) {
            // AddAddressFragment posts this event after a successful add, edit or delete, so any
            // of these reloads the list.
            if (event.getAction() == ActionEvent.EVENT_ADDRESS_UPDATE) {
                refreshData();
            }
        }
    }
}
