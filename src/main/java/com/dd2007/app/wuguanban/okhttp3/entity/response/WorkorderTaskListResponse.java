/*
 * Holds the reply that carries pending work orders and the lookup data for finishing them offline:
 * a success flag, a message and one nested DataBean. DataBean has no setters. Its parts match the
 * types that DbHelper's order methods take: saveWorkOrderTasks, saveOrderTypeList,
 * saveOrderPtcanshu, saveOrderPropectList, saveWupinList and saveOrderTslbList. The button string
 * matches what CacheUtils.saveOrderBtnQx stores.
 */
package com.dd2007.app.wuguanban.okhttp3.entity.response;

import java.io.Serializable;
import com.dd2007.app.wuguanban.okhttp3.entity.dao.WorkOrderPropectListBean;
import com.dd2007.app.wuguanban.okhttp3.entity.dao.WorkOrderPtcanshuBean;
import com.dd2007.app.wuguanban.okhttp3.entity.dao.WorkOrderTaskBean;
import com.dd2007.app.wuguanban.okhttp3.entity.dao.WorkOrderTslbListBean;
import com.dd2007.app.wuguanban.okhttp3.entity.dao.WorkOrderTypeListBean;
import com.dd2007.app.wuguanban.okhttp3.entity.dao.WorkWupinSaveBean;
import java.util.List;

/**
 * 待办结工单及离线办结所需的数据：{state, msg, data:{orderList, orderTypeList, orderBtnQx, orderPtcanshu, orderPropectList, wupinList, orderTslbList}}。
 */
public class WorkorderTaskListResponse implements Serializable {
    private boolean state;
    private String msg;
    private DataBean data;

    public boolean isState() {
        return state;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * 工单列表、工单类型、按钮权限（逗号分隔的按钮名）、工单参数、报修项目、物品、投诉类别。
     */
    public static class DataBean implements Serializable {
        /**
         * These are the same WorkOrderTaskBean rows that WorkorderTaskPutInService later reads
         * back and uploads when their taskState is 1.
         */
        private List<WorkOrderTaskBean> orderList;
        private List<WorkOrderTypeListBean> orderTypeList;
        /**
         * A single text of comma-separated button names, not a list; CacheUtils keeps it under
         * orderBtnQx.
         */
        private String orderBtnQx;
        /**
         * One object rather than a list; DbHelper.saveOrderPtcanshu keeps at most one row of this
         * type.
         */
        private WorkOrderPtcanshuBean orderPtcanshu;
        private List<WorkOrderPropectListBean> orderPropectList;
        private List<WorkWupinSaveBean> wupinList;
        private List<WorkOrderTslbListBean> orderTslbList;

        public List<WorkOrderTaskBean> getOrderList() {
            return orderList;
        }

        public List<WorkOrderTypeListBean> getOrderTypeList() {
            return orderTypeList;
        }

        public String getOrderBtnQx() {
            return orderBtnQx;
        }

        public WorkOrderPtcanshuBean getOrderPtcanshu() {
            return orderPtcanshu;
        }

        public List<WorkOrderPropectListBean> getOrderPropectList() {
            return orderPropectList;
        }

        public List<WorkWupinSaveBean> getWupinList() {
            return wupinList;
        }

        public List<WorkOrderTslbListBean> getOrderTslbList() {
            return orderTslbList;
        }
    }
}
