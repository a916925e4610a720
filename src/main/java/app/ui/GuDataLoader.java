/*
 * Background job that fetches the city-wide summary and then one district's air-quality info,
 * handing each result to MainFragment through its handler so the views are updated on that
 * handler's thread. Each result is posted on its own, so the summary can show before the district
 * request finishes. Any failure skips the remaining steps and is only logged. The finally block
 * always posts HideProgressRunnable, so the loading indicator is hidden whether or not loading
 * succeeded.
 */
package app.ui;

import android.text.TextUtils;

import com.obdelix.seoulmise.model.AllInfo;
import com.obdelix.seoulmise.model.GuInfo;
import com.obdelix.seoulmise.ui.MainFragment;

import app.util.Logger;
import app.api.AirQualityApi;

import retrofit2.Call;
import retrofit2.Response;

import java.net.URLEncoder;

public class GuDataLoader implements Runnable
{
    public final MainFragment fragment;
    public final String       guName;

    public GuDataLoader(MainFragment fragment, String guName)
    {
        this.fragment = fragment;
        this.guName = guName;
    }

    @Override
    public void run()
    {
        try
        {
            Thread.sleep(200);
            //전체 정보
            String   finalGuName = TextUtils.isEmpty(guName)?"중구":guName;
            AirQualityApi            airQualityApi = MainFragment.getMainActivity(fragment).getAirQualityApi();
            Call<AllInfo>             infoCall      = airQualityApi.getWholeInfo();
            // execute() blocks until the response arrives, so run() must be on a worker thread; a
            // null body makes the returnValue read throw and jumps to the catch.
            final Response<AllInfo>         responseAll   = infoCall.execute();
            final AllInfo            allInfo       = responseAll.body();
            Logger.log("responseAll: " + allInfo.returnValue);
            fragment.handler.post(() ->
            {
                fragment.allInfo = allInfo;
                fragment.showLevelView(allInfo, null);
            });

            //지역별 정보
            Call<GuInfo>             guInfoCall  = airQualityApi.getGuInfo(URLEncoder.encode(finalGuName, "utf-8"));
            final Response<GuInfo>         responseGu   = guInfoCall.execute();
            final GuInfo            guInfo        = responseGu.body();
            Logger.log("getLoadGuData responseAll: " + guInfo.returnValue);
            fragment.handler.post(() ->
            {

                // The title view is checked for null because the post may run when the fragment's
                // views are not bound.
                if (fragment.mTx_guTitle != null)
                {
                    fragment.mTx_guTitle.setText(finalGuName + " 공기질");
                }

                fragment.guInfo = guInfo;
                fragment.showLevelView(null, fragment.guInfo);
            });
        }
        catch (Exception e)
        {
            Logger.log("getLoadGuData e: " + e);
        }
        finally
        {
            fragment.handler.post(new HideProgressRunnable(this));
        }
    }
}
