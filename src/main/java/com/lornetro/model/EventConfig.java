/*
 * Holds a nested response tree in public fields: a code and description, then dataobj with a list
 * of stores, each store's goodsList, and each goods entry's activityRules of fullvalue/cutvalue
 * pairs. Nothing is computed or validated here.
 */
package com.lornetro.model;

import java.util.List;

public class EventConfig {
    public int code;
    public String description;
    public DataobjEntity dataobj;

    public static class DataobjEntity {

        public List<StoresEntity> stores;

        public static class StoresEntity {

            public String storeId;
            public String storeName;
            public List<GoodsListEntity> goodsList;

            public static class GoodsListEntity {

                public String activityFlag;
                public String activityDesc;
                public String activityRule;
                /**
                 * confineTimes and hasTimes, like fullvalue and cutvalue below, are primitive ints
                 * that read 0 when never set, so zero cannot be told apart from absent.
                 */
                public int confineTimes;
                public List<ActivityRulesEntity> activityRules;
                public String activityId;
                public int hasTimes;
                public String id;
                public String activityTime;
                public String title;

                public static class ActivityRulesEntity {

                    public int fullvalue;
                    public int cutvalue;
                }
            }
        }
    }
}
