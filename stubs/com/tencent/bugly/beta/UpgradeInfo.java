// Stand-in for the upgrade SDK: details of an available upgrade.
package com.tencent.bugly.beta;

public class UpgradeInfo {
    public String title, newFeature, versionName;
    public long publishTime;
}
