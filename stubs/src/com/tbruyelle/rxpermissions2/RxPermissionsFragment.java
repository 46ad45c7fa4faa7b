// Stand-in for RxPermissions 0.10 (com.tbruyelle.rxpermissions2, not served by any registry reached here):
// the headless fragment that asks the system for permissions and hands each answer to its waiting subject.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.subjects.PublishSubject;

public class RxPermissionsFragment extends Fragment {
    private static final int PERMISSIONS_REQUEST_CODE = 42;
    private final Map<String, PublishSubject<Boolean>> subjects = new HashMap<>();

    public RxPermissionsFragment() {
        setRetainInstance(true);
    }

    @SuppressWarnings("deprecation")
    void requestPermissions(@NonNull String[] permissions) {
        requestPermissions(permissions, PERMISSIONS_REQUEST_CODE);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSIONS_REQUEST_CODE) return;
        for (int i = 0; i < permissions.length; i++) {
            PublishSubject<Boolean> subject = subjects.remove(permissions[i]);
            if (subject == null) continue;
            subject.onNext(grantResults[i] == PackageManager.PERMISSION_GRANTED);
            subject.onComplete();
        }
    }

    PublishSubject<Boolean> getSubject(String permission) {
        return subjects.get(permission);
    }

    void setSubject(String permission, PublishSubject<Boolean> subject) {
        subjects.put(permission, subject);
    }
}
