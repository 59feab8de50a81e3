// Stand-in for the ad SDK's rewarded ad, which no registry here serves. It shows nothing; once
// loaded, showing it reports the reward at once.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

public class RewardedAd {
  private boolean loaded;

  public RewardedAd(Context context) {
  }

  public void loadAd() {
    loaded = true;
  }

  public boolean isLoaded() {
    return loaded;
  }

  public void show(Activity activity, RewardedAdCallback callback) {
    if (loaded) {
      callback.onUserEarnedReward();
    }
  }
}
