// Stand-in for com.google.android.gms.common.api.Scope (Google Play services): an OAuth scope URI.
package com.google.android.gms.common.api;

public class Scope {

    private final String mScopeUri;

    public Scope(String scopeUri) {
        mScopeUri = scopeUri;
    }
}
