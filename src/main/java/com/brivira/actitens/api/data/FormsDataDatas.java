/*
 * Gson-mapped payload holding an identifier list, which is returned as is, so it is null when the
 * key was absent.
 */
package com.brivira.actitens.api.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FormsDataDatas {

    @SerializedName("identifiers")
    private List<String> identifiers = null;

    public List<String> getIdentifiers() {
        return identifiers;
    }

}
