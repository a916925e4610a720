/*
 * Receives AdFit ad callbacks for the main activity and only logs them: a successful load, or a
 * failure code together with the activity's adInfo. Clicks are ignored.
 */
package app.ads;

import com.obdelix.seoulmise.MainActivity;
import com.kakao.adfit.ads.AdListener;

import app.util.Logger;

public class MainAdListener implements AdListener
{
    public final MainActivity activity;

    public MainAdListener(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded()
    {
        Logger.log("다음 광고 성공 onAdLoaded");
    }

    @Override
    public void onAdFailed(int errorCode)
    {
        Logger.log("다음 광고 실패 onAdFailed : " + errorCode + "," + activity.adInfo);
    }

    @Override
    public void onAdClicked()
    {

    }
}
