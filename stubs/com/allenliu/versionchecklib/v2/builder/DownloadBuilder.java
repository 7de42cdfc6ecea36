package com.allenliu.versionchecklib.v2.builder;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;
import com.allenliu.versionchecklib.v2.callback.ForceUpdateListener;

/**
 * Stand-in for versionchecklib v2 (com.allenliu.versionchecklib.v2.builder.DownloadBuilder):
 * shows the caller's custom update dialog; accepting hands the download url to the platform
 * DownloadManager, declining closes the dialog and calls the force-update listener when one is set.
 */
public class DownloadBuilder {

    private static final String COMMIT_ID = "versionchecklib_version_dialog_commit";
    private static final String CANCEL_ID = "versionchecklib_version_dialog_cancel";

    private final UIData uiData;
    private ForceUpdateListener forceUpdateListener;
    private CustomVersionDialogListener customVersionDialogListener;

    public DownloadBuilder(UIData uiData) {
        this.uiData = uiData;
    }

    public DownloadBuilder setForceUpdateListener(ForceUpdateListener forceUpdateListener) {
        this.forceUpdateListener = forceUpdateListener;
        return this;
    }

    public DownloadBuilder setCustomVersionDialogListener(CustomVersionDialogListener listener) {
        this.customVersionDialogListener = listener;
        return this;
    }

    public void executeMission(final Context context) {
        // A custom dialog listener has to be set before this call, since without one this line
        // throws, while versionchecklib falls back to its own default dialog.
        Dialog dialog = customVersionDialogListener.getCustomVersionDialog(context, uiData);
        bindButton(context, dialog, COMMIT_ID, true);
        bindButton(context, dialog, CANCEL_ID, false);
        dialog.show();
    }

    private void bindButton(final Context context, final Dialog dialog, String idName, final boolean commit) {
        int id = context.getResources().getIdentifier(idName, "id", context.getPackageName());
        View button = id == 0 ? null : dialog.findViewById(id);
        if (button == null) {
            return;
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (commit) {
                    download(context);
                } else {
                    decline();
                }
            }
        });
    }

    private void download(Context context) {
        Uri uri = Uri.parse(uiData.getDownloadUrl());
        DownloadManager.Request request = new DownloadManager.Request(uri)
                .setTitle(uiData.getTitle())
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS,
                        uri.getLastPathSegment());
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // Nothing follows once the download finishes, unlike versionchecklib, which goes on to
        // open the installer for the fetched APK.
        manager.enqueue(request);
    }

    private void decline() {
        if (forceUpdateListener != null) {
            forceUpdateListener.onShouldForceUpdate();
        }
    }
}
