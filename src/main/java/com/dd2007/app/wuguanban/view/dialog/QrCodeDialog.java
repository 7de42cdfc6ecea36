/*
 * Shows one bitmap in a DDAlertDialog-style dialog. The Builder holds the bitmap; create()
 * inflates dialog_qr_code, puts the bitmap into its ImageView and lets a touch outside close the
 * dialog.
 */
package com.dd2007.app.wuguanban.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.dd2007.app.wuguanban.R;

/**
 * Shows a QR code bitmap (the payment code); a touch outside closes it.
 */
public class QrCodeDialog extends Dialog {

    /**
     * Private, so instances come only from Builder.create().
     */
    private QrCodeDialog(Context context) {
        super(context, R.style.DDAlertDialog);
    }

    public static class Builder {
        private final Context context;
        private Bitmap bitmap;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        /**
         * setBitmap is optional; without it the ImageView is given null and shows no image.
         */
        public QrCodeDialog create() {
            QrCodeDialog dialog = new QrCodeDialog(context);
            dialog.setContentView(R.layout.dialog_qr_code);
            ((ImageView) dialog.findViewById(R.id.iv_qr_code)).setImageBitmap(bitmap);
            dialog.setCanceledOnTouchOutside(true);
            return dialog;
        }
    }
}
