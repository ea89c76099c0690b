/*
 * Pages through the collected goods and lets several be deleted at once. getData loads a page and
 * hands it to setListData. onRightClick toggles edit mode and the bottom bar. In edit mode, row
 * taps and the select-all box change mSelectList, which each bound row reflects. removeCollect
 * sends the chosen goods ids, then clears the selection, leaves edit mode and calls refreshData.
 */
package com.bellenor.tianshi.tab5;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennovo.baselibrary.base.BaseListFragment;
import com.fennovo.baselibrary.base.entity.BaseListResult;
import com.fennovo.baselibrary.network.Api;
import com.fennovo.baselibrary.network.BaseObserver;
import com.fennovo.baselibrary.network.SubscriberOnNextListener;
import com.fennovo.baselibrary.util.CGHashMap;
import com.fennovo.baselibrary.util.GlideUtil;
import com.fennovo.baselibrary.util.StringUtils;
import com.fennovo.baselibrary.widget.pullrecycler.BaseViewHolder;
import com.bellenor.tianshi.R;
import com.bellenor.tianshi.api.ApiService;
import com.bellenor.tianshi.common.Navigator;
import com.bellenor.tianshi.entity.CollectData;

import java.util.ArrayList;
import java.util.List;

public class CollectListFragment extends BaseListFragment<CollectData> {

    private TextView mActionTv;

    private CheckBox mSelectAllCb;
    private boolean isEditMode = false;
    /**
     * Holds the chosen items. contains and remove rely on CollectData's equals, and the list is
     * kept when edit mode is switched off.
     */
    private List<CollectData> mSelectList = new ArrayList<>();


    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        setToolbarTitleText("我的收藏");
        setToolbarRightText("编辑");
        addViewStub();
    }


    /**
     * Inflates the delete label and select-all box into mBottomView. onRightClick controls whether
     * that bar is visible.
     */
    private void addViewStub() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_bottom_collect, null, false);
        mBottomView.addView(view);
        mActionTv = view.findViewById(R.id.tv_action);
        mActionTv.setEnabled(true);
        mActionTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removeCollect();
            }
        });
        mSelectAllCb = view.findViewById(R.id.cb_select_all);
        mSelectAllCb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All or nothing. With 5 rows and 2 chosen, the list becomes all 5 and the label
                // reads 删除(5). With all 5 chosen, it empties to 删除(0).
                if (mSelectList.size() == mDataList.size()) {
                    mSelectList.clear();

                } else {
                    mSelectList.clear();
                    mSelectList.addAll(mDataList);
                }
                mActionTv.setText("删除(" + mSelectList.size() + ")");
                mAdapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_collect, parent, false);
        return new ListViewHolder(view);
    }

    /**
     * Toggles edit mode. The full redraw makes every row show or hide its checkbox.
     */
    public void onRightClick() {
        if (isEditMode) {
            mBottomView.setVisibility(View.GONE);
            setToolbarRightText("编辑");
            isEditMode = false;
        } else {
            mBottomView.setVisibility(View.VISIBLE);
            setToolbarRightText("取消");
            isEditMode = true;
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void requestData() {
        getData();
    }

    private void getData() {
        ApiService service = (ApiService) Api.getInstance().getApiService();
        new CGHashMap<>().put("page", mPageIndex);
        addSubscription(Api.toSubscribe(service.getCollectList(mPageIndex + "").map(new Api.HttpResultFunc<>()),
                new BaseObserver<>(new SubscriberOnNextListener<BaseListResult<CollectData>>() {
            @Override
            public void onNext(BaseListResult<CollectData> data) {
                // The second argument is true while later pages remain. For example, current_page
                // 2 with last_page 5 gives true, and 5 of 5 gives false.
                setListData(data.getContent(), data.getCurrent_page() < data.getLast_page());
            }
        })));

    }

    class ListViewHolder extends BaseViewHolder {
        CheckBox mCheckBox;
        ImageView mProIv;
        TextView mTitleTv;
        TextView mBrandTv;
        TextView mPriceTv;
        TextView mUnitTv;

        public ListViewHolder(View view) {
            super(view);
        }

        @Override
        public void onBindViewHolder(int position) {
            final CollectData data = mDataList.get(position);
            // Visibility and checked state are set on every bind because rows are recycled. The
            // box shows only in edit mode, but it reflects mSelectList either way.
            mCheckBox.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
            if (mSelectList.contains(data)) {
                mCheckBox.setChecked(true);
            } else {
                mCheckBox.setChecked(false);
            }
            GlideUtil.loadWithCorners(getActivity(), data.getGoods().getImage(), mProIv, 4);
            mTitleTv.setText(data.getGoods().getName());
            mBrandTv.setText(data.getGoods().getBrand());
            // Price and unit get fixed prefixes. For example, price 12.5 and unit kg show as ¥12.5
            // and /kg.
            mPriceTv.setText("¥" + data.getGoods().getPrice());
            mUnitTv.setText("/" + data.getGoods().getUnit());
        }

        @Override
        public void onItemClick(View v, int position) {
            final CollectData data = mDataList.get(position);
            // Outside edit mode, a tap opens the goods' detail page. Inside it, the tap toggles
            // the item in mSelectList.
            if (!isEditMode) {
                Navigator.navigatorToProductDetail(getActivity(), data.getGoods().getId());
            } else {
                if (mSelectList.contains(data)) {
                    mSelectList.remove(data);
                } else {
                    mSelectList.add(data);
                }
                mActionTv.setText("删除(" + mSelectList.size() + ")");
                // Keeps the select-all box in step. With 4 rows, choosing the fourth makes the
                // sizes equal and checks the box, and removing any one unchecks it.
                if (mSelectList.size() == mDataList.size()) {
                    mSelectAllCb.setChecked(true);
                } else {
                    mSelectAllCb.setChecked(false);
                }
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    public void removeCollect() {
        if (mSelectList.isEmpty()) {
            return;
        }
        // Collects goods ids rather than CollectData objects and joins them with commas. For
        // example, ids 7 and 12 become 7,12.
        final List list = new ArrayList<>();
        for (CollectData data : mSelectList) {
            list.add(data.getGoods().getId());
        }
        ApiService service = (ApiService) Api.getInstance().getApiService();

        addSubscription(Api.toSubscribe(service.removeCollect(StringUtils.join(list, ",")).map(new Api.HttpResultFunc<>()),
                new BaseObserver<>(new SubscriberOnNextListener<Object>() {
            @Override
            public void onNext(Object data) {
                // The deleted items leave the selection, and the bar shows it.
                mSelectList.clear();
                mActionTv.setText("删除");
                mSelectAllCb.setChecked(false);
                // onRightClick toggles rather than sets, so this turns edit mode off only if it
                // was on. It is on while the bottom bar's delete label is shown.
                onRightClick();
                refreshData();
            }
        })));
    }
}
