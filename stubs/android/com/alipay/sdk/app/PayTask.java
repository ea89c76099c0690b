// Stand-in for the Alipay SDK (com.alipay.sdk:alipaysdk-android): no Alipay app or account exists here,
// so every payment answers unpaid (resultStatus "6001"). Only a test may make it answer otherwise,
// through setResultForTest.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static final String UNPAID_STATUS = "6001";
    private static final String UNPAID_MEMO = "支付宝未安装，支付已取消";

    private static volatile String sTestStatus;

    /**
     * The activity is ignored, unlike the real PayTask, which opens the payment screen with it.
     */
    public PayTask(Activity activity) {
    }

    /**
     * For tests only (no app code calls it): the resultStatus every later payV2 answers, e.g. "9000"
     * for paid. null restores the unpaid answer.
     */
    public static void setResultForTest(String status) {
        sTestStatus = status;
    }

    /** Answers at once with resultStatus, result and memo. */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        String status = sTestStatus;
        Map<String, String> result = new HashMap<>();
        if (status == null) {
            result.put("resultStatus", UNPAID_STATUS);
            result.put("result", "");
            result.put("memo", UNPAID_MEMO);
        } else {
            result.put("resultStatus", status);
            result.put("result", "9000".equals(status) ? orderInfo : "");
            result.put("memo", "9000".equals(status) ? "处理成功" : UNPAID_MEMO);
        }
        return result;
    }
}
