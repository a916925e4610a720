/*
 * Retrofit endpoint declarations for the air-quality service: a whole-city summary, per-district
 * image data for pm10 or pm25 chosen by a fixed dataType query, and one district's info.
 */
package app.api;

import com.obdelix.seoulmise.model.AllInfo;
import com.obdelix.seoulmise.model.GuAllData;
import com.obdelix.seoulmise.model.GuInfo;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface AirQualityApi
{
    @GET("AirReformWholeInfo.do")
    Call<AllInfo> getWholeInfo();

    @GET("AirReformWholeInfoImgData.do?dataType=pm")
    Call<GuAllData> getPm10Data();

    @GET("AirReformWholeInfoImgData.do?dataType=pm25")
    Call<GuAllData> getPm25Data();

    @GET("AirReformGuInfo.do")
    Call<GuInfo> getGuInfo(@Query(value = "msrste_nm", encoded = true) String msrste_nm);
}
