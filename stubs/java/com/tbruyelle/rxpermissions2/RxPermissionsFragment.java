// Stand-in for RxPermissions 0.10.x: RxPermissionsFragment, the headless fragment that requests
// permissions and receives the platform's answer.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends each request with its own request code and answers it from onRequestPermissionsResult.
 */
public class RxPermissionsFragment extends Fragment {

    interface ResultCallback {
        void onResult(List<Permission> results);
    }

    private final SparseArray<PendingRequest> pending = new SparseArray<>();
    private int nextRequestCode = 1;

    /**
     * Requests the permissions in toRequest; the answer covers all names in asked, in order.
     */
    @SuppressWarnings("deprecation")
    void request(String[] asked, String[] toRequest, ResultCallback callback) {
        int requestCode = nextRequestCode;
        nextRequestCode = nextRequestCode % 0xFF + 1;
        pending.put(requestCode, new PendingRequest(asked, callback));
        requestPermissions(toRequest, requestCode);
    }

    /**
     * Answers the pending request: a name is granted if the result grants it or the platform now
     * reports it granted; the rationale flag comes from shouldShowRequestPermissionRationale.
     */
    @Override
    @SuppressWarnings("deprecation")
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PendingRequest request = pending.get(requestCode);
        if (request == null) {
            return;
        }
        pending.remove(requestCode);
        List<String> grantedInResult = new ArrayList<>();
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                grantedInResult.add(permissions[i]);
            }
        }
        List<Permission> results = new ArrayList<>();
        for (String name : request.asked) {
            boolean granted = grantedInResult.contains(name)
                    || ContextCompat.checkSelfPermission(requireContext(), name) == PackageManager.PERMISSION_GRANTED;
            results.add(new Permission(name, granted, !granted && shouldShowRequestPermissionRationale(name)));
        }
        request.callback.onResult(results);
    }

    private static final class PendingRequest {
        final String[] asked;
        final ResultCallback callback;

        PendingRequest(String[] asked, ResultCallback callback) {
            this.asked = asked;
            this.callback = callback;
        }
    }
}
