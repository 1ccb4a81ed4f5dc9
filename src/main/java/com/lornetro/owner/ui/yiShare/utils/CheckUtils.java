/*
 * Phone check that trims surrounding spaces before handing the number to
 * PublicFunction.isMobileNO.
 */
package com.lornetro.owner.ui.yiShare.utils;

import com.lornetro.util.PublicFunction;

/**
 * 输入校验
 */
public class CheckUtils {

    /**
     * 是否为合法的手机号码
     */
    public static boolean isMobilePhoneVerify(String phone) {
        // null is passed on unchanged instead of being trimmed.
        return PublicFunction.isMobileNO(phone == null ? null : phone.trim());
    }
}
