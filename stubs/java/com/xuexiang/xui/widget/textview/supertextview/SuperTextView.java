/*
 * Only a label from android:text and a right value; XUI's SuperTextView has many more slots and
 * attributes.
 */
package com.xuexiang.xui.widget.textview.supertextview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Stand-in for XUI's SuperTextView: a settings row, label (android:text) left, a value right. */
public class SuperTextView extends LinearLayout {
    private final TextView mRightText;

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        TextView left = new TextView(context);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        left.setText(a.getText(0));
        a.recycle();
        addView(left, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mRightText = new TextView(context);
        addView(mRightText);
    }

    public void setRightString(String text) {
        mRightText.setText(text);
    }
}
