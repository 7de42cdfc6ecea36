/*
 * Forwards feedback text to SuggestionModel and turns the JSON answer into view calls. An answer
 * that can't be parsed shows a generic error. Otherwise the server's message is shown, and the
 * screen closes only when the state flag is true.
 */
package com.dd2007.app.wuguanban.MVP.activity.mine.suggestion;

import com.dd2007.app.wuguanban.base.BasePresenter;
import com.dd2007.app.wuguanban.base.JsonUtils;

public class SuggestionPresenter extends BasePresenter<SuggestionContract.View> {

    private SuggestionContract.Model model;

    public SuggestionPresenter(String tag) {
        super(true);
        model = new SuggestionModel(tag);
    }

    public void submitSuggestion(String content) {
        model.submitSuggestion(content, new ResponseCallback() {
            @Override
            public void onSuccess(String response, int id) {
                super.onSuccess(response, id);
                // The screen may have closed before the answer came; then the answer is dropped.
                if (getView() == null) {
                    return;
                }
                JsonUtils result = JsonUtils.parseToT(response, JsonUtils.class);
                if (result == null) {
                    getView().showErrorMsg("数据异常，请稍后重试");
                    return;
                }
                // 成功: 提示服务器的消息并关闭; 失败: 提示后留在本页
                getView().showMsg(result.getMsg());
                if (result.isState()) {
                    getView().back();
                }
            }
        });
    }
}
