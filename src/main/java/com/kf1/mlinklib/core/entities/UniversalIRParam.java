/*
 * Groups the settings for a universal IR remote: an endpoint, a remote id, an irc count and a hex
 * secret key. Each setter returns this so calls can be chained.
 */
package com.kf1.mlinklib.core.entities;

public class UniversalIRParam {
    private int irEnpoint;

    private int remoteId;

    private int ircCount;

    private String secretKey;

    public UniversalIRParam() {
    }

    public int getIrEnpoint() {
        return irEnpoint;
    }

    public int getRemoteId() {
        return remoteId;
    }

    public int getIrcCount() {
        return this.ircCount;
    }

    public int getSecretLen() {
        // Reports the key length in bytes, at two hex characters per byte, so "A1B2C3" gives 3. An
        // odd length rounds down, and null gives 0.
        if(secretKey == null)
            return 0;
        return secretKey.length() / 2;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public UniversalIRParam setIrEnpoint(int value) {
        this.irEnpoint = value;

        return this;
    }

    public UniversalIRParam setRemoteId(int remoteId) {
        this.remoteId = remoteId;

        return this;
    }

    public UniversalIRParam setIrcCount(int value) {
        this.ircCount = value;

        return this;
    }

    public UniversalIRParam setSecretKey(String value) {
        this.secretKey = value;

        return this;
    }
}
