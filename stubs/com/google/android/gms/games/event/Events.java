// Stand-in for Play Games' events, counted in memory; an event's name is its id.
package com.google.android.gms.games.event;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class Events
{
	private final Map<String, Event> events = new LinkedHashMap<String, Event>();

	public void increment(GoogleApiClient client, String eventId, int numIncrements)
	{
		Games.checkConnected(client);
		events.computeIfAbsent(eventId, Event::new).value += numIncrements;
	}

	/**
	 * Ignores forceReload, which Play Games uses to skip its cached data.
	 */
	public PendingResult<LoadEventsResult> load(GoogleApiClient client, boolean forceReload)
	{
		Games.checkConnected(client);
		return new PendingResult<LoadEventsResult>(new LoadEventsResult(new EventBuffer(new ArrayList<Event>(events.values()))));
	}

	public static class LoadEventsResult extends Status
	{
		private final EventBuffer events;

		LoadEventsResult(EventBuffer events)	{super(0); this.events = events;}
		public EventBuffer getEvents()			{return events;}
	}
}
