// Stand-in for android.support.v13.view.ViewCompat (support library v13): the elevation helper the app calls.
package android.support.v13.view;

import android.view.View;

public class ViewCompat {

    /**
     * Unlike the support library, this calls setElevation with no API level check.
     */
    public static void setElevation(View view, float elevation) {
        view.setElevation(elevation);
    }
}
