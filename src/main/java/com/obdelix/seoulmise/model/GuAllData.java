/*
 * Gson model for a response whose "airList" array pairs station names with a grade string;
 * MainFragment.showMapData parses each grade to colour the matching map path.
 */
package com.obdelix.seoulmise.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GuAllData {

    @Expose
    @SerializedName("airList")

    public List<GuAirData> airList = null;

    public class GuAirData {

        @Expose
        @SerializedName("MSRSTENAME")
        public String stationName;

        @Expose
        @SerializedName("DATA")
        public String grade;

    }

}
