/*
 * Each test starts MainActivity under Robolectric against an HTTP server that serves a temporary
 * CSV of district readings. It then drives the app through menus, dialogs, map taps and
 * preferences, and checks panels, map colours, saved preferences and log lines. A test may rewrite
 * or delete the readings to model changed data or a failing server. The last tests check the grade
 * bands and the panel and map rules directly. Logs are read through ShadowLog, and the saved
 * district through AppUtils.getGuName.
 */
package com.obdelix.seoulmise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceFragmentCompat;

import com.google.gson.Gson;
import com.obdelix.seoulmise.model.AllInfo;
import com.obdelix.seoulmise.model.GuAllData;
import com.obdelix.seoulmise.ui.GuDetailFragment;
import com.obdelix.seoulmise.ui.MainFragment;
import com.sun.net.httpserver.HttpServer;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowLog;

import app.core.common.base.graphics.EditableVectorDrawable;
import app.ui.InfoFragment;
import app.ui.SettingFragment;
import app.util.DustGrade;
import app.util.Logger;
import seoulair.AirQualityServer;
import shared.helper.data.util.AppUtils;

/**
 * The app as it starts itself (MainActivity) against the stand-in server of stubs/, one test a
 * job, then the rules those jobs rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

  // Means: PM10 50 (grade 2), PM2.5 40 (grade 3).
  static final String READINGS = "강남구,20,10\n중구,50,40\n송파구,100,20\n종로구,30,90\n";

  /**
   * This is Robolectric's application; preferences written through it are the ones the activity
   * reads.
   */
  Context app = RuntimeEnvironment.getApplication();
  Path readings;
  HttpServer server;
  /**
   * start sets this field, and each start replaces it, so the menu helpers act on the newest
   * activity.
   */
  MainActivity activity;

  @Before
  public void startServer() throws Exception {
    // Logging is switched on so that the tests which search the log find the app's lines.
    Logger.enabled = true;
    // Each test gets a fresh file, so rewriting or deleting it in one test leaves the other tests
    // and stubs/ untouched.
    readings = Files.createTempFile("readings", ".csv");
    Files.write(readings, READINGS.getBytes(StandardCharsets.UTF_8));
    server = AirQualityServer.start(port(app), readings);
  }

  @After
  public void stopServer() throws Exception {
    server.stop(0);
    // deleteIfExists is used because failingOrStoppedServerIsLoggedAndBothSpinnersHide has already
    // deleted the file.
    Files.deleteIfExists(readings);
  }

  static int port(Context context) {
    // Returns the port part of server_url, or -1 when the URL names none; the server must listen
    // where the app's client connects.
    return Uri.parse(context.getString(R.string.server_url)).getPort();
  }

  MainFragment start(Intent intent) {
    activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    // Idling runs posted work, such as the fragment transaction and the banner's failure callback,
    // before the fragment is looked up.
    idle();
    return (MainFragment) shown();
  }

  /**
   * Starts the app and waits until both loads have ended.
   */
  MainFragment startLoaded() throws InterruptedException {
    MainFragment fragment = start(new Intent());
    awaitLoads(fragment);
    return fragment;
  }

  Fragment shown() {
    return activity.getSupportFragmentManager().findFragmentById(R.id.container);
  }

  static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  static void awaitLoads(MainFragment f) throws InterruptedException {
    // Both loads count as done once both spinners are hidden.
    BooleanSupplier done = () -> f.mPrg_mapLoading.getVisibility() == View.GONE
        && f.mPrg_seoulLoading.getVisibility() == View.GONE;
    // Loops up to 1000 rounds of 10 ms, about ten seconds, idling the main looper each round so
    // results posted by loader threads get delivered. On timeout it returns silently, and the
    // caller's assertions fail instead.
    for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
      Thread.sleep(10);
      idle();
    }
  }

  /**
   * pollutant is the text after the "주요 오염 물질: " prefix. colorRes is resolved to a colour int and
   * compared with the grade text's colour.
   */
  void assertPanel(View panel, String value, String pollutant, String grade, int colorRes) {
    assertEquals(value, text(panel, R.id.dust_level_value));
    assertTrue(panel.findViewById(R.id.dust_level_value).getAnimation() instanceof ScaleAnimation);
    assertEquals("주요 오염 물질: " + pollutant, text(panel, R.id.dust_level_info));
    assertEquals(grade, text(panel, R.id.dust_level_string));
    TextView gradeView = panel.findViewById(R.id.dust_level_string);
    assertEquals(color(colorRes), gradeView.getCurrentTextColor());
  }

  static String text(View parent, int id) {
    return ((TextView) parent.findViewById(id)).getText().toString();
  }

  static EditableVectorDrawable map(MainFragment f, int mapId) {
    ImageView image = f.rootView.findViewById(mapId).findViewById(R.id.img_map);
    return (EditableVectorDrawable) image.getDrawable();
  }

  int pathColor(MainFragment f, int mapId, String gu) {
    return map(f, mapId).state.pathRenderer.pathsByName.get(gu).fillColor;
  }

  int color(int colorRes) {
    return ContextCompat.getColor(app, colorRes);
  }

  String savedGu() {
    return AppUtils.getGuName(app);
  }

  void saveGu(String gu) {
    // commit writes synchronously, so the value is in place before the next start reads it.
    PreferenceManager.getDefaultSharedPreferences(app).edit().putString("guname", gu).commit();
  }

  Fragment openFromMenu(int itemId) {
    shadowOf(activity).clickMenuItem(itemId);
    idle();
    return shown();
  }

  boolean logged(String tag, String part) {
    // Matches any message under that tag that contains part.
    return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.contains(part));
  }

  @Test
  public void startShowsCitySummaryWithToolbarAndMenu() throws Exception {
    MainFragment f = startLoaded();
    assertPanel(f.view_info_all, "40 ㎍/㎥", "초미세먼지(pm-2.5)", "나쁨", R.color.air_area_3_yellow);
    Toolbar bar = f.rootView.findViewById(R.id.app_bar);
    assertEquals(activity.getSupportActionBar().getThemedContext(), bar.getContext());
    assertTrue(bar.getMenu().findItem(R.id.action_refresh).isVisible());
  }

  @Test
  public void mapsColourEachDistrictByItsGrade() throws Exception {
    MainFragment f = startLoaded();
    assertEquals(View.GONE, f.mPrg_mapLoading.getVisibility());
    // By the PM10 bands, 강남구 at 20 is grade 1, 중구 at 50 grade 2 and 송파구 at 100 grade 3. On PM2.5,
    // 중구 at 40 is grade 3 and 종로구 at 90 grade 4. 강서구 has no reading and is grey.
    assertEquals(color(R.color.air_area_1_blue), pathColor(f, R.id.map_pm10, "강남구"));
    assertEquals(color(R.color.air_area_2_green), pathColor(f, R.id.map_pm10, "중구"));
    assertEquals(color(R.color.air_area_3_yellow), pathColor(f, R.id.map_pm10, "송파구"));
    assertEquals(color(R.color.air_area_3_yellow), pathColor(f, R.id.map_pm25, "중구"));
    assertEquals(color(R.color.air_area_4_red), pathColor(f, R.id.map_pm25, "종로구"));
    assertEquals(color(R.color.air_color_0_gray), pathColor(f, R.id.map_pm25, "강서구"));

    // Drawn, the PM2.5 map fills its 25 squares in gu_list order: 종로구 is the 23rd.
    EditableVectorDrawable drawable = map(f, R.id.map_pm25);
    // With allowCaching on, draw puts the paths on the cache bitmap's own canvas, so finding 25
    // path paints on this canvas needs caching to be off for this map.
    drawable.setBounds(0, 0, 250, 250);
    Canvas canvas = new Canvas(Bitmap.createBitmap(250, 250, Bitmap.Config.ARGB_8888));
    drawable.draw(canvas);
    ShadowLegacyCanvas drawn = Shadow.extract(canvas);
    assertEquals(25, drawn.getPathPaintHistoryCount());
    // Index 22 is the 23rd path drawn.
    assertEquals(color(R.color.air_area_4_red), drawn.getDrawnPathPaint(22).getColor());
  }

  @Test
  public void districtPanelLoadsJungguWhenNoneIsSaved() throws Exception {
    MainFragment f = startLoaded();
    assertEquals(View.GONE, f.mPrg_seoulLoading.getVisibility());
    assertEquals("중구 공기질", f.mTx_guTitle.getText().toString());
    // The panel shows the pollutant with the higher grade, here PM2.5 at 40, as READINGS gives for
    // 중구.
    assertPanel(f.view_info_gu, "40 ㎍/㎥", "초미세먼지(pm-2.5)", "나쁨", R.color.air_area_3_yellow);
  }

  @Test
  public void districtDialogPreselectsSavedDistrictAndLoadsThePickedOne() throws Exception {
    saveGu("송파구");
    MainFragment f = startLoaded();
    f.rootView.findViewById(R.id.main_ibt_levelselect).performClick();
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    // Position 17 is the saved 송파구.
    assertEquals(17, dialog.getListView().getCheckedItemPosition());
    // Item 0 is 강남구. Its readings of 20 and 10 are both grade 1, and the tie shows PM2.5.
    shadowOf(dialog).clickOnItem(0);
    awaitLoads(f);
    assertEquals("강남구", savedGu());
    assertEquals("강남구 공기질", f.mTx_guTitle.getText().toString());
    assertPanel(f.view_info_gu, "10 ㎍/㎥", "초미세먼지(pm-2.5)", "좋음", R.color.air_area_1_blue);

    f.rootView.findViewById(R.id.main_tv_levelselect).performClick();
    AlertDialog fromText = ShadowAlertDialog.getLatestAlertDialog();
    // Each open builds a new dialog, which now preselects 강남구 at position 0.
    assertNotSame(dialog, fromText);
    assertEquals(0, fromText.getListView().getCheckedItemPosition());
  }

  @Test
  public void tappingADistrictOnAMapSavesAndLoadsIt() throws Exception {
    MainFragment f = startLoaded();
    // Tapping a district on a map works like picking it in the dialog. 송파구's 100 outranks its 20
    // (grade 3 against grade 2), so PM10 is shown.
    f.rootView.findViewById(R.id.map_pm25).findViewById(R.id.guName_songpa).performClick();
    awaitLoads(f);
    assertEquals("송파구", savedGu());
    assertEquals("송파구 공기질", f.mTx_guTitle.getText().toString());
    assertPanel(f.view_info_gu, "100 ㎍/㎥", "미세먼지(pm-10)", "나쁨", R.color.air_area_3_yellow);
  }

  @Test
  public void startedWithADistrictLoadsItAndLogsAppOpen() throws Exception {
    saveGu("송파구");
    // The launch extra wins over the saved 송파구 and is saved in its place.
    MainFragment f = start(new Intent().putExtra("param1", "종로구"));
    awaitLoads(f);
    assertEquals("종로구 공기질", f.mTx_guTitle.getText().toString());
    assertEquals("종로구", savedGu());
    // The analytics class logs an event as its name followed by key=value pairs.
    assertTrue(logged("FirebaseAnalytics", "app_open source=종로구"));
  }

  @Test
  public void savedDistrictLoadsAtStartOnlyWhileGuStartIsOn() throws Exception {
    saveGu("송파구");
    MainFragment f = startLoaded();
    assertEquals("송파구 공기질", f.mTx_guTitle.getText().toString());

    SettingFragment settings = (SettingFragment) openFromMenu(R.id.action_settings);
    // One click turns the option off. The second start then ignores and clears the saved district
    // and falls back to 중구.
    settings.findPreference("pf_gustart").performClick();
    // This builds a new activity, and the activity field now points to it.
    f = startLoaded();
    assertEquals("중구 공기질", f.mTx_guTitle.getText().toString());
    assertNull(savedGu());
  }

  @Test
  public void refreshReloadsBothMapsAndTheSavedDistrict() throws Exception {
    saveGu("송파구");
    MainFragment f = startLoaded();
    // 송파구 rises to 200, which is grade 4, and 종로구 is dropped, so after the refresh its PM2.5 fill
    // is grey.
    Files.write(readings, "강남구,20,10\n중구,50,40\n송파구,200,20\n".getBytes(StandardCharsets.UTF_8));
    shadowOf(activity).clickMenuItem(R.id.action_refresh);
    awaitLoads(f);
    assertEquals(color(R.color.air_area_4_red), pathColor(f, R.id.map_pm10, "송파구"));
    assertEquals(color(R.color.air_color_0_gray), pathColor(f, R.id.map_pm25, "종로구"));
    assertPanel(f.view_info_gu, "200 ㎍/㎥", "미세먼지(pm-10)", "매우나쁨", R.color.air_area_4_red);
    assertPanel(f.view_info_all, "90 ㎍/㎥", "미세먼지(pm-10)", "나쁨", R.color.air_area_3_yellow);
  }

  @Test
  public void infoOpensFromTheMenuAndItsUpArrowReturns() throws Exception {
    startLoaded();
    Fragment info = openFromMenu(R.id.action_info);
    assertTrue(info instanceof InfoFragment);
    Toolbar bar = info.getView().findViewById(R.id.app_bar);
    assertEquals("정보", bar.getTitle().toString());
    // android.R.id.home is the toolbar's up arrow.
    assertTrue(openFromMenu(android.R.id.home) instanceof MainFragment);
  }

  // Also BaseFragment.showFragment, MainActivity.goBack and the reuse of loaded data.
  @Test
  public void settingsShowTheVersionAndTheUpArrowReturnsWithoutReloading() throws Exception {
    MainFragment f = startLoaded();
    Fragment settings = openFromMenu(R.id.action_settings);
    Toolbar bar = settings.getView().findViewById(R.id.app_bar);
    assertEquals("앱정보", bar.getTitle().toString());
    assertEquals("1.0", ((PreferenceFragmentCompat) settings).findPreference("pf_version").getSummary());

    assertTrue(openFromMenu(android.R.id.home) instanceof MainFragment);
    // Spinners still hidden and the earlier values still in place on return are how the test tells
    // that the main screen did not load again.
    assertEquals(View.GONE, f.mPrg_mapLoading.getVisibility());
    assertEquals(View.GONE, f.mPrg_seoulLoading.getVisibility());
    assertEquals("중구 공기질", f.mTx_guTitle.getText().toString());
    assertPanel(f.view_info_all, "40 ㎍/㎥", "초미세먼지(pm-2.5)", "나쁨", R.color.air_area_3_yellow);
    assertEquals(color(R.color.air_area_4_red), pathColor(f, R.id.map_pm25, "종로구"));
  }

  @Test
  public void busAppLinkStartsTheAppOrItsStorePage() throws Exception {
    startLoaded();
    SettingFragment settings = (SettingFragment) openFromMenu(R.id.action_settings);
    // Without the bus app installed, the click opens its store page.
    settings.findPreference("pf_smb").performClick();
    Intent store = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, store.getAction());
    assertEquals("https://play.google.com/store/apps/details?id=com.gangdong.seoulbus_village",
        store.getDataString());

    ComponentName bus = new ComponentName("com.gangdong.seoulbus_village", "com.gangdong.Main");
    IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
    launcher.addCategory(Intent.CATEGORY_LAUNCHER);
    // Once a launcher activity is registered under that package, the same click starts it
    // directly.
    shadowOf(app.getPackageManager()).addActivityIfNotPresent(bus);
    shadowOf(app.getPackageManager()).addIntentFilterForActivity(bus, launcher);
    settings.findPreference("pf_smb").performClick();
    assertEquals(bus, shadowOf(activity).getNextStartedActivity().getComponent());
  }

  @Test
  public void offlineSelectionShowsTheNetworkNoticeInsteadOfLoading() throws Exception {
    MainFragment f = startLoaded();
    ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    // With no active network AppVersion.isOnline is false, so the map tap only shows the network
    // notice and leaves the spinner and title as they were.
    shadowOf(manager).setActiveNetworkInfo(null);
    f.rootView.findViewById(R.id.map_pm10).findViewById(R.id.guName_mapo).performClick();
    assertEquals(app.getString(R.string.network_chek),
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    assertEquals(View.GONE, f.mPrg_seoulLoading.getVisibility());
    assertEquals("중구 공기질", f.mTx_guTitle.getText().toString());
  }

  @Test
  public void bannerFailureIsLoggedWithAdInfo() throws Exception {
    start(new Intent());
    // The banner's loadAd posts onAdFailed with NO_AD_SERVER, 1, which the idle in start delivers;
    // the logged line pairs that code with adInfo.
    assertTrue(logged(Logger.TAG, "onAdFailed : 1,main banner"));
  }

  @Test
  public void districtDetailOpensWithItsViewsAndClosesCleanly() throws Exception {
    MainFragment f = startLoaded();
    // The null tag serves for both the fragment and its back stack entry; goBack pops that entry,
    // and the main screen returns.
    f.showFragment(new GuDetailFragment(), null);
    idle();
    View detail = shown().getView();
    assertEquals("자치구", text(detail, R.id.text_gu_titile));
    for (int id : new int[] {R.id.allinfo_pm10, R.id.allinfo_pm25, R.id.allinfo_ozon,
        R.id.allinfo_nitrogen, R.id.allinfo_carbon, R.id.allinfo_sulfur}) {
      assertTrue(detail.findViewById(id) instanceof TextView);
    }
    activity.goBack();
    idle();
    assertTrue(shown() instanceof MainFragment);
  }

  @Test
  public void failingOrStoppedServerIsLoggedAndBothSpinnersHide() throws Exception {
    // With the file gone, the district and map loads each log an error, yet their spinners still
    // hide and the city value stays empty.
    Files.delete(readings);
    MainFragment f = startLoaded();
    assertEquals(View.GONE, f.mPrg_mapLoading.getVisibility());
    assertEquals(View.GONE, f.mPrg_seoulLoading.getVisibility());
    assertEquals("", text(f.view_info_all, R.id.dust_level_value));
    assertTrue(logged(Logger.TAG, "getLoadGuData e:"));
    assertTrue(logged(Logger.TAG, "setToMapData e:"));

    // With the server stopped, the main load fails too and logs its own error.
    server.stop(0);
    f = startLoaded();
    assertEquals(View.GONE, f.mPrg_mapLoading.getVisibility());
    assertTrue(logged(Logger.TAG, "getLoadMainData e:"));
  }

  @Test
  public void dustGradeBands() {
    // Each pair is a value and its expected grade at a band edge. PM10 bands are 1-30, 31-80,
    // 81-150 and 151 up; PM2.5 bands are 1-15, 16-35, 36-75 and 76 up.
    int[][] pm10 = {{1, 1}, {30, 1}, {31, 2}, {80, 2}, {81, 3}, {150, 3}, {151, 4}};
    int[][] pm25 = {{1, 1}, {15, 1}, {16, 2}, {35, 2}, {36, 3}, {75, 3}, {76, 4}};
    for (int[] band : pm10) {
      assertEquals("PM10 " + band[0], band[1], new DustGrade(String.valueOf(band[0]), "1").pm10Grade);
    }
    for (int[] band : pm25) {
      assertEquals("PM2.5 " + band[0], band[1], new DustGrade("1", String.valueOf(band[0])).pm25Grade);
    }
    // Zero gives grade 0, the grey 점검중 grade; a non-numeric value throws from the constructor.
    assertEquals(0, new DustGrade("0", "1").pm10Grade);
    assertEquals(0, new DustGrade("1", "0").pm25Grade);
    assertThrows(NumberFormatException.class, () -> new DustGrade("-", "1"));
  }

  @Test
  public void levelPanelShowsTheHigherGradeGreyForZeroAndKeepsItsTextOnBadData() throws Exception {
    MainFragment f = startLoaded();
    Gson gson = new Gson();
    // PM10 at 200 is grade 4 against PM2.5 10 at grade 1, so PM10 is shown.
    f.showLevelView(gson.fromJson("{returnValue:{PM10:'200',PM25:'10'}}", AllInfo.class), null);
    assertPanel(f.view_info_all, "200 ㎍/㎥", "미세먼지(pm-10)", "매우나쁨", R.color.air_area_4_red);
    f.showLevelView(gson.fromJson("{returnValue:{PM10:'0',PM25:'0'}}", AllInfo.class), null);
    // With both at grade 0, PM2.5 is shown in grey as 점검중.
    assertPanel(f.view_info_all, "0 ㎍/㎥", "초미세먼지(pm-2.5)", "점검중", R.color.air_color_0_gray);
    f.showLevelView(gson.fromJson("{returnValue:{PM10:'점검중',PM25:'10'}}", AllInfo.class), null);
    // A non-numeric PM10 leaves the panel as the previous call set it, at "0 ㎍/㎥".
    assertEquals("0 ㎍/㎥", text(f.view_info_all, R.id.dust_level_value));
  }

  @Test
  public void mapPaintsAMissingOrNonNumericGradeGrey() throws Exception {
    MainFragment f = startLoaded();
    // true selects the PM10 map. DATA holds the grade itself, so '4' paints red, while '-' and a
    // missing DATA both paint grey.
    f.showMapData(true, new Gson().fromJson(
        "{airList:[{MSRSTENAME:'강남구',DATA:'4'},{MSRSTENAME:'중구',DATA:'-'},{MSRSTENAME:'송파구'}]}",
        GuAllData.class));
    assertEquals(color(R.color.air_area_4_red), pathColor(f, R.id.map_pm10, "강남구"));
    assertEquals(color(R.color.air_color_0_gray), pathColor(f, R.id.map_pm10, "중구"));
    assertEquals(color(R.color.air_color_0_gray), pathColor(f, R.id.map_pm10, "송파구"));
  }
}
