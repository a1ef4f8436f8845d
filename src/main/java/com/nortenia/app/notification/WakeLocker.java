/*
 * Keeps at most one screen-waking wake lock in a static field shared by all callers; acquire drops
 * any held lock before it takes a new one.
 */
package com.nortenia.app.notification;

import android.content.Context;
import android.os.PowerManager;

/**
 * Holds one wake lock that turns the screen on when a push message arrives.
 */
public abstract class WakeLocker {

    private static PowerManager.WakeLock wakeLock;

    @SuppressWarnings("deprecation")
    public static void acquire(Context context) {
        // Without this, a second acquire would overwrite the only reference to a lock that is
        // still held.
        release();
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP
                | PowerManager.ON_AFTER_RELEASE, "com.nortenia.app:push");
        wakeLock.acquire();
    }

    public static void release() {
        if (wakeLock != null) {
            wakeLock.release();
        }
        wakeLock = null;
    }
}
