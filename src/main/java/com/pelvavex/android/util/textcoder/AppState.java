/*
 * Holds process-wide static state shared by the application and its activities.
 */
package com.pelvavex.android.util.textcoder;

public class AppState {
	
	public static boolean adsEnabled = true;
	public static TextApp application;

}
