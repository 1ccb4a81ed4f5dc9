/*
 * Plain stand-in for the Umeng push SDK (not the original code; no push service here): holds the exception type the old addAlias declares.
 */
package com.umeng.message.proguard;

public class k {

    /** Thrown by the old two-argument addAlias; never thrown by this stand-in. */
    public static class e extends Exception {
        public e(String message) {
            super(message);
        }
    }
}
