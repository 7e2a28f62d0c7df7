package com.brivira.actitens.api.data;

import com.google.gson.annotations.SerializedName;

/**
 * Request body posted by sendUserLocation; Gson writes it with the serialized names below.
 */
public class UserLocation {

    /**
     * Latitude of the last known location.
     */
    @SerializedName("lat")
    private Double lat = null;

    /**
     * Longitude of the last known location.
     */
    @SerializedName("lng")
    private Double lng = null;

    /**
     * The department: the first two digits of the postal code.
     */
    @SerializedName("dep")
    private Integer dep = null;

    /**
     * Boxed types let an unknown location stay null instead of being sent as 0.0.
     */
    public void setLat(Double lat) {
        this.lat = lat;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

    /**
     * The postal code 69003 gives 69. As an Integer, a leading zero is lost, so 01000 gives 1.
     */
    public void setDep(Integer dep) {
        this.dep = dep;
    }
}
