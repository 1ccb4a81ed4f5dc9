/*
 * Builds numeric verification codes of a chosen length with java.util.Random.
 */
package com.lornetro.util;

import java.util.Random;

/**
 * 随机验证码
 */
public class MyRandom {

    /**
     * 生成由数字组成的验证码
     * @param length 位数
     */
    public static String runVerifyCode(int length) {
        Random random = new Random();
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < length; i++) {
            // Each digit is 0 to 9, so leading zeros occur; a length of 0 or less gives an empty
            // string.
            code.append(random.nextInt(10));
        }
        return code.toString();
    }
}
