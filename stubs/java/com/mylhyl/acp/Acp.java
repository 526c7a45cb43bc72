// Replaces Acp (com.mylhyl.acp.Acp), a library no registry serves: asks for runtime permissions
// through the Activity (a headless fragment receives the answer) and reports granted or denied.
package com.mylhyl.acp;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;

public class Acp {
    private static Acp instance;
    private Context context;

    private Acp(Context context) {
        this.context = context;
    }

    public static synchronized Acp getInstance(Context context) {
        if (instance == null) instance = new Acp(context);
        instance.context = context;
        return instance;
    }

    public void request(AcpOptions options, AcpListener listener) {
        List<String> missing = missing(context, options.getPermissions());
        if (missing.isEmpty()) {
            listener.onGranted();
        } else if (context instanceof Activity && !((Activity) context).isFinishing()) {
            RequestFragment fragment = new RequestFragment();
            fragment.permissions = missing.toArray(new String[0]);
            fragment.listener = listener;
            ((Activity) context).getFragmentManager().beginTransaction()
                    .add(fragment, "acp_request").commitAllowingStateLoss();
        } else {
            // With a Context that is not a live Activity, the missing permissions are reported as
            // denied without asking, unlike Acp, which asks through its own activity.
            listener.onDenied(missing);
        }
    }

    static List<String> missing(Context context, String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (context.checkPermission(p, Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        return missing;
    }

    /** Headless fragment that asks the system and hands the answer to the listener. */
    public static class RequestFragment extends Fragment {
        private static final int REQUEST_CODE = 0x4163;
        String[] permissions;
        AcpListener listener;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] asked, int[] grantResults) {
            if (requestCode != REQUEST_CODE || listener == null) return;
            List<String> denied = new ArrayList<>();
            for (int i = 0; i < asked.length; i++) {
                if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) denied.add(asked[i]);
            }
            AcpListener l = listener;
            listener = null;
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (denied.isEmpty()) l.onGranted();
            else l.onDenied(denied);
        }
    }
}
