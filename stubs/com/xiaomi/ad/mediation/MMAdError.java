// Stand-in for the ad SDK: a failed load or play.
package com.xiaomi.ad.mediation;

public class MMAdError {
    public static final int ERROR_SDK_NOT_STARTED = -100;
    public static final int ERROR_NETWORK = -200;
    public static final int ERROR_AD_DESTROYED = -300;
    public final int errorCode;
    public final String errorMessage;

    public MMAdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
