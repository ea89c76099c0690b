/*
 * Limits how many digits can follow the decimal point in a text field. It returns "" to reject
 * input, null to accept a deletion as is, and source to accept typed text unchanged.
 */
package com.bellenor.tianshi.util;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

/**
 * 输入保留几位小数
 */

public class PointLengthFilter implements InputFilter {
    private int mPointLength = 1;

    /**
     * @param length 保留几位小数
     */
    public PointLengthFilter(int length) {
        this.mPointLength = length;
    }

    public void setPointLength(int length) {
        this.mPointLength = length;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if ("".equals(source.toString())) {//删除键
            return null;
        }
        String dValue = dest.toString();
        if (TextUtils.isEmpty(dValue)) {//空数据
            return source;
        }
        // With no dot, or with a trailing dot and nothing after it, split yields one part and the
        // input is accepted.
        String[] splitArray = dValue.split("\\.");
        if (splitArray != null && splitArray.length > 1) {
            int dotIndex = dValue.indexOf(".");
            if (dend > dotIndex) {//输入位置在小数点之后
                String target = splitArray[1];//小数点后的内容
                // Digits already after the dot plus those being inserted. With "1.2", a limit of 1
                // and one digit typed after the dot, 1 + 1 = 2 exceeds 1, so the key is rejected.
                int maxLength = target.length() + end - start;//加上本次输入的字符
                if (maxLength - mPointLength > 0) {//即长度大于预期保存长度
                    return "";
                }
            }
        }
        return source;
    }
}
