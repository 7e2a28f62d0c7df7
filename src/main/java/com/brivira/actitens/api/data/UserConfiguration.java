package com.brivira.actitens.api.data;

import com.google.gson.annotations.SerializedName;

/**
 * Request body posted by sendUserConfiguration; Gson writes it with the serialized names below.
 */
public class UserConfiguration {

    /**
     * The version name of the app.
     */
    @SerializedName("app_version")
    private String appVersion = null;

    /**
     * The model of the phone.
     */
    @SerializedName("model")
    private String model = null;

    /**
     * The Android release of the phone.
     */
    @SerializedName("os_version")
    private String osVersion = null;

    /**
     * The serial number of the generator.
     */
    @SerializedName("serial")
    private String serial = null;

    /**
     * The firmware version of the generator.
     */
    @SerializedName("version")
    private String version = null;

    /**
     * A field left unset stays null. Unless the Gson instance is set to serialize nulls, that
     * field is left out of the posted body.
     */
    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
