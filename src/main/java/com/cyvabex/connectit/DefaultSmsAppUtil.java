/*
 * Returns the default SMS subscription id as a string on Android 7.0 (API 24) and later, and null
 * on older versions.
 */
package com.cyvabex.connectit;

import android.content.Context;
import android.os.Build;
import android.telephony.SubscriptionManager;

public class DefaultSmsAppUtil {

    public static String getDefaultSmsAppSubscriptionId(Context context) {
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= Build.VERSION_CODES.N) {
            return String.valueOf(SubscriptionManager.getDefaultSmsSubscriptionId());
        }
        return null;
    }
}
