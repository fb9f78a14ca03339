/*
 * Stand-in for Play services' ConnectionResult: with no Play services here, a failure never has a
 * resolution to start.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.content.IntentSender;

public class ConnectionResult {

    public boolean hasResolution() {
        return false;
    }

    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        // Always throws; Play services would start the resolution.
        throw new IntentSender.SendIntentException("No Play services here to resolve the failure");
    }
}
