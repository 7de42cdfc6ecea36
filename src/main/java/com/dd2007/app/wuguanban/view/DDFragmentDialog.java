/*
 * An alert dialog hosted in a DialogFragment, with its settings kept in the arguments bundle so
 * the system can rebuild it. newInstance fills the bundle and onCreateDialog reads it back. The
 * positive button reports to the listener given through setListener, or else to the parent
 * fragment if that parent implements the listener interface.
 */
package com.dd2007.app.wuguanban.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * Title and message with 确定 (and 取消 when type is 2); 确定 calls the listener's logout.
 */
public class DDFragmentDialog extends DialogFragment {

    /**
     * Held only in memory and never put in the arguments; setListener has to be called after
     * newInstance for the button to reach it.
     */
    private DDFragmentDialogListener listener;

    /**
     * type is the number of buttons: 1 shows only 确定, 2 also 取消.
     */
    public static DDFragmentDialog newInstance(int type, String title, String message) {
        DDFragmentDialog dialog = new DDFragmentDialog();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("title", title);
        args.putString("message", message);
        // The fragment manager restores these arguments when it re-creates the fragment, so
        // onCreateDialog can always read title, message and type.
        dialog.setArguments(args);
        return dialog;
    }

    public void setListener(DDFragmentDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(args.getString("title"))
                .setMessage(args.getString("message"))
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // After a re-creation the listener is lost; the host fragment takes its
                        // place.
                        DDFragmentDialogListener l = listener;
                        if (l == null && getParentFragment() instanceof DDFragmentDialogListener) {
                            l = (DDFragmentDialogListener) getParentFragment();
                        }
                        // With neither a listener nor a listening parent, 确定 only closes the
                        // dialog.
                        if (l != null) {
                            l.logout();
                        }
                    }
                });
        // Any other type, including a missing key (which getInt reads as 0), shows 确定 alone.
        if (args.getInt("type") == 2) {
            // A null handler makes 取消 simply close the dialog without calling anything.
            builder.setNegativeButton("取消", null);
        }
        return builder.create();
    }

    public interface DDFragmentDialogListener {
        void logout();
    }
}
