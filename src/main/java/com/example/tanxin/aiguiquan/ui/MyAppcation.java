/*
 * Tinker application shell that enables all patch types and names MyAppcationLike as delegate and
 * TinkerLoader as loader.
 */
package com.example.tanxin.aiguiquan.ui;

import com.tencent.tinker.loader.app.TinkerApplication;
import com.tencent.tinker.loader.shareutil.ShareConstants;

public class MyAppcation extends TinkerApplication {

    public MyAppcation() {
        super(ShareConstants.TINKER_ENABLE_ALL, "com.example.tanxin.aiguiquan.ui.MyAppcationLike",
                "com.tencent.tinker.loader.TinkerLoader", false);
    }

}
