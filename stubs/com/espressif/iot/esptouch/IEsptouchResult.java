/*
 * Plain stand-in for the ESPTouch Wi-Fi provisioning library (not the original code): one device that took the Wi-Fi settings.
 */
package com.espressif.iot.esptouch;

public interface IEsptouchResult {
}
