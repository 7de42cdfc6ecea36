/*
 * Fills one maintenance-task row from a DeviceWbBean: three text fields plus a state label.
 */
package com.dd2007.app.wuguanban.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dd2007.app.wuguanban.R;
import com.dd2007.app.wuguanban.okhttp3.entity.dao.DeviceWbBean;

/**
 * 维保任务列表: device name, location and criterion code; taskState 1 (done here, waiting for
 * upload) shows 待上传, else maintenanceType 4 shows 待验收 and the rest 待维保.
 */
public class ListDeviceWbAdapter extends BaseQuickAdapter<DeviceWbBean, BaseViewHolder> {

    public ListDeviceWbAdapter() {
        super(R.layout.listitem_device_task, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceWbBean item) {
        // taskState is checked first, so a row with taskState 1 and maintenanceType 4 shows 待上传,
        // and taskState 0 with maintenanceType 2 shows 待维保.
        helper.setText(R.id.tv_device_name, item.getDeviceName())
                .setText(R.id.tv_space_location, item.getSpaceLocation())
                .setText(R.id.tv_criterion_code, item.getCriterionCode())
                .setText(R.id.tv_task_state, item.getTaskState() == 1 ? "待上传"
                        : item.getMaintenanceType() == 4 ? "待验收" : "待维保");
    }
}
