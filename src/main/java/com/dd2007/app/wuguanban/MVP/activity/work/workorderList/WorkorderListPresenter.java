/*
 * Loads the pending work orders through the model and feeds the result to the view. On success it
 * fills the type filter and caches several lookup lists. It then merges the server orders with the
 * cached ones, rewrites the task table, and shows what was stored. On a network failure it falls
 * back to the cached types and the cached orders with orderState 2. For any other error, or for an
 * unparsable response, the view is left unchanged.
 */
package com.dd2007.app.wuguanban.MVP.activity.work.workorderList;

import android.text.TextUtils;

import com.dd2007.app.wuguanban.base.BasePresenter;
import com.dd2007.app.wuguanban.base.JsonUtils;
import com.dd2007.app.wuguanban.okhttp3.entity.dao.WorkOrderTaskBean;
import com.dd2007.app.wuguanban.okhttp3.entity.dao.WorkOrderTypeListBean;
import com.dd2007.app.wuguanban.okhttp3.entity.response.WorkorderTaskListResponse;
import com.dd2007.app.wuguanban.tools.CacheUtils;
import com.dd2007.app.wuguanban.tools.DbHelper;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 项目名称：物管版<br>
 *
 * <b>待处理工单列表</b> <br>
 *
 */
public class WorkorderListPresenter extends BasePresenter<WorkorderListContract.View> {
    /**
     * Built in the constructor with the same name passed to the presenter.
     */
    private WorkorderListContract.Model model;

    public WorkorderListPresenter(String nameSpace) {
        super();
        model = new WorkorderListModel(nameSpace);
    }


    //加载工单
    public void loadWorkorders() {
        model.loadData(new ResponseCallback() {
            // Every raw response goes through onSuccess below.
            @Override public void onResponse(String response, int id) {
                onSuccess(response, id);
            }

            @Override public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // Only a timeout, a refused connection or an unknown host triggers the offline
                // fallback.
                if (e instanceof SocketTimeoutException || e instanceof ConnectException || e instanceof UnknownHostException) {//超时异常或者当前没有网络
                    // fromServer false makes the activity offer only the 待办结 state.
                    getView().setWorkorderFiltrate(false,DbHelper.getInstance().query(WorkOrderTypeListBean.class) );
                    String[] whereArgs = new String[]{"2"};
                    // The offline list holds only orderState 2, which matches that single state
                    // option.
                    List<WorkOrderTaskBean> beans = DbHelper.queryByColumn(WorkOrderTaskBean.class, "orderState", whereArgs);
                    getView().setWorkorderList(beans);
                }
            }

            @Override public void onSuccess(String response, int id) {
                super.onSuccess(response, id);
                // 物管版本解析
                WorkorderTaskListResponse mResponse = JsonUtils.parseToT(response, WorkorderTaskListResponse.class);
                if (mResponse == null) {
                    return;
                }
                // 成功
                if (mResponse.isState()) {
                    // 筛选
                    getView().setWorkorderFiltrate(true,mResponse.getData().getOrderTypeList());
                    // 缓存按钮权限
                    CacheUtils.saveOrderBtnQx(mResponse.getData().getOrderBtnQx());
                    // 缓存工单参数
                    DbHelper.saveOrderPtcanshu(mResponse.getData().getOrderPtcanshu());
                    // 缓存工单项目列表
                    DbHelper.saveOrderPropectList(mResponse.getData().getOrderPropectList());
                    // 缓存物品列表
                    DbHelper.saveWupinList(mResponse.getData().getWupinList());
                    // 缓存投诉类别
                    DbHelper.saveOrderTslbList(mResponse.getData().getOrderTslbList());
                    // 缓存工单类型
                    DbHelper.saveOrderTypeList(mResponse.getData().getOrderTypeList());

                    // 缓存待处理列表
                    List<WorkOrderTaskBean> orderList = mResponse.getData().getOrderList();
                    if (orderList != null && !orderList.isEmpty()) {
                        // 获取缓存数据，本地的优先级比服务端的高，所以本地的覆盖到服务端的数据结构中即可
                        List<WorkOrderTaskBean> saveDataArray = DbHelper.getInstance().query(WorkOrderTaskBean.class);
                        // Merge step. For each server order with a cached row of the same id,
                        // local draft data is carried over; an order with cached taskState 1 (finished
                        // here, not yet uploaded) is kept as stored.
                        if (saveDataArray != null && !saveDataArray.isEmpty()) {

                            // Each server order is compared with the cached rows by id. The break
                            // stops at the first cached row with that id.
                            for (int i = 0; i < orderList.size(); i++) {
                                WorkOrderTaskBean newBean = orderList.get(i);
                                for (int j = 0; j < saveDataArray.size(); j++) {
                                    WorkOrderTaskBean saveBean = saveDataArray.get(j);
                                    // 同一条
                                    if (newBean.getId().equals(saveBean.getId())) {
                                        // A cached order with taskState 0, for example, keeps the
                                        // server's data but receives the draft fields stored on
                                        // the device.
                                        if (saveBean.getTaskState() != 1) {
                                            // 保留本地已填写的默认值
                                            ArrayList<WorkOrderTaskBean.ToBanjieBean> newToBanjie = newBean.getToBanjie();
                                            ArrayList<WorkOrderTaskBean.ToBanjieBean> saveToBanjie = saveBean.getToBanjie();
                                            if (saveToBanjie != null && !saveToBanjie.isEmpty()) {
                                                // The default values are paired by position, as far
                                                // as both lists reach (the server may have added
                                                // fields). Only non-empty cached defaults overwrite.
                                                for (int k = 0; k < newToBanjie.size() && k < saveToBanjie.size(); k++) {
                                                    if (!TextUtils.isEmpty(saveToBanjie.get(k).getFmfliedmoren())) {
                                                        newToBanjie.get(k).setFmfliedmoren(saveToBanjie.get(k).getFmfliedmoren());
                                                    }
                                                }
                                            }


                                            // 这种情况下需要将处理结果的一些临时数据缓存到新bean中
                                            newBean.setSelectWupinBeans(saveBean.getSelectWupinBeans());
                                            newBean.setSelectList(saveBean.getSelectList());
                                            newBean.setSignaturePath(saveBean.getSignaturePath());
                                        } else {
                                            // 本地已办结、未上传的工单保留本地数据，等待上传
                                            orderList.set(i, saveBean);
                                        }

                                        break;
                                    }
                                }
                            }
                            // 处理完成，再重载新的
                            DbHelper.clearWorkOrderTasks();
                            DbHelper.saveWorkOrderTasks(orderList);
                        } else {
                            // 没有就直接添加
                            DbHelper.saveWorkOrderTasks(orderList);
                        }
                        // The view reads back from the database rather than from orderList, so it
                        // shows exactly what was saved.
                        getView().setWorkorderList(DbHelper.getInstance().query(WorkOrderTaskBean.class));
                    } else {
                        // A missing or empty order list calls clearWorkOrderTasks and shows an
                        // empty list.
                        DbHelper.clearWorkOrderTasks();// 清除
                        // 设置数据
                        getView().setWorkorderList(new ArrayList<>());
                    }
                } else {
                    // A failed state (an expired session, say) keeps the cache with the orders
                    // waiting for upload, and shows an empty list.
                    getView().setWorkorderList(new ArrayList<>());
                }

            }
        });
    }
}
