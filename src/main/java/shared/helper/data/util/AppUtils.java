package shared.helper.data.util;

import android.content.Context;
import android.preference.PreferenceManager;

import app.core.common.AirColors;

public class AppUtils {

  /**
   * The district that MainFragment.selectGu saved, or null when none is.
   */
  public static String getGuName(Context context) {
    return PreferenceManager.getDefaultSharedPreferences(context).getString("guname", null);
  }

  /**
   * The colour resource of grades 1 to 4; grey for anything else.
   */
  public static int getGradeColorRes(int grade) {
    switch (grade) {
      case 1:
        return AirColors.air_area_1_blue;
      case 2:
        return AirColors.air_area_2_green;
      case 3:
        return AirColors.air_area_3_yellow;
      case 4:
        return AirColors.air_area_4_red;
      default:
        return AirColors.air_color_0_gray;
    }
  }
}
