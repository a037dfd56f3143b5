// Stand-in for Play services' client: with no account or server here, connect() signs in at once.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient
{
	public interface ConnectionCallbacks
	{
		void onConnected(Bundle connectionHint);
		void onConnectionSuspended(int cause);
	}

	public interface OnConnectionFailedListener
	{
		void onConnectionFailed(ConnectionResult result);
	}

	private final ConnectionCallbacks callbacks;
	private boolean connected;

	GoogleApiClient(ConnectionCallbacks callbacks)	{this.callbacks = callbacks;}
	public boolean isConnected()					{return connected;}
	public void disconnect()						{connected = false;}

	/**
	 * Calls onConnected before returning in this stub; Play services connects in the background
	 * and calls back later.
	 */
	public void connect()
	{
		connected = true;
		callbacks.onConnected(null);
	}

	public static class Builder
	{
		private final ConnectionCallbacks callbacks;

		public Builder(Context context, ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener)
		{
			this.callbacks = callbacks;
		}

		public Builder addApi(Object api)	{return this;}
		public GoogleApiClient build()		{return new GoogleApiClient(callbacks);}
	}
}
