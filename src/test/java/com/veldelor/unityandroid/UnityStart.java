/*
 * Runs the plugin's calls in the order a Unity game makes them and prints a trace instead of
 * asserting anything. Each step prints the call, runs it and idles the main looper. It then prints
 * the toasts and activities for result that the call caused, with log lines streamed in between.
 */
package com.veldelor.unityandroid;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.Toast;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.quest.Milestone;
import com.google.android.gms.games.quest.Quest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** The start, no test: it does the Unity engine's part, as the README says. */
@RunWith(RobolectricTestRunner.class)
public class UnityStart
{
	Activity game;
	/**
	 * Counts the toasts already printed; the shown-toast list keeps growing, so each step prints
	 * only from here on.
	 */
	int toastsSeen;

	@Test
	public void run()
	{
		game = Robolectric.buildActivity(Activity.class).setup().get();
		// Log lines go to standard output, so they land between the step lines in order.
		ShadowLog.stream = System.out;
		step("startActivity(game, false)", () -> SynapsePlugin.startActivity(game, false));
		// Added after sign-in, so the quest steps below have a quest to list and complete.
		Games.Quests.add(new Quest("quest_daily", "Daily Runner", new Milestone("milestone_1", "Golden Key".getBytes())));
		step("submitGPGEvent(\"event_won\")", () -> SynapsePlugin.submitGPGEvent("event_won"));
		step("submitGPGIncrementEvent(\"event_coins\", 25)", () -> SynapsePlugin.submitGPGIncrementEvent("event_coins", 25));
		step("showQuestsPanel()", SynapsePlugin::showQuestsPanel);
		step("showAvailableQuests()", SynapsePlugin::showAvailableQuests);
		step("onQuestCompleted, the stand-in reporting the quest", () -> Games.Quests.complete("quest_daily"));
		step("instance.loadAndPrintEvents()", () -> SynapsePlugin.instance.loadAndPrintEvents());
		step("getAdvertisingId(game)", () -> System.out.println("  returned " + SynapsePlugin.getAdvertisingId(game)));
		step("initUrbanAirship(game, \"app\", \"push\")", () -> SynapsePlugin.initUrbanAirship(game, "app", "push"));
		// Set before the hero widget calls, whose HomeManager.getInstance throws unless the
		// manufacturer is Amazon.
		ShadowBuild.setManufacturer("Amazon");
		step("startActivity(game, true) on an Amazon device", () -> SynapsePlugin.startActivity(game, true));
		step("initHeroWidget(game, \"No scores yet\")", () -> SynapsePlugin.initHeroWidget(game, "No scores yet"));
		step("displayHeroWidget(game, \"Top players\", \"icons/\", ...)", () -> SynapsePlugin.displayHeroWidget(game,
				"Top players", "icons/", new String[] {"ann.png"}, new String[] {"Ann"}, new String[] {"1200"}));
	}

	void step(String call, Runnable unity)
	{
		System.out.println("> SynapsePlugin." + call);
		unity.run();
		shadowOf(Looper.getMainLooper()).idle();
		List<Toast> toasts = shadowOf(game.getApplication()).getShownToasts();
		for(; toastsSeen < toasts.size(); toastsSeen++)
			System.out.println("  toast: " + ReflectionHelpers.getField(Shadow.extract(toasts.get(toastsSeen)), "text"));
		// Each call takes one started activity off the queue, so looping to null prints each one
		// once and leaves none for the next step.
		for(ShadowActivity.IntentForResult started; (started = shadowOf(game).getNextStartedActivityForResult()) != null; )
			System.out.println("  started for result " + started.requestCode + ": " + started.intent);
	}
}
