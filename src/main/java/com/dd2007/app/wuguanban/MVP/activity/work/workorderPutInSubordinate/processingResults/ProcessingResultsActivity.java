/*
 * Lets the user pick or type a processing-result text for a work order and send it back to the
 * caller. initViews reads orderType and a serialized ToBanjieBean from the Intent and lists the
 * bean's tooter phrases. Typing filters that list, and tapping a row copies its text into the edit
 * field. The add button sends the trimmed text through ProcessingResultsPresenter, whose success
 * callback appAddCyy appends the phrase, saves the bean with DbHelper and rebuilds the filtered
 * list. Save returns the trimmed text as the processingResults extra with RESULT_OK.
 */
package com.dd2007.app.wuguanban.MVP.activity.work.workorderPutInSubordinate.processingResults;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dd2007.app.wuguanban.R;
import com.dd2007.app.wuguanban.adapter.ListProcessingResultsAdapter;
import com.dd2007.app.wuguanban.base.BaseActivity;
import com.dd2007.app.wuguanban.base.BasePresenter;
import com.dd2007.app.wuguanban.okhttp3.entity.dao.WorkOrderTaskBean;
import com.dd2007.app.wuguanban.tools.DbHelper;

import java.util.ArrayList;
import java.util.List;

public class ProcessingResultsActivity extends BaseActivity implements ProcessingResultsContract.ProcessingResultsView {

    @BindView(R.id.edt_cyy)
    EditText edtCyy;
    @BindView(R.id.rv_cyy)
    RecyclerView rvCyy;
    private ListProcessingResultsAdapter adapter;
    String orderType;
    /**
     * Last non-empty text typed into the edit field; it stays null until the user types, and both
     * afterTextChanged and appAddCyy filter by it.
     */
    private String filterText;
    /**
     * After initViews this is the same list object as toBanjieBean's tooter list; appAddCyy
     * appends to it and writes it back before saving.
     */
    ArrayList<WorkOrderTaskBean.ToBanjieBean.TooterBean> tooters;

    WorkOrderTaskBean.ToBanjieBean toBanjieBean;

    @Override
    protected BasePresenter createPresenter() {
        // The presenter is built by newPresenter. onViewClicked casts it to
        // ProcessingResultsPresenter, so both must keep returning that type.
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_processing_results);
    }

    protected ProcessingResultsPresenter newPresenter() {
        return new ProcessingResultsPresenter(ClassName);
    }

    @Override
    protected void initViews() {
        setStatusbar(ProcessingResultsActivity.this);
        setLeftButtonImage(R.mipmap.ic_action_return);
        setTopTitle("处理情况");

        orderType = getIntent().getStringExtra("orderType");
        // The caller must pass a ToBanjieBean under processingResults, because the next line reads
        // from it directly.
        toBanjieBean = (WorkOrderTaskBean.ToBanjieBean) getIntent().getSerializableExtra("processingResults");

        tooters = toBanjieBean.getTooter();

        rvCyy.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ListProcessingResultsAdapter();
        rvCyy.setAdapter(adapter);
        // Starts by showing every saved phrase, unfiltered.
        adapter.setNewData(tooters);

    }

    @Override
    protected void initData() {
        edtCyy.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String content = editable.toString();
                // Empty text is skipped, so clearing the field keeps filterText and the shown list
                // as they were.
                if (!TextUtils.isEmpty(content)) {
                    filterText = content;
                    List<WorkOrderTaskBean.ToBanjieBean.TooterBean> newData = new ArrayList<>();
                    if (tooters != null) {
                        for (int i = 0; i < tooters.size(); i++) {
                            // This is a case-sensitive substring match: with filterText "pipe",
                            // "pipe fixed" is kept and "Pipe fixed" is dropped.
                            if (tooters.get(i).getContent().contains(filterText)) {
                                newData.add(tooters.get(i));
                            }
                        }
                    }
                    // The adapter gets a new list, so filtering never removes anything from
                    // tooters.
                    adapter.setNewData(newData);
                }
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's current, possibly filtered, data, not
                // tooters. Setting the text fires afterTextChanged, which narrows the list to rows
                // containing this content.
                WorkOrderTaskBean.ToBanjieBean.TooterBean tooterBean = (WorkOrderTaskBean.ToBanjieBean.TooterBean) adapter.getData().get(position);
                edtCyy.setText(tooterBean.getContent());
            }
        });
    }

    @OnClick({R.id.tv_add_cyy, R.id.btn_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_add_cyy:
                String cyy = edtCyy.getText().toString().trim();
                // Only non-empty trimmed text is sent; the list changes later, in appAddCyy, once
                // the server accepts the phrase.
                if (!TextUtils.isEmpty(cyy)) {
                    ((ProcessingResultsPresenter) presenter).addCyy(orderType, cyy);
                } else {
                    showMsg("请输入常用语");
                }
                break;
            case R.id.btn_save:
                String result = edtCyy.getText().toString().trim();
                // An empty result does nothing and leaves the screen open with no message.
                if (!TextUtils.isEmpty(result)) {
                    Intent intent = new Intent();
                    intent.putExtra("processingResults", result);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }

    @Override
    public void appAddCyy(String cyy) {
        // Called by the presenter after the server accepts the phrase; only the content is set on
        // the new local entry.
        WorkOrderTaskBean.ToBanjieBean.TooterBean tooterBean = new WorkOrderTaskBean.ToBanjieBean.TooterBean();
        tooterBean.setContent(cyy);
        // A row without saved phrases starts its list with this one.
        if (tooters == null) {
            tooters = new ArrayList<>();
        }
        tooters.add(tooterBean);
        // The grown list is written back to the bean before DbHelper stores it, so the saved bean
        // includes the new phrase.
        toBanjieBean.setTooter(tooters);
        DbHelper.save(toBanjieBean);

        // Rebuilds the visible list with the current filter, so a new phrase that does not contain
        // filterText stays hidden.
        List<WorkOrderTaskBean.ToBanjieBean.TooterBean> newData = new ArrayList<>();
        if (tooters != null) {
            for (int i = 0; i < tooters.size(); i++) {
                if (tooters.get(i).getContent().contains(filterText)) {
                    newData.add(tooters.get(i));
                }
            }
        }
        adapter.setNewData(newData);
    }
}
