/*
 * Shows a paged list of SalemanData on top of BaseListFragment. requestData fetches the page at
 * mPageIndex from getSalesmanList and passes its content to setListData, which also learns whether
 * more pages follow. Each row shows the avatar and real name and stores its SalemanData as the tag
 * of the bind view. Tapping that view opens a confirmation dialog. Confirming calls bindSalesman;
 * on success the code posts a user-info update event, opens BindResultFragment with the chosen
 * data and finishes the hosting activity. Network disposables are handed to addSubscription.
 */
package com.bellenor.tianshi.tab5;

import android.os.Bundle;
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
import com.fennovo.baselibrary.network.SubscriberOnNextListener;
import com.fennovo.baselibrary.util.AndroidUtil;
import com.fennovo.baselibrary.util.CGHashMap;
import com.fennovo.baselibrary.util.GlideUtil;
import com.fennovo.baselibrary.util.UIDevice;
import com.fennovo.baselibrary.widget.MyDialog;
import com.fennovo.baselibrary.widget.pullrecycler.BaseViewHolder;
import com.bellenor.tianshi.R;
import com.bellenor.tianshi.api.ApiService;
import com.bellenor.tianshi.entity.SalemanData;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

public class YewuyuanListFragment extends BaseListFragment<SalemanData> {
    @Override
    protected void initViews(View view) {
        super.initViews(view);
        // Converts 10dp to pixels and uses it as the list's top and bottom padding.
        int padding = AndroidUtil.dip2px(getActivity(),10);
        setRecyclerViewPadding(0,padding,0,padding);

        setBackgroundColor(getResources().getColor(R.color.color_f8));
        setToolbarTitleText("业务员绑定");
    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.item_yewuyuan_list, parent, false);
        BaseViewHolder holder = new ListViewHolder(v);
        return holder;
    }

    @Override
    protected void requestData() {
        getData();
    }

    private void getData() {
        ApiService service = ((ApiService) Api.getInstance().getApiService());

        CGHashMap<String, Object> hashMap = new CGHashMap<>();
        hashMap.put("page", mPageIndex);

        // The page number is sent as a string. More pages are reported while current_page <
        // last_page: for example, page 2 of 3 gives true, and page 3 of 3 gives false, which ends
        // paging.
        Disposable disposable = Api.toSubscribe(service.getSalesmanList(mPageIndex+"").map(new Api.HttpResultFunc<>()), new BaseObserver<>(new SubscriberOnNextListener<BaseListResult<SalemanData>>() {
            @Override
            public void onNext(BaseListResult<SalemanData> result) {
                setListData(result.getContent(),result.getCurrent_page()<result.getLast_page());
            }
        }));
        // The disposable is registered with the base fragment rather than kept here.
        addSubscription(disposable);
    }

    class ListViewHolder extends BaseViewHolder {
        ImageView mAvatarIv;
        TextView mNameTv;

        TextView mBindTv;

        public ListViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Clicks on the row itself do nothing; only the bind view acts.
         */
        @Override
        public void onItemClick(View view, int postion) {

        }

        @Override
        public void onBindViewHolder(int position) {
            SalemanData data = mDataList.get(position);
            GlideUtil.loadAvatar(getActivity(),data.getAvatar(), mAvatarIv);
            mNameTv.setText(data.getRealname());

            // The click handler only receives the view, so the row's data travels on its tag. Each
            // rebind overwrites the tag with the data for the current position.
            mBindTv.setTag(data);
        }

        public void bind(SalemanData data) {
            ApiService service = ((ApiService) Api.getInstance().getApiService());
            // Everything below runs only in onNext, on a successful response; on failure the
            // screen stays open.
            Disposable disposable = Api.toSubscribe(service.bindSalesman(data.getId()).map(new Api.HttpResultFunc<>()), new BaseObserver<>(new SubscriberOnNextListener<Object>() {
                @Override
                public void onNext(Object o) {
                    //刷新用户信息
                    EventBus.getDefault().post(new ActionEvent(ActionEvent.EVENT_USER_INFO_UPDATE));

                    Bundle args = new Bundle();
                    // The chosen data goes to the result screen as a Serializable argument, so
                    // SalemanData must be Serializable.
                    args.putSerializable(AppDefs.ARG_DATA,data);
                    UIDevice.showAdaptiveUI(getActivity(),BindResultFragment.class.getName(),args);
                    // The activity is finished after the result screen is launched, so going back
                    // does not return to this list.
                    getActivity().finish();
                }
            }));

            addSubscription(disposable);
        }


        public void pre_bind(View view) {
            MyDialog myDialog = new MyDialog(getActivity(),R.style.MyDialog);
            myDialog.setTitle("您确定要绑定吗？");
            myDialog.setRightTextColor(getResources().getColor(R.color.color222));
            myDialog.setYesOnclickListener("确定", new MyDialog.onYesOnclickListener() {
                @Override
                public void onYesOnclick() {
                    // The tag is read when confirm is pressed, not when the dialog opens.
                    SalemanData data = (SalemanData) view.getTag();
                    bind(data);
                    // The dialog closes right after the request starts; the request finishes
                    // asynchronously.
                    myDialog.dismiss();
                }
            });
            myDialog.setNoOnclickListener("取消", new MyDialog.onNoOnclickListener() {
                @Override
                public void onNoClick() {
                    myDialog.dismiss();
                }
            });
            myDialog.show();
        }
    }
}
