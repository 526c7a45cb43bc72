/*
 * Starts every server class in a fixed list that can be found on the classpath, calling each
 * class's static start(Context) through reflection and printing the value it returns.
 */
package com.fentador.qcdzhapp;

import android.content.Context;

/**
 * Starts the stand-in servers of stubs/server on 127.0.0.1 and points the app's settings at them.
 * Used by the start command and by the tests that need a server. Each server class has
 * {@code public static String start(Context)}: it starts once, writes the setting the app reads, returns its base URL.
 */
public final class StubServers {

    /**
     * Servers start in this order. A name whose class cannot be loaded is skipped, so the list may
     * name servers that are absent.
     */
    private static final String[] SERVERS = {
            "stubserver.AppServer",
            "stubserver.AdServer",
            "stubserver.FaceServer",
            "stubserver.SignetServer",
            "stubserver.ShieldServer",
            "stubserver.XinAnRaServer", "stubserver.XinAnSignServer",
    };

    private StubServers() {
    }

    public static void startAll(Context context) throws Exception {
        for (String name : SERVERS) {
            Class<?> server;
            try {
                server = Class.forName(name);
            } catch (ClassNotFoundException missing) {
                continue;
            }
            // invoke(null, ...) calls the static method. An exception thrown inside start comes
            // out wrapped in InvocationTargetException and stops the loop.
            System.out.println(name + ": " + server.getMethod("start", Context.class).invoke(null, context));
        }
    }
}
