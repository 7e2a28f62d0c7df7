package com.brivira.actitens.api.data;

import android.text.format.DateFormat;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * Request body posted by sendProgramData; Gson writes it with the serialized names below.
 */
public class ProgramData {

    /**
     * Sent as "2" on every request, since no setter changes it.
     */
    @SerializedName("key")
    private String key = "2";

    /**
     * The start date of the program.
     */
    @SerializedName("start")
    private String start = null;

    /**
     * The end date of the program.
     */
    @SerializedName("end")
    private String end = null;

    /**
     * Identifier of the program.
     */
    @SerializedName("id")
    private Double id = null;

    /**
     * The name of the program.
     */
    @SerializedName("name")
    private String name = null;

    /**
     * The value of the pain before the program is started.
     */
    @SerializedName("pain_value_before")
    private String painValueBefore = null;

    /**
     * The value of the pain after the program is completed.
     */
    @SerializedName("pain_value_after")
    private String painValueAfter = null;

    /**
     * The channels used from the generator for the program.
     */
    @SerializedName("channels_used")
    private String channelsUsed = null;

    /**
     * The type of the body area the program is applied to.
     */
    @SerializedName("pain_area_type")
    private Double painAreaType = 0.0d;

    /**
     * The name of the body area the program is applied to.
     */
    @SerializedName("pain_area_name")
    private String painAreaName = null;

    /**
     * The intensity level set to the channel C1 of the generator for the current program.
     */
    @SerializedName("intensity_c1")
    private String intensityC1 = "0";

    /**
     * The intensity level set to the channel C2 of the generator for the current program.
     */
    @SerializedName("intensity_c2")
    private String intensityC2 = "0";

    /**
     * Stored as formatted text, so the JSON carries a string rather than a Gson date.
     */
    public void setStart(Date start) {
        this.start = dateToString(start);
    }

    public void setEnd(Date end) {
        this.end = dateToString(end);
    }

    public void setId(Double id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPainValueBefore(String painValueBefore) {
        this.painValueBefore = painValueBefore;
    }

    public void setPainValueAfter(String painValueAfter) {
        this.painValueAfter = painValueAfter;
    }

    public void setChannelsUsed(String channelsUsed) {
        this.channelsUsed = channelsUsed;
    }

    public void setPainAreaName(String painAreaName) {
        this.painAreaName = painAreaName;
    }

    public void setIntensityC1(String intensityC1) {
        this.intensityC1 = intensityC1;
    }

    public void setIntensityC2(String intensityC2) {
        this.intensityC2 = intensityC2;
    }

    /**
     * Uses the 24-hour local-time pattern, so a date of 3 March 2017 at 14:05:09 becomes
     * "2017-03-03 14:05:09".
     */
    private String dateToString(Date date) {

        // DateFormat.format returns a CharSequence, so toString is needed to get a String.
        return DateFormat.format("yyyy-MM-dd HH:mm:ss", date).toString();
    }
}
