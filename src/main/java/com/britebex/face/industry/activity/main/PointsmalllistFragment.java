/*
 * Shows one of two server lists of Pointsitembean records, chosen by the label argument from
 * newInstance: the history list when the label equals the literal tested in onViewCreated,
 * otherwise the reminder list. onViewCreated sets up the RecyclerView, its empty layout and an
 * adapter in the matching mode; pull-to-refresh and every onResume then call getlist(0). getlist
 * checks the network and posts to an endpoint path ending in the stored phone number. The
 * callbacks switch to the UI thread, stop the refresh spinner and replace the adapter's rows.
 * Views are bound in onCreateView and nulled in onDestroyView, so the callbacks check the activity
 * and refreshLayout first.
 */
package com.britebex.face.industry.activity.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.britebex.face.industry.R;
import com.britebex.face.industry.network.BasePostNetworkinterface;
import com.britebex.face.industry.network.NetWorkUtils;
import com.britebex.face.industry.network.PostNetworkutil;
import com.britebex.face.industry.util.LogUtils;
import com.britebex.face.industry.util.SpUtils;
import com.britebex.face.industry.util.Utils;
import com.britebex.face.industry.util.XtoastUtils;
import com.britebex.face.industry.widget.EmptyRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okhttp3.FormBody;

public class PointsmalllistFragment extends Fragment {
    private Unbinder unbinder;
    @BindView(R.id.notice_list_recycle)
    EmptyRecyclerView recyclerView;
    /**
     * Set once in onViewCreated from the label; getlist uses it to pick the history or the
     * reminder request.
     */
    private boolean ishistory = false;
    private int page = 0;
    /**
     * Replaced by a fresh list on each successful load; after its first reload, the adapter keeps
     * a separate list of its own.
     */
    private List<Pointsitembean> pointsitembeans;
    private PointsMallListItmeAdapter pointsMallListItmeAdapter;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.noData)
    TextView nodata;
    @BindView(R.id.nodatanonetimg)
    ImageView noDatanonetimg;
    @BindView(R.id.empty)
    FrameLayout emptyLayout;


    /**
     * 获取实例
     */
    public static PointsmalllistFragment newInstance(String label) {
        // The label is stored in the arguments bundle so that it survives when the system
        // recreates the fragment.
        Bundle newBundle = new Bundle();
        newBundle.putString("label", label);
        PointsmalllistFragment fragment = new PointsmalllistFragment();
        fragment.setArguments(newBundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.pointsmallfragmentlayout, container, false);
        // Binding here fills the @BindView fields that onViewCreated uses; the returned Unbinder
        // is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView.setEmptyView(emptyLayout);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        //item 增加删除动画
        DefaultItemAnimator animator = new DefaultItemAnimator();
        // Durations are in milliseconds, so removals animate for 1000 and additions for 300.
        animator.setAddDuration(300);
        animator.setRemoveDuration(1000);
        recyclerView.setItemAnimator(animator);

        pointsitembeans = new ArrayList<>();
        // getArguments must not be null here, so the fragment has to be created through
        // newInstance.
        String pointmalllabel = getArguments().getString("label");
        // Calling equals on the literal means a null label simply takes the reminder branch.
        if ("签到历史".equals(pointmalllabel)) {
            ishistory = true;
            pointsMallListItmeAdapter = new PointsMallListItmeAdapter(getActivity(), pointsitembeans, true);
        } else {
            ishistory = false;
            pointsMallListItmeAdapter = new PointsMallListItmeAdapter(getActivity(), pointsitembeans, false);
            pointsMallListItmeAdapter.setOnItemClickListener((v, pos) -> {
                if (Utils.isFastClick()) {
                }
            });
        }
        recyclerView.setAdapter(pointsMallListItmeAdapter);
        //监听刷新的时候刷新数据
        refreshLayout.setOnRefreshListener(refreshlayout -> getlist(0));
        refreshLayout.setEnableLoadmore(false);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the fragment returns to the foreground, including its first display
        // after onViewCreated.
        getlist(0);
    }

    public void getlist(int page) {
        // requireNonNull throws if the fragment is detached, so getlist has to be called while it
        // is attached.
        if (NetWorkUtils.isNetworkAvailable(Objects.requireNonNull(getActivity()))) {
            if (ishistory) {
                gethistoryMalllist(page);
            } else {
                getMalllist(page);
            }
        } else {
            // Both spinners are stopped and the empty layout is switched to the no-network image
            // and text, so a failed check does not leave the refresh hanging.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadmore();
            noDatanonetimg.setImageResource(R.mipmap.nonet);
            nodata.setText("网络已断开，请检查");
            XtoastUtils.toast("网络已断开，请检查！");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; callbacks that arrive later find refreshLayout null and return
        // early.
        unbinder.unbind();
    }

    /**
     * The page argument is only logged; the request sends an empty form body.
     */
    private void getMalllist(int page) {
        LogUtils.d("points刷新提醒" + page);
        FormBody.Builder builder = new FormBody.Builder();
        // The stored phone number is appended directly to the reminder endpoint path.
        PostNetworkutil.startdataPost(getContext(), builder, PostNetworkutil.GETREMINDLIST + SpUtils.get("phone", ""), new BasePostNetworkinterface() {
            @Override
            public void ondataSuccess(String data) {
                super.ondataSuccess(data);
                LogUtils.d("points刷新提醒" + data);
                // A response can arrive after the fragment has detached, and then getActivity is
                // null and no view is updated.
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The views are unbound once onDestroyView ran.
                        if (refreshLayout == null) {
                            return;
                        }
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                        LogUtils.d("points刷新提醒" + data);
                        // The response body is parsed as a JSON array of Pointsitembean objects.
                        List<Pointsitembean> list = JSONObject.parseArray(data, Pointsitembean.class);
                        pointsitembeans = new ArrayList<>();
                        pointsitembeans.addAll(list);
                        // reload copies the parsed list into the adapter's own ArrayList, so the
                        // adapter and pointsitembeans hold separate lists.
                        pointsMallListItmeAdapter.reload(list);
                        pointsMallListItmeAdapter.notifyDataSetChanged();
                        // Scrolls back to the top so that a refreshed list starts at its first
                        // row.
                        recyclerView.scrollToPosition(0);
                    }
                });
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                LogUtils.d("失败了这个时候解析oldadd::" + msg);
                // The activity may be gone by the time the request fails, so it is checked before
                // posting to the UI thread.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Only the spinner calls need the null check; the toast is shown even
                            // after the views are unbound.
                            if (refreshLayout != null) {
                                refreshLayout.finishRefresh();
                                refreshLayout.finishLoadmore();
                            }
                            XtoastUtils.info(msg);
                        }
                    });
                }

            }
        });

    }

    /**
     * Follows the same steps as getMalllist but posts to the history endpoint; page is only
     * logged.
     */
    private void gethistoryMalllist(int page) {
        LogUtils.d("points刷新历史" + page);
        FormBody.Builder builder = new FormBody.Builder();
        PostNetworkutil.startdataPost(getContext(), builder, PostNetworkutil.GETHISTORYLIST + SpUtils.get("phone", ""), new BasePostNetworkinterface() {
            @Override
            public void ondataSuccess(String data) {
                super.ondataSuccess(data);
                LogUtils.d("points刷新历史" + data);
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The views are unbound once onDestroyView ran.
                        if (refreshLayout == null) {
                            return;
                        }
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                        LogUtils.d("points刷新历史" + data);
                        List<Pointsitembean> list = JSONObject.parseArray(data, Pointsitembean.class);
                        pointsitembeans = new ArrayList<>();
                        pointsitembeans.addAll(list);
                        pointsMallListItmeAdapter.reload(list);
                        pointsMallListItmeAdapter.notifyDataSetChanged();
                        recyclerView.scrollToPosition(0);
                    }
                });
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                LogUtils.d("失败了这个时候解析oldadd::" + msg);
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadmore();
                        }
                        XtoastUtils.info(msg);
                    }
                });
            }
        });
    }
}
