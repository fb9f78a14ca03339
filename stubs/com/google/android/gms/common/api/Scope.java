/* Stand-in for a Play services OAuth scope, as given to GoogleApiClient.Builder.addScope. */
package com.google.android.gms.common.api;

public final class Scope {
}
