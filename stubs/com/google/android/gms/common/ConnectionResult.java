// Stand-in for Play services' connection result (the stand-in client never fails).
package com.google.android.gms.common;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.IntentSender;

public class ConnectionResult
{
	private final PendingIntent resolution;

	/**
	 * Drops statusCode, which Play services keeps as the error code.
	 */
	public ConnectionResult(int statusCode, PendingIntent resolution)	{this.resolution = resolution;}
	public boolean hasResolution()									{return resolution != null;}

	public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException
	{
		activity.startIntentSenderForResult(resolution.getIntentSender(), requestCode, null, 0, 0, 0);
	}
}
