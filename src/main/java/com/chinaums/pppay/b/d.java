/*
 * Waits for a callback with a timeout and reports the outcome to a Handler as a message code. a()
 * registers f through com.chinaums.pppay.app.d.a(), clears e and, when no Timer is pending,
 * schedules one task after the timeout. If the callback runs first, it sets e and sends 9011 or
 * 9010. If the task finds e still false, it sends 9012. The task then calls b() on that same
 * object, cancels the Timer and clears c. Both paths lock on this instance.
 */
package com.chinaums.pppay.b;

import android.content.Context;
import android.os.Handler;

import com.chinaums.pppay.util.Common;

import java.util.Timer;
import java.util.TimerTask;

public final class d {
    boolean e = false;
    Timer c;
    private Context a;
    private long d_3;
    Handler b;
    private com.chinaums.pppay.app.f f = new com.chinaums.pppay.app.f(new com.chinaums.pppay.app.d.a() {
        @Override
        public final synchronized void a() {
            synchronized (d.this) {
                d.this.e = true;
                if (d.this.b != null) {
                    // 9011 is sent if either value is null or empty, and 9010 only when both are
                    // present.
                    if (Common.isNullOrEmpty(com.chinaums.pppay.app.d.d())
                        || Common.isNullOrEmpty(com.chinaums.pppay.app.d.e())) {
                        d.this.b.sendEmptyMessage(9011);
                    } else {
                        d.this.b.sendEmptyMessage(9010);
                    }
                }
            }
        }
    });

    private d(Context context) {
        this.a = context;
    }

    private d(Context context, long timeoutMillis) {
        this(context);
        this.d_3 = timeoutMillis;
    }

    public d(Context context, Handler handler, long timeoutMillis) {
        this(context, timeoutMillis);
        this.b = handler;
    }

    public final void a() {
        com.chinaums.pppay.app.d.a().a(f);
        final long timeout = this.d_3;
        synchronized (this) {
            e = false;
            // A call while the timer is pending reuses it, so the delay still counts from the
            // first call. Only the task sets c back to null.
            if (c == null) {
                c = new Timer();
                // Runs once after the delay; reports 9012 unless the callback fired first
                c.schedule(new TimerTask() {
                    @Override
                    public final void run() {
                        synchronized (d.this) {
                            if (!e) {
                                if (b != null) {
                                    b.sendEmptyMessage(9012);
                                }
                                e = false;
                            }
                            if (c != null) {
                                com.chinaums.pppay.app.d.a().b();
                                c.cancel();
                                c = null;
                            }
                        }
                    }
                }, timeout);
            }
        }
    }
}
