/*
 * Form for adding or editing a shipping address; it switches to edit mode when the arguments carry
 * an AddressData and a true ARG_DATA flag. Opening the form pre-fills the fields in edit mode and
 * posts MSG_LOAD_DATA, whose handler starts a worker thread that parses province.json into three
 * index-aligned province, city and area lists. onEvent takes a PoiItem from an
 * EVENT_ADDRESS_SELECTED event and copies its coordinates and region text into the form. save
 * checks the five text fields, then editAddr or addAddr sends the same parameter map, and a
 * successful add, edit or delete posts EVENT_ADDRESS_UPDATE and finishes the activity.
 */
package com.bellenor.tianshi.tab4;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.google.gson.Gson;
import com.fennovo.baselibrary.base.AppDefs;
import com.fennovo.baselibrary.base.BaseFragment;
import com.fennovo.baselibrary.event.ActionEvent;
import com.fennovo.baselibrary.event.IEventBus;
import com.fennovo.baselibrary.network.Api;
import com.fennovo.baselibrary.network.BaseObserver;
import com.fennovo.baselibrary.network.SubscriberOnNextListener;
import com.fennovo.baselibrary.util.CGHashMap;
import com.fennovo.baselibrary.util.UIDevice;
import com.bellenor.tianshi.R;
import com.bellenor.tianshi.api.ApiService;
import com.bellenor.tianshi.entity.AddressData;
import com.bellenor.tianshi.tab4.bean.JsonBean;
import com.bellenor.tianshi.util.GetJsonDataUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;

public class AddAddressFragment extends BaseFragment implements IEventBus {

    public static final String TAG = AddAddressFragment.class.getName();
    /**
     * Static, so the flag set on MSG_LOAD_SUCCESS is shared by every instance of this fragment;
     * nothing in this class sets it back to false.
     */
    private static boolean isLoaded = false;

    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;

    EditText mAddrDJEd; //地锁长度
    EditText mAddrNameEd; //收货人名称
    EditText mAddrPhoneEd;  //收货人电话
    EditText mAddrDetailEd;  //收货地址详情
    TextView mAddrDetailTv;  //收货地址
    CheckBox mDefaultCb;  //是否默认
    TextView mDelBtn;
    CheckBox mCheckBox1;  //门店
    CheckBox mCheckBox2;  //工地

    /**
     * Filled on the worker thread: options2Items.get(i) holds the city names of province i, and
     * options3Items.get(i).get(c) holds the area names of city c in that province, so all three
     * lists share the province index.
     */
    private List<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    private Thread thread;

    private AddressData mAddressData;
    /**
     * Set only from ARG_DATA and only when ARG_ADDRESS is also present; Bundle.getBoolean gives
     * false when ARG_DATA is missing.
     */
    private boolean mIsEdit = false;    //是否点击编辑地址进入的
    /**
     * Sent as lat and lon. They start at 0 and change only in onEvent; initData does not set them
     * from mAddressData.
     */
    double lat = 0;
    double lng = 0;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_add_address;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey(AppDefs.ARG_ADDRESS)) {
            mAddressData = (AddressData) bundle.getSerializable(AppDefs.ARG_ADDRESS);
            mIsEdit = bundle.getBoolean(AppDefs.ARG_DATA);
        }
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);

        // Only edit mode shows the delete button; add mode starts with box 1 checked, which gives
        // type 1 unless the user picks box 2.
        if (mIsEdit) {
            mDelBtn.setVisibility(View.VISIBLE);
            setToolbarTitleText("修改收货地址");
        } else {
            setToolbarTitleText("新增收货地址");
            mCheckBox1.setChecked(true);
        }

        // A CheckBox flips its own state before its click listener runs, so both listeners force
        // both states. Tapping an already checked box 1 first unchecks it, and the listener checks
        // it again, which leaves exactly one box checked after any tap.
        mCheckBox1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCheckBox1.setChecked(true);
                mCheckBox2.setChecked(false);
            }
        });

        mCheckBox2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCheckBox1.setChecked(false);
                mCheckBox2.setChecked(true);
            }
        });

    }

    @Override
    protected void initData() {
        if (mIsEdit && mAddressData != null) {
            // Type "1" checks box 1; any other value, such as "2", checks box 2.
            if (mAddressData.getType().equals("1")) {
                mCheckBox1.setChecked(true);
                mCheckBox2.setChecked(false);
            } else {
                mCheckBox1.setChecked(false);
                mCheckBox2.setChecked(true);
            }
            mAddrDJEd.setText(mAddressData.getName());
            mAddrNameEd.setText(mAddressData.getConsignee());
            mAddrPhoneEd.setText(mAddressData.getMobile());
            mAddrDetailEd.setText(mAddressData.getDetail());
            mAddrDetailTv.setText(mAddressData.getAddress());
            mDefaultCb.setChecked(mAddressData.getIs_default() == 1);
        }

        // Queued rather than run here: the parse thread starts only when the handler processes
        // this message.
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);
    }


    /**
     * Bound to the save button. Any blank field, for example an empty phone, shows a toast and
     * sends nothing; editAddr and addAddr read the same five views again.
     */
    public void save() {
        String addrDJ = mAddrDJEd.getText().toString();
        String addrName = mAddrNameEd.getText().toString();
        String addrPhone = mAddrPhoneEd.getText().toString();
        String addrDetail = mAddrDetailTv.getText().toString();
        String addrAddress = mAddrDetailEd.getText().toString();

        if (TextUtils.isEmpty(addrDJ) || TextUtils.isEmpty(addrName) || TextUtils.isEmpty(addrPhone)
                || TextUtils.isEmpty(addrDetail) || TextUtils.isEmpty(addrAddress)) {
            showToast("请完善信息");
            return;
        }

        if (mIsEdit) {
            editAddr();
        } else {
            addAddr();
        }
    }

    private void editAddr() {
        ApiService service = (ApiService) Api.getInstance().getApiService();
        int type = mCheckBox1.isChecked() ? 1 : 2;
        String addrDJ = mAddrDJEd.getText().toString();
        String addrName = mAddrNameEd.getText().toString();
        String addrPhone = mAddrPhoneEd.getText().toString();
        String addrDetail = mAddrDetailTv.getText().toString();
        String addrAddress = mAddrDetailEd.getText().toString();
        int is_default = mDefaultCb.isChecked() ? 1 : 0;

        CGHashMap params = new CGHashMap();
        params.put("type", type);
        params.put("name", addrDJ);
        params.put("consignee", addrName);
        params.put("mobile", addrPhone);
        // address takes the region TextView and detail the typed EditText, mirroring how initData
        // fills them back.
        params.put("address", addrDetail);
        params.put("detail", addrAddress);
        params.put("lon", lng);
        params.put("lat", lat);
        params.put("is_default", is_default);
        // The request is registered through addSubscription. On success, onNext shows a toast,
        // posts EVENT_ADDRESS_UPDATE so AddressListFragment reloads, then finishes the host
        // activity.
        addSubscription(Api.toSubscribe(service.editAddress(mAddressData.getId(), params)
                .map(new Api.HttpResultFunc()), new BaseObserver<>(new SubscriberOnNextListener<Object>() {
            @Override
            public void onNext(Object o) {
                showToast("修改成功");
                //通知地址列表刷新
                EventBus.getDefault().post(new ActionEvent<>(ActionEvent.EVENT_ADDRESS_UPDATE));
                getActivity().finish();
            }
        })));
    }

    /**
     * Same parameters as editAddr, but sent to addAddress without an id.
     */
    private void addAddr() {
        ApiService service = (ApiService) Api.getInstance().getApiService();
        int type = mCheckBox1.isChecked() ? 1 : 2;
        String addrDJ = mAddrDJEd.getText().toString();
        String addrName = mAddrNameEd.getText().toString();
        String addrPhone = mAddrPhoneEd.getText().toString();
        String addrDetail = mAddrDetailTv.getText().toString();
        String addrAddress = mAddrDetailEd.getText().toString();
        int is_default = mDefaultCb.isChecked() ? 1 : 0;

        CGHashMap params = new CGHashMap();
        params.put("type", type);
        params.put("name", addrDJ);
        params.put("consignee", addrName);
        params.put("mobile", addrPhone);
        params.put("address", addrDetail);
        params.put("detail", addrAddress);
        params.put("lon", lng);
        params.put("lat", lat);
        params.put("is_default", is_default);
        addSubscription(Api.toSubscribe(service.addAddress(params)
                .map(new Api.HttpResultFunc()), new BaseObserver<>(new SubscriberOnNextListener<Object>() {
            @Override
            public void onNext(Object o) {
                showToast("新增成功");
                //通知地址列表刷新
                EventBus.getDefault().post(new ActionEvent<>(ActionEvent.EVENT_ADDRESS_UPDATE));
                getActivity().finish();
            }
        })));
    }


    /**
     * Built with no Looper argument, so it handles messages on the looper of the thread that
     * constructs the fragment; the worker thread reports back through it.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    // The null check means the parse starts at most once per fragment instance,
                    // even if MSG_LOAD_DATA arrives again.
                    if (thread == null) {
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                initJsonData();
                            }
                        });
                        thread.start();
                    }
                    break;

                case MSG_LOAD_SUCCESS:
                    isLoaded = true;
                    break;
            }
        }
    };

    private void initJsonData() {//解析数据

        //  获取json数据
        String JsonData = new GetJsonDataUtil().getJson(getActivity(), "province.json");

        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体

        /**
         * 添加省份数据
         */
        options1Items = jsonBean;

        // Example: a province with two cities whose areas are [a, b] and [c] adds [city1, city2]
        // to options2Items and [[a, b], [c]] to options3Items, both at the province's index.
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市
                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表

                City_AreaList.addAll(jsonBean.get(i).getCityList().get(c).getArea());
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            options2Items.add(CityList);

            /**
             * 添加地区数据
             */
            options3Items.add(Province_AreaList);
        }

        // Sent after the loops whatever parseData returned; after an error it returns the beans
        // parsed so far, possibly none, and the loops simply add fewer entries.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // A null token removes every message and callback already queued on this handler.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Bound to the area row. It opens MapSelectFragment with no bundle and not for a result; this
     * form takes a picked location only in onEvent.
     */
    public void selectAddr() {
        UIDevice.showAdaptiveUI(getActivity(), MapSelectFragment.class.getName(), null);
    }

    /**
     * Bound to the delete button, which is shown only in edit mode; it deletes by mAddressData's
     * id, and success posts the same refresh event and finishes the activity.
     */
    public void delete() {
        ApiService service = (ApiService) Api.getInstance().getApiService();
        addSubscription(Api.toSubscribe(service.delAddress(mAddressData.getId())
                .map(new Api.HttpResultFunc()), new BaseObserver<>(new SubscriberOnNextListener<Object>() {
            @Override
            public void onNext(Object o) {
                showToast("删除成功");
                //通知地址列表刷新
                EventBus.getDefault().post(new ActionEvent<>(ActionEvent.EVENT_ADDRESS_UPDATE));
                getActivity().finish();
            }
        })));
    }

    @Subscribe
    public void onEvent(ActionEvent event) {
        // Only EVENT_ADDRESS_SELECTED is handled, and its object is cast to PoiItem, so the event
        // must carry one.
        if (event != null && event.getAction() == ActionEvent.EVENT_ADDRESS_SELECTED) {
            PoiItem poiItem = (PoiItem) event.getObject();
            lat = poiItem.getLatLonPoint().getLatitude();
            lng = poiItem.getLatLonPoint().getLongitude();
            // Province, city, district and snippet are joined with no separator, so parts "A",
            // "B", "C", "D" give "ABCD"; save sends this text as address.
            mAddrDetailTv.setText(poiItem.getProvinceName() + poiItem.getCityName() + poiItem.getAdName() + poiItem.getSnippet());
        }
    }
}
