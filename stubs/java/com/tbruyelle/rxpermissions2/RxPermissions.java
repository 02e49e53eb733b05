// Stand-in for RxPermissions 0.10.x: RxPermissions, runtime permission requests as Observables.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * Asks the platform for permissions when subscribed. Permissions already granted are answered at
 * once; the others are requested through a headless fragment ({@link RxPermissionsFragment})
 * added to the activity's or fragment's fragment manager, and answered when its
 * onRequestPermissionsResult arrives. Items are emitted on the thread that delivers the answer.
 */
public class RxPermissions {

    static final String TAG = "RxPermissions";

    private final FragmentManager fragmentManager;

    public RxPermissions(@NonNull FragmentActivity activity) {
        fragmentManager = activity.getSupportFragmentManager();
    }

    public RxPermissions(@NonNull Fragment fragment) {
        fragmentManager = fragment.getChildFragmentManager();
    }

    /**
     * Emits one Permission per name, in the order given, then completes.
     */
    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.create(emitter -> request(permissions, results -> {
            for (Permission p : results) {
                emitter.onNext(p);
            }
            emitter.onComplete();
        }));
    }

    /**
     * Emits one Permission combining all the names (see {@link Permission#Permission(List)}).
     */
    public Observable<Permission> requestEachCombined(final String... permissions) {
        return requestEach(permissions).toList().map(Permission::new).toObservable();
    }

    private void request(String[] permissions, RxPermissionsFragment.ResultCallback callback) {
        RxPermissionsFragment fragment = (RxPermissionsFragment) fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RxPermissionsFragment();
            fragmentManager.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        }
        List<String> unanswered = new ArrayList<>();
        for (String name : permissions) {
            if (ContextCompat.checkSelfPermission(fragment.requireContext(), name) != PackageManager.PERMISSION_GRANTED) {
                unanswered.add(name);
            }
        }
        if (unanswered.isEmpty()) {
            List<Permission> results = new ArrayList<>();
            for (String name : permissions) {
                results.add(new Permission(name, true, false));
            }
            callback.onResult(results);
        } else {
            fragment.request(permissions, unanswered.toArray(new String[0]), callback);
        }
    }
}
