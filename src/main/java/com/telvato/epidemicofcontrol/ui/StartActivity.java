/*
 * Shows a launch screen and waits one second on a background thread. It then opens MainActivity if
 * the SPUtils store holds a non-empty userid and LoginActivity otherwise, finishing itself either
 * way.
 */
package com.telvato.epidemicofcontrol.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.telvato.epidemicofcontrol.R;
import com.telvato.epidemicofcontrol.ui.main.MainActivity;
import com.telvato.epidemicofcontrol.utils.SPUtils;

public class StartActivity extends AppCompatActivity {
    private ImageView iv_start;
    private MyThread myThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        initView();
        myThread = new MyThread();
        myThread.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // If the thread is still sleeping, the interrupt raises InterruptedException in run. It is
        // caught there, so no next screen opens after this one is destroyed.
        myThread.interrupt();
    }

    private void initView() {
    }


    class MyThread extends Thread {
        @Override
        public void run() {
            super.run();
            try {
                sleep(1000);
                // A missing key defaults to the empty string, so a device with no saved login goes
                // to LoginActivity.
                String UserId = SPUtils.getInstance().getString("userid", "");
                if ("".equals(UserId)) {
                    startActivity(new Intent(StartActivity.this, LoginActivity.class));
                    finish();
                } else {
                    startActivity(new Intent(StartActivity.this, MainActivity.class));
                    finish();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

}
