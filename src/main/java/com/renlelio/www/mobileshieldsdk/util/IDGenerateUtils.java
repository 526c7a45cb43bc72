/*
 * Hands out view IDs from one shared atomic counter, retrying the compare-and-set until no other
 * thread has moved the counter in between.
 */
package com.renlelio.www.mobileshieldsdk.util;

import java.util.concurrent.atomic.AtomicInteger;

public class IDGenerateUtils {
    private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);

    public static int generateViewId() {
        while(true) {
            int result = sNextGeneratedId.get();
            int newValue = result + 1;
            // Wraps back to 1 after 16777215, so returned IDs stay within 1 to 16777215 and 0 is
            // never returned.
            if (newValue > 16777215) {
                newValue = 1;
            }

            if (sNextGeneratedId.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }

}
