/*
 * Formats an amount as a two-decimal string through BigDecimal.
 */
package com.lornetro.util;

import java.math.BigDecimal;

/**
 * 金额格式
 */
public class MoneyUtil {

    /** 保留两位小数(四舍五入)，如 12.5 -> "12.50" */
    public static String MoneyFomatWithTwoPoint(double money) {
        // Going through Double.toString rounds the printed decimal value, so 2.675 gives 2.68.
        return new BigDecimal(Double.toString(money)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
