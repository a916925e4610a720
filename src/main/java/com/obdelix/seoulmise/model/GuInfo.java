/*
 * Gson model with the same shape as AllInfo, a "returnValue" object holding PM2.5 and PM10
 * strings, read by showLevelView for the district panel.
 */
package com.obdelix.seoulmise.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GuInfo {

    @Expose
    @SerializedName("returnValue")
    public ReturnValue returnValue;


    public class ReturnValue {

        @Expose
        @SerializedName("PM25")
        public String pm25;

        @Expose
        @SerializedName("PM10")
        public String pm10;

    }

}
