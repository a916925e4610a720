package app.api;

import com.obdelix.seoulmise.model.AllInfo;
import com.obdelix.seoulmise.model.GuAllData;
import com.obdelix.seoulmise.model.GuInfo;

import i.b.d_2;
import i.b.p;
import i.b_2;

/**
 * Endpoints for the whole-city summary, per-district PM10 and PM2.5 map data, and one station's
 * detail.
 */
public interface AirQualityApi
{
    @d_2("AirReformWholeInfo.do")
    b_2<AllInfo> getWholeInfo();

    @d_2("AirReformWholeInfoImgData.do?dataType=pm")
    b_2<GuAllData> getPm10Data();

    @d_2("AirReformWholeInfoImgData.do?dataType=pm25")
    b_2<GuAllData> getPm25Data();

    /**
     * The caller passes the station name already URL-encoded.
     */
    @d_2("AirReformGuInfo.do")
    b_2<GuInfo> getGuInfo(@p("msrste_nm") String msrste_nm);
}
