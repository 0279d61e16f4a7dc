// Stand-in for the mobile ads SDK: an ad network can't be reached here. An interstitial with a
// unit id loads; show() puts up a plain full-screen "Ad" that calls onAdClosed once it is closed.
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;

public class InterstitialAd {

    private final Context context;
    private String adUnitId;
    private boolean loaded;
    private AdListener listener;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        loaded = adUnitId != null;
        if (loaded && listener != null) {
            listener.onAdLoaded();
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        final Dialog ad = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        Button close = new Button(context);
        close.setText("Ad (" + adUnitId + "): close");
        close.setOnClickListener(v -> ad.dismiss());
        ad.setContentView(close);
        ad.setOnDismissListener(dialog -> {
            if (listener != null) {
                listener.onAdClosed();
            }
        });
        ad.show();
        if (listener != null) {
            listener.onAdOpened();
        }
    }
}
