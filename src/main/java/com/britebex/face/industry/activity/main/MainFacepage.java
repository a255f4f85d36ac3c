/*
 * Hosts two PointsmalllistFragment tabs, reminders and sign-in history, in one container and
 * switches between them by show and hide. Its buttons open face sign-in and account settings. On
 * each resume it reads every enabled location provider and subscribes to updates. Each fix is
 * written to SpUtils as longitude and latitude and, when the Geocoder finds one, as
 * province-to-street address parts. In onDestroy the location updates are removed and the activity
 * leaves ActivityCollector.
 */
package com.britebex.face.industry.activity.main;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.britebex.face.industry.R;
import com.britebex.face.industry.activity.AccountsSafeActivity;
import com.britebex.face.industry.baiduface.HomeActivity;
import com.britebex.face.industry.util.ActivityCollector;
import com.britebex.face.industry.util.LogUtils;
import com.britebex.face.industry.util.SpUtils;
import com.britebex.face.industry.util.Utils;
import com.xuexiang.xui.utils.StatusBarUtils;

import java.util.List;
import java.util.Locale;

/**
 * Main page: reminder and sign-in history tabs, face sign-in and account settings. It keeps the
 * device's place, which the sign-in record carries.
 */
public class MainFacepage extends AppCompatActivity {
    private Fragment remindFragment;
    private Fragment historyFragment;
    private TextView tabRemind, tabHistory;
    /**
     * One listener instance serves every provider, so a single removeUpdates call in onDestroy
     * unregisters them all.
     */
    private final LocationListener locationListener = this::savePlace;
    private Geocoder geocoder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_face);
        StatusBarUtils.translucent(this);
        ActivityCollector.addActivity(this);
        // Fragments are added only on first creation. After a recreation the fragment manager has
        // already restored them, and adding them again would stack duplicates, so they are looked
        // up by tag instead.
        if (savedInstanceState == null) {
            remindFragment = PointsmalllistFragment.newInstance("签到提醒");
            historyFragment = PointsmalllistFragment.newInstance("签到历史");
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, remindFragment, "remind")
                    .add(R.id.container, historyFragment, "history")
                    .commit();
        } else {
            remindFragment = getSupportFragmentManager().findFragmentByTag("remind");
            historyFragment = getSupportFragmentManager().findFragmentByTag("history");
        }
        tabRemind = findViewById(R.id.tab_remind);
        tabHistory = findViewById(R.id.tab_history);
        tabRemind.setOnClickListener(v -> showTab(true));
        tabHistory.setOnClickListener(v -> showTab(false));
        // Starts on the reminder tab. Both fragments stay added and only their visibility changes.
        showTab(true);
        findViewById(R.id.btn_sign).setOnClickListener(v -> startActivity(new Intent(this, HomeActivity.class)));
        findViewById(R.id.btn_account).setOnClickListener(v -> startActivity(new Intent(this, AccountsSafeActivity.class)));
        // If location permission is not yet granted, locate logs a SecurityException for each
        // provider, and the next onResume tries again.
        Utils.requestPermissions(this);
        // Locale.CHINA asks the Geocoder for Chinese place names. It is created here, before
        // onResume first calls locate, so savePlace has it.
        geocoder = new Geocoder(this, Locale.CHINA);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume. A repeated requestLocationUpdates with the same listener replaces
        // that provider's earlier request rather than adding a second one.
        locate();
    }

    /**
     * When remind is true, reminders are shown and history is hidden; when false, the reverse. The
     * selected state lets the tab views style the active tab.
     */
    private void showTab(boolean remind) {
        tabRemind.setSelected(remind);
        tabHistory.setSelected(!remind);
        getSupportFragmentManager().beginTransaction()
                .show(remind ? remindFragment : historyFragment)
                .hide(remind ? historyFragment : remindFragment)
                .commit();
    }

    private void locate() {
        LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // Only enabled providers are used. With none enabled the loop does nothing and the stored
        // place stays as last saved.
        for (String provider : manager.getProviders(true)) {
            try {
                // The last known fix is saved at once, so a place is stored before the first
                // update arrives.
                Location last = manager.getLastKnownLocation(provider);
                if (last != null) {
                    savePlace(last);
                }
                // Asks for updates no more often than every 60 000 ms and only after at least 10 m
                // of movement.
                manager.requestLocationUpdates(provider, 60 * 1000, 10, locationListener);
            } catch (SecurityException e) {
                // Caught per provider, so the loop goes on to the next provider.
                LogUtils.e("没有定位权限", e);
            }
        }
    }

    /** Stores the place under the keys the sign-in upload reads. */
    private void savePlace(Location location) {
        // Coordinates are stored as strings and written before geocoding, so they are kept even
        // when the address lookup fails.
        SpUtils.put("longitude", String.valueOf(location.getLongitude()));
        SpUtils.put("latitude", String.valueOf(location.getLatitude()));
        try {
            // Asks for at most one address. This is a blocking lookup on the calling thread.
            List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            // With no result the earlier address keys are left as they were.
            if (addresses != null && !addresses.isEmpty()) {
                Address address = addresses.get(0);
                // Missing address parts become empty strings, so each key is written whenever an
                // address is found.
                SpUtils.put("province", orEmpty(address.getAdminArea()));
                SpUtils.put("city", orEmpty(address.getLocality()));
                SpUtils.put("county", orEmpty(address.getSubLocality()));
                SpUtils.put("street", orEmpty(address.getThoroughfare()));
                SpUtils.put("address", orEmpty(address.getAddressLine(0)));
            }
        } catch (Exception e) {
            // Any geocoder error is only logged; the coordinates stored above remain.
            LogUtils.e("地址解析失败", e);
        }
    }

    /**
     * Turns null address parts into empty strings.
     */
    private static String orEmpty(String text) {
        return text == null ? "" : text;
    }

    /**
     * Removes the shared location listener from every provider it was registered with, in one
     * call.
     */
    @Override
    protected void onDestroy() {
        ((LocationManager) getSystemService(LOCATION_SERVICE)).removeUpdates(locationListener);
        ActivityCollector.removeActivity(this);
        super.onDestroy();
    }
}
