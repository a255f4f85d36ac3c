/*
 * Tests for the main page and its lists: the reminder and sign-in history tabs, switching tabs and
 * surviving recreation, the buttons that open sign-in and the account screen, pull-to-refresh, the
 * offline and server-failure states, storing the device location once it is allowed, and the
 * points-mall history adapter on its own. Helpers pick out the tab fragments, the RecyclerView
 * inside a tab and a bound row, and start a refresh by calling the SwipeRefreshLayout listener
 * directly. Location fixes and geocoder answers are fed in through Robolectric shadows, and the
 * results are read back from SpUtils.
 */
package com.britebex.face.industry.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.britebex.face.industry.AppTestBase;
import com.britebex.face.industry.R;
import com.britebex.face.industry.activity.AccountsSafeActivity;
import com.britebex.face.industry.baiduface.HomeActivity;
import com.britebex.face.industry.network.PostNetworkutil;
import com.britebex.face.industry.util.SpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import okhttp3.OkHttpClient;

public class MainListsTest extends AppTestBase {

    /** The reminder tab, then the history tab (the permission request has a fragment too). */
    private static List<Fragment> tabs(MainFacepage activity) {
        // The fragment list is copied into a new ArrayList, so the removeIf below changes only
        // this copy and not the manager.
        List<Fragment> tabs = new ArrayList<>(activity.getSupportFragmentManager().getFragments());
        // Only PointsmalllistFragment instances are kept, which drops the permission request's
        // fragment; the remaining order is the manager's, which the tests rely on for reminders at
        // index 0 and history at index 1.
        tabs.removeIf(fragment -> !(fragment instanceof PointsmalllistFragment));
        return tabs;
    }

    private static RecyclerView list(Fragment tab) {
        return tab.getView().findViewById(R.id.notice_list_recycle);
    }

    private static View row(RecyclerView list, int position) {
        // Idling lets pending layout passes bind the row; findViewHolderForAdapterPosition returns
        // null for a position not yet laid out, and reading itemView from it would then throw a
        // NullPointerException.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** A pull on the list: what SwipeRefreshLayout calls when the user drags it down. */
    private static void pull(Fragment tab) {
        SwipeRefreshLayout layout = tab.getView().findViewById(R.id.refreshLayout);
        // mListener is a private field of SwipeRefreshLayout, read by reflection; calling
        // onRefresh on it runs the fragment's refresh code without simulating a touch drag.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(layout, "mListener").onRefresh();
    }

    @Test
    public void mainPageShowsRemindersSwitchesToHistoryAndOpensSignInAndAccount() throws Exception {
        loggedIn("13800000001", "张伟", "44030419900307123X");
        ActivityController<MainFacepage> controller = Robolectric.buildActivity(MainFacepage.class).setup();
        MainFacepage activity = controller.get();
        List<Fragment> tabs = tabs(activity);
        RecyclerView reminders = list(tabs.get(0));
        // The reminders arrive asynchronously from the server, which returns two for this user.
        waitFor(() -> reminders.getAdapter().getItemCount() == 2);
        View first = row(reminders, 0);
        assertEquals("今日 08:30 前请完成上班签到", text(first, R.id.alarmtitle));
        // Reminder rows share their layout with history rows but keep the history check mark
        // hidden.
        assertEquals(View.GONE, first.findViewById(R.id.historyalarmcheckitem).getVisibility());
        assertTrue(tabs.get(1).isHidden());

        activity.findViewById(R.id.tab_history).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tabs.get(0).isHidden());
        assertFalse(tabs.get(1).isHidden());
        // The permission request seen at this point asks for the camera among other permissions.
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.CAMERA));

        activity.findViewById(R.id.btn_sign).performClick();
        assertEquals(HomeActivity.class, startedClass(nextStarted(activity)));
        activity.findViewById(R.id.btn_account).performClick();
        assertEquals(AccountsSafeActivity.class, startedClass(nextStarted(activity)));

        // recreate() destroys and rebuilds the activity; exactly two tabs afterwards shows the
        // restored fragments are reused rather than added a second time.
        activity = controller.recreate().get();
        tabs = tabs(activity);
        assertEquals(2, tabs.size());
        activity.findViewById(R.id.tab_history).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the switch only the visible tab remains, and its arguments must mark it as the
        // history tab.
        tabs.removeIf(Fragment::isHidden);
        assertEquals(1, tabs.size());
        assertEquals("签到历史", tabs.get(0).getArguments().getString("label"));
    }

    @Test
    public void historyShowsNewSignInWithItsPhotoAfterPullToRefresh() throws Exception {
        loggedIn("13800000002", "王芳", "310115198506123454");
        MainFacepage activity = Robolectric.buildActivity(MainFacepage.class).setup().get();
        activity.findViewById(R.id.tab_history).performClick();
        Fragment history = tabs(activity).get(1);
        // Before any sign-in exists for this phone, the history tab shows its empty view.
        assertEquals(View.VISIBLE, history.getView().findViewById(R.id.empty).getVisibility());

        // The sign-in is recorded straight on the server, so the open list knows nothing of it
        // until it is pulled.
        post(PostNetworkutil.GOCHECK, "{\"phone\":\"13800000002\",\"address\":\"深圳市南山区科技园\","
                + "\"time\":\"2026-12-17 08:21:00\",\"picture\":\"" + photoBase64() + "\"}");
        pull(history);
        RecyclerView rows = list(history);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        View row = row(rows, 0);
        assertEquals("已签到", text(row, R.id.historytitle));
        assertEquals("深圳市南山区科技园", text(row, R.id.address));
        assertEquals("2026-12-17 08:21:00", text(row, R.id.checktime));
        assertEquals(View.GONE, history.getView().findViewById(R.id.empty).getVisibility());
        ImageView photo = row.findViewById(R.id.image);
        // The photo is decoded from the record's base64 data after the row is bound, so the test
        // waits for the drawable instead of checking it at once.
        waitFor(() -> photo.getDrawable() != null);
    }

    @Test
    public void listsShowNoNetworkStateThenServerFailure() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network at creation, the first load is skipped and the offline state is
        // shown instead.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        loggedIn("13800000001", "张伟", "44030419900307123X");
        MainFacepage activity = Robolectric.buildActivity(MainFacepage.class).setup().get();
        Fragment reminders = tabs(activity).get(0);
        // The placeholder text and the toast differ only by the trailing exclamation mark.
        assertEquals("网络已断开，请检查", ((TextView) reminders.getView().findViewById(R.id.noData)).getText().toString());
        assertEquals(View.VISIBLE, reminders.getView().findViewById(R.id.empty).getVisibility());
        assertEquals("网络已断开，请检查！", ShadowToast.getTextOfLatestToast());

        // The connection must be back before the pull, or the refresh would stop at the offline
        // check again and no request would be sent.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        PostNetworkutil.BASE = "http://127.0.0.1:1/";
        pull(reminders);
        waitForToast("网络请求失败，请稍后再试");

        // an answer that comes once the list's view is gone, the page still open, is dropped
        PostNetworkutil.BASE = server.url();
        pull(reminders);
        // commitNow detaches the tab at once while the request started by the pull is still in
        // flight.
        activity.getSupportFragmentManager().beginTransaction().detach(reminders).commitNow();
        // The static OkHttpClient is read by reflection so the test can wait until its dispatcher
        // has no running calls, meaning the reply has been handled; the idle that follows runs any
        // callback it posted to the main thread.
        OkHttpClient client = ReflectionHelpers.getStaticField(PostNetworkutil.class, "client");
        waitFor(() -> client.dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(activity, reminders.getActivity());
    }

    @Test
    public void placeOfTheDeviceIsStoredForTheSignInRecordOnceLocationIsAllowed() {
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        // With the passive provider off, the network provider enabled below is the one that gets
        // to deliver the fix.
        shadowOf(locationManager).setProviderEnabled(LocationManager.PASSIVE_PROVIDER, false);
        loggedIn("13800000001", "张伟", "44030419900307123X");
        ActivityController<MainFacepage> controller = Robolectric.buildActivity(MainFacepage.class).setup();
        MainFacepage activity = controller.get();
        // Location becomes available while the permission dialog covers the page.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // The permission and provider appear only after creation, so the pause and resume give the
        // page the chance to start listening for location.
        controller.pause().resume();
        Address address = new Address(Locale.CHINA);
        address.setAdminArea("广东省");
        address.setLocality("深圳市");
        address.setSubLocality("南山区");
        address.setThoroughfare("科技南路");
        address.setAddressLine(0, "广东省深圳市南山区科技南路");
        // The geocoder is the activity's own private field; its shadow returns this one address
        // for any lookup.
        shadowOf(ReflectionHelpers.<Geocoder>getField(activity, "geocoder")).setFromLocation(Collections.singletonList(address));
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(22.54);
        location.setLongitude(113.95);
        shadowOf(locationManager).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("113.95", SpUtils.get("longitude", ""));
        assertEquals("22.54", SpUtils.get("latitude", ""));
        assertEquals("广东省", SpUtils.get("province", ""));
        assertEquals("南山区", SpUtils.get("county", ""));
        assertEquals("广东省深圳市南山区科技南路", SpUtils.get("address", ""));
    }

    @Test
    public void pointsMallHistoryRowsBindAndReportClicksAndLongClicks() {
        // A bare Activity hosts the list, so the adapter is tested apart from any fragment or
        // server.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<PointsMallhistorybean> items = new ArrayList<>();
        for (String name : new String[]{"保温杯", "雨伞"}) {
            PointsMallhistorybean item = new PointsMallhistorybean();
            item.setIntegralName(name);
            item.setIntegral("200");
            item.setTime("2026-12-01");
            items.add(item);
        }
        PointsMallhistoryListItmeAdapter adapter = new PointsMallhistoryListItmeAdapter(activity, items);
        // A one-element array per listener lets the lambdas record a position; -1 means no call
        // was reported.
        int[] clicked = {-1, -1};
        adapter.setOnItemClickListener((v, pos) -> clicked[0] = pos);
        adapter.setOnItemLongClickListener((v, pos) -> clicked[1] = pos);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Position 1 is the second item, so the binding must follow the list order.
        View second = row(list, 1);
        assertEquals("雨伞", text(second, R.id.title));
        assertEquals("200", text(second, R.id.integral));
        assertEquals("2026-12-01", text(second, R.id.pieces));
        second.performClick();
        // performLongClick returns true only when the long-click listener consumed the event.
        assertTrue(second.performLongClick());
        assertEquals(1, clicked[0]);
        assertEquals(1, clicked[1]);
    }
}
