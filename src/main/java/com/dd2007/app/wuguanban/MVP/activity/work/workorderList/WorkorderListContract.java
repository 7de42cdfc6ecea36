package com.dd2007.app.wuguanban.MVP.activity.work.workorderList;

import com.dd2007.app.wuguanban.base.BasePresenter;
import com.dd2007.app.wuguanban.base.BaseView;
import com.dd2007.app.wuguanban.okhttp3.entity.dao.WorkOrderTaskBean;
import com.dd2007.app.wuguanban.okhttp3.entity.dao.WorkOrderTypeListBean;

import java.util.List;

/**
 * 项目名称：物管版<br>
 *
 */
public class WorkorderListContract {

    /***********************************************MV契约***********************************************/
    public interface Model {
        /**
         * 加载数据
         */
        void loadData(BasePresenter<View>.ResponseCallback responseCallback);
    }


    /***********************************************MVP契约***********************************************/

    public interface View extends BaseView {

        /**
         * 设置筛选框数据
         *
         * @param fromServer 是否从服务端加载
         * @param typeData 工单类型
         */
        void setWorkorderFiltrate(boolean fromServer,List<WorkOrderTypeListBean> typeData );

        /**
         * 设置工单列表数据
         *
         * @param data 工单列表
         */
        void setWorkorderList(List<WorkOrderTaskBean> data);
    }

}
