/*
 * Turns activity jobs into callbacks. start stores the sink under a new token and launches this
 * activity with the job; onCreate starts the job for a result; onActivityResult removes the sink
 * by token, gives it the job's Intent and finishes. The class lock guards the static map and the
 * counter, so a token is never handed out twice and each sink runs at most once.
 */
package cn.org.bjca.signet.component.core.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Invisible activity between SignetCoreApi and MSSPMainActivity: starts the job and passes its
 * result to the waiting callback.
 */
public class CoreBridgeActivity extends Activity {

    interface ResultSink {
        void onResult(Intent data);
    }

    /**
     * Pending sinks by token. An entry stays until its job returns to onActivityResult.
     */
    private static final Map<Integer, ResultSink> sinks = new HashMap<Integer, ResultSink>();
    private static int next;

    static synchronized void start(Context context, Intent job, ResultSink sink) {
        // Pre-increment, so tokens start at 1. The 0 default used when reading TOKEN back
        // therefore matches no sink.
        int token = ++next;
        sinks.put(token, sink);
        Intent intent = new Intent(context, CoreBridgeActivity.class);
        intent.putExtra("JOB", job);
        intent.putExtra("TOKEN", token);
        // Starting an activity from a context that is not an activity needs the new-task flag.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped when the activity is recreated from saved state, so a job that is already
        // running is not started a second time.
        if (savedInstanceState == null) {
            Intent job = getIntent().getParcelableExtra("JOB");
            // The request code travels inside the job as an extra, which SignetCoreApi.job puts
            // there.
            startActivityForResult(job, job.getIntExtra("requestCode", 0));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ResultSink sink;
        synchronized (CoreBridgeActivity.class) {
            sink = sinks.remove(getIntent().getIntExtra("TOKEN", 0));
        }
        if (sink != null) {
            // A job that returns no Intent is reported to the sink as E0006 with a user-cancelled
            // message, so the sink always gets an Intent.
            if (data == null) {
                data = new Intent();
                data.putExtra("resultCode", "E0006");
                data.putExtra("errMsg", "用户取消操作");
            }
            sink.onResult(data);
        }
        finish();
    }
}
