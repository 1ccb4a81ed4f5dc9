/*
 * Adds, subtracts and multiplies doubles through BigDecimals built from their decimal strings,
 * then converts the result back to double.
 */
package com.lornetro.util;

import java.math.BigDecimal;

/**
 * 金额运算，用 BigDecimal 避免浮点误差
 */
public class PriceUtils {

    public static double plus(double v1, double v2) {
        // 0.1 plus 0.2 gives 0.3 here, not the binary result 0.30000000000000004.
        return new BigDecimal(Double.toString(v1)).add(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    public static double minus(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).subtract(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    public static double minus(double v1, String v2) {
        // Throws NumberFormatException if v2 is not a number, or NullPointerException if it is
        // null.
        return minus(v1, Double.parseDouble(v2));
    }

    public static double mul(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).multiply(new BigDecimal(Double.toString(v2))).doubleValue();
    }
}
