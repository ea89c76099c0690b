/*
 * Event object posted on EventBus, made of an integer action code picked from the constants here
 * and an optional payload of any type. Codes are offsets from a base of 100, so the defined ones
 * run from 101 to 125. BaseObserver, for example, posts 104 on a 401 reply and 106 carrying the
 * error code.
 */
package com.fennovo.baselibrary.event;

public class ActionEvent<T> {
    //以100（包含100） 作为事件起始，之前预留，以便以后使用
    private static final int EVENT_BASE = 100;
    //主界面跳转
    public static final int EVENT_MAIN_ACTIVITY_NAVIGATE_TO = EVENT_BASE + 1;
    //底部导航栏跳转
    public static final int EVENT_NAVIGATE_TO_TAB = EVENT_BASE + 2;
    //登录成功
    public static final int EVENT_LOGIN_SUCCESS = EVENT_BASE + 3;
    //登录超时
    public static final int EVENT_SESSION_EXPIRED = EVENT_BASE + 4;
    //注销登录
    public static final int EVENT_LOGOUT = EVENT_BASE + 5;
    //错误码
    public static final int EVENT_ERROR_CODE = EVENT_BASE + 6;
    //微信支付成功
    public static final int EVENT_WECHAT_PAY_SUCCESS = EVENT_BASE + 7;
    //微信支付失败
    public static final int EVENT_WECHAT_PAY_FAILED = EVENT_BASE + 8;
    //更新信息
    public static final int EVENT_USER_INFO_UPDATE = EVENT_BASE + 9;
    //更新地址
    public static final int EVENT_ADDRESS_UPDATE = EVENT_BASE + 10;
    //支付成功
    public static final int EVENT_PAY_SUCCESS = EVENT_BASE + 11;
    //线下支付
    public static final int EVENT_PAY_OFFLINE = EVENT_BASE + 12;
    //提交订单
    public static final int EVENT_COMMIT_ORDER = EVENT_BASE + 13;
    //更新订单
    public static final int EVENT_ORDER_UPDATE = EVENT_BASE + 14;
    //发票抬头
    public static final int EVENT_INVOICE_UPDATE = EVENT_BASE + 15;
    //消息数量
    public static final int EVENT_INFO_COUNT = EVENT_BASE + 16;
    //接收消息，更新界面
    public static final int EVENT_INFO_UPDATE = EVENT_BASE + 17;
    //城市选择
    public static final int EVENT_CITY_SELECTED = EVENT_BASE + 18;
    //详细地址选择
    public static final int EVENT_ADDRESS_SELECTED = EVENT_BASE + 19;
    //筛选条件
    public static final int EVENT_PRODUCT_SEARCH = EVENT_BASE + 20;
    //业务订单
    public static final int EVENT_YEWU_ORDER_1 = EVENT_BASE + 21;
    //业务订单
    public static final int EVENT_YEWU_ORDER_2 = EVENT_BASE + 22;
    //业务订单
    public static final int EVENT_YEWU_ORDER_3 = EVENT_BASE + 23;
    //业务订单
    public static final int EVENT_YEWU_ORDER_4 = EVENT_BASE + 24;
    //业务订单
    public static final int EVENT_YEWU_ORDER_TOTAL_PRICE = EVENT_BASE + 25;
    //传递的对象
    private T mObject;
    //事件标识
    private int mAction;

    /**
     * Event with no payload, so getObject returns null, as in the session-expiry post.
     */
    public ActionEvent(int action) {
        this.mAction = action;
    }

    /**
     * The payload comes first and the code second: new ActionEvent<>(400, EVENT_ERROR_CODE)
     * carries 400 as the object and 106 as the action.
     */
    public ActionEvent(T object, int action) {
        this.mObject = object;
        this.mAction = action;
    }

    public int getAction() {
        return mAction;
    }

    /**
     * Both fields are mutable, and EventBus hands the same instance to every subscriber, so a
     * change one subscriber makes is seen by the others.
     */
    public void setAction(int action) {
        this.mAction = action;
    }

    public T getObject() {
        return mObject;
    }

    public void setObject(T object) {
        this.mObject = object;
    }
}
