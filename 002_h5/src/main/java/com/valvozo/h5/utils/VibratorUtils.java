package com.valvozo.h5.utils;

import android.content.Context;
import android.media.RingtoneManager;
import android.os.Vibrator;

public class VibratorUtils {
    private static VibratorUtils instance;
    private final Context context;

    private VibratorUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized VibratorUtils getInstance(Context context) {
        if (instance == null) instance = new VibratorUtils(context);
        return instance;
    }

    /** Plays the notification sound and/or vibrates. */
    public void remind(boolean ring, boolean vibrate) {
        if (ring) {
            android.media.Ringtone ringtone = RingtoneManager.getRingtone(context,
                    RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            if (ringtone != null) ringtone.play();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) vibrator.vibrate(new long[]{0, 300, 200, 300}, -1);
        }
    }
}
