// Stand-in for the Fire TV home API's grouped-list hero widget.
package com.amazon.device.home;

import android.content.Context;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class GroupedListHeroWidget
{
	EmptyListProperty emptyListProperty;
	List<Group> groups = new ArrayList<Group>();

	public void setEmptyListProperty(EmptyListProperty property)	{emptyListProperty = property;}
	public void setGroups(List<Group> groups)						{this.groups = groups;}

	public static class EmptyListProperty
	{
		String label;
		public void setLabel(String label)	{this.label = label;}
	}

	public static class Group
	{
		String groupName;
		List<ListEntry> listEntries;
		public void setGroupName(String name)				{groupName = name;}
		public void setListEntries(List<ListEntry> entries)	{listEntries = entries;}
	}

	public static class ListEntry
	{
		Uri primaryIcon;
		String primaryText, secondaryText;
		public ListEntry(Context context) {}
		public void setPrimaryIcon(Uri icon)			{primaryIcon = icon;}
		public void setPrimaryText(String text)		{primaryText = text;}
		public void setSecondaryText(String text)	{secondaryText = text;}
	}
}
