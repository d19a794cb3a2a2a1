// Stand-in for the game's host framework: the current activity's screen.
package com.libii.utils;

import android.util.DisplayMetrics;

import com.libii.modules.ModuleProvider;

public class ActivityUtils {
    public static DisplayMetrics getScreenMetrics() {
        return ModuleProvider.get().getActivity().getResources().getDisplayMetrics();
    }
}
