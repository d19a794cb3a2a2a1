// Stand-in for the game's host framework: unit conversion.
package com.libii.utils;

import com.libii.modules.ModuleProvider;

public class ConvertUtils {
    public static int dip2px(float dp) {
        float density = ModuleProvider.get().getApplication().getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
