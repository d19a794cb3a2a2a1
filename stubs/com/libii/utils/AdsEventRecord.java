// Stand-in for the game's host framework: per ad type, the last exposure time and the exposure
// count, kept in the application's preferences.
package com.libii.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.libii.modules.ModuleProvider;

public class AdsEventRecord {
    public static final String PREFERENCES = "ads_event_record";
    private static final AdsEventRecord INSTANCE = new AdsEventRecord();

    public static AdsEventRecord get() {
        return INSTANCE;
    }

    private SharedPreferences preferences() {
        return ModuleProvider.get().getApplication().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public void recordAdLastExposureTime(String type) {
        preferences().edit().putLong(type + "_last_exposure_time", System.currentTimeMillis()).apply();
    }

    public void recordAdExposureCount(String type) {
        preferences().edit().putInt(type + "_exposure_count", getAdExposureCount(type) + 1).apply();
    }

    public int getAdExposureCount(String type) {
        return preferences().getInt(type + "_exposure_count", 0);
    }
}
