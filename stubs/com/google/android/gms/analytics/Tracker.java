// Stand-in for the analytics service's Tracker (not served, not rebuilt): TextApp only declares one.
package com.google.android.gms.analytics;

/**
 * Has no methods, unlike the real Tracker's send and set.
 */
public class Tracker {
}
