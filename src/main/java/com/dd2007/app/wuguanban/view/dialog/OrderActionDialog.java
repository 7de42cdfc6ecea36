/*
 * A remark-entry dialog for work order actions. The constructor inflates dialog_remark in the
 * DDAlertDialog style, sets the title and hint, and wires the two buttons; Builder picks the hint
 * from a type key. The package-private constructor and the protected etRemark let subclasses such
 * as GdTypeDialog add to the same layout and write into the remark.
 */
package com.dd2007.app.wuguanban.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.dd2007.app.wuguanban.R;
import com.dd2007.app.wuguanban.view.listener.ConfirmCancelListener;

/**
 * Remark for a work order action (跟进, 退单, 取消): the action name is the title, and 确定 with a
 * non-empty remark calls the listener's confirmPass(name, remark). An empty remark is refused
 * with a message and the dialog stays open.
 */
public class OrderActionDialog extends Dialog {

    /**
     * Assigned in the constructor before any click can happen; subclasses use it once super()
     * returns.
     */
    protected final EditText etRemark;

    OrderActionDialog(Context context, final String name, final String hint, final ConfirmCancelListener listener) {
        super(context, R.style.DDAlertDialog);
        setContentView(R.layout.dialog_remark);
        ((TextView) findViewById(R.id.tv_dialog_title)).setText(name);
        etRemark = (EditText) findViewById(R.id.et_dialog_remark);
        etRemark.setHint(hint);
        findViewById(R.id.tv_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 取消 closes the dialog without calling the listener.
                dismiss();
            }
        });
        findViewById(R.id.tv_dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so a remark made only of spaces counts as empty and is never passed on.
                String remark = etRemark.getText().toString().trim();
                if (TextUtils.isEmpty(remark)) {
                    // The hint is reused as the refusal text, e.g. 请输入退单原因 for tuidan.
                    ToastUtils.showShort(hint);
                    return;
                }
                // Reached only with a valid remark; the dialog is dismissed before the callback
                // runs.
                dismiss();
                if (listener != null) {
                    listener.confirmPass(name, remark);
                }
            }
        });
    }

    public static class Builder {
        private final Context context;
        private final String name;
        private ConfirmCancelListener listener;
        /**
         * Stays null until setType is called; null or an unknown key falls to the generic hint.
         */
        private String type;

        /**
         * name is the action (跟进, 退单, 取消); it is the title and confirmPass's first argument.
         */
        public Builder(Context context, String name) {
            this.context = context;
            this.name = name;
        }

        public Builder setListener(ConfirmCancelListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * genjin, tuidan or quxiao; it picks the hint.
         */
        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        public OrderActionDialog build() {
            String hint;
            // Putting the literal first means a null type is just a non-match, not an exception.
            if ("genjin".equals(type)) {
                hint = "请输入跟进内容";
            } else if ("tuidan".equals(type)) {
                hint = "请输入退单原因";
            } else if ("quxiao".equals(type)) {
                hint = "请输入取消原因";
            } else {
                // E.g. name 挂单 with no type gives 请输入挂单内容.
                hint = "请输入" + name + "内容";
            }
            return new OrderActionDialog(context, name, hint, listener);
        }
    }
}
