/* Stand-in for a Play services API handle, as given to GoogleApiClient.Builder.addApi. */
package com.google.android.gms.common.api;

public final class Api {
}
