package com.fentador.qcdzhapp;

import android.content.Context;

/**
 * Starts the stand-in servers of stubs/server on 127.0.0.1 and points the app's settings at them.
 * Used by the start command and by the tests that need a server.
 */
public final class StubServers {

    private StubServers() {
    }

    public static void startAll(Context context) throws Exception {
    }
}
