/*
 * Holds a list of repair service types under the usual envelope. Every value is a public field
 * with no getters or setters, so callers read and write the fields directly. The nested types are
 * static, so each can be created on its own. Nesting goes two levels deep: each
 * ServiceTypeListBean may hold a subArr of SubArrBean entries that have the same fields but no
 * further list.
 */
package com.lornetro.model;

import java.io.Serializable;
import java.util.List;

/**
 * 物业管理故障类型列表
 */

public class PropertyRepairListBean implements Serializable {


    /**
     * response : {"location":"5c6475f4e8c6bc46a001a746","size":3,"visitOrNot":"1","serviceTypeList":[{"serviceId":"5bf61033f275d50001627d25","serviceName":"毛胚房","root":false,"pId":"","description":"","isAutoTask":"1"}]}
     * datetime : 1551425057589
     * errCode :
     * errMsg :
     * status : true
     */

    public ResponseBean response;
    public String datetime;
    public String errCode;
    public String errMsg;
    public String status;

    public static class ResponseBean {
        /**
         * location : 5c6475f4e8c6bc46a001a746
         * size : 3
         * visitOrNot : 1
         * serviceTypeList : [{"serviceId":"5bf61033f275d50001627d25","serviceName":"毛胚房","root":false,"pId":"","description":"","isAutoTask":"1"}]
         */

        public String location;
        /**
         * size and visitOrNot are ints, so they read 0 when unset. size is stored separately and
         * is not computed from serviceTypeList.
         */
        public int size;
        public String contact;
        public int visitOrNot;
        public String telephone;
        public String relateId;
        public List<ServiceTypeListBean> serviceTypeList;


        public static class ServiceTypeListBean {
            /**
             * serviceId : 5bf61033f275d50001627d25
             * serviceName : 毛胚房
             * root : false
             * pId :
             * description :
             * isAutoTask : 1
             */

            public String serviceId;
            public String serviceName;
            public String root;
            public String pId;
            public String description;
            public String isAutoTask;
            /**
             * Null when an entry has no children. SubArrBean has no subArr field, so the tree
             * stops at this second level.
             */
            public List<SubArrBean> subArr;

            public static class SubArrBean{
                /**
                 * serviceId : 5bf61033f275d50001627d25
                 * serviceName : 毛胚房
                 * root : false
                 * pId :
                 * description :
                 * isAutoTask : 1
                 */

                public String serviceId;
                public String serviceName;
                public String root;
                public String pId;
                public String description;
                public String isAutoTask;
            }

        }
    }
}
