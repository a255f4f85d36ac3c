/*
 * Wraps one Dialog that uses a loading layout: dialogLoading shows it and dialogCancel dismisses
 * it. setCancelable(false) means Back does not close it, so every show needs a matching
 * dialogCancel.
 */
package com.britebex.face.industry.baiduface.widget;

import android.app.Dialog;
import android.content.Context;

import com.britebex.face.industry.R;

/** A loading dialog that the user cannot dismiss. */
public class ZDialogLoad {
    private final Dialog mDialog;

    public ZDialogLoad(Context context) {
        mDialog = new Dialog(context, R.style.style_permission_dialog);
        mDialog.setContentView(R.layout.dialog_loading);
        mDialog.setCancelable(false);
    }

    public void dialogLoading() {
        mDialog.show();
    }

    public void dialogCancel() {
        mDialog.dismiss();
    }
}
