package com.fennovo.baselibrary.util;

import java.math.BigDecimal;

/**
 * 提供精确的浮点数运算
 */
public class MathExtend {

    /**
     * 默认除法运算精度
     */
    private static final int DEFAULT_DIV_SCALE = 10;

    /**
     * 提供精确加法计算的add方法
     *
     * @param value1 被加数
     * @param value2 加数
     * @return 两个参数的和
     */
    public static double add(double value1, double value2) {
        // Going through Double.toString uses the shortest decimal form, so 0.1 becomes exactly 0.1
        // rather than its binary expansion. For example, add(0.1, 0.2) returns 0.3 instead of
        // 0.30000000000000004.
        BigDecimal b1 = new BigDecimal(Double.toString(value1));
        BigDecimal b2 = new BigDecimal(Double.toString(value2));
        return b1.add(b2).doubleValue();
    }

    /**
     * 提供精确加法计算的add方法
     *
     * @param value1 被加数
     * @param value2 加数
     * @return 两个参数的和
     */
    public static String add(String value1, String value2) {
        // Throws NumberFormatException for non-numeric input and NullPointerException for null.
        // The result keeps BigDecimal scale, so "1.10" + "2" gives "3.10".
        BigDecimal b1 = new BigDecimal(value1);
        BigDecimal b2 = new BigDecimal(value2);
        return b1.add(b2).toString();
    }

    /**
     * 提供精确减法运算的subtract方法
     *
     * @param value1 被减数
     * @param value2 减数
     * @return 两个参数的差
     */
    public static double subtract(double value1, double value2) {
        BigDecimal b1 = new BigDecimal(Double.toString(value1));
        BigDecimal b2 = new BigDecimal(Double.toString(value2));
        return b1.subtract(b2).doubleValue();
    }

    /**
     * 提供精确减法运算的subtract方法
     *
     * @param value1 被减数
     * @param value2 减数
     * @return 两个参数的差
     */
    public static String subtract(String value1, String value2) {
        BigDecimal b1 = new BigDecimal(value1);
        BigDecimal b2 = new BigDecimal(value2);
        return b1.subtract(b2).toString();
    }

    /**
     * 提供精确乘法运算的multiply方法
     *
     * @param value1 被乘数
     * @param value2 乘数
     * @return 两个参数的积
     */
    public static double multiply(double value1, double value2) {
        BigDecimal b1 = new BigDecimal(Double.toString(value1));
        BigDecimal b2 = new BigDecimal(Double.toString(value2));
        return b1.multiply(b2).doubleValue();
    }

    /**
     * 提供精确乘法运算的multiply方法
     *
     * @param value1 被乘数
     * @param value2 乘数
     * @return 两个参数的积
     */
    public static String multiply(String value1, String value2) {
        BigDecimal b1 = new BigDecimal(value1);
        BigDecimal b2 = new BigDecimal(value2);
        // The product scale is the sum of both scales, so "1.5" * "2.25" gives "3.375".
        return b1.multiply(b2).toString();
    }

    /**
     * 提供（相对）精确的除法运算，当发生除不尽的情况，精确到小数点以后10位，以后的数字按 ROUND_HALF_EVEN 舍入
     *
     * @param value1 被除数
     * @param value2 除数
     * @return 两个参数的商
     */
    public static double divide(double value1, double value2) {
        return divide(value1, value2, DEFAULT_DIV_SCALE);
    }

    /**
     * 提供（相对）精确的除法运算，当发生除不尽的情况，由scale参数指 定精度，以后的数字按 ROUND_HALF_EVEN 舍入
     *
     * @param value1 被除数
     * @param value2 除数
     * @param scale 小数点后保留几位
     * @return 两个参数的商
     */
    public static double divide(double value1, double value2, int scale) {
        return divide(value1,value2,scale,BigDecimal.ROUND_HALF_EVEN);
    }
    /**
     * 提供（相对）精确的除法运算，当发生除不尽的情况，由scale参数指 定精度，以后的数字按roundingMode舍入
     *
     * @param value1 被除数
     * @param value2 除数
     * @param scale 小数点后保留几位
     * @param roundingMode 舍入模式
     * @return 两个参数的商
     */
    public static double divide(double value1, double value2, int scale, int roundingMode) {
        if (scale < 0) {
            // The default-scale overload passes 10, so this check only affects explicit scales. A
            // zero divisor makes divide() throw ArithmeticException.
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        BigDecimal b1 = new BigDecimal(Double.toString(value1));
        BigDecimal b2 = new BigDecimal(Double.toString(value2));
        // With scale 10 and ROUND_HALF_EVEN, 1 / 3 becomes 0.3333333333 before converting to
        // double.
        return b1.divide(b2, scale, roundingMode).doubleValue();
    }

    /**
     * 提供（相对）精确的除法运算，当发生除不尽的情况，精确到小数点以后10位，以后的数字按 ROUND_HALF_EVEN 舍入
     *
     * @param value1 被除数
     * @param value2 除数
     * @return 两个参数的商
     */
    public static String divide(String value1, String value2) {
        return divide(value1, value2, DEFAULT_DIV_SCALE);
    }

    /**
     * 提供（相对）精确的除法运算，当发生除不尽的情况，由scale参数指 定精度，以后的数字按 ROUND_HALF_EVEN 舍入
     *
     * @param value1 被除数
     * @param value2 除数
     * @param scale 小数点后保留几位，小于 0 时使用默认精度
     * @return 两个参数的商
     */
    public static String divide(String value1, String value2, int scale) {
        // A negative scale falls back to 10 here, unlike the double overload, which throws.
        return divide(value1, value2, scale < 0 ? DEFAULT_DIV_SCALE : scale, BigDecimal.ROUND_HALF_EVEN);
    }

    /**
     * 提供（相对）精确的除法运算，当发生除不尽的情况，由scale参数指 定精度，以后的数字按roundingMode舍入
     *
     * @param value1 被除数
     * @param value2 除数
     * @param scale 小数点后保留几位
     * @param roundingMode 舍入模式
     * @return 两个参数的商
     */
    public static String divide(String value1, String value2, int scale, int roundingMode) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        BigDecimal b1 = new BigDecimal(value1);
        BigDecimal b2 = new BigDecimal(value2);
        // toString() can use exponent notation for some results, for example very small quotients.
        return b1.divide(b2, scale, roundingMode).toString();
    }

    /**
     * 提供精确的小数位舍入处理（ROUND_HALF_EVEN）。
     *
     * @param value 需要舍入的数字
     * @param scale 小数点后保留几位
     * @return 舍入后的结果
     */
    public static double round(double value, int scale) {
        return round(value, scale, BigDecimal.ROUND_HALF_EVEN);
    }

    /**
     * 提供精确的小数位舍入处理。
     *
     * @param value 需要舍入的数字
     * @param scale 小数点后保留几位
     * @param roundingMode 舍入模式
     * @return 舍入后的结果
     */
    public static double round(double value, int scale,int roundingMode) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        // Uses the shortest decimal form, so round(2.675, 2) with HALF_EVEN gives 2.68, whereas
        // the binary value of 2.675 would round down.
        BigDecimal b = new BigDecimal(Double.toString(value));
        // setScale with HALF_EVEN rounds ties to the even digit, so 2.5 to scale 0 gives 2 and 3.5
        // gives 4.
        return b.setScale(scale, roundingMode).doubleValue();
    }

    /**
     * 提供精确的小数位舍入处理（ROUND_HALF_EVEN）。
     *
     * @param value 需要舍入的数字
     * @param scale 小数点后保留几位
     * @return 舍入后的结果
     */
    public static String round(String value, int scale) {
        return round(value, scale, BigDecimal.ROUND_HALF_EVEN);
    }

    /**
     * 提供精确的小数位舍入处理。
     *
     * @param value 需要舍入的数字
     * @param scale 小数点后保留几位
     * @param roundingMode 舍入模式
     * @return 舍入后的结果
     */
    public static String round(String value, int scale, int roundingMode) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        BigDecimal b = new BigDecimal(value);
        return b.setScale(scale, roundingMode).toString();
    }
}
