/*
 * Holds a page count and a per-page item count, exposed read-only through getters.
 */
package com.kf1.mlinklib.product;

import java.io.Serializable;

public class PageMax implements Serializable {

    private int page_num;
    private int perpage_num;

    public int getPageCount() {
        return page_num;
    }

    public int getPageSize() {
        return perpage_num;
    }
}
