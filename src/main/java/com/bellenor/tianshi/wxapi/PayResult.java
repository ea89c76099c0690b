package com.bellenor.tianshi.wxapi;

import java.util.Map;

/**
 * Result of an Alipay payment: the map returned by PayTask.payV2, read by key.
 * resultStatus "9000" means the payment succeeded.
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    /**
     * Only these three keys are read; others are ignored. A missing key leaves its field null.
     */
    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
