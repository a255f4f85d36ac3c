/*
 * The strip is an invisible 16dp view with a fixed 80dp threshold and draws nothing while
 * dragging. XUI's SlideBack shows an arrow that follows the finger.
 */
package com.xuexiang.xui.widget.slideback;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for XUI's SlideBack: a thin strip on the activity's left edge; a swipe that starts
 * there and moves right far enough calls the callback (usually finish).
 */
public class SlideBack {
    public interface SlideCallBack {
        void onSlideBack();
    }

    private final Activity mActivity;
    private boolean mHaveScroll;
    private SlideCallBack mCallBack;

    private SlideBack(Activity activity) {
        mActivity = activity;
    }

    public static SlideBack with(Activity activity) {
        return new SlideBack(activity);
    }

    public SlideBack haveScroll(boolean haveScroll) {
        mHaveScroll = haveScroll;
        return this;
    }

    public SlideBack callBack(SlideCallBack callBack) {
        mCallBack = callBack;
        return this;
    }

    @SuppressLint("ClickableViewAccessibility")
    public void register() {
        float density = mActivity.getResources().getDisplayMetrics().density;
        View edge = new View(mActivity);
        edge.setTag(SlideBack.class);
        edge.setOnTouchListener(new View.OnTouchListener() {
            private float mDownX;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mDownX = event.getRawX();
                } else if (event.getAction() == MotionEvent.ACTION_UP
                        && event.getRawX() - mDownX > 80 * density && mCallBack != null) {
                    mCallBack.onSlideBack();
                }
                // With haveScroll the strip keeps the whole gesture, so the page under it does not
                // scroll along.
                return mHaveScroll || event.getAction() == MotionEvent.ACTION_DOWN;
            }
        });
        ((ViewGroup) mActivity.getWindow().getDecorView()).addView(edge,
                new FrameLayout.LayoutParams((int) (16 * density), ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public static void unregister(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View edge = decor.findViewWithTag(SlideBack.class);
        if (edge != null) {
            decor.removeView(edge);
        }
    }
}
