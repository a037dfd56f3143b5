// Stand-in for the Fire TV home API: it logs what the launcher would show.
package com.amazon.device.home;

import android.content.Context;
import android.os.Build;
import android.util.Log;

public class HomeManager
{
	public static HomeManager getInstance(Context context)
	{
		if(!"Amazon".equals(Build.MANUFACTURER))
			throw new IllegalArgumentException("Not an Amazon device");
		return new HomeManager();
	}

	public void updateWidget(GroupedListHeroWidget widget)
	{
		if(widget.groups.isEmpty())
			Log.d("HomeManager", "empty list: " + widget.emptyListProperty.label);
		for(GroupedListHeroWidget.Group group : widget.groups)
		{
			Log.d("HomeManager", "group: " + group.groupName);
			for(GroupedListHeroWidget.ListEntry entry : group.listEntries)
				Log.d("HomeManager", "  " + entry.primaryIcon + " | " + entry.primaryText + " | " + entry.secondaryText);
		}
	}
}
