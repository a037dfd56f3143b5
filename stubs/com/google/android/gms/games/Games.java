// Stand-in for the Play Games library and its server, which keep their state in memory.
package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.event.Events;
import com.google.android.gms.games.quest.Quests;

public final class Games
{
	public static final Object API = new Object();
	public static final Events Events = new Events();
	/**
	 * Not final, unlike the library's field, so tests can replace it.
	 */
	public static Quests Quests = new Quests();

	/** The stand-in's own: Games calls need a connected client. */
	public static void checkConnected(GoogleApiClient client)
	{
		if(!client.isConnected())throw new IllegalStateException("GoogleApiClient is not connected yet.");
	}
}
