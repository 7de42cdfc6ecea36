/*
 * Shows a patrol sub-task and lets the user submit a gqRemark for it. initViews reads the
 * PatrolSonTaskBean from the launching Intent and fills the place fields. It then either shows an
 * existing remark read-only or leaves the form open with the submit button. A tap on submit checks
 * the text, stores it on the bean and passes the bean to PatrolOvertimePresenter, which posts it
 * and handles the reply.
 */
package com.dd2007.app.wuguanban.MVP.activity.work.patrolAction.patrolOvertime;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dd2007.app.wuguanban.R;
import com.dd2007.app.wuguanban.base.BaseActivity;
import com.dd2007.app.wuguanban.base.BasePresenter;
import com.dd2007.app.wuguanban.okhttp3.entity.dao.PatrolSonTaskBean;

public class PatrolOvertimeActivity extends BaseActivity implements PatrolOvertimeContract.View {

    @BindView(R.id.tv_placeName)
    TextView tvPlaceName;
    @BindView(R.id.tv_placeNo)
    TextView tvPlaceNo;
    @BindView(R.id.tv_patrolTime)
    TextView tvPatrolTime;
    @BindView(R.id.tv_placeRequire)
    TextView tvPlaceRequire;
    @BindView(R.id.edt_gqRemark)
    EditText edtGqRemark;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    /**
     * Set in initViews; onViewClicked writes the entered remark into it before submitting.
     */
    private PatrolSonTaskBean patrolSonTask;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_patrol_overtime);
    }

    protected PatrolOvertimePresenter newPresenter() {
        return new PatrolOvertimePresenter(ClassName);
    }

    @Override
    protected void initViews() {
        setStatusbar(this);
        setLeftButtonImage(R.mipmap.ic_action_return);
        setTopTitle("任务详情");

        patrolSonTask = (PatrolSonTaskBean) getIntent().getSerializableExtra("patrolSonTask");
        tvPlaceName.setText(patrolSonTask.getPlaceName());
        tvPatrolTime.setText(patrolSonTask.getPatrolTime());
        tvPlaceNo.setText(patrolSonTask.getPlaceNo());
        tvPlaceRequire.setText(patrolSonTask.getPlaceRequire());

        // A non-empty remark on the bean makes the screen read-only: the text is shown, the field
        // is disabled and the button is hidden.
        if (!TextUtils.isEmpty(patrolSonTask.getGqRemark())) {
            btnSubmit.setVisibility(View.GONE);
            edtGqRemark.setText(patrolSonTask.getGqRemark());
            edtGqRemark.setEnabled(false);
        } else {
            btnSubmit.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.btn_submit)
    public void onViewClicked() {
        // Trimmed first, so input made only of spaces counts as empty and is rejected with a
        // message.
        String gqRemark = edtGqRemark.getText().toString().trim();
        if (TextUtils.isEmpty(gqRemark)) {
            showMsg("请输入过期说明");
            return;
        }
        // The remark is stored on the bean before the call because the model reads it back through
        // getGqRemark.
        patrolSonTask.setGqRemark(gqRemark);
        ((PatrolOvertimePresenter) presenter).submitOvertime(patrolSonTask);

    }
}
