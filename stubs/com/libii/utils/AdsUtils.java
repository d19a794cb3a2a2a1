// Stand-in for the game's host framework: the frame laid over the game for the ads' views.
package com.libii.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.libii.modules.ModuleProvider;

public class AdsUtils {
    private static RelativeLayout sdkViewFrame;

    /** One full-screen frame over the current activity, made on first use and then reused. */
    public static RelativeLayout getSDKViewFrame() {
        Activity activity = ModuleProvider.get().getActivity();
        if (sdkViewFrame == null || sdkViewFrame.getContext() != activity) {
            sdkViewFrame = new RelativeLayout(activity);
            activity.addContentView(sdkViewFrame, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return sdkViewFrame;
    }

    /** Aligns the view to the frame's top for the position "top", else to its bottom, centred. */
    public static void changeBannerTopOrBottomAlign(String position, View view) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        boolean top = "top".equalsIgnoreCase(position);
        params.removeRule(top ? RelativeLayout.ALIGN_PARENT_BOTTOM : RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(top ? RelativeLayout.ALIGN_PARENT_TOP : RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        view.setLayoutParams(params);
    }
}
