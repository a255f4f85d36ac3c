/*
 * The request starts as soon as requestEachCombined is called, not when the Observable is
 * subscribed to as in RxPermissions. When every permission is already granted, a granted
 * Permission is emitted at once. Otherwise the answer arrives later on the fragment's
 * PublishSubject.
 */
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Stand-in for RxPermissions: asks Android for the permissions not yet granted, through a
 * headless fragment, and emits one combined Permission when the answer comes.
 */
public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private final FragmentActivity mActivity;
    private boolean mLogging;

    public RxPermissions(FragmentActivity activity) {
        mActivity = activity;
    }

    public void setLogging(boolean logging) {
        mLogging = logging;
    }

    public Observable<Permission> requestEachCombined(String... permissions) {
        String name = TextUtils.join(", ", permissions);
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (mLogging) {
            Log.d(TAG, "missing: " + missing);
        }
        if (missing.isEmpty()) {
            return Observable.just(new Permission(name, true));
        }
        RequestFragment fragment = new RequestFragment();
        fragment.result = PublishSubject.create();
        fragment.permissions = missing.toArray(new String[0]);
        fragment.name = name;
        mActivity.getSupportFragmentManager().beginTransaction().add(fragment, TAG).commitNow();
        return fragment.result;
    }

    /** Headless fragment that makes the request and receives Android's answer. */
    public static class RequestFragment extends Fragment {
        PublishSubject<Permission> result;
        String[] permissions;
        String name;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions != null) {
                requestPermissions(permissions, 42);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] names, int[] grantResults) {
            boolean granted = grantResults.length > 0;
            for (int grant : grantResults) {
                granted &= grant == PackageManager.PERMISSION_GRANTED;
            }
            result.onNext(new Permission(name, granted));
            result.onComplete();
        }
    }
}
