package com.kf1.mlinklib.core.enums;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 单位，度量衡
 */
public enum MiUnit {
    UNKNOWN(0, ""),
    CELSIUS(1, "℃"),            // 摄氏度
    FAHRENHEIT(2, "℉"),         // 华氏度
    PERCENT(3, "%"),
    ILLUMINATION(4, "lx"),      // 光照 勒克斯

    /**
     * Raw 125 reads as 12.5 W.
     */
    ELECTRIC_POWER(5, "W", 10, 1),  // 功率，原始单位 0.1W
    /**
     * Raw 1234 reads as 12.34 V.
     */
    VOLTAGE(6, "V", 100, 2),        // 电压，原始单位 0.01V
    CURRENT(7, "mA"),           // 电流

    UG_M3(8, "ug/m3"),      // 单位体积的微克数                 micro-gram per cubic meter
    LEVEL(9, ""),           // 等级
    SECOND(10, "s"),        // 秒
    MINUTE(11, "min"),      // 分
    /**
     * Raw 1234 reads as 1.234 mg/m3.
     */
    MG_M3(12, "mg/m3", 1000, 3),    // 单位体积的毫克数
    MG_L(13, "mg/L"),       // 溶液的浓度，每升多少毫克
    PPM(14, "ppm"),         // 浓度， Parts Per Million

    /**
     * Raw 2567 gives 25.67, which rounds half up to "26".
     */
    CELSIUS20(20, "℃", 100, 0),  // 摄氏度，原始单位 0.01℃，显示取整
    ;

    private int mCode;          // 代码
    private String mSymbol;     // 符号
    private int mWeight;        // 权重，原始数值与实际数值的倍数
    private int mScale;         // 小数位数

    /**
     * 构造函数，默认无小数位
     */
    MiUnit(int code, String symbol) {
        // The default weight of 1 and scale of 0 make raw and real values equal.
        this(code, symbol, 1, 0);
    }

    /**
     * 构造函数
     *
     * @param code   代码
     * @param symbol 符号
     * @param weight 权重
     * @param scale  小数位
     */
    MiUnit(int code, String symbol, int weight, int scale) {
        mCode = code;
        mSymbol = symbol;
        mWeight = weight;
        mScale = scale;
    }

    /**
     * 获取单位码
     *
     * @return 单位码 int 型
     */
    public int getCode() {
        return mCode;
    }

    /**
     * 获取单位符号
     *
     * @return 单位符号 String 型
     */
    public String getSymbol() {
        return mSymbol;
    }

    /**
     * 转换成原始值
     *
     * @param v 实际值 integer 型
     * @return 原始值 integer 型
     */
    public int toValue(int v) {
        // Real to raw: multiply by weight and round half up. For example, ELECTRIC_POWER 12 gives
        // 120.
        return new BigDecimal(v).multiply(new BigDecimal(mWeight)).setScale(0, RoundingMode.HALF_UP).intValue();
    }

    /**
     * 转换成原始值
     *
     * @param v 实际值 double 型
     * @return 原始值 int 型
     */
    public int toValue(double v) {
        return BigDecimal.valueOf(v).multiply(new BigDecimal(mWeight)).setScale(0, RoundingMode.HALF_UP).intValue();
    }

    /**
     * 转换成原始值
     *
     * @param v 实际值 string 型
     * @return 原始值 int 型
     */
    public int toValue(String v) {
        // Parses exact decimal text. For example, VOLTAGE "12.345" gives 1234.5, which rounds to
        // 1235. Non-numeric text throws NumberFormatException.
        return new BigDecimal(v).multiply(new BigDecimal(mWeight)).setScale(0, RoundingMode.HALF_UP).intValue();
    }

    /**
     * 转换成字符串值
     *
     * @param v 原始值 integer
     * @return 带小数位的字符串 string
     */
    public String toString(int v) {
        // Divides by weight to mScale decimal places, rounding half up.
        BigDecimal b = new BigDecimal(v).divide(new BigDecimal(mWeight), mScale, RoundingMode.HALF_UP);
        if (mScale == 0) {
            return Integer.toString(b.intValue());
        } else {
            // Double.toString drops trailing zeros, so VOLTAGE 1200 gives "12.0", not "12.00".
            return Double.toString(b.doubleValue());
        }
    }

    /**
     * 带单位符号串，默认取自定义符号
     *
     * @param v 原始值
     * @return 实际数值+默认符号 字符串
     */
    public String toStringWithSymbol(int v) {
        return toString(v) + mSymbol;
    }

    /**
     * 带单位符号串
     *
     * @param v      原始值
     * @param symbol 符号
     * @return 实际数值+符号 字符串
     */
    public String toStringWithSymbol(int v, String symbol) {
        return toString(v) + symbol;
    }

    /**
     * 值转枚举
     *
     * @param code 代码
     * @return 单位
     */
    public static MiUnit valueOf(int code) {
        for (MiUnit unit : MiUnit.values()) {
            if (unit.getCode() == code) {
                return unit;
            }
        }
        // Code 0 and any unknown code both yield UNKNOWN.
        return MiUnit.UNKNOWN;
    }

    /**
     * 值转枚举
     *
     * @param code         代码
     * @param defaultValue 默认值
     * @return 单位
     */
    public static MiUnit valueOf(int code, MiUnit defaultValue) {
        // An UNKNOWN result, including one from code 0, is replaced by defaultValue.
        MiUnit unit = valueOf(code);
        return unit != MiUnit.UNKNOWN ? unit : defaultValue;
    }

}
