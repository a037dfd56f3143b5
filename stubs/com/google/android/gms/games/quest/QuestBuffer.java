// Stand-in for Play Games' quest buffer.
package com.google.android.gms.games.quest;

import com.google.android.gms.common.data.AbstractDataBuffer;

import java.util.List;

public class QuestBuffer extends AbstractDataBuffer<Quest>
{
	QuestBuffer(List<Quest> quests)	{super(quests);}
}
