/*
 * Fetches the patrol task list through the model and turns the result into both the stored
 * database copy and the list on screen. A successful response replaces the stored tasks with the
 * server's. Before that, locally recorded sub-task data is copied across for tasks and sub-tasks
 * whose ids match. An empty server list clears the store. A timeout, refused connection or unknown
 * host falls back to the stored tasks instead. What is saved here is what the activity's search
 * and type filter later query.
 */
package com.dd2007.app.wuguanban.MVP.activity.work.patrolList;

import com.dd2007.app.wuguanban.base.BasePresenter;
import com.dd2007.app.wuguanban.base.JsonUtils;
import com.dd2007.app.wuguanban.okhttp3.entity.dao.PatrolSonTaskBean;
import com.dd2007.app.wuguanban.okhttp3.entity.dao.PatrolTaskBean;
import com.dd2007.app.wuguanban.okhttp3.entity.response.PatrolTaskListResponse;
import com.dd2007.app.wuguanban.tools.DbHelper;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class PatrolListPresenter extends BasePresenter<PatrolListContract.View> {

    /**
     * Built in the constructor, so it exists before any loadPatrolList call.
     */
    private PatrolListContract.Model model;

    public PatrolListPresenter(String ClassName) {
        this.model = new PatrolListModel(ClassName);
    }



    public void loadPatrolList() {
        /**
         * 请求巡逻列表
         */
        model.requestPatrolList(new ResponseCallback() {
            /**
             * 请求成功后回调的方法
             *
             * @param response 服务器返回的响应数据
             */
            @Override
            public void onResponse(String response, int id) {
                // Successful responses are handled entirely in parseResponse.
                parseResponse(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // Only these three network failures show the stored tasks; any other error leaves
                // the current list on screen.
                if (e instanceof SocketTimeoutException || e instanceof ConnectException || e instanceof UnknownHostException) {
                    List<PatrolTaskBean> patrolTaskBeans = DbHelper.getInstance().query(PatrolTaskBean.class);
                    // An empty or missing stored list leaves the screen unchanged rather than
                    // showing an empty list.
                    if (patrolTaskBeans != null && !patrolTaskBeans.isEmpty()){
                        getView().setPatrolList(patrolTaskBeans);

                    }


                }
            }

            /**
             * 解析服务器返回的响应数据
             */
            @Override
            public void parseResponse(String response, int id) {
                // Hidden before parsing, so it also goes away when the response cannot be parsed.
                getView().hideProgressBar();
                PatrolTaskListResponse patrolTaskListResponse = JsonUtils.parseToT(response, PatrolTaskListResponse.class);
                // An unparseable body returns here and leaves both the list and the store
                // untouched.
                if (patrolTaskListResponse == null) return;
                if (patrolTaskListResponse.isState()) {
                    List<PatrolTaskBean> patrolTaskBeans = patrolTaskListResponse.getData();
                    // State true with no data clears the store too, so a later search finds
                    // nothing.
                    if(patrolTaskBeans == null || patrolTaskBeans.isEmpty()){
                        DbHelper.deleteAll(PatrolTaskBean.class);
                        getView().setPatrolList(new ArrayList<PatrolTaskBean>());
                    }else{
                        // Read only to learn whether anything is stored; each task is then looked
                        // up by id.
                        List<PatrolTaskBean> patrolTaskDbBeans= DbHelper.getInstance().query(PatrolTaskBean.class);
                        if (patrolTaskDbBeans != null && !patrolTaskDbBeans.isEmpty()){
                            for (int i = 0; i < patrolTaskBeans.size(); i++) {
                                PatrolTaskBean patrolTaskBean = patrolTaskBeans.get(i);
                                // Only the first stored row with this id is used.
                                List<PatrolTaskBean> patrolTaskDb = DbHelper.queryByColumn(PatrolTaskBean.class, "id", new String[]{patrolTaskBean.getId()});
                                if (patrolTaskDb != null && !patrolTaskDb.isEmpty()){
                                    PatrolTaskBean patrolTaskBeanDb = patrolTaskDb.get(0);
                                    List<PatrolSonTaskBean> patrolSonTaskBeans = patrolTaskBean.getSonTaskList();
                                    List<PatrolSonTaskBean> patrolSonTaskBeansDb = patrolTaskBeanDb.getSonTaskList();


                                    // Carry over locally recorded sub-task data that has not been uploaded yet
                                    if (patrolSonTaskBeans != null && patrolSonTaskBeansDb != null && !patrolSonTaskBeansDb.isEmpty()){
                                        // For example, take server sub-tasks a and b and stored
                                        // sub-tasks b (stateX 0, taskState 1) and c. The server's
                                        // b is given the stored b through setUpdataData, and the
                                        // stored list shrinks to c. The server's a finds no match
                                        // and keeps the server's data.
                                        for (int j = 0; j < patrolSonTaskBeans.size(); j++) {
                                            PatrolSonTaskBean patrolSonTaskBean = patrolSonTaskBeans.get(j);
                                            for (int k = 0; k < patrolSonTaskBeansDb.size(); k++) {
                                                PatrolSonTaskBean patrolSonTaskBeanDb = patrolSonTaskBeansDb.get(k);
                                                // Only stored sub-tasks with stateX 0 that were
                                                // recorded here and wait for upload (taskState 1)
                                                // are carried over. Each one is removed once
                                                // matched, so it is copied into at most one server
                                                // sub-task.
                                                if (patrolSonTaskBeanDb.getStateX() == 0 && patrolSonTaskBeanDb.getTaskState() == 1 && patrolSonTaskBean.getId().equals(patrolSonTaskBeanDb.getId())){
                                                    patrolSonTaskBean.setUpdataData(patrolSonTaskBeanDb);
                                                    // Removing at k and breaking at once keeps the inner
                                                    // index from skipping an element.
                                                    patrolSonTaskBeansDb.remove(k);
                                                    break;
                                                }
                                            }
                                        }


                                    }
                                }

                            }
                            // Deleting and then saving replaces every stored task with the merged
                            // server list, so the carried-over sub-task data is persisted.
                            DbHelper.deleteAll(PatrolTaskBean.class);
                            DbHelper.saveAll(patrolTaskBeans);
                        }else {
                            // With nothing stored, there is nothing to merge.
                            DbHelper.deleteAll(PatrolTaskBean.class);
                            DbHelper.saveAll(patrolTaskBeans);
                        }
                        // The full merged list is shown; the activity's current search and type
                        // choice are not applied here.
                        getView().setPatrolList(patrolTaskBeans);
                    }


                } else {
                    getView().showMsg(patrolTaskListResponse.getMsg());
                    // A failed state (an expired session, say) keeps the local copy with its points
                    // waiting for upload; an empty list is shown after the message.
                    getView().setPatrolList(new ArrayList<PatrolTaskBean>());
                }
            }
        });
    }


}
