/*
 * Response body with a result flag and success and error message strings.
 */
package com.brivira.actitens.api.data;

public class ResponseAPI {

    private Boolean res;
    private String success;
    private String error;

}
