/*
 * Application delegate run by the Tinker shell, which is not an Application itself, so it reaches
 * the real one through getApplication. When the base context is attached, it installs MultiDex and
 * then Tinker through Beta. onCreate keeps the application context in a static field. It then sets
 * up the shared HTTP client, share platforms, analytics and push, and finally upgrade checks and
 * crash reporting in setBate.
 */
package com.example.tanxin.aiguiquan.ui;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.example.tanxin.aiguiquan.R;
import com.example.tanxin.aiguiquan.ui.my.setting.CheckUpdateActivity;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.tinker.loader.app.DefaultApplicationLike;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.log.LoggerInterceptor;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class MyAppcationLike extends DefaultApplicationLike {
    public static final String TAG = "Tinker.SampleApplicationLike";

    /**
     * Set only in onCreate; getContext returns null before that.
     */
    private static Context context;

    public MyAppcationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplication();

        // Connect and read each time out after 10 seconds, and redirects are not followed, so
        // callers receive 3xx responses as they are.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new LoggerInterceptor("OkHttpRequest"))
                .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                .readTimeout(10000L, TimeUnit.MILLISECONDS)

                .followSslRedirects(false)
                .followRedirects(false)

                .build();
        // Makes this client the one used by OkHttpUtils requests across the app.
        OkHttpUtils.initClient(okHttpClient);

        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        //微信 appid appsecret
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        // QQ和Qzone appid appkey
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET",
                "http://sns.whalecloud.com");
        // Called after the share platforms are configured, so the instance is built with those
        // keys.
        UMShareAPI.get(context);

        MobclickAgent.setScenarioType(context, MobclickAgent.EScenarioType.E_UM_NORMAL);
        JPushInterface.setDebugMode(false);    // 关闭日志
        JPushInterface.init(context);     // 初始化 JPush
        // Must stay after the context assignment, because setBate reads the static context.
        setBate();

    }
    public static Context getContext() {
        return context;
    }

    /**
     * Sets how Beta checks for upgrades: 60 * 1000 = 60000 ms, one check a minute, with a 1000 ms
     * start delay. Upgrade dialogs may appear only over MainActivity and CheckUpdateActivity. It
     * then starts Bugly with a crash strategy limited to the main process.
     */
    private void setBate() {
        Beta.autoInit = true;
        //自动检查更新开关
        Beta.autoCheckUpgrade = true;
        //更新周期，单位毫秒
        Beta.upgradeCheckPeriod = 60 * 1000;
        //延迟初始化，单位毫秒
        Beta.initDelay = 1 * 1000;
        //设置通知栏大图标，largeIconId为项目中的图片资源；
        Beta.largeIconId = R.mipmap.ic_applogo;
        //设置状态栏小图标
        Beta.smallIconId = R.mipmap.ic_applogo;
        //设置更新弹窗默认展示的banner
        Beta.defaultBannerId = R.mipmap.ic_applogo;
        //设置sd卡的Download为更新资源保存目录;
        Beta.storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        //是否显示弹窗中的apk信息
        Beta.showInterruptedStrategy = true;
        Beta.canShowUpgradeActs.add(MainActivity.class);
        Beta.canShowUpgradeActs.add(CheckUpdateActivity.class);

        // The comparison below treats a process whose name equals the package name as the main
        // one, and it also uploads when the name could not be read (null).
        packageName = context.getPackageName();
        processName = getProcessName(android.os.Process.myPid());
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        // 只在主进程上报
        strategy.setUploadProcess(processName == null || processName.equals(packageName));

        /**
         * 第三个参数是个boolean，是否是调试阶段。
         */
        Bugly.init(getApplication(), "YOUR_BUGLY_APP_ID", false, strategy);

    }

    private static String packageName;
    private static String processName;

    /**
     * install multiDex before install tinker
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        MultiDex.install(base);
        // Runs after MultiDex.install so the classes Tinker needs can be loaded.
        Beta.installTinker(this);
    }

    /**
     * Forwards the callbacks to the real Application.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void registerActivityLifecycleCallback(Application.ActivityLifecycleCallbacks callbacks) {
        getApplication().registerActivityLifecycleCallbacks(callbacks);
    }

    /**
     * Reads the first line of /proc/<pid>/cmdline, where arguments are separated by NUL
     * characters, and trim strips trailing NULs, which are below ' '. It returns null on any
     * error, and the reader is closed in finally. An empty line is returned as is, and it then
     * fails the package-name check.
     */
    private static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }

}
