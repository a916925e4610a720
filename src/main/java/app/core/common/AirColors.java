package app.core.common;

import com.obdelix.seoulmise.R;

/**
 * Colour resources of the four air grades and of 'no data'.
 */
public final class AirColors {
  public static final int air_area_1_blue = R.color.air_area_1_blue;
  public static final int air_area_2_green = R.color.air_area_2_green;
  public static final int air_area_3_yellow = R.color.air_area_3_yellow;
  public static final int air_area_4_red = R.color.air_area_4_red;
  public static final int air_color_0_gray = R.color.air_color_0_gray;
}
