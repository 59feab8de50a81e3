// Stand-in for the ad SDK's interstitial ad, which no registry here serves. It shows nothing; it
// only keeps whether the app has loaded it.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
  private boolean loaded;

  public InterstitialAd(Context context) {
  }

  public void loadAd() {
    loaded = true;
  }

  public boolean isLoaded() {
    return loaded;
  }

  public void show() {
  }
}
