/*
 * Robolectric tests that drive SynapsePlugin through its static calls as a Unity game would. They
 * check what comes out: toasts, log lines under the Unity, HomeManager and SynapsePlugin tags, and
 * activities started for result. Each test starts from cleared statics and a fresh Games.Quests.
 * start() then creates the plugin on a new activity and idles the main looper before any assert.
 */
package com.veldelor.unityandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.quest.Milestone;
import com.google.android.gms.games.quest.Quest;
import com.google.android.gms.games.quest.Quests;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class SynapsePluginTest
{
	Activity game;
	Quest quest = new Quest("quest", "Daily Runner", new Milestone("milestone", "Golden Key".getBytes()));

	@Before
	public void setUp()
	{
		// Statics outlive a test: each starts as a new process would.
		SynapsePlugin.instance = null;
		SynapsePlugin.mHelper = null;
		ReflectionHelpers.setStaticField(SynapsePlugin.class, "_hManager", null);
		// A new Quests drops the quests and update listener left by an earlier test.
		Games.Quests = new Quests();
		game = Robolectric.buildActivity(Activity.class).setup().get();
	}

	void start(boolean amazon)
	{
		SynapsePlugin.startActivity(game, amazon);
		// Without idling, work posted to the main thread, such as adding the fragment, would not
		// have run yet.
		shadowOf(Looper.getMainLooper()).idle();
	}

	boolean logged(String tag, String text)
	{
		return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.contains(text));
	}

	@Test
	public void startOffAmazonSignsInToPlayGames()
	{
		start(false);
		assertTrue(SynapsePlugin.mHelper.getApiClient().isConnected());
	}

	@Test
	public void startOnAmazonLeavesPlayGamesOut()
	{
		start(true);
		assertTrue(SynapsePlugin.instance.isAdded() && SynapsePlugin.mHelper == null);
	}

	@Test
	public void eventsAreCountedAndListed()
	{
		start(false);
		SynapsePlugin.submitGPGEvent("event_won");
		SynapsePlugin.submitGPGIncrementEvent("event_coins", 25);
		SynapsePlugin.submitGPGEvent("event_won");
		SynapsePlugin.instance.loadAndPrintEvents();
		// Events list in first-submission order: event_won submitted twice gives 2, and one
		// increment of 25 gives 25, each shown with id and name alike.
		assertEquals("Current stats: \nevent: event_won event_won 2\nevent: event_coins event_coins 25\n", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void showQuestsPanelOpensTheQuestList()
	{
		start(false);
		SynapsePlugin.showQuestsPanel();
		assertEquals(1, shadowOf(game).getNextStartedActivityForResult().requestCode);
	}

	@Test
	public void showAvailableQuestsOpensTheListOnlyWithAQuest()
	{
		start(false);
		SynapsePlugin.showAvailableQuests();
		// With no quest loaded nothing is started; once one is added the list opens with request
		// code 1.
		assertNull(shadowOf(game).getNextStartedActivityForResult());
		Games.Quests.add(quest);
		SynapsePlugin.showAvailableQuests();
		assertEquals(1, shadowOf(game).getNextStartedActivityForResult().requestCode);
	}

	@Test
	public void heroWidgetShowsOnlyOnAnAmazonDevice()
	{
		for(String manufacturer : new String[] {"Google", "Amazon"})
		{
			ShadowBuild.setManufacturer(manufacturer);
			SynapsePlugin.initHeroWidget(game, "No scores");
			SynapsePlugin.displayHeroWidget(game, "Top", "icons/", new String[] {"ann.png"}, new String[] {"Ann"}, new String[] {"1200"});
			// Google runs first because logs pile up across iterations, so the line must be absent
			// before the Amazon pass writes it.
			assertEquals(manufacturer.equals("Amazon"), logged("HomeManager", "icons/ann.png | Ann | 1200"));
		}
		// Only the Amazon pass can have written this, since HomeManager.getInstance throws on any
		// other manufacturer.
		assertTrue(logged("HomeManager", "empty list: No scores"));
	}

	void completeQuest()
	{
		start(false);
		Games.Quests.add(quest);
		Games.Quests.complete("quest");
	}

	@Test
	public void completedQuestIsShownClaimedAndHandedToUnity()
	{
		completeQuest();
		assertTrue(ShadowToast.showedToast("You successfully completed quest Daily Runner"));
		// The milestone's reward bytes reach Unity as the text Golden Key.
		assertTrue(logged("Unity", "SynapsePlugin_instance.onGoogleQuestClaimed(\"Golden Key\")"));
		assertEquals("Congratulations, you got a Golden Key", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void claimingAgainShowsTheError()
	{
		completeQuest();
		// The milestone was already claimed once, so this claim fails; the single Unity line shows
		// the reward went out only once.
		SynapsePlugin.instance.onQuestCompleted(quest);
		assertEquals("Reward was not claimed due to error.", ShadowToast.getTextOfLatestToast());
		assertEquals(1, ShadowLog.getLogsForTag("Unity").size());
	}

	@Test
	public void fragmentRecreatedAfterProcessDeathStops()
	{
		ActivityController<Activity> unity = Robolectric.buildActivity(Activity.class).setup();
		SynapsePlugin.startActivity(unity.get(), false);
		Bundle saved = new Bundle();
		unity.saveInstanceState(saved);
		// These statics are cleared as process death would clear them; the next line rebuilds the
		// activity from the saved state, which recreates the fragment, and then stops it.
		SynapsePlugin.unityActivity = null;
		SynapsePlugin.mHelper = null;
		Robolectric.buildActivity(Activity.class).setup(saved).stop();
		// There is no assert: the test passes when this late result throws nothing.
		SynapsePlugin.instance.onActivityResult(1, Activity.RESULT_OK, null);
	}

	@Test
	public void advertisingIdIsOneUuid()
	{
		String id = SynapsePlugin.getAdvertisingId(game);
		// Parsing and reprinting gives the same string only for a UUID in canonical form; the
		// second call must return the stored id.
		assertEquals(id, UUID.fromString(id).toString());
		assertEquals(id, SynapsePlugin.getAdvertisingId(game));
	}

	@Test
	public void initUrbanAirshipLogs()
	{
		SynapsePlugin.initUrbanAirship(game, "app", "push");
		assertTrue(logged("SynapsePlugin", "initUrbanAirship called"));
	}

	@Test
	public void gpgCallsBeforeTheFragmentExistDoNothing()
	{
		SynapsePlugin.submitGPGEvent("event_won");
		SynapsePlugin.showQuestsPanel();
		SynapsePlugin.showAvailableQuests();
		assertFalse(logged("SynapsePlugin", "GPG event"));
		assertNull(shadowOf(game).getNextStartedActivityForResult());
	}

	@Test
	public void eventBeforeSignInIsLoggedNotThrown()
	{
		start(false);
		// Disconnecting makes the next Games call fail; the plugin must log the error rather than
		// throw.
		SynapsePlugin.mHelper.onStop();
		SynapsePlugin.submitGPGEvent("event_won");
		assertTrue(logged("SynapsePlugin", "Error with GPG events"));
	}

	@Test
	public void gameHelperActsOnItsOwnResolutionAlone()
	{
		start(false);
		GameHelper helper = SynapsePlugin.mHelper;
		helper.onStop();
		// Request code 1 is not RC_RESOLVE, so it is ignored; a cancelled resolution fails without
		// reconnecting, and only an OK one connects.
		helper.onActivityResult(1, Activity.RESULT_OK, null);
		assertFalse(helper.getApiClient().isConnected());
		helper.onActivityResult(GameHelper.RC_RESOLVE, Activity.RESULT_CANCELED, null);
		assertFalse(helper.getApiClient().isConnected());
		helper.onActivityResult(GameHelper.RC_RESOLVE, Activity.RESULT_OK, null);
		assertTrue(helper.getApiClient().isConnected());
	}
}
