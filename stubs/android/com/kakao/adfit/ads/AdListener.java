/*
 * Stand-in for the Kakao AdFit SDK's ad listener (the SDK is not served here): what a banner
 * reports about its ad.
 */
package com.kakao.adfit.ads;

public interface AdListener {
  void onAdLoaded();

  void onAdFailed(int errorCode);

  void onAdClicked();
}
