/*
 * Assigns PointsmalllistFragment's @BindView fields from views looked up by id in the inflated
 * layout, in the form ButterKnife binds through. The constructor finds each required view and
 * casts it to the field's type, and ButterKnife raises an error if a view is missing. unbind
 * clears the same fields; target is nulled on the first call, so a second call throws.
 */
package com.britebex.face.industry.activity.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.britebex.face.industry.R;
import com.britebex.face.industry.widget.EmptyRecyclerView;

public class PointsmalllistFragment_ViewBinding implements Unbinder {
    private PointsmalllistFragment target;

    @UiThread
    public PointsmalllistFragment_ViewBinding(PointsmalllistFragment target, View source) {
        this.target = target;

        // The quoted field name is used in the error message raised when this view is missing or
        // has the wrong type.
        target.noDatanonetimg = Utils.findRequiredViewAsType(source, R.id.nodatanonetimg, "field 'noDatanonetimg'", ImageView.class);
        target.nodata = Utils.findRequiredViewAsType(source, R.id.noData, "field 'nodata'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.notice_list_recycle, "field 'recyclerView'", EmptyRecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.emptyLayout= Utils.findRequiredViewAsType(source, R.id.empty, "field 'emptyLayout'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PointsmalllistFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields, so any later unbind call reaches the exception
        // above.
        this.target = null;

        // Each field is set back to null so that the fragment no longer references the destroyed
        // view tree, which is what the fragment's null checks rely on.
        target.noDatanonetimg = null;
        target.nodata = null;
        target.recyclerView = null;
        target.refreshLayout = null;
        target.emptyLayout=null;
    }
}
