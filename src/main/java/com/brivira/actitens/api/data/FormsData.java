/*
 * Gson-mapped response with a result flag and a nested payload; getIdentifiers returns the
 * payload's identifier list, or a new empty list when the payload is absent.
 */
package com.brivira.actitens.api.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class FormsData {

    @SerializedName("res")
    private Boolean res = null;

    @SerializedName("datas")
    private FormsDataDatas datas = null;

    public List<String> getIdentifiers() {

        if (this.datas != null) {
            return this.datas.getIdentifiers();
        }

        return new ArrayList<>();
    }
}
