// Stand-in for the ad SDK's rewarded-ad callback, which no registry here serves.
package com.google.android.gms.ads.rewarded;

public interface RewardedAdCallback {
  void onUserEarnedReward();
}
