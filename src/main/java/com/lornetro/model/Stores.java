/*
 * Public-field holder for a store's id and name and its goods list, where each goods entry carries
 * only an id string.
 */
package com.lornetro.model;

import java.util.List;

public class Stores {

    /**
     * storeId : 12
     * goodsList : [{"id":"8"},{"id":"9"}]
     */

    public String storeId;
    public String storeName;
    /**
     * id : 8
     */

    public List<GoodsEntity> goodsList;

    public static class GoodsEntity {
        public String id;
    }
}
