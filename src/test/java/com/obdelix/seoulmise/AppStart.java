/*
 * Prints the app's state once it has loaded against the CSV readings: the city and district panels
 * as value, pollutant and grade. It then prints, for each district of gu_list, the grade its
 * colour stands for on the PM10 and PM2.5 maps. The server is stopped in finally, so a failure in
 * between still frees its port.
 */
package com.obdelix.seoulmise;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obdelix.seoulmise.ui.MainFragment;
import com.sun.net.httpserver.HttpServer;

import java.nio.file.Paths;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.common.base.graphics.EditableVectorDrawable;
import seoulair.AirQualityServer;
import shared.helper.data.util.AppUtils;

/**
 * The app's start here, not a test (README, "Start"): the stand-in server on
 * stubs/server/readings.csv, MainActivity under Robolectric against it, and what its main screen
 * then shows. Run with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

  @Test
  public void run() throws Exception {
    // The port comes from the app's server_url, so the Retrofit client built in MainActivity
    // reaches this server.
    HttpServer server = AirQualityServer.start(AppTest.port(RuntimeEnvironment.getApplication()),
        Paths.get("stubs/server/readings.csv"));
    try {
      MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
      AppTest.idle();
      MainFragment main = (MainFragment) activity.getSupportFragmentManager()
          .findFragmentById(R.id.container);
      // This returns after about ten seconds even if loading is unfinished, in which case the
      // printout shows whatever the panels hold.
      AppTest.awaitLoads(main);
      System.out.println("서울 전체: " + panel(main.view_info_all));
      System.out.println(main.mTx_guTitle.getText() + ": " + panel(main.view_info_gu));
      Map<String, EditableVectorDrawable.VectorPath> pm10 = AppTest.map(main, R.id.map_pm10).state.pathRenderer.pathsByName;
      Map<String, EditableVectorDrawable.VectorPath> pm25 = AppTest.map(main, R.id.map_pm25).state.pathRenderer.pathsByName;
      for (String gu : activity.getResources().getStringArray(R.array.gu_list)) {
        // get returns null for a district with no path of that name, and the loop then throws.
        System.out.println(gu + " 지도 PM10 " + colour(activity, pm10.get(gu).fillColor)
            + ", PM2.5 " + colour(activity, pm25.get(gu).fillColor));
      }
    } finally {
      server.stop(0);
    }
  }

  /**
   * The three parts are joined in this order: the value, then the pollutant, then the grade text.
   */
  static String panel(View panel) {
    return AppTest.text(panel, R.id.dust_level_value) + " | " + AppTest.text(panel, R.id.dust_level_info)
        + " | " + AppTest.text(panel, R.id.dust_level_string);
  }

  /**
   * The resolved colour is matched against grades 1 to 4 in turn. For example, the grade 3 colour
   * prints "나쁨(노랑)", and anything else, grey included, prints "점검중(회색)".
   */
  static String colour(Context context, int color) {
    String[] names = {"좋음(파랑)", "보통(초록)", "나쁨(노랑)", "매우나쁨(빨강)"};
    for (int grade = 1; grade <= names.length; grade++) {
      if (ContextCompat.getColor(context, AppUtils.getGradeColorRes(grade)) == color) {
        return names[grade - 1];
      }
    }
    return "점검중(회색)";
  }
}
