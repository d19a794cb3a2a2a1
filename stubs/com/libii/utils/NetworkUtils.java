// Stand-in for the game's host framework: the network state, from the system.
package com.libii.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.libii.modules.ModuleProvider;

public class NetworkUtils {
    public static boolean isInternetConnected() {
        ConnectivityManager manager = (ConnectivityManager) ModuleProvider.get().getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
