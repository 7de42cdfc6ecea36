/*
 * Feedback screen: the submit button reads the text field and, if it holds more than whitespace,
 * hands the trimmed text to SuggestionPresenter, which posts it and closes the screen on success.
 */
package com.dd2007.app.wuguanban.MVP.activity.mine.suggestion;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.dd2007.app.wuguanban.R;
import com.dd2007.app.wuguanban.base.BaseActivity;
import com.dd2007.app.wuguanban.base.BasePresenter;

/**
 * 意见反馈: 把输入的文字发给服务器。
 */
public class SuggestionActivity extends BaseActivity implements SuggestionContract.View {

    @BindView(R.id.edt_suggestion)
    EditText edtSuggestion;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    @Override
    protected BasePresenter createPresenter() {
        // ClassName becomes the tag that SuggestionPresenter hands on to SuggestionModel for its
        // requests.
        return new SuggestionPresenter(ClassName);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_suggestion);
    }

    @Override
    protected void initViews() {
        setStatusbar(this);
        setLeftButtonImage(R.mipmap.ic_action_return);
        setTopTitle("意见反馈");
    }

    @Override
    protected void initData() {
    }

    @OnClick(R.id.btn_submit)
    public void onViewClicked() {
        // Trimmed, so text made only of spaces or line breaks counts as empty. It is stopped here
        // with a prompt, and no request is sent.
        String content = edtSuggestion.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showMsg("请输入反馈内容");
            return;
        }
        ((SuggestionPresenter) presenter).submitSuggestion(content);
    }
}
