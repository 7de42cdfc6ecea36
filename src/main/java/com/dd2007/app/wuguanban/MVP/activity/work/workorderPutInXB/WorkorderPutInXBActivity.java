/*
 * Lets the user record an XB entry for a work order. It shows the current user's name and the
 * current time, lets a date-time picker replace that time, and collects a written explanation. On
 * save, the explanation must be non-empty; the task id, the explanation and the displayed time
 * then go to WorkorderPutInXBPresenter.saveXb, whose success handler closes the screen. The time
 * text view is the only place the chosen time is kept between the picker and the save.
 */
package com.dd2007.app.wuguanban.MVP.activity.work.workorderPutInXB;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.blankj.utilcode.util.TimeUtils;
import com.dd2007.app.wuguanban.R;
import com.dd2007.app.wuguanban.base.BaseActivity;
import com.dd2007.app.wuguanban.base.BaseApplication;
import com.dd2007.app.wuguanban.base.BasePresenter;
import com.dd2007.app.wuguanban.okhttp3.entity.dao.WorkOrderTaskBean;

import java.text.SimpleDateFormat;
import java.util.Date;

public class WorkorderPutInXBActivity extends BaseActivity implements WorkorderPutInXBContract.WorkorderPutInXBViewContract {


    @BindView(R.id.tv_xb_name)
    TextView tvXbName;
    @BindView(R.id.tv_xb_time)
    TextView tvXbTime;
    @BindView(R.id.edt_xb_explain)
    EditText edtXbExplain;

    /**
     * Read from the "WorkOrderTaskBean" extra in initViews; save calls getId on it with no null
     * check, so callers must supply this extra.
     */
    private WorkOrderTaskBean workOrderTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_workorder_putin_xb);
    }

    protected WorkorderPutInXBPresenter newPresenter() {
        return new WorkorderPutInXBPresenter(ClassName);
    }

    @Override
    protected void initViews() {
        setStatusbar(this);
        setLeftButtonImage(R.mipmap.ic_action_return);
        setTopTitle("办结");
        workOrderTask = (WorkOrderTaskBean) getIntent().getSerializableExtra("WorkOrderTaskBean");
        tvXbName.setText(BaseApplication.getUserBean().getUserName());
        // TimeUtils.getNowString uses the pattern yyyy-MM-dd HH:mm:ss by default, the same as
        // formatDate, so the saved text has one format whether or not the picker was used.
        tvXbTime.setText(TimeUtils.getNowString());
    }

    @Override
    protected void initData() {

    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @OnClick({
            R.id.ll_xb_time,
            R.id.btn_save
            })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_xb_time:
                showTimePicker();
                break;
            case R.id.btn_save:
                String xbTime = tvXbTime.getText().toString().trim();
                String xbExplain = edtXbExplain.getText().toString().trim();
                // The check runs after trim, so an explanation of only spaces shows the prompt and
                // sends nothing.
                if (TextUtils.isEmpty(xbExplain)) {
                    showMsg("请输入协办说明");
                    return;
                }
                ((WorkorderPutInXBPresenter) presenter).saveXb(workOrderTask.getId(), xbExplain, xbTime);
                break;
            default:
                break;
        }
    }

    private void showTimePicker() {

        // All six boolean flags enable year through second, and the picked value replaces the text
        // that save later reads.
        new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                tvXbTime.setText(formatDate(date));
            }
        })
                .setType(new boolean[]{true, true, true, true, true, true})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .isDialog(true)
                .build()
                .show();
    }

    private String formatDate(Date date) {
        // A new formatter per call means no SimpleDateFormat instance is shared, since that class
        // is not thread-safe; a pick at 2:07 pm ends in 14:07:00, with 24-hour, zero-padded
        // fields.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        return formatter.format(date);
    }

}
