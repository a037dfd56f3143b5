/*
 * Signs the player in to Play Games through one GoogleApiClient, which setup builds and later
 * setup calls reuse, so setup must run before onStart. onStart connects and onStop disconnects,
 * and a success reaches the listener through onConnected. A failure with a resolution starts that
 * activity under RC_RESOLVE. The host passes the activity's result to onActivityResult, which
 * reconnects on RESULT_OK or reports failure. Callbacks go to the listener and activity set last.
 */
package com.veldelor.unityandroid;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

/**
 * Signs the player in to Google Play Games and keeps the GoogleApiClient for SynapsePlugin.
 */
public class GameHelper implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener
{
	public interface GameHelperListener
	{
		void onSignInFailed();
		void onSignInSucceeded();
	}

	public static final int CLIENT_GAMES = 1;
	static final int RC_RESOLVE = 9001;

	Activity mActivity;
	/**
	 * Bit flags; only CLIENT_GAMES is checked, and it adds the Games API.
	 */
	int mClientsToUse;
	boolean mDebugLog;
	GoogleApiClient mGoogleApiClient;
	GameHelperListener mListener;

	public GameHelper(Activity activity, int clientsToUse)
	{
		mActivity = activity;
		mClientsToUse = clientsToUse;
	}

	public void enableDebugLog(boolean enabled)	{mDebugLog = enabled;}
	void debugLog(String message)				{if(mDebugLog)Log.d("GameHelper", message);}
	public GoogleApiClient getApiClient()		{return mGoogleApiClient;}

	/** Builds the client once; a re-created fragment only takes over as listener. */
	public void setup(GameHelperListener listener)
	{
		mListener = listener;
		// A repeat call keeps the built client, and with it the connection.
		if(mGoogleApiClient != null)return;
		GoogleApiClient.Builder builder = new GoogleApiClient.Builder(mActivity, this, this);
		if((mClientsToUse & CLIENT_GAMES) != 0)builder.addApi(Games.API);
		mGoogleApiClient = builder.build();
	}

	public void onStart(Activity activity)
	{
		mActivity = activity;
		debugLog("connecting");
		mGoogleApiClient.connect();
	}

	public void onStop()
	{
		debugLog("disconnecting");
		mGoogleApiClient.disconnect();
	}

	public void onActivityResult(int requestCode, int responseCode, Intent intent)
	{
		if(requestCode != RC_RESOLVE)return;
		debugLog("resolution result " + responseCode);
		// Any other response, such as a cancel, reports failure without retrying.
		if(responseCode == Activity.RESULT_OK)mGoogleApiClient.connect();
		else mListener.onSignInFailed();
	}

	public void onConnected(Bundle connectionHint)
	{
		debugLog("signed in");
		mListener.onSignInSucceeded();
	}

	public void onConnectionSuspended(int cause)	{mGoogleApiClient.connect();}

	public void onConnectionFailed(ConnectionResult result)
	{
		debugLog("connection failed");
		try
		{
			if(result.hasResolution())result.startResolutionForResult(mActivity, RC_RESOLVE);
			else mListener.onSignInFailed();
		}
		catch(IntentSender.SendIntentException e){mGoogleApiClient.connect();}
	}
}
