// Stand-in for the upgrade SDK: keeps its settings; serves only an upgradeInfo a test assigns itself.
package com.tencent.bugly.beta;

import android.content.Context;
import android.widget.Toast;

import com.tencent.bugly.Bugly;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Beta {
    public static boolean autoInit, autoCheckUpgrade, showInterruptedStrategy;
    public static long upgradeCheckPeriod, initDelay;
    public static int largeIconId, smallIconId, defaultBannerId;
    public static File storageDir;
    public static List<Class<?>> canShowUpgradeActs = new ArrayList<>();
    public static UpgradeInfo upgradeInfo;

    public static void installTinker(Object applicationLike) {
    }

    public static UpgradeInfo getUpgradeInfo() {
        return upgradeInfo;
    }

    /**
     * Only shows a toast based on upgradeInfo here; the SDK checks its server for an upgrade.
     */
    public static void checkUpgrade() {
        Context context = Bugly.applicationContext;
        if (context == null) return;
        Toast.makeText(context, upgradeInfo == null ? "已经是最新版本" : "发现新版本 " + upgradeInfo.versionName, Toast.LENGTH_SHORT).show();
    }
}
