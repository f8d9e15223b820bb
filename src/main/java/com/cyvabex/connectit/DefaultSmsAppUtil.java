package com.cyvabex.connectit;

import android.content.Context;
import android.os.Build;

public class DefaultSmsAppUtil {

    public static String getDefaultSmsAppSubscriptionId(Context context) {
        int sdkInt = Build.VERSION.SDK_INT;
        return null;
    }
}
