// Stand-in for a Play Games event.
package com.google.android.gms.games.event;

public class Event
{
	private final String eventId;
	long value;

	Event(String eventId)			{this.eventId = eventId;}
	public String getEventId()		{return eventId;}
	/**
	 * Returns the id; Play Games returns the event's display name.
	 */
	public String getName()			{return eventId;}
	public long getValue()			{return value;}
}
