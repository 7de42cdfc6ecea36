/*
 * Renders the dynamic form fields of a work-order detail screen, one row per field, with a layout
 * chosen by item type: text, checkbox-style display, date, single-choice display or switch.
 * fillDynamicItem first sets the title, the required star, the top margin and the show or hide
 * state of the repairMoney row. It then dispatches on view type to a filler for that type. Each
 * item's default value holds the field's current value, and date and free-text rows write back
 * into it. Local database lookups turn stored ids into names.
 */
package com.dd2007.app.wuguanban.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dd2007.app.wuguanban.R;
import com.dd2007.app.wuguanban.okhttp3.entity.dao.WorkOrderPropectListBean;
import com.dd2007.app.wuguanban.okhttp3.entity.dao.WorkOrderPtcanshuBean;
import com.dd2007.app.wuguanban.okhttp3.entity.dao.WorkOrderTaskBean;
import com.dd2007.app.wuguanban.okhttp3.entity.dao.WorkOrderTslbListBean;
import com.dd2007.app.wuguanban.tools.DbHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 工单详情动态数据适配器
 */
public class ListWorkDynamicOrderAdapter extends BaseMultiItemQuickAdapter<WorkOrderTaskBean.ToBanjieBean, BaseViewHolder> {

    /**
     * Read once in the constructor from the first stored parameter record, so such a record must
     * exist when the adapter is built. Only its edit-fee flag is used, to decide whether
     * repairMoney is editable.
     */
    private final WorkOrderPtcanshuBean paramBean;
    public ListWorkDynamicOrderAdapter(List<WorkOrderTaskBean.ToBanjieBean> data) {
        super(data);

        // These type numbers are also the cases switched on below, so a new type must be added in
        // both places.
        addItemType(0, R.layout.listitem_workorder_dynamic_text);
        addItemType(1, R.layout.listitem_workorder_dynamic_checkbox);
        addItemType(2, R.layout.listitem_workorder_dynamic_date);
        addItemType(3, R.layout.listitem_workorder_dynamic_checkbox);// 单选默人显示内容
        addItemType(4, R.layout.listitem_workorder_dynamic_switch);// 开关

        paramBean = DbHelper.getInstance().query(WorkOrderPtcanshuBean.class).get(0);
    }

    @Override
    protected void convert(BaseViewHolder helper, WorkOrderTaskBean.ToBanjieBean item) {
        fillDynamicItem(helper, item);
    }

    protected void fillDynamicItem(BaseViewHolder helper, WorkOrderTaskBean.ToBanjieBean item) {
        helper.setText(R.id.tv_fmfliedtitle, item.getFmfliedtitle());
        // 是否为必须
        if (item.getFmfliedrequired().equals("1")) {
            helper.setVisible(R.id.iv_ismust, true);
        } else {
            helper.setVisible(R.id.iv_ismust, false);
        }

        RelativeLayout relativeLayout = helper.getView(R.id.rl_dynamic_home);
        LinearLayout.LayoutParams llparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Rows at adapter positions 3 and 6 get a 20-pixel top margin and all others get 2. The
        // gap follows where a row sits, not which field it is.
        if (helper.getAdapterPosition() == 3 || helper.getAdapterPosition() == 6) {
            llparams.setMargins(0, 20, 0, 0);
        } else {
            llparams.setMargins(0, 2, 0, 0);
        }
        // Reset before the repairMoney check, so only that field's row can end up hidden.
        helper.itemView.setVisibility(View.VISIBLE);
        relativeLayout.setLayoutParams(llparams);

        // repairMoney is the only field whose row can collapse. When the item is not visible, the
        // row is set to GONE with zero width and height so it takes no space; when visible, it
        // fills the width.
        if (item.getFmfliedname().equals("repairMoney")) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            if (item.isVisible()) {
                // This changes the params object already set on the inner layout above, so its top
                // margin becomes 2 even at positions 3 or 6.
                llparams.setMargins(0, 2, 0, 0);
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                helper.itemView.setVisibility(View.VISIBLE);
            }else {
                helper.itemView.setVisibility(View.GONE);
                params.height = 0;
                params.width = 0;
            }
            helper.itemView.setLayoutParams(params);


        } else {
            // A recycled row may have been a hidden repairMoney row of zero size.
            helper.itemView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            helper.itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }


        // Dispatches on the view type the library resolved for this item. An unregistered type
        // gets only the common setup above.
        switch (helper.getItemViewType()) {
            case 0:
                fillTextItem(helper, item);
                break;
            case 1:
                fillCheckboxItem(helper, item);
                break;
            case 2:

                fillDateItem(helper, item);
                break;
            case 3:
                fillCheckboxItem(helper, item);// 单选默人显示内容
                break;
            case 4:
                fillSwitchItem(helper, item);// 开关
                break;
            default:
                break;
        }


    }

    /**
     * 填充开关
     *
     * @param helper
     * @param item
     */
    private void fillSwitchItem(BaseViewHolder helper, WorkOrderTaskBean.ToBanjieBean item) {

        // 左侧Name
        List<WorkOrderTaskBean.ToBanjieBean.FmfliedoptionsBean> fmfliedoptionsBeans = item.getFmfliedoptions();
        // Needs at least two options in order: the first names the off state and the second the on
        // state, both beside the switch and on it.
        helper.setText(R.id.tv_switch_left, fmfliedoptionsBeans.get(0).getName())
                .setText(R.id.tv_switch_right, fmfliedoptionsBeans.get(1).getName());

        Switch sw = helper.getView(R.id.switch_result);
        sw.setTextOff(fmfliedoptionsBeans.get(0).getName());
        sw.setTextOn(fmfliedoptionsBeans.get(1).getName());

        // 判断是否有网络
        if (NetworkUtils.isConnected()) {

            sw.setEnabled(true);

            if (TextUtils.equals("0", item.getFmfliedmoren())) {

                sw.setChecked(false);
            } else {

                sw.setChecked(true);
            }
        } else {
            sw.setChecked(true);
            sw.setEnabled(false);
        }

        // Toggles reach the screen through the child-click callback. This method does not write
        // the new state back into the item.
        helper.addOnClickListener(R.id.switch_result);

    }

    /**
     * 填充单选一样显示默认选中数据
     *
     * @param helper
     * @param item
     */
    private void fillCheckboxItem(BaseViewHolder helper, WorkOrderTaskBean.ToBanjieBean item) {
        // Shows the name of the first option whose value, compared as text, equals the default. If
        // no option matches, the text is empty.
        ArrayList<WorkOrderTaskBean.ToBanjieBean.FmfliedoptionsBean> fmfliedoptionsBeans = item.getFmfliedoptions();

        TextView textView = helper.getView(R.id.tv_fmfliedmoren);
        // Cleared first so a recycled row does not keep the previous item's text.
        textView.setText("");
        // 和内置化数据进行对比显示对应的Name
        for (int i = 0; i < fmfliedoptionsBeans.size(); i++) {
            WorkOrderTaskBean.ToBanjieBean.FmfliedoptionsBean fmfliedoptionsBean = fmfliedoptionsBeans.get(i);

            // 对比数据相同携带显示数据
            if (item.getFmfliedmoren().equals("" + fmfliedoptionsBean.getValue())) {

                textView.setText(fmfliedoptionsBean.getName());
                break;
            }
        }
    }

    /**
     * 填充时间
     *
     * @param helper
     * @param item
     */
    private void fillDateItem(BaseViewHolder helper, WorkOrderTaskBean.ToBanjieBean item) {

        // An empty default is filled with the current time only for undertakeTime, and that time
        // is stored in the item so later binds show the same value. Other empty date fields set no
        // text.
        if (TextUtils.isEmpty(item.getFmfliedmoren())) {
            if (TextUtils.equals("undertakeTime", item.getFmfliedname())) {
                item.setFmfliedmoren(TimeUtils.getNowString());
                helper.setText(R.id.tv_fmfliedmoren, TimeUtils.getNowString());
            }
        } else {
            helper.setText(R.id.tv_fmfliedmoren, item.getFmfliedmoren());
        }

    }


    /**
     * 文本内容
     *
     * @param helper
     * @param item
     */
    private void fillTextItem(BaseViewHolder helper, WorkOrderTaskBean.ToBanjieBean item) {
        ImageView imageView = helper.getView(R.id.iv_arrow_right);
        ArrayList<WorkOrderTaskBean.ToBanjieBean.TooterBean> tooterBeans = item.getTooter();
        ArrayList<WorkOrderTaskBean.ToBanjieBean.FmfliedoptionsBean> fmfliedoptionsBeans = item.getFmfliedoptions();

        //设置数据
        EditText editText = helper.getView(R.id.tv_fmfliedmoren);
        // The watcher of the item this view showed before comes off first, so it writes nothing
        // more into that item.
        if (editText.getTag() instanceof TextWatcher) {
            editText.removeTextChangedListener((TextWatcher) editText.getTag());
            editText.setTag(null);
        }
        // Set after the old watcher is removed, so loading this item's value writes nothing into
        // the previous item.
        editText.setText(item.getFmfliedmoren());
        //默认不显示
        TextView payWay = helper.getView(R.id.tv_pay);
        payWay.setVisibility(View.GONE);

        // Branch order matters. These four names are read-only with an arrow, and the next three
        // are read-only without one. After those, a field with a result list or an option list is
        // read-only with an arrow. Only fields with neither list get free text entry.
        if (item.getFmfliedname().equals("repairProjectId")
                || item.getFmfliedname().equals("materialName")
                || item.getFmfliedname().equals("complaintsType")
                || item.getFmfliedname().equals("processingResults")) {// 处理结果
            imageView.setVisibility(View.VISIBLE);
            editText.setEnabled(false);

        } else if (item.getFmfliedname().equals("repairHours")
                || item.getFmfliedname().equals("jieDanRenPeople")
                || item.getFmfliedname().equals("undertakePeople")) {
            imageView.setVisibility(View.GONE);
            editText.setEnabled(false);

        } else if (tooterBeans != null) {

            imageView.setVisibility(View.VISIBLE);
            editText.setEnabled(false);


        } else if (fmfliedoptionsBeans != null) {
            imageView.setVisibility(View.VISIBLE);
            editText.setEnabled(false);


            //填入默认值
            String fmfliedmoren = item.getFmfliedmoren();

            // 和内置化数据进行对比显示对应的Name
            for (int i = 0; i < fmfliedoptionsBeans.size(); i++) {
                WorkOrderTaskBean.ToBanjieBean.FmfliedoptionsBean fmfliedoptionsBean = fmfliedoptionsBeans.get(i);

                // 对比数据相同携带显示数据
                if (fmfliedmoren.equals("" + fmfliedoptionsBean.getValue())) {

                    editText.setText(fmfliedoptionsBean.getName());
                }
            }

        } else {
            //隐藏筛选箭头符号
            imageView.setVisibility(View.GONE);
            // Free-text fields only. The view keeps its one watcher in its tag; it saves the typed
            // text into the item bound now.
            editText.setEnabled(true);
            editText.setHint("请输入" + item.getFmfliedtitle());
            // afterTextChanged copies each edit into this item's default value, which is how typed
            // input reaches the form data.
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    item.setFmfliedmoren(s.toString());
                }
            };
            editText.setTag(watcher);
            editText.addTextChangedListener(watcher);
        }

        // 是否可以修改计费情况
        if (item.getFmfliedname().equals("repairMoney")) {
            payWay.setVisibility(View.VISIBLE);
            editText.setHint("");

            if (paramBean.getEditfeiyong().equals("yes")) {
                editText.setEnabled(true);
            } else {
                editText.setEnabled(false);
            }
            helper.addOnClickListener(R.id.tv_pay);
        }

        //投诉类别
        if (item.getFmfliedname().equals("complaintsType")) {

            // The stored default is an id. When a matching local record exists, its name replaces
            // the raw id in the field; otherwise the id stays shown.
            WorkOrderTslbListBean bean = DbHelper.getInstance().queryById(item.getFmfliedmoren(), WorkOrderTslbListBean.class);
            if (bean != null) {
                editText.setText(bean.getName());
            }
        }

        // 报修项Id
        if (item.getFmfliedname().equals("repairProjectId")) {

            // Same id-to-name swap, using the locally stored repair project list.
            WorkOrderPropectListBean bean = DbHelper.getInstance().queryById(item.getFmfliedmoren(), WorkOrderPropectListBean.class);
            if (bean != null) {
                editText.setText(bean.getName());
            }
        }
    }

}
