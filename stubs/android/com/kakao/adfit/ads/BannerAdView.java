/*
 * Stand-in for the Kakao AdFit banner (an ad service, not rebuilt here): a plain grey box with the
 * word "AD". With no ad server to ask, every load request fails with NO_AD_SERVER.
 */
package com.kakao.adfit.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class BannerAdView extends TextView {

  public static final int NO_AD_SERVER = 1;

  private AdListener listener;

  public BannerAdView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setText("AD");
    setGravity(Gravity.CENTER);
    setTextColor(Color.BLACK);
    setBackgroundColor(Color.LTGRAY);
  }

  public void setAdListener(AdListener listener) {
    this.listener = listener;
  }

  /**
   * Reports the failure on the main thread once the view can post, as a real load would.
   */
  public void loadAd() {
    post(() -> {
      if (listener != null) {
        listener.onAdFailed(NO_AD_SERVER);
      }
    });
  }
}
