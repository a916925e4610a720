/*
 * Gson model for a response whose "returnValue" object carries PM2.5 and PM10 readings as strings,
 * used for the Seoul-wide panel.
 */
package com.obdelix.seoulmise.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AllInfo  {

    @Expose
    @SerializedName("returnValue")
    public data returnValue;


    public class data {

        @Expose
        @SerializedName("PM25")
        public String pm25;

        @Expose
        @SerializedName("PM10")
        public String pm10;

    }
}
