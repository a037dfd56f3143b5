// Stand-in for a Play Games quest milestone.
package com.google.android.gms.games.quest;

/**
 * Play Games declares Milestone as an interface; this stub is a concrete class built from an id
 * and reward bytes.
 */
public class Milestone
{
	private final String milestoneId;
	private final byte[] completionRewardData;

	public Milestone(String milestoneId, byte[] rewardData)	{this.milestoneId = milestoneId; completionRewardData = rewardData;}
	public String getMilestoneId()				{return milestoneId;}
	public byte[] getCompletionRewardData()	{return completionRewardData;}
}
