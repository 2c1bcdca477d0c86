/*
 * Drives the device vibrator with a one-shot duration, a fixed repeating pattern or a pattern the
 * caller supplies. Each start method first skips devices that report no vibrator and cancels any
 * running vibration. On API 21 and later it then tags the request with notification and
 * sonification AudioAttributes; on older versions it uses the overload without attributes.
 */
package com.evderen.vibrator.utils;

import android.content.Context;
import android.media.AudioAttributes;
import android.os.Build;
import android.os.Vibrator;

/**
 * 手机震动
 *
 */

public class VibrateUtil {
    public long[] siguir = {
            0,
            0,
            0,
    };
    public long[] mPattern = {
            0,  // OFF delay
            0, // ON time
            0, // OFF time
    };
    /**
     * 3600000 ms is one hour.
     */
    public long []mDuration = {
            3600000
    };
    /**
     * Read as alternating off and on times in ms: wait 1, vibrate 10000, wait 1, vibrate 10000.
     */
    public long []Keep = {
            1, 10000,1, 10000
    };

    public void vibrate(Context context, long duration) {
        Vibrator vibrator = (Vibrator) context
                .getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator.hasVibrator()) {
            // Cancelling first makes the new request replace any vibration already running,
            // including a looping pattern.
            virateCancle(context);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                AudioAttributes audioAttributes = new AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .build();
                vibrator.vibrate(duration, audioAttributes);
            } else {
                vibrator.vibrate(duration);
            }
            }
    }

    public void vibrateKEEP(Context context) {
        Vibrator vibrator = (Vibrator) context
                .getSystemService(Context.VIBRATOR_SERVICE);
        if(vibrator.hasVibrator()){
            virateCancle(context);
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
                AudioAttributes audioAttributes = new  AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .build();
                // A repeat index of 0 loops Keep from its start until virateCancle is called,
                // giving near-continuous vibration broken only by 1 ms gaps.
                vibrator.vibrate(Keep, 0, audioAttributes);
            }else{
                vibrator.vibrate(Keep, 0);
            }
        }
    }

    /**
     * This method does not check hasVibrator, and it is the only way to stop the endless loop
     * started by vibrateKEEP.
     */
    public void virateCancle(Context context) {
        Vibrator vibrator = (Vibrator) context
                .getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.cancel();
    }

    /**
     * repeat is the index in pattern where looping restarts: -1 plays the pattern once, and 0
     * loops the whole pattern.
     */
    public void vibrate(Context context, long[] pattern, int repeat) {

        Vibrator vibrator = (Vibrator) context
                .getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator.hasVibrator()) {
            virateCancle(context);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                AudioAttributes audioAttributes = new AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .build();
                vibrator.vibrate(pattern, repeat, audioAttributes);
            } else {
                vibrator.vibrate(pattern, repeat);
            }
        }
    }

}
