// Stand-in for Play Games' quests: those a game's console would define, held in memory.
package com.google.android.gms.games.quest;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class Quests
{
	private final Map<String, Quest> quests = new LinkedHashMap<String, Quest>();
	/** "questId/milestoneId" of each milestone reached and not claimed. */
	private final Set<String> unclaimed = new HashSet<String>();
	private QuestUpdateListener listener;

	/** The stand-in's own: the console defines a quest. */
	public void add(Quest quest)	{quests.put(quest.getQuestId(), quest);}

	/** The stand-in's own: the server reports the current milestone reached. */
	public void complete(String questId)
	{
		Quest quest = quests.get(questId);
		unclaimed.add(questId + "/" + quest.getCurrentMilestone().getMilestoneId());
		if(listener != null)listener.onQuestCompleted(quest);
	}

	public void registerQuestUpdateListener(GoogleApiClient client, QuestUpdateListener listener)
	{
		Games.checkConnected(client);
		this.listener = listener;
	}

	/**
	 * Ignores questSelectors, sortOrder and forceReload and returns every quest added; Play Games
	 * filters by quest state and sorts.
	 */
	public PendingResult<LoadQuestsResult> load(GoogleApiClient client, int[] questSelectors, int sortOrder, boolean forceReload)
	{
		Games.checkConnected(client);
		return new PendingResult<LoadQuestsResult>(new LoadQuestsResult(new QuestBuffer(new ArrayList<Quest>(quests.values()))));
	}

	public Intent getQuestsIntent(GoogleApiClient client, int[] questSelectors)
	{
		Games.checkConnected(client);
		return new Intent("com.google.android.gms.games.SHOW_QUESTS").putExtra("questSelectors", questSelectors);
	}

	public PendingResult<ClaimMilestoneResult> claim(GoogleApiClient client, String questId, String milestoneId)
	{
		Games.checkConnected(client);
		boolean claimed = unclaimed.remove(questId + "/" + milestoneId);
		return new PendingResult<ClaimMilestoneResult>(new ClaimMilestoneResult(claimed ? 0 : 1, quests.get(questId)));
	}

	public static class LoadQuestsResult extends Status
	{
		private final QuestBuffer quests;

		LoadQuestsResult(QuestBuffer quests)	{super(0); this.quests = quests;}
		public QuestBuffer getQuests()			{return quests;}
	}

	public static class ClaimMilestoneResult extends Status
	{
		private final Quest quest;

		ClaimMilestoneResult(int statusCode, Quest quest)	{super(statusCode); this.quest = quest;}
		public Quest getQuest()								{return quest;}
	}
}
