package com.welrara.community;

import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadow.api.ShadowPicker;

/**
 * The host's clock (robolectric.properties names it): Robolectric's, except that SystemClock.sleep off the main thread
 * sleeps for the time, as a device's does, while the runs move the clock with the time they wait; Robolectric's moves
 * the clock on at once, so a thread that sleeps a clip's length let everything due in that time run at the next frame.
 */
@Implements(value = SystemClock.class, isInAndroidSdk = false, shadowPicker = ShadowThreadSleep.Picker.class)
public class ShadowThreadSleep extends ShadowPausedSystemClock {
    @Implementation
    protected static void sleep(long millis) {
        if (Looper.getMainLooper().isCurrentThread()) {
            ShadowPausedSystemClock.sleep(millis);
            return;
        }
        long end = System.currentTimeMillis() + millis;
        boolean interrupted = false;
        for (long left; (left = end - System.currentTimeMillis()) > 0; ) {
            try {
                Thread.sleep(left);
            } catch (InterruptedException e) {
                interrupted = true;
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }

    /** This clock in place of Robolectric's paused-looper one. */
    public static class Picker implements ShadowPicker<ShadowSystemClock> {
        @Override
        public Class<? extends ShadowSystemClock> pickShadowClass() {
            return ShadowThreadSleep.class;
        }
    }
}
