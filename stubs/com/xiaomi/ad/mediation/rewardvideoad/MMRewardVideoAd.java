// Stand-in for the ad SDK: a rewarded video ad, opened in a dialog; it streams, so it fails to play
// offline. Closing it gives the reward, then closes.
package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;
import android.content.Context;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandInAd;

public class MMRewardVideoAd {
    private final Context context;
    private RewardVideoAdInteractionListener listener;

    MMRewardVideoAd(Context context) {
        this.context = context;
    }

    public void setInteractionListener(RewardVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        if (!StandInAd.isOnline(context)) {
            listener.onAdError(this, new MMAdError(MMAdError.ERROR_NETWORK, "network unavailable"));
            return;
        }
        // Closing the dialog grants the reward with no video played, whereas the SDK plays a video
        // and reports onAdVideoComplete when it ends.
        StandInAd.showDialog(activity, () -> listener.onAdClicked(this), () -> {
            listener.onAdReward(this, new MMAdReward());
            listener.onAdClosed(this);
        });
        listener.onAdShown(this);
    }

    public interface RewardVideoAdInteractionListener {
        void onAdShown(MMRewardVideoAd ad);

        void onAdClicked(MMRewardVideoAd ad);

        void onAdVideoSkipped(MMRewardVideoAd ad);

        void onAdVideoComplete(MMRewardVideoAd ad);

        void onAdReward(MMRewardVideoAd ad, MMAdReward reward);

        void onAdClosed(MMRewardVideoAd ad);

        void onAdError(MMRewardVideoAd ad, MMAdError error);
    }
}
