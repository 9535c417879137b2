// Stand-in for the crash/upgrade SDK entry point: remembers the context; no upgrade is served.
package com.tencent.bugly;

import android.content.Context;

import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.crashreport.CrashReport;

public class Bugly {
    public static Context applicationContext;

    public static void init(Context context, String appId, boolean isDebug, CrashReport.UserStrategy strategy) {
        applicationContext = context;
        Beta.upgradeInfo = null;
    }
}
