// Stand-in for the game's host framework: leaves the game.
package com.libii.utils;

import com.libii.modules.ModuleProvider;

public class AppHelper {
    public static void exitApp() {
        ModuleProvider.get().getActivity().finish();
    }
}
