package com.bellenor.tianshi.api;

import com.fennovo.baselibrary.base.entity.BaseListResult;
import com.fennovo.baselibrary.base.entity.BaseResult;
import com.fennovo.baselibrary.base.entity.NullObjectData;
import com.bellenor.tianshi.common.UserInfoData;
import com.bellenor.tianshi.entity.AddressData;
import com.bellenor.tianshi.entity.BillData;
import com.bellenor.tianshi.entity.BrandData;
import com.bellenor.tianshi.entity.CalcPriceData;
import com.bellenor.tianshi.entity.CartData;
import com.bellenor.tianshi.entity.CategoryData;
import com.bellenor.tianshi.entity.CollectData;
import com.bellenor.tianshi.entity.ConfigsData;
import com.bellenor.tianshi.entity.Forget1Data;
import com.bellenor.tianshi.entity.HomeData;
import com.bellenor.tianshi.entity.LoginData;
import com.bellenor.tianshi.entity.MsgData;
import com.bellenor.tianshi.entity.MsgHomeData;
import com.bellenor.tianshi.entity.OrderData;
import com.bellenor.tianshi.entity.OrderPreviewData;
import com.bellenor.tianshi.entity.OrderReturnData;
import com.bellenor.tianshi.entity.OrderReturnListData;
import com.bellenor.tianshi.entity.OrderSubmitData;
import com.bellenor.tianshi.entity.PayAccountData;
import com.bellenor.tianshi.entity.PayData;
import com.bellenor.tianshi.entity.PeisongData;
import com.bellenor.tianshi.entity.ProductData;
import com.bellenor.tianshi.entity.Regis1Data;
import com.bellenor.tianshi.entity.SalemanData;
import com.bellenor.tianshi.entity.ScoreData;
import com.bellenor.tianshi.entity.TejiaData;
import com.bellenor.tianshi.entity.UploadData;
import com.bellenor.tianshi.entity.XieyiData;
import com.bellenor.tianshi.entity.YushouData;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface ApiService {

    /*
     * 首页
     */
    @GET("index")
    Observable<BaseResult<HomeData>> getHomeData();


    /*
     * 短信发送
     */
    @FormUrlEncoded
    @POST("common/sms/send")
    Observable<BaseResult<Object>> getSMSCode(@FieldMap Map<String, String> parmsMap);


    /*
     * 用户注册
     */
    @FormUrlEncoded
    @POST("auth/register")
    Observable<BaseResult<Regis1Data>> userRegisterStepOne(@FieldMap Map<String, String> parmsMap);

    /*
     * 用户注册第二步
     */
    @FormUrlEncoded
    @POST("auth/set_password")
    Observable<BaseResult<LoginData>> userRegisterSteTwo(@FieldMap Map<String, String> parmsMap);

    /*
     * 用户登录
     */
    @FormUrlEncoded
    @POST("auth/login")
    Observable<BaseResult<LoginData>> userLogin(@FieldMap Map<String, String> parmsMap);


    /*
     * 短信登录
     */
    @FormUrlEncoded
    @POST("auth/sms_login")
    Observable<BaseResult<LoginData>> userSmsLogin(@FieldMap Map<String, String> parmsMap);

    /*
     * 重置密码第一步
     */
    @FormUrlEncoded
    @POST("auth/forgot")
    Observable<BaseResult<Forget1Data>> modifyPasswordStepOne(@FieldMap Map<String, String> parmsMap);


    /*
     * 重置密码第二步
     */
    @FormUrlEncoded
    @POST("auth/reset")
    Observable<BaseResult<NullObjectData>> modifyPasswordStepTwo(@FieldMap Map<String, String> parmsMap);


    /*
     * 获取分类数据
     */
    @GET("category")
    Observable<BaseResult<BaseListResult<CategoryData>>> getCategory();


    /*
     * 修改密码
     */
    @FormUrlEncoded
    @POST("user/change_password")
    Observable<BaseResult<Object>> modifyPassword(@FieldMap Map<String, String> parmsMap);


    /*
     * 用户信息
     */
    @POST("user")
    Observable<BaseResult<UserInfoData>> getUserInfo();


    /*
     * 更新数据
     */
    @FormUrlEncoded
    @POST("user/profile")
    Observable<BaseResult<Object>> postUserProfile(@FieldMap Map<String, String> parmsMap);


    /*
    * 个人认证
    */
    @FormUrlEncoded
    @POST("user/certification/personal")
    Observable<BaseResult<Object>> personalRenzheng(@FieldMap Map<String, String> parmsMap);

    /*
    * 企业认证
    */
    @FormUrlEncoded
    @POST("user/certification/company")
    Observable<BaseResult<Object>> companyRenzheng(@FieldMap Map<String, String> parmsMap);


    /*
    * 个体户认证
    */
    @FormUrlEncoded
    @POST("user/certification/self_employed")
    Observable<BaseResult<Object>> selfEmployedRenzheng(@FieldMap Map<String, String> parmsMap);


    /*
     * 获取公告数据
     */
    @GET("user/message")
    Observable<BaseResult<BaseListResult<MsgData>>> getMsgList(@Query("page") String page, @Query("type") String type);

    /*
     * 获取公告首页数据
     */
    @GET("user/message/home")
    Observable<BaseResult<MsgHomeData>> getMsgHome();

    /*
  * 获取收货地址列表
  */
    @GET("user/address")
    Observable<BaseResult<BaseListResult<AddressData>>> getAddressList(@QueryMap Map<String, String> parmsMap);


    /*
     * 添加收货地址
     */
    @FormUrlEncoded
    @POST("user/address")
    Observable<BaseResult<Object>> addAddress(@FieldMap Map<String, String> parmsMap);


    /*
     * 删除地址
     */
    @DELETE("user/address/{id}")
    Observable<BaseResult<Object>> delAddress(@Path("id") String id);


    /*
     * 编辑地址
     */
    @FormUrlEncoded
    @PUT("user/address/{id}")
    Observable<BaseResult<Object>> editAddress(@Path("id") String id, @FieldMap Map<String, String> parmsMap);

    /*
     * 选取默认地址
     */
    @GET("order/address")
    Observable<BaseResult<AddressData>> getDefaultAddress();

    /*
     * 获取公告详情
     */
    @GET("user/message/{id}")
    Observable<BaseResult<MsgData>> getMsgDetail(@Path("id") String id);


    /*
     * 获取单个商品数据
     */
    @GET("goods/{id}")
    Observable<BaseResult<ProductData>> getProductData(@Path("id") String id);


    /**
     * Product list with no fixed filters; every query parameter comes from the map, so an empty
     * map requests the unfiltered list. The discount, presale and new lists below have a trailing
     * "?" in their paths; Retrofit appends the map entries to it as a query string.
     */
    @GET("goods")
    Observable<BaseResult<BaseListResult<ProductData>>> getProductList(@QueryMap Map<String, String> parmsMap);


    /*
     * 特价商品列表
     */
    @GET("goods/discount?")
    Observable<BaseResult<BaseListResult<TejiaData>>> getTejiaData(@QueryMap Map<String, String> parmsMap);

    /*
     * 预售商品列表
     */
    @GET("goods/presale?")
    Observable<BaseResult<BaseListResult<YushouData>>> getYushouData(@QueryMap Map<String, String> parmsMap);


    /*
     * 新品列表
     */
    @GET("goods/new?")
    Observable<BaseResult<BaseListResult<ProductData>>> getXinpinData(@QueryMap Map<String, String> parmsMap);


    /*
     * 商品计算价格
     */
    @FormUrlEncoded
    @POST("user/shop_cart/calc")
    Observable<BaseResult<CalcPriceData>> calcPrices(@FieldMap Map<String, String> parmsMap);


    /*
     * 获取购物车数据
     */
    @GET("user/shop_cart")
    Observable<BaseResult<BaseListResult<CartData>>> getCartList();


    /*
     * 添加购物车
     */
    @FormUrlEncoded
    @PUT("user/shop_cart/add")
    Observable<BaseResult<Object>> addCart(@FieldMap Map<String, String> parmsMap);


    /*
     * 更新购物车
     */
    @FormUrlEncoded
    @PATCH("user/shop_cart/update")
    Observable<BaseResult<Object>> updateCart(@FieldMap Map<String, String> parmsMap);


    /*
     * 删除购物车
     */

    @DELETE("user/shop_cart/remove")
    Observable<BaseResult<Object>> deleteCart(@Query("sku_price_id") String skuPriceId);


    /*
     * 全部发票
     */
    @GET("user/bill")
    Observable<BaseResult<BaseListResult<BillData>>> getBillList(@Query("page") String page);


    /*
     * 发票可开单的订单
     */
    @GET("user/bill/orders")
    Observable<BaseResult<BaseListResult<OrderData>>> getBillOrderList(@Query("page") String page);


    /*
     * 获取配送方式
     */
    @FormUrlEncoded
    @POST("order/delivery")
    Observable<BaseResult<PeisongData>> getPeisongData(@FieldMap Map<String, String> parmsMap);


    /*
    * 获取条款页面
    */
    @FormUrlEncoded
    @POST("common/page")
    Observable<BaseResult<XieyiData>> getCommonPage(@FieldMap Map<String, String> parmsMap);


    /*
     * 创建发票
     */
    @FormUrlEncoded
    @PUT("user/bill/submit")
    Observable<BaseResult<Object>> putBill(@FieldMap Map<String, String> parmsMap);

    /*
     * 订单预览
     */
    @FormUrlEncoded
    @POST("order/preview")
    Observable<BaseResult<OrderPreviewData>> getOrderPreview(@FieldMap Map<String, String> parmsMap);

    /*
     * 提交订单
     */
    @FormUrlEncoded
    @PUT("order/submit")
    Observable<BaseResult<OrderSubmitData>> submitOrder(@FieldMap Map<String, String> parmsMap);

    /*
     * 订单列表数据
     */
    @GET("user/order")
    Observable<BaseResult<BaseListResult<OrderData>>> getOrderList(@Query("page") String page, @Query("status") String status);

    /*
    * 订单退货
    */
    @FormUrlEncoded
    @POST("order/return/preview")
    Observable<BaseResult<BaseListResult<OrderReturnData>>> getOrderReturn(@FieldMap Map<String, String> parmsMap);

    /*
    * 退货请求计算
    */
    @FormUrlEncoded
    @POST("order/return/calc")
    Observable<BaseResult<CalcPriceData>> calcReturnPrices(@FieldMap Map<String, String> parmsMap);


    /*
    * 提交退货订单
    */
    @FormUrlEncoded
    @PUT("order/return/apply")
    Observable<BaseResult<Object>> putOrderReturn(@FieldMap Map<String, String> parmsMap);


    /*
    * 订单退货列表
    */
    @GET("user/order/return")
    Observable<BaseResult<BaseListResult<OrderReturnListData>>> getOrderReturnList(@Query("page") String page, @Query("status") String status);

    /*
     * 订单退货详情
     */
    @GET("user/order/return/{id}")
    Observable<BaseResult<OrderReturnListData>> getOrderReturnDetail(@Path("id") String id);


    /*
     * 订单取消
     */
    @FormUrlEncoded
    @PATCH("user/order/cancel")
    Observable<BaseResult<Object>> cancelOrder(@FieldMap Map<String, String> parmsMap);

    /*
     * 订单确认
     */
    @FormUrlEncoded
    @PATCH("user/order/confirm")
    Observable<BaseResult<Object>> confirmOrder(@FieldMap Map<String, String> parmsMap);


    /*
    * 获取付款数据
    */
    @FormUrlEncoded
    @POST("order/pay")
    Observable<BaseResult<PayData>> getPayData(@FieldMap Map<String, String> parmsMap);

    /*
     * 获取付款账号管理表
     */
    @FormUrlEncoded
    @POST("common/account")
    Observable<BaseResult<PayAccountData>> getPayAccountData(@FieldMap Map<String, String> parmsMap);

    /*
    * 获取订单详情
    */
    @GET("user/order/{id}")
    Observable<BaseResult<OrderData>> getOrderDetail(@Path("id") String id);


    /*
     * 个人收藏
     */
    @GET("user/collect")
    Observable<BaseResult<BaseListResult<CollectData>>> getCollectList(@Query("page") String page);

    /*
      * 添加收藏
      */
    @FormUrlEncoded
    @PUT("goods/collect")
    Observable<BaseResult<Object>> collect(@FieldMap Map<String, String> parmsMap);

    /*
     * 移除收藏
     */
    @DELETE("user/collect/remove")
    Observable<BaseResult<Object>> removeCollect(@Query("id") String id);


    /*
     * 常用备注
     */
    @GET("common/notes")
    Observable<BaseResult<BaseListResult<String>>> getCommonRemarks();


    /*
      * 品牌列表
      */
    @GET("common/brand")
    Observable<BaseResult<BaseListResult<BrandData>>> getBrand();


    /*
     * 文件上传
     */
    @Multipart
    @POST("common/file/upload")
    Observable<BaseResult<UploadData>> uploadFile(@PartMap Map<String, RequestBody> parts);


    /*
     * 获取配置
     */
    @FormUrlEncoded
    @POST("common/configs")
    Observable<BaseResult<ConfigsData>> getConfigs(@FieldMap Map<String, String> parmsMap);

    /*
       * 退出登录
       */
    @POST("user/logout")
    Observable<BaseResult<NullObjectData>> logout();


    /*
     * 注销账号
     */
    @POST("user/cancellation")
    Observable<BaseResult<NullObjectData>> unRegister();


    /*
     * 业务员列表
     */
    @GET("salesman")
    Observable<BaseResult<BaseListResult<SalemanData>>> getSalesmanList(@Query("page") String page);


    /*
     * 绑定业务员
    */
    @PATCH("salesman/bind/{id}")
    Observable<BaseResult<Object>> bindSalesman(@Path("id") String id);

    /*
   * 用户积分列表
   */
    @GET("user/score")
    Observable<BaseResult<BaseListResult<ScoreData>>> getScoreList(@Query("page") String page);

}
