/*
 * Shows Seoul air quality in two text panels, one for the city-wide reading and one for the chosen
 * district, plus PM10 and PM2.5 maps whose district shapes are coloured by grade. onCreateView
 * either redraws from model fields already held or starts a fresh load. A fresh load runs
 * refreshData, which starts MainDataLoader on a new thread, and then selectGu, which saves the
 * district under "guname" and starts GuDataLoader. Both loaders are handed this fragment.
 * showLevelView and showMapData turn the model objects into text, colours and animation. The view
 * fields are filled by MainFragment_ViewBinding when onCreateView binds, so refreshData and
 * fetchGuData must not run before that.
 */
package com.obdelix.seoulmise.ui;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.obdelix.seoulmise.MainActivity;
import com.obdelix.seoulmise.R;
import com.obdelix.seoulmise.model.AllInfo;
import com.obdelix.seoulmise.model.GuAllData;
import com.obdelix.seoulmise.model.GuInfo;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.core.common.AirColors;
import app.core.common.base.BaseFragment;
import app.core.common.base.graphics.EditableVectorDrawable;
import app.util.AppVersion;
import app.util.DustGrade;
import app.util.Logger;
import app.ui.GuDataLoader;
import app.ui.InfoFragment;
import app.ui.MainDataLoader;
import app.ui.SettingFragment;
import shared.helper.data.util.AppUtils;

/**
 * 대기 정보를 보여주는 메인 프래그먼트.
 */
public class MainFragment extends BaseFragment {

  // UI Widget
  public ProgressBar mPrg_seoulLoading;
  public TextView mTx_guTitle;
  public ProgressBar mPrg_mapLoading;
  public View view_info_all;
  public View view_info_gu;

  // Global variables
  public MainActivity activity;
  public Handler handler = new Handler();
  public FirebaseAnalytics analytics;
  /**
   * Cached models; when pm10GuData, pm25GuData and allInfo are all non-null, onCreateView redraws
   * from them instead of loading again.
   */
  public GuAllData pm10GuData;
  public GuAllData pm25GuData;
  public AllInfo allInfo;
  public GuInfo guInfo;
  /**
   * District passed in the "param1" argument; when non-empty it wins over the saved district on a
   * fresh load.
   */
  public String guName;


  @Override
  public int getLayoutId() {
    return R.layout.fragment_main;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    if (getArguments() != null) {
      guName = getArguments().getString("param1");
    }
    activity = (MainActivity) getActivity();

    ButterKnife.bind(baseActivity);

    // initialize Firebase.
    analytics = FirebaseAnalytics.getInstance(activity);

  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    View view = inflater.inflate(
        getLayoutId(),
        container,
        false
    );
    // Binding through MainFragment_ViewBinding fills the progress bars and info panels, which
    // refreshData and selectGu below dereference, so it has to happen before them.
    unbinder = ButterKnife.bind(this, view);
    rootView = view;

    // Layout에 있는 Toolbar를 액션바로 설정
    Toolbar toolbar = rootView.findViewById(R.id.app_bar);
    ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
    // Without this the options menu callbacks are not invoked, so the info, settings and refresh
    // items would not appear.
    setHasOptionsMenu(true);

    // 새로 데이터를 불러오지 않아도 되는 상황인지 검사
    if (pm10GuData != null && pm25GuData != null && allInfo != null) {
      // 이미 불러온 데이터로 화면을 구성
      Logger.log("start before");
      if (allInfo != null) {
        showLevelView(allInfo, null);
      }
      if (guInfo != null) {
        showLevelView(null, guInfo);
      }
      // The flag picks the map, true for PM10 and false for PM2.5, so each list lands on its own
      // image.
      showMapData(true, pm10GuData);
      showMapData(false, pm25GuData);
    } else {
      // 데이터를 새로 불러와서 화면을 구성
      // 데이터 새로 불러오기 시작
      refreshData();
      // District precedence on a fresh load: the argument first, then this stored name if
      // "pf_gustart" (default true) is on, otherwise null, which selectGu still saves and fetches.
      String selectedGuName = AppUtils.getGuName(activity);

      Logger.log("start new selectGu: " + selectedGuName + ", Pref.getGuStart(mActivity): "
          + PreferenceManager.getDefaultSharedPreferences(baseActivity).getBoolean("pf_gustart", true));

      // 인자로 전달된 자치구 값 검사.
      if (!TextUtils.isEmpty(guName)) {
        // 전달된 자치구 값을 이용해서 UI 설정.
        selectGu(guName);

        // Firebase에 전송할 bundle 생성
        Bundle bundle = new Bundle();
        // The chosen district is logged as the source of the app_open event.
        bundle.putString(
            FirebaseAnalytics.Param.SOURCE,
            guName
        );

        if (analytics != null) {
          analytics.logEvent("app_open", bundle);
        }

      } else if (PreferenceManager.getDefaultSharedPreferences(baseActivity).getBoolean("pf_gustart", true)
          && !TextUtils.isEmpty(selectedGuName)) {
        // 앱 설정에서 자동 자치구 설정 사용 & 저장된 자치구 이름이 있을 때
        selectGu(selectedGuName);

      } else {
        // 모두 해당하지 않으면 자치구 없이 로딩
        selectGu(null);

      }
    }
    return rootView;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
  }

  // 우측 위 메뉴 조작 메서드
  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.main_menu, menu);
  }

  // 우측 위 메뉴 클릭 이벤트
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Info and settings open other fragments; refresh reloads the city data and refetches the
    // district AppUtils reports.
    switch (item.getItemId()) {
      case R.id.action_info:
        showFragment(new InfoFragment(), null);
        return true;
      case R.id.action_settings:
        showFragment(new SettingFragment(), null);
        return true;
      case R.id.action_refresh:
        refreshData();
        // This local hides the guName field, so refresh uses the name from AppUtils, not the one
        // passed in the arguments.
        String guName = AppUtils.getGuName(baseActivity);
        selectGu(guName);
        return true;
    }
    // Returning false for other ids lets the activity or other fragments handle the item.
    return false;
  }

  /**
   * 미세먼지 수치와 단계를 화면에 표시
   * PM2.5 와 PM10 중 단계가 높은 쪽을 기준으로 함
   *
   * @param allInfo  서울 미세먼지 정보
   * @param guInfo   각 구별 미세먼지 정보
   */
  public void showLevelView(final AllInfo allInfo, final GuInfo guInfo) {
    // Exactly one argument is meant to be set: a non-null allInfo drives the city panel, otherwise
    // guInfo drives the district panel. If both are null, the dereference throws and the catch
    // below only logs it.
    try {
      DustGrade grade;

      if (allInfo != null) {
        // 서울 전체 정보의 미세먼지 단계 체크
        grade = new DustGrade(allInfo.returnValue.pm10, allInfo.returnValue.pm25);
      } else {
        //GuInfo 에서 요청되었을때 미세먼지 단계 체크
        // GuInfo 구 데이터 처리
        grade = new DustGrade(guInfo.returnValue.pm10, guInfo.returnValue.pm25);

      }

      // 미세먼지 view 화면
      final TextView textView_dustValue;

      // 오염 물질 정보
      final TextView textView_dustInfo;

      // 미세먼지 정보
      final TextView textView_dustLevel;


      // 해당 View 찾기
      if (allInfo != null) {
        textView_dustValue = view_info_all.findViewById(R.id.dust_level_value);
        textView_dustInfo = view_info_all.findViewById(R.id.dust_level_info);
        textView_dustLevel = view_info_all.findViewById(R.id.dust_level_string);

      } else {
        textView_dustValue = view_info_gu.findViewById(R.id.dust_level_value);
        textView_dustInfo = view_info_gu.findViewById(R.id.dust_level_info);
        textView_dustLevel = view_info_gu.findViewById(R.id.dust_level_string);

      }

      // PM2.5 or PM10 중 단계가 높은 쪽의 수치
      String value = grade.pm10Grade > grade.pm25Grade ? grade.pm10Value : grade.pm25Value;

      // 미세먼지 값 세팅
      textView_dustValue.setText(String.format("%s ㎍/㎥", value));

      // 오염 물질 정보
      textView_dustInfo.setText(String.format("주요 오염 물질: %s", (grade.pm10Grade > grade.pm25Grade) ? "미세먼지(pm-10)" : "초미세먼지(pm-2.5)"));

      // The higher of the two grades, e.g. PM10 grade 3 and PM2.5 grade 1 give 3, displayed as 나쁨.
      int dustGrade = grade.pm25Grade > grade.pm10Grade ? grade.pm25Grade : grade.pm10Grade;

      // 미세 먼지 단계 Text
      String gradeString;
      // Grades outside 1 to 4, including 0, all read 점검중.
      switch (dustGrade) {
        case 1:
          gradeString = "좋음";
          break;
        case 2:
          gradeString = "보통";
          break;
        case 3:
          gradeString = "나쁨";
          break;
        case 4:
          gradeString = "매우나쁨";
          break;
        case 0:
        default:
          gradeString = "점검중";

      }
      textView_dustLevel.setText(gradeString);
      // The text colour comes from the grade of whichever pollutant dominates, resolved through
      // AppUtils.getGradeColorRes.
      textView_dustLevel.setTextColor(ContextCompat.getColor(baseActivity, (grade.pm10Grade > grade.pm25Grade) ? AppUtils.getGradeColorRes(grade.pm10Grade) : AppUtils.getGradeColorRes(grade.pm25Grade)));

      // 미세먼지 값 애니메이션 만들기
      ScaleAnimation scaleAnimation = new ScaleAnimation(0.95f, 1.0f, 0.95f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
      // The value grows from 95% to full size around its own centre over 500 ms each time the
      // panel is refreshed.
      scaleAnimation.setDuration(500);
      // Without fillAfter the view would snap back to its pre-animation scale when the animation
      // ends.
      scaleAnimation.setFillAfter(true);
      textView_dustValue.startAnimation(scaleAnimation);

    } catch (Exception e) {
      // Any failure, such as a missing panel or a null model field, is only logged; views already
      // set above keep their new text.
      Logger.log("setToLevelView e: " + e);

    }
  }

  /**
   * Opens a single-choice list of the gu_list districts with the current one preselected; tapping
   * an entry selects that district and closes the dialog.
   */
  public void onCallClick() {
    final String[] mapList = getResources().getStringArray(R.array.gu_list);
    String guName = AppUtils.getGuName(activity);
    // Stays 0 when no name is stored or it is not in the list, so the first entry is checked, e.g.
    // an unknown name preselects index 0.
    int checkedItem = 0;
    if (!TextUtils.isEmpty(guName)) {
      for (int j = 0; j < mapList.length; j++) {
        if (mapList[j].equals(guName)) {
          checkedItem = j;
          break;
        }
      }
    }
    AlertDialog.Builder builder = new AlertDialog.Builder(baseActivity);
    builder.setSingleChoiceItems(mapList, checkedItem, (dialog, which) -> {
      String listItemName = mapList[which];
      selectGu(listItemName);
      dialog.cancel();
    });
    AlertDialog alertDialog = builder.create();
    alertDialog.show();
  }

  /**
   * Stores the name before fetching; passing null to putString removes the "guname" key, which is
   * what the no-district path in onCreateView does.
   */
  public void selectGu(String guName) {
    SharedPreferences.Editor editPrefs = PreferenceManager.getDefaultSharedPreferences(baseActivity)
        .edit();
    editPrefs.putString("guname", guName);
    // commit writes synchronously, so the stored name is already in place when the loader thread
    // starts.
    editPrefs.commit();
    fetchGuData(guName);
  }

  public void fetchGuData(String guName) {
    // Online, the district load runs in the background; offline, only a dismissable notice is
    // shown and nothing is fetched.
    if (AppVersion.isOnline(baseActivity)) {
      mPrg_seoulLoading.setVisibility(View.VISIBLE);

      // 자치구 정보 데이터 로드
      Thread guLoaderThread = new Thread(new GuDataLoader(this, guName));
      // GuDataLoader runs off the main thread and is given this fragment and the district name.
      guLoaderThread.start();
    } else {
      // 오프라인 경우
      String message = baseActivity.getString(R.string.network_chek);
      AlertDialog.Builder builder = new AlertDialog.Builder(baseActivity);
      builder.setMessage(message).setCancelable(true).setPositiveButton(android.R.string.ok, null);
      // show can throw BadTokenException when the activity's window is already gone; catching it
      // keeps the fragment from crashing.
      try {
        builder.create().show();
      } catch (WindowManager.BadTokenException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * 앱의 기본 데이터들을 새로고침.
   */
  public void refreshData() {
    // 서울 전역 미세먼지 지도 프로그레스바
    mPrg_mapLoading.setVisibility(View.VISIBLE);

    // Offline, nothing is loaded here; in the shown callers, selectGu runs next and its
    // fetchGuData shows the offline notice.
    if (AppVersion.isOnline(baseActivity)) {
      // 온라인인 경우
      // 서울 전역 데이터 로드
      Thread mainDataLoaderThread = new Thread(new MainDataLoader(this));
      mainDataLoaderThread.start();

    }

  }


  /**
   * 지도의 자치구 클릭 이벤트 처리
   *
   * @param view 클릭된 view
   */
  @Override
  public void onClickEvent(View view) {
    // Maps each district view on the map to its Korean district name, which selectGu then stores
    // and fetches.
    String guName;
    switch (view.getId()) {
      case R.id.guName_ddm:
        guName = "동대문구";
        break;
      case R.id.guName_dobong:
        guName = "도봉구";
        break;
      case R.id.guName_dongjak:
        guName = "동작구";
        break;
      case R.id.guName_eunpyeong:
        guName = "은평구";
        break;
      case R.id.guName_gangbuk:
        guName = "강북구";
        break;
      case R.id.guName_gangdong:
        guName = "강동구";
        break;
      case R.id.guName_gangnam:
        guName = "강남구";
        break;
      case R.id.guName_gangseo:
        guName = "강서구";
        break;
      case R.id.guName_gumcheon:
        guName = "금천구";
        break;
      case R.id.guName_guro:
        guName = "구로구";
        break;
      case R.id.guName_gwanak:
        guName = "관악구";
        break;
      case R.id.guName_gwangjin:
        guName = "광진구";
        break;
      case R.id.guName_jongno:
        guName = "종로구";
        break;
      case R.id.guName_junggu:
        guName = "중구";
        break;
      case R.id.guName_jungnang:
        guName = "중랑구";
        break;
      case R.id.guName_mapo:
        guName = "마포구";
        break;
      case R.id.guName_nowon:
        guName = "노원구";
        break;
      case R.id.guName_sdm:
        guName = "서대문구";
        break;
      case R.id.guName_seocho:
        guName = "서초구";
        break;
      case R.id.guName_seongbuk:
        guName = "성북구";
        break;
      case R.id.guName_seongdong:
        guName = "성동구";
        break;
      case R.id.guName_songpa:
        guName = "송파구";
        break;
      case R.id.guName_yangcheon:
        guName = "양천구";
        break;
      case R.id.guName_ydp:
        guName = "영등포구";
        break;
      case R.id.guName_yongsan:
        guName = "용산구";
        break;
      // Clicks on any view without a district id return without changing the selection or
      // fetching.
      default:
        return;
    }

    selectGu(guName);
  }


  public void prepareMap
      (boolean isPm10) {

    baseActivity.getResources();

  }

  /**
   * 지도에 각 구별 대기 상태 색상 표시
   *
   * @param isPm10   true면 PM10, false면 PM2.5 지도
   * @param guData   [구] 이름 + 미세먼지 정보 리스트 저장
   */
  public void showMapData(final boolean isPm10, GuAllData guData) {
    // Any failure in lookup, drawable creation or colouring is caught and logged, leaving the map
    // as it was.
    try {
      prepareMap(isPm10);
      // 지도 view 가져오기
      ImageView imageView = rootView.findViewById(isPm10 ? R.id.map_pm10 : R.id.map_pm25).findViewById
          (R.id.img_map);

      // vector graphic 가져오기
      EditableVectorDrawable drawable;
      // A new drawable is made and set for each call, so colours are applied to a fresh instance.
      drawable = EditableVectorDrawable.create(baseActivity.getResources(), R.drawable.ic_seoulmap190422, null);
      drawable.allowCaching = false;

      // imageView에 vector 입히기
      imageView.setImageDrawable(drawable);

      // vector에 대기 상태 입히기
      // 미세먼지 정보 리스트 에서 값을 가져오기
      for (GuAllData.GuAirData guAirData : guData.airList) {
        String stationName = guAirData.stationName;
        // Lookup is by exact name, so a station name must equal a path name in the vector for its
        // area to be coloured.
        EditableVectorDrawable.VectorPath path =
            drawable.state.pathRenderer.pathsByName.get(stationName);
        // Stations with no matching path are skipped without error.
        if (path != null) {
          int level = 0;
          try {
            // A null or non-numeric grade throws here, leaving level at 0, which is drawn gray.
            level = Integer.parseInt(guAirData.grade);
          } catch (Exception e) {
            // 숫자가 아니면 0(점검중)으로 처리
          }
          int colorRes;
          // For example, grade "3" paints the area yellow, while "0" or "7" paint it gray.
          switch (level) {
            case 1:
              colorRes = AirColors.air_area_1_blue;
              break;
            case 2:
              colorRes = AirColors.air_area_2_green;
              break;
            case 3:
              colorRes = AirColors.air_area_3_yellow;
              break;
            case 4:
              colorRes = AirColors.air_area_4_red;
              break;
            default:
              colorRes = AirColors.air_color_0_gray;
          }
          path.fillColor = ContextCompat.getColor(baseActivity, colorRes);
        }
      }

      // Path colours changed after the drawable was attached, so the view is asked to redraw.
      imageView.invalidate();


    } catch (Exception e) {
      Logger.log("setToMapData e: " + e);
    }
  }

  /**
   * Returns the activity cached in onCreate; it is null if called before onCreate has run.
   */
  public static MainActivity getMainActivity(MainFragment fragment) {
    return fragment.activity;
  }
}
