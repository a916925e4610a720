package com.obdelix.seoulmise;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.kakao.adfit.ads.BannerAdView;
import com.obdelix.seoulmise.ui.MainFragment;

import app.ads.MainAdListener;
import app.api.AirQualityApi;
import app.core.common.base.BaseFragment;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's one activity: hosts the screens in its container and the banner ad below them.
 */
public class MainActivity extends AppCompatActivity {

  /**
   * Which banner the ad listener reports on.
   */
  public String adInfo;
  public AirQualityApi airQualityApi;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);

    // Built here, as the loaders call getAirQualityApi() from their own threads.
    airQualityApi = new Retrofit.Builder()
        .baseUrl(getString(R.string.server_url))
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(AirQualityApi.class);

    BannerAdView banner = findViewById(R.id.banner);
    adInfo = "main banner";
    banner.setAdListener(new MainAdListener(this));
    banner.loadAd();

    if (savedInstanceState == null) {
      // A district name in the launching intent opens the app on that district.
      Bundle args = new Bundle();
      args.putString("param1", getIntent().getStringExtra("param1"));
      MainFragment fragment = new MainFragment();
      fragment.setArguments(args);
      getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
    }
  }

  public AirQualityApi getAirQualityApi() {
    return airQualityApi;
  }

  /**
   * Back to the previous screen.
   */
  public void goBack() {
    getSupportFragmentManager().popBackStack();
  }

  /**
   * Target of android:onClick="onClickEvent" in the layouts: handed on to the screen shown.
   */
  public void onClickEvent(View view) {
    Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
    if (fragment instanceof BaseFragment) {
      ((BaseFragment) fragment).onClickEvent(view);
    }
  }
}
