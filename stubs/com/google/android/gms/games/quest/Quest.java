// Stand-in for a Play Games quest.
package com.google.android.gms.games.quest;

/**
 * Play Games declares Quest as an interface; this stub is a concrete class with a public
 * constructor.
 */
public class Quest
{
	public static final int[] QUEST_STATE_ALL = {1, 2, 3, 4, 5, 6, 101, 102, 103};

	private final String questId, name;
	private final Milestone currentMilestone;

	public Quest(String questId, String name, Milestone milestone)	{this.questId = questId; this.name = name; currentMilestone = milestone;}
	public String getQuestId()				{return questId;}
	public String getName()					{return name;}
	public Milestone getCurrentMilestone()	{return currentMilestone;}
}
