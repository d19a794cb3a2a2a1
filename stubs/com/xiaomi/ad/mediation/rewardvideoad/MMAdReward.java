// Stand-in for the ad SDK: the reward of a watched rewarded video.
package com.xiaomi.ad.mediation.rewardvideoad;

public class MMAdReward {
}
