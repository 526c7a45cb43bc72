// Plain stand-in for the Tencent identity SDK's com.tencent.authsdk.manager.EventReporter (not
// served): keeps the reported screen events in a list instead of sending them.
package com.tencent.authsdk.manager;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class EventReporter {
    private static final EventReporter INSTANCE = new EventReporter();
    private final List<String> events = new ArrayList<>();

    public static EventReporter getInstance(Context context) {
        return INSTANCE;
    }

    public synchronized void report(String event, int step) {
        events.add(step + ":" + event);
    }

    public synchronized List<String> getEvents() {
        return new ArrayList<>(events);
    }
}
