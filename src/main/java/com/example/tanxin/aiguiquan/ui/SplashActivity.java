/*
 * Shows a splash image for about one second on a background thread, then opens MainActivity and
 * finishes, so back does not return here.
 */
package com.example.tanxin.aiguiquan.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;

import com.example.tanxin.aiguiquan.R;
import com.example.tanxin.aiguiquan.base.BaseActivity;

public class SplashActivity extends BaseActivity {
    @BindView(R.id.img_splash)
    ImageView imgSplash;
    @Override
    protected int setLayout() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        SplashThread splashThread = new SplashThread();
        splashThread.start();
    }

    class SplashThread extends Thread {
        @Override
        public void run() {
            super.run();
            try {
                // If interrupted, the error is only printed and the activity still opens
                // MainActivity.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // Calls the private no-argument startActivity below, not startActivity(Intent), and
            // does so from this background thread.
            SplashActivity.this.startActivity();
        }
    }

    private void startActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }
}
