/*
 * Shows today's work summary figures as title and value pairs. Decimals are trimmed from plain
 * numbers except for four named money and area figures.
 */
package com.dd2007.app.wuguanban.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dd2007.app.wuguanban.R;
import com.dd2007.app.wuguanban.okhttp3.entity.bean.WorkBean;

/**
 * @功能介绍 今日工作汇总数据适配器
 */

public class ListTodayWorkSummarizeAdapter extends BaseQuickAdapter<WorkBean, BaseViewHolder> {

    public ListTodayWorkSummarizeAdapter() {
        super(R.layout.listitem_today_work_summarize, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, WorkBean item) {
        fillSummaryItem(helper, item);
    }

    protected void fillSummaryItem(BaseViewHolder helper, WorkBean item) {

        String value = item.getValue();

        // Percent values and values without a dot are left unchanged. Otherwise everything from
        // the first dot on is cut, so "12.50" shows as "12", while the four names below keep
        // "12.50".
        if (!value.contains("%") && value.contains(".")){

            if ("当前欠费总额".equals(item.getName()) || "今日收到金额".equals(item.getName()) || "今日缴费总额".equals(item.getName()) || "总建筑面积".equals(item.getName())){// 保留小数
                // 不做处理
            }else {
                value = value.substring(0, value.indexOf("."));
            }
        }

        helper.setText(R.id.tv_title, item.getName()).setText(R.id.tv_num, value);
    }
}
