// Stand-in for RxPermissions 0.10 (com.tbruyelle.rxpermissions2, not served by any registry reached here):
// runtime permissions as an Observable. Granted permissions (ContextCompat.checkSelfPermission) answer at once;
// the others are asked for through a headless fragment of the activity, and the answer comes when the system
// (or, under Robolectric, the test) reports the result.
package com.tbruyelle.rxpermissions2;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class RxPermissions {
    static final String TAG = RxPermissions.class.getSimpleName();

    private interface Source<T> {
        T get();
    }

    private final Source<FragmentManager> fragmentManager;
    private final Source<Context> context;
    private RxPermissionsFragment fragment;

    public RxPermissions(@NonNull final FragmentActivity activity) {
        fragmentManager = activity::getSupportFragmentManager;
        context = () -> activity;
    }

    public RxPermissions(@NonNull final Fragment fragment) {
        fragmentManager = fragment::getChildFragmentManager;
        context = fragment::requireContext;
    }

    private RxPermissionsFragment fragment() {
        if (fragment == null) {
            FragmentManager fm = fragmentManager.get();
            RxPermissionsFragment f = (RxPermissionsFragment) fm.findFragmentByTag(TAG);
            if (f == null) {
                f = new RxPermissionsFragment();
                fm.beginTransaction().add(f, TAG).commitNow();
            }
            fragment = f;
        }
        return fragment;
    }

    /** Emits one value once every permission is answered: true when all are granted. */
    public Observable<Boolean> request(final String... permissions) {
        if (permissions == null || permissions.length == 0) {
            throw new IllegalArgumentException("RxPermissions.request requires at least one input permission");
        }
        return Observable.defer(() -> requestImplementation(permissions))
                .buffer(permissions.length)
                .map(results -> {
                    for (Boolean granted : results) {
                        if (!granted) return false;
                    }
                    return true;
                });
    }

    private Observable<Boolean> requestImplementation(String... permissions) {
        List<Observable<Boolean>> list = new ArrayList<>(permissions.length);
        List<String> unrequested = new ArrayList<>();
        RxPermissionsFragment f = null;
        for (String permission : permissions) {
            if (isGranted(permission)) {
                list.add(Observable.just(true));
                continue;
            }
            if (f == null) f = fragment();
            PublishSubject<Boolean> subject = f.getSubject(permission);
            if (subject == null) {
                unrequested.add(permission);
                subject = PublishSubject.create();
                f.setSubject(permission, subject);
            }
            list.add(subject);
        }
        if (!unrequested.isEmpty()) f.requestPermissions(unrequested.toArray(new String[0]));
        return Observable.concat(Observable.fromIterable(list));
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(context.get(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean isRevoked(String permission) {
        return !isGranted(permission);
    }
}
