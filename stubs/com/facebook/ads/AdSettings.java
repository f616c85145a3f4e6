// Stand-in for Facebook Audience Network: AdSettings, which only keeps the test device ids.
package com.facebook.ads;

import java.util.ArrayList;
import java.util.List;

/**
 * Ad service settings. The stand-in only remembers the test device ids.
 */
public class AdSettings {
    private static final List<String> testDevices = new ArrayList<>();

    public static synchronized void addTestDevice(String deviceIdHash) {
        // Stored but never read; the real SDK serves test ads to these devices.
        testDevices.add(deviceIdHash);
    }

    public static synchronized void addTestDevices(List<String> deviceIdHashes) {
        testDevices.addAll(deviceIdHashes);
    }
}
