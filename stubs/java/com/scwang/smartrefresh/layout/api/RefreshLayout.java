package com.scwang.smartrefresh.layout.api;

/** Stand-in for SmartRefreshLayout's layout interface, handed to the refresh listener. */
public interface RefreshLayout {
    void finishRefresh();
}
