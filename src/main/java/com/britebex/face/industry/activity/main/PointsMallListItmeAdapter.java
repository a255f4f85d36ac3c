/*
 * Binds a list of Pointsitembean records into RecyclerView rows that all use one layout holding
 * two blocks, a history block and an alarm block. The history flag is fixed at construction and
 * decides which block each row shows and which bean fields fill it. In history mode the row image
 * is loaded with Glide with both caches turned off. The list passed in is held by reference, so
 * addlist and clearlist change the caller's list until reload swaps in a fresh ArrayList. Each of
 * the three mutators ends with notifyDataSetChanged, so the whole list is rebound.
 */
package com.britebex.face.industry.activity.main;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.britebex.face.industry.R;
import com.britebex.face.industry.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class PointsMallListItmeAdapter extends RecyclerView.Adapter<PointsMallListItmeAdapter.ViewHolder> {
    /**
     * Backing list: it starts as the caller's own list and is replaced by a private copy on
     * reload.
     */
    private List<Pointsitembean> oldItmeBeanList;
    private PointsMallListItmeAdapter.OnItemClickListener onItemClickListener = null;
    /**
     * Set only through the three-argument constructor; while it is false, rows show the alarm
     * block.
     */
    private boolean history = false;
    private Activity context;
    private PointsMallListItmeAdapter.OnItemLongClickListener onItemLongClickListener = null;

    public PointsMallListItmeAdapter(Activity context, List<Pointsitembean> oldItmeBeanList) {
        this.context = context;
        this.oldItmeBeanList = oldItmeBeanList;
        // Logs the starting size; the list must be non-null here because size() is called on it.
        LogUtils.i("adaptersize", oldItmeBeanList.size() + "");

    }

    public PointsMallListItmeAdapter(Activity context, List<Pointsitembean> oldItmeBeanList, boolean history) {
        this.context = context;
        this.oldItmeBeanList = oldItmeBeanList;
        this.history = history;
        LogUtils.i("adaptersize", oldItmeBeanList.size() + "");

    }

    /**
     * Holds the views of both blocks, because a row shows one or the other depending on the
     * adapter's history flag.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView historytime, historytitle, historyaddress, alarmtitle, alarmtime;
        ImageView historyimage;
        LinearLayout historyitem, alarmitem;

        public ViewHolder(View view) {
            super(view);
            historytitle = view.findViewById(R.id.historytitle);
            historyaddress = view.findViewById(R.id.address);
            historytime = view.findViewById(R.id.checktime);
            historyimage = view.findViewById(R.id.image);
            historyitem = view.findViewById(R.id.historyalarmcheckitem);


            alarmtitle = view.findViewById(R.id.alarmtitle);
            alarmtime = view.findViewById(R.id.alarmtime);
            alarmitem = view.findViewById(R.id.alarmcheckitem);
        }

    }

    public void setOnItemClickListener(PointsMallListItmeAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(PointsMallListItmeAdapter.OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    //获取最新数据，添加到文末
    public void addlist(List<Pointsitembean> list) {
        // Appends to whichever list is current, so after reload the caller's original list is no
        // longer touched.
        oldItmeBeanList.addAll(list);
        notifyDataSetChanged();
    }

    //清空数据
    public void clearlist() {
        oldItmeBeanList.clear();
        notifyDataSetChanged();
    }

    public void reload(List<Pointsitembean> list) {
        // A new list is made here, so later addlist or clearlist calls no longer affect the list
        // given to the constructor.
        oldItmeBeanList = new ArrayList<>();
        oldItmeBeanList.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself; every row
        // uses this layout whatever the history flag is.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pointsmallfragmentitem, parent, false);
        return new PointsMallListItmeAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PointsMallListItmeAdapter.ViewHolder holder, int position) {
        final Pointsitembean pointsitembean = oldItmeBeanList.get(position);
        // Each bind sets the visibility of both blocks, so a recycled row never keeps the wrong
        // block showing.
        if (history) {
            holder.historyitem.setVisibility(View.VISIBLE);
            holder.alarmitem.setVisibility(View.GONE);
            holder.historytitle.setText(pointsitembean.getSign_flag());
            holder.historyaddress.setText(pointsitembean.getAddress());
            holder.historytime.setText(pointsitembean.getSign_time());
            LogUtils.d("fruiting=" + pointsitembean.getUrl());
            // skipMemoryCache together with DiskCacheStrategy.NONE makes Glide fetch the image
            // from its source on every bind instead of reusing a cached copy.
            Glide.with(context).load(pointsitembean.getUrl()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.historyimage);
        } else {
            holder.historyitem.setVisibility(View.GONE);
            holder.alarmitem.setVisibility(View.VISIBLE);
            holder.alarmtitle.setText(pointsitembean.getContent());
            holder.alarmtime.setText(pointsitembean.getIntime());
        }

    }

    @Override
    public int getItemCount() {
        // Reports zero rows when there is no backing list.
        if (null == oldItmeBeanList) {
            return 0;
        }
        return oldItmeBeanList.size();
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the item id, so ids shift whenever items are inserted or removed
        // ahead of a row.
        return position;
    }

    public interface OnItemClickListener {
        void onitemclick(View v, int pos);
    }

    public interface OnItemLongClickListener {
        void onitemlongclick(View v, int pos);
    }
}
