package com.p.launcher;

import android.content.Context;

/**
 * Gives the device profile for the current configuration.
 */
public final class InvariantDeviceProfile {
    public DeviceProfile getDeviceProfile(Context context) {
        // Built fresh on each call and never cached, so the orientation is current.
        return new DeviceProfile(context);
    }
}
