/*
 * Parses a paging descriptor of the form [itemCount|pageSize|max|index], four unsigned decimal
 * numbers in brackets, into a read-only value. Instances come only from parse because the
 * constructor is private.
 */
package com.kf1.mlinklib.core.helper;

import com.kf1.mlinklib.utils.LogUtils;

import java.util.regex.Pattern;

public class PageInfo {
    private int itemCount;     //设备列表或场景列表中有多少项数据
    private int pageSize;      //分页的页面大小，每页数量
    private int max;           //最大页数
    private int index;         //当前页码
    private PageInfo() {}

    public int getItemCount() {
        return itemCount;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getMax() {
        return max;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Logs and returns null unless the whole text matches. Example: "[25|10|3|1]" gives 25 items,
     * 10 per page, 3 pages and page 1. A digit run too long for int makes parseInt throw.
     */
    public static PageInfo parse(String value) {
        Pattern pattern = Pattern.compile("\\[\\d+\\|\\d+\\|\\d+\\|\\d+\\]");
        if(pattern.matcher(value).matches()) {
            String[] values = value.substring(1,value.length()-1).split("\\|");
            PageInfo pageInfo = new PageInfo();
            pageInfo.itemCount = Integer.parseInt(values[0]);
            pageInfo.pageSize = Integer.parseInt(values[1]);
            pageInfo.max = Integer.parseInt(values[2]);
            pageInfo.index = Integer.parseInt(values[3]);
            return pageInfo;
        } else {
            LogUtils.e("The format of the pageinfo is not correct!");
            return null;
        }
    }
}
