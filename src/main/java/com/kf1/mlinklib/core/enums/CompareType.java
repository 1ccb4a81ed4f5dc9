/*
 * Defines the comparison operators, codes 0 to 7, that a condition can use, from no operator
 * through equality, ordering and range to fuzzy match.
 */
package com.kf1.mlinklib.core.enums;

import com.kf1.mlinklib.utils.LogUtils;

/**
 * 比较算子，判断方式
 */
public enum CompareType {
    NONE(0),                    // 0 没有关联算子 no relation operator
    Equal(1),                   // 1 相等
    Less(2),                    // 2 小于<
    LessOrEqual(3),             // 3 小于或等于<=
    Greater(4),                 // 4 大于>
    GreaterOrEqual(5),          // 5 大于或等于>=
    In(6),                      // 6 在范围内in
    MATCH(7);                   // 7 模糊匹配

    private int mVal;

    CompareType(int dataId) {
        mVal = dataId;
    }

    public int value() {
        return mVal;
    }

    /**
     * Unknown codes are logged and return null rather than NONE, so callers must check for null;
     * for example, valueOf(0) returns NONE and valueOf(8) returns null.
     */
    public static CompareType valueOf(int value) {
        for (CompareType type : CompareType.values()) {
            if (type.value() == value) {
                return type;
            }
        }

        // invalid
        LogUtils.e("unknown compare type: " + value);
        return null;
    }

}
