/*
 * Lists messages of one type, read from ARG_TYPE, where 1 is system, 2 logistics and 3 activity.
 * BaseListFragment calls requestData, which fetches the page at mPageIndex and hands the items to
 * setListData with a flag for whether more pages follow. Each row's ViewHolder picks its icon by
 * type. A tap opens the message detail for type 1; for types 2 and 3 it opens the order or product
 * named by target and also requests the message detail, whose success posts EVENT_INFO_UPDATE for
 * InfoFragment.
 */
package com.bellenor.tianshi.info;

import android.os.Bundle;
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
import com.fennovo.baselibrary.network.Api;
import com.fennovo.baselibrary.network.BaseObserver;
import com.fennovo.baselibrary.network.ProgressObserver;
import com.fennovo.baselibrary.network.SubscriberOnNextListener;
import com.fennovo.baselibrary.util.AndroidUtil;
import com.fennovo.baselibrary.util.UIDevice;
import com.fennovo.baselibrary.widget.pullrecycler.BaseViewHolder;
import com.bellenor.tianshi.R;
import com.bellenor.tianshi.api.ApiService;
import com.bellenor.tianshi.common.Navigator;
import com.bellenor.tianshi.entity.MsgData;
import com.bellenor.tianshi.order.OrderDetailFragment;

//消息列表
public class InfoListFragment extends BaseListFragment<MsgData> {

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        // Any type other than 1, 2 or 3 leaves the toolbar title unset.
        if (getType() == 1)
            setToolbarTitleText("系统消息");
        else if (getType() == 2)
            setToolbarTitleText("物流消息");
        else if (getType() == 3)
            setToolbarTitleText("活动消息");

        // 8 dp converted to pixels for the device is used as top and bottom padding of the list.
        int padding = AndroidUtil.dip2px(getActivity(), 8.0F);
        setRecyclerViewPadding(0, padding, 0, padding);

        setBackgroundColor(getResources().getColor(R.color.color_f8));
    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the layout params on the item's root are not applied
        // against the list.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_item_info, null);

        return new ViewHolder(view);
    }

    /**
     * Non-static inner class, so it can read mDataList and getType() from the fragment; its view
     * fields are filled by InfoListFragment$ViewHolder_ViewBinding.
     */
    class ViewHolder extends BaseViewHolder {

        TextView mTitleTv;
        TextView mTimeTv;
        TextView mMsgTv;

        ImageView mImageView;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onBindViewHolder(int position) {
            // position indexes mDataList directly, so it must fall within the loaded items.
            MsgData data = mDataList.get(position);
            // The icon follows the list type, not each message; an unknown type leaves whatever
            // image the recycled row last showed.
            if (getType() == 1)
                mImageView.setImageResource(R.mipmap.ic_sys_info);
            else if (getType() == 2)
                mImageView.setImageResource(R.mipmap.ic_wuliu_info);
            else if (getType() == 3)
                mImageView.setImageResource(R.mipmap.ic_huodong_info);

            mTitleTv.setText(data.getTitle());
            mTimeTv.setText(data.getDate());
            mMsgTv.setText(data.getContent());
        }

        @Override
        public void onItemClick(View itemView, int position) {
            MsgData data = mDataList.get(position);

            // Type 1 opens InfoDetailFragment, which fetches the detail itself and posts the
            // update event.
            if (getType() == 1) {
                Bundle bundle = new Bundle();
                bundle.putString(AppDefs.ARG_ID, data.getId());
                UIDevice.showAdaptiveUI(getActivity(), InfoDetailFragment.class.getName(), bundle);
            } else if (getType() == 2) {
                // A logistics message needs a target, used here as the order id; an empty one
                // stops with a toast and nothing is requested.
                if (TextUtils.isEmpty(data.getTarget())) {
                    showToast("物流消息Target为空，请联系后端人员解决");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString(AppDefs.ARG_ID,data.getTarget());
                UIDevice.showAdaptiveUI(getActivity(), OrderDetailFragment.class.getName(), bundle);
                // Opening the order does not fetch this message, so its detail is requested here
                // as well.
                getInfoDetailData(data.getId());
            } else if (getType() == 3) {
                // target is handed to the product page as the product id.
                Navigator.navigatorToProductDetail(getActivity(),data.getTarget());
                getInfoDetailData(data.getId());
            }
        }
    }

    //物流消息和活动消息点击时请求详情，以标记为已读
    private void getInfoDetailData(String msgId) {
        // Only the success path matters here: it posts EVENT_INFO_UPDATE so InfoFragment
        // refreshes, and the returned MsgData is otherwise ignored.
        addSubscription(Api.toSubscribe(((ApiService) Api.getInstance().getApiService())
                .getMsgDetail(msgId).map(new Api.HttpResultFunc<>()), new ProgressObserver<>(new SubscriberOnNextListener<MsgData>() {
            @Override
            public void onNext(MsgData data) {
                postEvent(ActionEvent.EVENT_INFO_UPDATE);
            }
        })));
    }

    private int getType() {
        // Reads the argument on every call; getArguments() must be non-null, and a missing
        // ARG_TYPE yields 0, which matches no type.
        return getArguments().getInt(AppDefs.ARG_TYPE);
    }

    @Override
    protected void requestData() {
        getData();
    }

    private void getData() {
        // The page index and type are sent as strings, made by concatenating with an empty string.
        addSubscription(Api.toSubscribe(((ApiService) Api.getInstance().getApiService())
                .getMsgList("" + mPageIndex, "" + getType()).map(new Api.HttpResultFunc<>()), new BaseObserver<>(new SubscriberOnNextListener<BaseListResult<MsgData>>() {
            @Override
            public void onNext(BaseListResult<MsgData> result) {
                // The more-pages flag is current_page < last_page: page 2 of 5 gives true, while
                // page 5 of 5 gives false.
                setListData(result.getContent(), result.getCurrent_page() < result.getLast_page());
            }
        })));
    }

}
