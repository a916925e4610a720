/*
 * Background job that fetches per-district pm10 data and then pm25 data. Afterwards, on the
 * fragment's handler, it stores both results and draws each on the map, with true marking the pm10
 * set. A failure in either request skips the display and is only logged. The finally block always
 * posts a task that hides the map loading indicator.
 */
package app.ui;

import android.view.View;

import com.obdelix.seoulmise.model.GuAllData;
import com.obdelix.seoulmise.ui.MainFragment;

import app.util.Logger;
import app.api.AirQualityApi;

import retrofit2.Call;
import retrofit2.Response;

public class MainDataLoader implements Runnable
{
    public final MainFragment fragment;

    public MainDataLoader(MainFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void run()
    {
        try
        {
            Thread.sleep(200);
            AirQualityApi airQualityApi = MainFragment.getMainActivity(fragment).getAirQualityApi();
            Call<GuAllData>  pm10InfoCall     = airQualityApi.getPm10Data();
            // execute() blocks, so this must run off the main thread; both requests complete
            // before anything is posted for display.
            final Response<GuAllData> responsePm10Gu = pm10InfoCall.execute();
            Call<GuAllData>  pm25InfoCall     = airQualityApi.getPm25Data();
            final Response<GuAllData> responsePm25Gu = pm25InfoCall.execute();

            fragment.handler.post(() ->
            {
                // body() is read inside the posted task, so an unsuccessful response reaches
                // showMapData as null.
                fragment.pm10GuData = responsePm10Gu.body();
                fragment.pm25GuData = responsePm25Gu.body();

                fragment.showMapData(true,fragment.pm10GuData);
                fragment.showMapData(false,fragment.pm25GuData);
            });

            Logger.log("responseGu: " + responsePm10Gu);
        }
        catch( Exception e)
        {
            Logger.log("getLoadMainData e: " + e);
        }
        finally
        {
            fragment.handler.post(() ->
            {
                // Null check because the map views may not exist when this post runs.
                if (fragment.mPrg_mapLoading != null)
                {
                    fragment.mPrg_mapLoading.setVisibility(View.GONE);
                }
            });
        }
    }
}
