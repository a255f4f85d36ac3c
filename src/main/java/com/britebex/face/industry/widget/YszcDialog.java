/*
 * Shows the privacy terms with agree and decline buttons and hands the choice to the caller's
 * listener. The dialog never dismisses itself, so the listener must do it.
 */
package com.britebex.face.industry.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.britebex.face.industry.R;

/**
 * The privacy terms (隐私政策) dialog: title, text, agree and decline. It cannot be dismissed
 * without an answer.
 */
public class YszcDialog extends Dialog {
    private final String content;
    private final OnCloseListener listener;
    private String title;

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }

    public YszcDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        this.content = content;
        this.listener = listener;
        setCancelable(false);
    }

    /**
     * An overload, not an override of Dialog.setTitle(CharSequence). A String argument picks this
     * method, which sets no window title. It must be called before the first show, because
     * onCreate reads the field once.
     */
    public YszcDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_yszc);
        ((TextView) findViewById(R.id.title)).setText(title);
        ((TextView) findViewById(R.id.content)).setText(content);
        findViewById(R.id.submit).setOnClickListener(v -> listener.onClick(this, true));
        findViewById(R.id.cancel).setOnClickListener(v -> listener.onClick(this, false));
    }
}
