/*
 * A two-button dialog for a timed-out capture. Its buttons call the listener's onRecollect or
 * onReturn, and the dialog does not dismiss itself on either, leaving that to the listener.
 */
package com.britebex.face.industry.baiduface.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.britebex.face.industry.R;

/** Shown when a capture times out: collect again, or return. */
public class TimeoutDialog extends Dialog {
    private OnTimeoutDialogClickListener mListener;

    public interface OnTimeoutDialogClickListener {
        void onRecollect();

        void onReturn();
    }

    public TimeoutDialog(Context context) {
        super(context, R.style.style_permission_dialog);
    }

    /**
     * Must be set before a button is pressed, because the clicks call mListener without a null
     * check.
     */
    public void setDialogListener(OnTimeoutDialogClickListener listener) {
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dialog runs onCreate on its first show, so the button views and their click handlers
        // exist only from then on.
        setContentView(R.layout.dialog_timeout);
        findViewById(R.id.btn_dialog_recollect).setOnClickListener(v -> mListener.onRecollect());
        findViewById(R.id.btn_dialog_return).setOnClickListener(v -> mListener.onReturn());
    }
}
