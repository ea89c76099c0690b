/*
 * Lists the goods of one order as checkable rows with quantity steppers, asks the server for the
 * refund total of the current selection, lets the user attach up to four photos, and submits a
 * return request. getData loads the goods for the order id from the arguments, and updateViews
 * builds one row per item. Every selection or quantity change updates mSelectMap and calls
 * calcGoodsPrice, which rebuilds the compose string and requests a new total. Submitting goes
 * through uploadFile. It uploads each photo and calls renzheng, which sends the request, once the
 * number of returned paths matches the number of photos.
 */
package com.bellenor.tianshi.order;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennovo.baselibrary.base.AppDefs;
import com.fennovo.baselibrary.base.BaseFragment;
import com.fennovo.baselibrary.base.entity.BaseListResult;
import com.fennovo.baselibrary.event.ActionEvent;
import com.fennovo.baselibrary.network.Api;
import com.fennovo.baselibrary.network.ProgressObserver;
import com.fennovo.baselibrary.network.SubscriberOnNextListener;
import com.fennovo.baselibrary.util.BitmapHelper;
import com.fennovo.baselibrary.util.CGHashMap;
import com.fennovo.baselibrary.util.GifSizeFilter;
import com.fennovo.baselibrary.util.Glide4Engine;
import com.fennovo.baselibrary.util.GlideUtil;
import com.fennovo.baselibrary.util.StringUtils;
import com.fennovo.baselibrary.widget.pullrecycler.MyGridLayoutManager;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.bellenor.tianshi.R;
import com.bellenor.tianshi.api.ApiService;
import com.bellenor.tianshi.entity.CalcPriceData;
import com.bellenor.tianshi.entity.OrderData;
import com.bellenor.tianshi.entity.OrderReturnData;
import com.bellenor.tianshi.entity.UploadData;
import com.bellenor.tianshi.tab5.renzheng.AddImageAdapter;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.listener.OnCheckedListener;
import com.zhihu.matisse.listener.OnSelectedListener;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * The photo grid adapter reports taps on its add tile through onAddClick.
 */
public class TuihuoFragment extends BaseFragment implements AddImageAdapter.OnActionListener {
    /**
     * Maps a sku id to the chosen quantity, stored as a string, and holds checked rows only. Its
     * size is compared with the goods count to set the select-all box, and its entries become the
     * compose parameter.
     */
    HashMap<String,String > mSelectMap = new HashMap<>();
    /**
     * Holds one checkbox per row in goods order so that select-all can toggle them all.
     * updateViews clears and refills it.
     */
    List<CheckBox> mCheckBoxList = new ArrayList<>();
    LinearLayout mProductLayout;
    TextView mTotalPriceTv;
    CheckBox mSelectAllCb ;
    RecyclerView mRecyclerView ;
    EditText mTuiEd ;

    DividerItemDecoration dividerItemDecoration1;
    DividerItemDecoration dividerItemDecoration2;
    AddImageAdapter mAddEvaImageAdapter;
    RxPermissions rxPermissions;

    /**
     * selectPic subtracts the photos already in the adapter from this cap to get how many more may
     * be picked.
     */
    private static final int MAX_IAMGE_COUNT = 4;
    /**
     * Holds the server paths returned by the uploads of one submission, in the order the responses
     * arrive rather than the order of the files.
     */
    List<String> mImageUrlList = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_tuihuo;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void initViews(View root) {
        super.initViews(root);
        setToolbarTitleText("申请退货");
        // Created once the fragment exists. preSelectPic uses it to ask for camera and storage
        // access.
        rxPermissions = new RxPermissions(this);
        // This is a click listener rather than a checked-change listener, so when calcGoodsPrice
        // sets this box in code, this handler does not run again.
        mSelectAllCb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Before the goods have loaded there is nothing to select.
                if(mGoogsList == null){
                    mSelectAllCb.setChecked(false);
                    return;
                }
                if(mSelectAllCb.isChecked()){//全选
                    // The map is first seeded with each sku's select_num. Checking each row's box
                    // then fires that row's listener, which overwrites the entry with the row's
                    // text field value and sends one price request. Boxes that are already checked
                    // do not change state and fire nothing.
                    mSelectMap.clear();
                    for(OrderReturnData data : mGoogsList){
                        mSelectMap.put(data.getSku_price().getId(),data.getSku_price().getSelect_num()+"");
                    }
                    for(CheckBox checkBox : mCheckBoxList){
                        checkBox.setChecked(true);
                    }
                    calcGoodsPrice();
                }else {
                    // The map is cleared first, so the removals done by the row listeners have
                    // nothing left to remove. Each row that was checked still calls
                    // calcGoodsPrice, which takes the empty-map branch and shows ¥0.
                    mSelectMap.clear();
                    for(CheckBox checkBox : mCheckBoxList){
                        checkBox.setChecked(false);
                    }
                    calcGoodsPrice();
                }

            }
        });
        // One divider per orientation spaces the four-column photo grid both between columns and
        // between rows.
        dividerItemDecoration1 = new DividerItemDecoration(getActivity(), DividerItemDecoration.HORIZONTAL);
        dividerItemDecoration1.setDrawable( getActivity().getResources().getDrawable(R.drawable.list_divider_w_8));
        dividerItemDecoration2 = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration2.setDrawable( getActivity().getResources().getDrawable(R.drawable.list_divider_h_8));
        mAddEvaImageAdapter = new AddImageAdapter(getActivity(),this);
        GridLayoutManager gridLayoutManager = new MyGridLayoutManager(getActivity(),4);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(mAddEvaImageAdapter);
        mRecyclerView.addItemDecoration(dividerItemDecoration1);
        mRecyclerView.addItemDecoration(dividerItemDecoration2);
    }

    @Override
    protected void initData() {
        super.initData();
        // Rows appear only after this request answers, so until then the page holds no goods.
        getData();
    }

    /**
     * Every request in this class sends this value as id. It is an empty string when there are no
     * arguments, and null when there are arguments but no ARG_ID key, which is how
     * Bundle.getString behaves.
     */
    private String getOrderId(){
        if(getArguments() != null){
            return getArguments().getString(AppDefs.ARG_ID);
        }
        return "";
    }

    List<OrderReturnData> mGoogsList ;
    /**
     * Sends the order id to getOrderReturn. The returned list is stored in mGoogsList and rendered
     * by updateViews.
     */
    private void getData(){
        ApiService service = (ApiService) Api.getInstance().getApiService();
        CGHashMap<String,Object> hashMap = new CGHashMap<>();
        hashMap.put("id",getOrderId());
        addSubscription(Api.toSubscribe(
                service.getOrderReturn(hashMap).map(new Api.HttpResultFunc<BaseListResult<OrderReturnData>>()),
                new ProgressObserver<BaseListResult<OrderReturnData>>(new SubscriberOnNextListener<BaseListResult<OrderReturnData>>() {
                    @Override
                    public void onNext(BaseListResult<OrderReturnData> bean) {
                        // mGoogsList stays null until this response arrives, and select-all does
                        // nothing until then. calcGoodsPrice reads its size.
                        mGoogsList = bean.getContent();
                        updateViews(bean.getContent());
                    }
                })));
    }
    /**
     * Inflates one row per item into mProductLayout and wires up its checkbox and its plus and
     * minus buttons. Each row's quantity starts at the sku's max_num, and select_num is set to
     * match, so both a checked box and select-all start from the full returnable quantity.
     */
    private void updateViews(List<OrderReturnData> result) {

        mCheckBoxList.clear();
        for (OrderReturnData data : result){
            OrderData.Goods good = data.getGoods();
            OrderReturnData.Sku sku = data.getSku_price();
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_order_detail_pro_1, null);
            mProductLayout.addView(view);
            EditText editText = view.findViewById(R.id.ed_count) ;
            final CheckBox checkBox = view.findViewById(R.id.checkbox) ;
            mCheckBoxList.add(checkBox);
            // The sku id stored as the tag is the key the listener below uses in mSelectMap.
            checkBox.setTag(sku.getId());
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if(b){
                        // The quantity is read from the row's text field, so a newly checked row
                        // carries whatever the steppers last showed.
                        mSelectMap.put((String) checkBox.getTag(),editText.getText().toString());

                    }else {
                        mSelectMap.remove((String) checkBox.getTag());
                    }
                    calcGoodsPrice();
                }
            });
            ImageView iv_pro = view.findViewById(R.id.iv_pro);
            TextView tv_pro_name = view.findViewById(R.id.tv_pro_name);
            TextView tv_guige1 = view.findViewById(R.id.tv_guige1);
            TextView tv_price = view.findViewById(R.id.tv_price);
            TextView tv_unit = view.findViewById(R.id.tv_unit);
            TextView tv_guige2 = view.findViewById(R.id.tv_guige2);
            TextView tv_total_price = view.findViewById(R.id.tv_total_price);
            view.findViewById(R.id.layout_count_2).setVisibility(View.VISIBLE);
            // Example: with max_num 3 the field shows 3. Pressing plus leaves it at 3, and
            // pressing minus three times gives 2, then 1, then 1 again.
            int count = sku.getMax_num();
            editText.setText(count+"");
            sku.setSelect_num(sku.getMax_num());
            ImageView iv_add = view.findViewById(R.id.iv_jia_count);
            ImageView iv_min = view.findViewById(R.id.iv_jian_count);
            iv_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The count is clamped to max_num. The map changes only if the row is checked,
                    // so an unchecked row keeps its count locally without joining the selection,
                    // though calcGoodsPrice still runs.
                    int num = Integer.parseInt(editText.getText().toString());
                    num++;
                    if(num > sku.getMax_num()){
                        num = sku.getMax_num() ;
                    }
                    editText.setText(num+"");
                    sku.setSelect_num(num);
                    if(mSelectMap.containsKey(sku.getId())){
                        mSelectMap.put(sku.getId(),""+num);
                    }

                    calcGoodsPrice();
                }
            });
            iv_min.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int num = Integer.parseInt(editText.getText().toString());
                    num--;
                    // The floor is 1, so a checked row always returns at least one item. Leaving
                    // an item out is done by unchecking it.
                    if(num<1){
                        num = 1;
                    }
                    editText.setText(num+"");
                    sku.setSelect_num(num);
                    if(mSelectMap.containsKey(sku.getId())){
                        mSelectMap.put(sku.getId(),""+num);
                    }

                    calcGoodsPrice();
                }
            });
            GlideUtil.loadWithCorners(getActivity(),good.getImage(),iv_pro,4);
            tv_guige1.setText(StringUtils.join(sku.getKey_name(),","));
            String lengthStr = "";
            // The length text appears only for skus priced by length.
            if(sku.getIs_length()){
                lengthStr = "长度："+ sku.getLength()+ good.getUnit() +"    ";
            }
            tv_guige2.setText(lengthStr+"数量："+sku.getNum()+good.getLength_unit());

            tv_price.setText("¥"+sku.getPrice());
            tv_pro_name.setText(good.getName());
            tv_unit.setText("/"+good.getUnit());
            tv_total_price.setText("小计: ¥"+sku.getTotal());

        }

    }
    /**
     * Keeps the select-all box in step with the selection, then asks the server for the refund
     * total. No price is summed locally. mGoogsList is already loaded here, because the rows,
     * their buttons and the guarded select-all box only exist or act after the goods have arrived.
     */
    private void calcGoodsPrice(){

        // Select-all shows as checked exactly when every loaded item is in the map.
        if(mSelectMap.size() == mGoogsList.size()){
            mSelectAllCb.setChecked(true);
        }else {
            mSelectAllCb.setChecked(false);
        }

        // An empty selection shows ¥0 without a request, which also keeps the substring below from
        // running on an empty string.
        if(mSelectMap.isEmpty()){
            mTotalPriceTv.setText("¥0");
            return ;
        }
        String compose = "";
        StringBuilder builder = new StringBuilder();
        Set<Map.Entry<String,String>> entrys = mSelectMap.entrySet();
        for(Map.Entry<String,String> entry : entrys){
            builder.append(entry.getKey() + ":" + entry.getValue()+",");
        }
        String str = builder.toString();
        // Drops the trailing comma. For example, {A=2, B=1} builds "A:2,B:1," and becomes
        // "A:2,B:1". HashMap iteration order decides which pair comes first.
        compose = str.substring(0,str.length()-1);

        ApiService service = (ApiService) Api.getInstance().getApiService();
        CGHashMap<String,Object> hashMap = new CGHashMap<>();
        hashMap.put("id",getOrderId());
        hashMap.put("compose",compose);
        addSubscription(Api.toSubscribe(
                service.calcReturnPrices(hashMap).map(new Api.HttpResultFunc<CalcPriceData>()),
                new ProgressObserver<CalcPriceData>(new SubscriberOnNextListener<CalcPriceData>() {
                    @Override
                    public void onNext(CalcPriceData bean) {
                        // Each selection change sends its own request, and the label shows the
                        // price from each response as it arrives.
                        mTotalPriceTv.setText("¥"+bean.getPrice());
                    }
                })));


    }
    @Override
    public void onAddClick() {
        // The add tile goes through the permission request before the picker opens.
        preSelectPic();
    }

    @Override
    public void onRemoveClick(String imageUrl) {

    }
    private void preSelectPic() {
        // RxPermissions emits true only when all three permissions are granted. On a denial the
        // picker never opens.
        rxPermissions.request(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if(aBoolean){
                            selectPic();
                        }
                    }
                });
    }

    private void selectPic() {
        // Remaining slots: with 3 photos already added, num is 1 and the picker allows one more.
        // With 4 or more, a toast is shown and nothing opens.
        int num = MAX_IAMGE_COUNT;
        if(mAddEvaImageAdapter != null && mAddEvaImageAdapter.getData() != null){
            num = MAX_IAMGE_COUNT - mAddEvaImageAdapter.getData().size();
        }
        if(num <= 0){
            showToast("最多上传" + MAX_IAMGE_COUNT + "张图片");
            return ;
        }
        // Camera capture is enabled, and captured files are shared through the app's FileProvider
        // authority. The selection and check listeners only log, and the picked paths come back
        // through onActivityResult under REQUEST_CODE_CHOOSE.
        Matisse.from(this)
                .choose(MimeType.ofImage(), false)
                .countable(true)
                .capture(true)
                .captureStrategy(
                        new CaptureStrategy(true, "com.bellenor.tianshi.fileprovider", "test"))
                .maxSelectable(num)
                .addFilter(new GifSizeFilter(320, 320, 5 * Filter.K * Filter.K))
                .gridExpectedSize(
                        getActivity().getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(new Glide4Engine())
                .setOnSelectedListener(new OnSelectedListener() {
                    @Override
                    public void onSelected(
                            List<Uri> uriList, List<String> pathList) {
                        Log.e("onSelected", "onSelected: pathList=" + pathList);
                    }
                })
                .originalEnable(true)
                .maxOriginalSize(8)
                .autoHideToolbarOnSingleTap(true)
                .setOnCheckedListener(new OnCheckedListener() {
                    @Override
                    public void onCheck(boolean isChecked) {
                        Log.e("isChecked", "onCheck: isChecked=" + isChecked);
                    }
                })
                .theme(R.style.Matisse_Dracula)
                .forResult(REQUEST_CODE_CHOOSE);
    }
    /**
     * Must equal the code checked in onActivityResult, or picked images are ignored.
     */
    private static final int REQUEST_CODE_CHOOSE = 400;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Other request codes and cancelled picks are handled only by the base class.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == Activity.RESULT_OK) {
            Log.d("Matisse", "mSelected: " + Matisse.obtainResult(data));

            List<String> list = Matisse.obtainPathResult(data);
            // Decoding and compressing the images runs off the main thread in MyAsyncTask before
            // any path reaches the adapter.
            new MyAsyncTask().execute(list);
        }
    }

    /**
     * Clicks reach this method through the view binding. Requiring at least one selected item also
     * ensures that the compose string renzheng builds is never empty before its substring.
     */
    public void onActionClick() {
        if(mSelectMap.isEmpty()){
            showToast("请选择退货商品");
            return;
        }

        uploadFile();

    }

    public void uploadFile(){
        // Cleared so that paths from an earlier submission do not count toward this one.
        mImageUrlList.clear();
        List<String> filePathList = mAddEvaImageAdapter.getData();
        // With no photos, the return request is sent immediately with an empty images value.
        if(filePathList == null || filePathList.isEmpty()){
            renzheng("");
            return;
        }

        // Each photo gets its own upload request, and each response adds one path to
        // mImageUrlList.
        for(int i=0;i< filePathList.size();i++){
            String filePath = filePathList.get(i);
            CGHashMap<String,Object> map = new CGHashMap();

            File file = new File(filePath);
            // A missing file ends the loop. Photos before it have already had their uploads
            // started.
            if(!file.exists()){
                return ;
            }
            RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);

            // When this key is written as a multipart part name, its quote characters close the
            // name and add a filename parameter taken from the file.
            map.add("file\"; filename=\"" + file.getName(), requestFile);
            // A text part with type "return" is sent alongside every file.
            map.add("type",RequestBody.create(MediaType.parse("text/plain"), "return"));

            addSubscription(Api.toSubscribe(
                    ((ApiService)Api.getInstance().getApiService())
                            .uploadFile(map)
                            .map(new Api.HttpResultFunc<UploadData>()),new ProgressObserver<UploadData>(new SubscriberOnNextListener<UploadData>() {
                        @Override
                        public void onNext(UploadData data) {
                            mImageUrlList.add(data.getPath());
                            // Submission waits until the count of returned paths equals the photo
                            // count. With two photos, the second response calls renzheng with both
                            // paths joined by a comma, in the order they arrived.
                            if(mImageUrlList.size() == filePathList.size()){
                                renzheng(StringUtils.join(mImageUrlList,","));
                            }
                        }
                    })));
        }


    }
    /**
     * Sends the return request with the same compose format as calcGoodsPrice, plus the free-text
     * reason and the image paths. On success it shows a toast, posts EVENT_ORDER_UPDATE and
     * finishes the host activity.
     */
    private void renzheng(String imgs){
        String reason =  mTuiEd.getText().toString();
        String compose = "";
        StringBuilder builder = new StringBuilder();
        Set<Map.Entry<String,String>> entrys = mSelectMap.entrySet();
        for(Map.Entry<String,String> entry : entrys){
            builder.append(entry.getKey() + ":" + entry.getValue()+",");
        }
        String str = builder.toString();
        compose = str.substring(0,str.length()-1);

        ApiService service = (ApiService) Api.getInstance().getApiService();
        CGHashMap<String,Object> hashMap = new CGHashMap<>();
        hashMap.put("id",getOrderId());
        hashMap.put("compose",compose);
        hashMap.put("reason",reason);
        hashMap.put("images",imgs);
        addSubscription(Api.toSubscribe(
                service.putOrderReturn(hashMap).map(new Api.HttpResultFunc<Object>()),
                new ProgressObserver<Object>(new SubscriberOnNextListener<Object>() {
                    @Override
                    public void onNext(Object bean) {
                       showToast("退货成功");
                       postEvent(ActionEvent.EVENT_ORDER_UPDATE) ;
                       getActivity().finish();
                    }
                })));
    }

    /**
     * Takes the picked paths as its only parameter and returns the same number of new paths, in
     * the same order, to the adapter.
     */
    class MyAsyncTask extends AsyncTask<List<String>, Void, List<String>> {
        @Override
        protected void onPreExecute() {
            //onPreExecute方法用于在执行后台任务前做一些UI操作
            super.onPreExecute();
            // The progress dialog opens on the main thread before the background work starts and
            // closes in onPostExecute.
            showProgressDialog();
        }

        @Override
        protected List<String> doInBackground(List<String>... params) {
            List<String> fileList = new ArrayList<>();
            for(String filePath : params[0]){
                // Each image is rotated by its recorded angle, compressed with a size argument of
                // 600*1024 (614400), and saved again. The path returned by saveImage replaces the
                // original.
                filePath = BitmapHelper.saveImage( BitmapHelper.compressImage( BitmapHelper.createBitmap(filePath, BitmapHelper.getBitmapRotateAngle(filePath)),600*1024));
                fileList.add(filePath);
            }

            //doInBackground(Params... params) 后台执行，比较耗时的操作都可以放在这里。注意这里不能直接操作UI。此方法在后台线程执行，完成任务的主要工作，通常需要较长的时间。
            return fileList;
        }

        @Override
        protected void onPostExecute(List<String> resultList) {
            //onPostExecute方法用于在执行完后台任务后更新UI,显示结果　
            dismissProgressDialog();
            if(mAddEvaImageAdapter != null){
                // The adapter holds the processed copies rather than the originals, so uploadFile
                // later sends the compressed files.
                mAddEvaImageAdapter.addAllData(resultList);
            }
        }

    }


}
