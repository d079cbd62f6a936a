package com.priteren.blaze.live_wallpaper;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

/**
 * Animates two logos, plays a short sound on a background thread, then replaces itself with
 * Newconfig after 2000 ms.
 */
public class SplashActivity extends Activity {
    ImageView logo, logo1;
    Thread timer;
    MediaPlayer music;

    private final Handler waitHandler = new Handler();
    private final Runnable waitCallback = new Runnable() {
        @Override
        public void run() {
            Intent i = new Intent(SplashActivity.this, Newconfig.class);
            startActivity(i);
            // Finishing removes the splash screen from the back stack.
            finish();

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This work only for android 4.4+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        }
        // The thread creates and starts the player, then sleeps 5000 ms. An interrupt only ends
        // the sleep early. The player releases itself once the sound has played.
        timer = new Thread() {

            public void run() {
                try {
                    music = MediaPlayer.create(SplashActivity.this, R.raw.short_circuit);
                    music.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mp.release();
                        }
                    });
                    music.start();
                    sleep(5000);

                } catch (InterruptedException e) {
                    // do nothing

                }


            }


        };

        // open music and timer running
        waitHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // This runs 1400 ms after onCreate, 600 ms before the 2000 ms navigation.
                // Thread.start throws if it is called twice on the same thread.
                timer.start();
            }
        }, 1400);

        setContentView(R.layout.activity_splash);

        // making fullscreen without action bar and title bar
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        logo = findViewById(R.id.logo);
        logo1 = findViewById(R.id.logo1);

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.animation1);
        logo.startAnimation(animation);

        Animation animation1 = AnimationUtils.loadAnimation(this, R.anim.animation);
        logo1.startAnimation(animation1);

        waitHandler.postDelayed(waitCallback, 2000);
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Removing the pending sound start and navigation stops the sound from starting and
        // Newconfig from opening after the activity is gone.
        waitHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
