/*
 * Shows PointsMallhistorybean records as RecyclerView rows, each with a name, a score, a time and
 * an image loaded by Glide. Callers may register click and long-click listeners, and each row
 * forwards its own position to them. The constructor's list is held by reference until reload
 * replaces it with a fresh ArrayList, after which addlist and clearlist act on that copy. Each
 * mutator rebinds the whole list through notifyDataSetChanged.
 */
package com.britebex.face.industry.activity.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.britebex.face.industry.R;
import com.britebex.face.industry.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class PointsMallhistoryListItmeAdapter extends RecyclerView.Adapter<PointsMallhistoryListItmeAdapter.ViewHolder> {
    private List<PointsMallhistorybean> oldItmeBeanList;
    private PointsMallhistoryListItmeAdapter.OnItemClickListener onItemClickListener = null;
    private Context context;
    private PointsMallhistoryListItmeAdapter.OnItemLongClickListener onItemLongClickListener = null;

    public PointsMallhistoryListItmeAdapter(Context context, List<PointsMallhistorybean> oldItmeBeanList) {
        this.context = context;
        this.oldItmeBeanList = oldItmeBeanList;
        // size() is called on the list, so it must be non-null at construction.
        LogUtils.i("adaptersize", oldItmeBeanList.size() + "");

    }

    /**
     * The field names follow the bean, not the view ids: score is bound to the integral view and
     * time to the pieces view.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView title, score, time;
        ImageView imageView;

        public ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            score = view.findViewById(R.id.integral);
            time = view.findViewById(R.id.pieces);
            imageView = view.findViewById(R.id.image);
        }

    }

    public void setOnItemClickListener(PointsMallhistoryListItmeAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(PointsMallhistoryListItmeAdapter.OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    //获取数据，添加到文末
    public void addlist(List<PointsMallhistorybean> list) {
        oldItmeBeanList.addAll(list);
        notifyDataSetChanged();
    }

    public void reload(List<PointsMallhistorybean> list) {
        // A new list replaces the one from the constructor, so later addlist or clearlist calls
        // leave the caller's list unchanged.
        oldItmeBeanList = new ArrayList<>();
        oldItmeBeanList.addAll(list);
        notifyDataSetChanged();
    }

    //清空数据
    public void clearlist() {
        oldItmeBeanList.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pointsmallhistorylayout_item, parent, false);
        return new PointsMallhistoryListItmeAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PointsMallhistoryListItmeAdapter.ViewHolder holder, final int position) {
        final PointsMallhistorybean itemBean = oldItmeBeanList.get(position);

        holder.title.setText(itemBean.getIntegralName());
        // getIntegral returns a String, so setText shows it as text; an int passed here would be
        // read as a resource id instead.
        holder.score.setText(itemBean.getIntegral());
        holder.time.setText(itemBean.getTime());

        // The same image is shown while loading and when the load fails; DATA keeps the downloaded
        // source bytes on disk, so rebinding the row reuses them.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.mipmap.icon_image_error)
                .error(R.mipmap.icon_image_error)
                .diskCacheStrategy(DiskCacheStrategy.DATA);

        Glide.with(context).load(itemBean.getIntegralImg())
                .apply(requestOptions).into(holder.imageView);

        //holder.itemView是recyclerView的item布局最外层
        holder.itemView.setOnClickListener(view -> {
            if (onItemClickListener != null) {
                onItemClickListener.onitemclick(view, position);
            }
        });

        holder.itemView.setOnLongClickListener(view -> {
            if (onItemLongClickListener != null) {
                onItemLongClickListener.onitemlongclick(view, position);
            }
            // Returning true consumes the long press even when no listener is set, so no ordinary
            // click is fired after it.
            return true;
        });

    }

    @Override
    public int getItemCount() {
        if (null == oldItmeBeanList) {
            return 0;
        }
        return oldItmeBeanList.size();
    }

    public interface OnItemClickListener {
        void onitemclick(View v, int pos);
    }

    public interface OnItemLongClickListener {
        void onitemlongclick(View v, int pos);
    }
}
