/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: only the members this app
 * calls. No ad network is reached; see README.md.
 */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialAd {

    private FullScreenContentCallback callback;
    private boolean shown;

    /** Hands a ready ad to the callback on the main looper a second later, as a network load takes. */
    public static void load(Context context, String adUnitId, AdRequest request,
                            InterstitialAdLoadCallback loadCallback) {
        // The unit id and request are ignored and onAdFailedToLoad is never called, whereas the
        // SDK can report a failed load.
        new Handler(Looper.getMainLooper()).postDelayed(
                () -> loadCallback.onAdLoaded(new InterstitialAd()), 1000);
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /**
     * Stands for the user seeing the ad and closing it: the dismissal reaches the callback set by
     * then, posted to the main looper after this call returns. An ad shows once: shown again, it
     * fails and the callback hears nothing.
     */
    public void show(Activity activity) {
        if (shown) {
            return;
        }
        shown = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) {
                callback.onAdDismissedFullScreenContent();
            }
        });
    }
}
