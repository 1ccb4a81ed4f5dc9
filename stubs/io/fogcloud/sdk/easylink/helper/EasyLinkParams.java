/*
 * Plain stand-in for the EasyLink Wi-Fi provisioning SDK (not the original code): what to send: Wi-Fi name and password, how long to
 * send (runSecond, in ms) and the pause between packets (sleeptime, ms).
 */
package io.fogcloud.sdk.easylink.helper;

public class EasyLinkParams {

    public String ssid;
    public String password;
    public int runSecond = 60 * 1000;
    public int sleeptime = 50;
}
