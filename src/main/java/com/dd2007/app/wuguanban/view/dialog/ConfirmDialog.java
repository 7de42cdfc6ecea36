/*
 * Builds a custom confirmation dialog in the DDAlertDialog style. The Builder collects the
 * message, the listener and the notice flag; build() inflates dialog_confirm, fills in the message
 * and wires both buttons. Each button dismisses the dialog first and only then calls the listener
 * with the message text.
 */
package com.dd2007.app.wuguanban.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dd2007.app.wuguanban.R;
import com.dd2007.app.wuguanban.view.listener.ConfirmCancelListener;

/**
 * A message with 取消 and 确定. 确定 calls the listener's confirm(message) and 取消 its
 * cancel(message), so one listener can tell its questions apart by their text.
 */
public class ConfirmDialog extends Dialog {

    /**
     * Private, so a dialog is made only through Builder.build().
     */
    private ConfirmDialog(Context context) {
        super(context, R.style.DDAlertDialog);
    }

    public static class Builder {
        private final Context context;
        private String message;
        private ConfirmCancelListener listener;
        private boolean onlyConfirm;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setListener(ConfirmCancelListener listener) {
            // The one-argument form always shows both buttons.
            return setListener(listener, false);
        }

        /**
         * onlyConfirm true makes it a notice: 确定 alone, no 取消.
         */
        public Builder setListener(ConfirmCancelListener listener, boolean onlyConfirm) {
            this.listener = listener;
            this.onlyConfirm = onlyConfirm;
            return this;
        }

        public ConfirmDialog build() {
            // Final so that the two click handlers can capture it and dismiss it.
            final ConfirmDialog dialog = new ConfirmDialog(context);
            dialog.setContentView(R.layout.dialog_confirm);
            ((TextView) dialog.findViewById(R.id.tv_dialog_message)).setText(message);
            View cancel = dialog.findViewById(R.id.tv_dialog_cancel);
            // In notice mode 取消 is hidden, so cancel(message) is never called; closing with the
            // back key calls neither listener method.
            cancel.setVisibility(onlyConfirm ? View.GONE : View.VISIBLE);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // The click handlers read listener and message from the Builder when clicked,
                    // so changing the Builder after build() changes what this dialog reports.
                    if (listener != null) {
                        listener.cancel(message);
                    }
                }
            });
            dialog.findViewById(R.id.tv_dialog_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.confirm(message);
                    }
                }
            });
            return dialog;
        }
    }
}
