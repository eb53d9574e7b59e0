/*
 * Stand-in for Google Play services' connection result (Play services are not served here): only
 * a type for OnConnectionFailedListener.
 */
package com.google.android.gms.common;

public class ConnectionResult {
}
