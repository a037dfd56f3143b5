// Stand-in for Play Games' event buffer.
package com.google.android.gms.games.event;

import com.google.android.gms.common.data.AbstractDataBuffer;

import java.util.List;

public class EventBuffer extends AbstractDataBuffer<Event>
{
	EventBuffer(List<Event> events)	{super(events);}
}
