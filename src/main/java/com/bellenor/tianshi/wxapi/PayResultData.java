/*
 * Only a holder for the nested WechatPayParam, whose fields Gson fills from the pay parameters and
 * which offers one getter per field.
 */
package com.bellenor.tianshi.wxapi;

import com.google.gson.annotations.SerializedName;

//支付数据
public class PayResultData {

    /**
     * WeChat pay parameters (the JSON in PayData.content), copied into a PayReq.
     */
    public static class WechatPayParam {
        private String partnerid;
        private String prepayid;
        private String noncestr;
        private String timestamp;
        private String sign;
        @SerializedName("package")
        private String package_w;

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }

        public String getPackage_w() {
            return package_w;
        }
    }
}
