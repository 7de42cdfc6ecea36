/*
 * Extends the remark dialog with a list of hang reasons supplied by the caller. The constructor
 * lets OrderActionDialog inflate the remark layout and wire both buttons. It then reveals the
 * RecyclerView in that layout, fills it through ListWorkOrderGuadanAdapter, and copies a tapped
 * reason into the inherited etRemark. The confirm path, including the empty-remark refusal, is
 * entirely the parent's.
 */
package com.dd2007.app.wuguanban.view.dialog;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dd2007.app.wuguanban.R;
import com.dd2007.app.wuguanban.adapter.ListWorkOrderGuadanAdapter;
import com.dd2007.app.wuguanban.okhttp3.entity.response.GdTypeSelectResponse;
import com.dd2007.app.wuguanban.view.listener.ConfirmCancelListener;

import java.util.List;

/**
 * 挂单: a list of hang types above the remark. Tapping a type puts its text into the remark,
 * which can still be edited; 确定 calls confirmPass(name, remark) as OrderActionDialog does.
 */
public class GdTypeDialog extends OrderActionDialog {

    private GdTypeDialog(Context context, String name, List<GdTypeSelectResponse.DataBean> data, ConfirmCancelListener listener) {
        // The hint is also the refusal toast for an empty remark; e.g. name 挂单 gives 请选择或输入挂单原因.
        super(context, name, "请选择或输入" + name + "原因", listener);
        // Works only because super() has already called setContentView with dialog_remark, the
        // layout that holds rv_dialog_types.
        RecyclerView rvTypes = (RecyclerView) findViewById(R.id.rv_dialog_types);
        // Made visible here; OrderActionDialog itself never touches this list.
        rvTypes.setVisibility(View.VISIBLE);
        rvTypes.setLayoutManager(new LinearLayoutManager(context));
        ListWorkOrderGuadanAdapter adapter = new ListWorkOrderGuadanAdapter();
        rvTypes.setAdapter(adapter);
        adapter.setNewData(data);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the item from the adapter passed to the callback, which is the one
                // setNewData filled.
                GdTypeSelectResponse.DataBean type = (GdTypeSelectResponse.DataBean) adapter.getData().get(position);
                // Replaces any text already typed; the user can still edit the copied reason.
                etRemark.setText(type.getText());
                // Puts the cursor at the end so further typing appends to the chosen reason.
                etRemark.setSelection(etRemark.getText().length());
            }
        });
    }

    /**
     * Unlike OrderActionDialog.Builder there is no type, so the hint always comes from name.
     */
    public static class Builder {
        private final Context context;
        private final String name;
        private ConfirmCancelListener listener;
        private List<GdTypeSelectResponse.DataBean> data;

        /**
         * name is the action (挂单); it is the title and confirmPass's first argument.
         */
        public Builder(Context context, String name) {
            this.context = context;
            this.name = name;
        }

        public Builder setListener(ConfirmCancelListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setData(List<GdTypeSelectResponse.DataBean> data) {
            this.data = data;
            return this;
        }

        public GdTypeDialog build() {
            // Nothing is checked here; the list shows whatever setData supplied.
            return new GdTypeDialog(context, name, data, listener);
        }
    }
}
