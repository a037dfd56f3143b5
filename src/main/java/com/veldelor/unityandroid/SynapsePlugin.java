/*
 * Connects a Unity game's Android activity to Google Play Games events and quests, an Amazon
 * home-screen hero widget and the advertising ID. startActivity attaches a fragment with no view
 * to the Unity activity. That fragment's lifecycle callbacks then drive a shared static
 * GameHelper, skipped when isAmazon is set, and the static wrappers called from Unity forward to
 * the fragment held in instance. A successful sign-in registers for quest updates, and a completed
 * quest triggers a milestone claim whose result goes back to Unity by UnitySendMessage and into a
 * toast. The hero-widget methods keep their own static HomeManager and widget, so initHeroWidget
 * must succeed before displayHeroWidget has any effect.
 */
package com.veldelor.unityandroid;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.amazon.device.home.GroupedListHeroWidget;
import com.amazon.device.home.HomeManager;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.event.EventBuffer;
import com.google.android.gms.games.event.Events;
import com.google.android.gms.games.quest.Quest;
import com.google.android.gms.games.quest.QuestBuffer;
import com.google.android.gms.games.quest.QuestUpdateListener;
import com.google.android.gms.games.quest.Quests;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;

public class SynapsePlugin extends Fragment implements QuestUpdateListener, GameHelper.GameHelperListener
{
    /**
     * Set by startActivity before the fragment is added; onCreate and onStart read it, so Google
     * Play Games setup is skipped while it is null.
     */
    public static Activity unityActivity;
    public static boolean isAmazon;
    public static SynapsePlugin instance;
	
    /**
     * The flags are stored first because onCreate, which runs after the commit, reads them. Commit
     * is scheduled, not immediate, so instance is set here as well to let the static wrappers
     * reach the fragment before onCreate runs.
     */
    public static void startActivity(Activity a, boolean isAmzn)
    {
    	isAmazon = isAmzn;
    	unityActivity = a;
    	FragmentManager fm = unityActivity.getFragmentManager();
    	FragmentTransaction ft = fm.beginTransaction();
    	instance = new SynapsePlugin();
        ft.add(instance, "Synapse Plugin");
        ft.commit();
    }
	
	//--[ Android Lifecycle ]------------------------------------------------------------------------------------------
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
    	Log.d("SynapsePlugin", "onCreate...");
        super.onCreate(savedInstanceState);
        // Reassigned so that instance points at the fragment actually running, including one the
        // system recreated.
        instance = this;
        
        if(!isAmazon && unityActivity != null)
        {
    		// Both callbacks keep unityActivity for their toasts; they are static and replaced on
    		// each onCreate.
    		ec = new EventCallback(unityActivity);
    		qc = new QuestCallback(unityActivity);
	        // The helper is static, so a recreated fragment reuses it; setup registers this
	        // fragment as the listener that receives onSignInSucceeded and onSignInFailed.
	        if(mHelper == null)getGameHelper();
	        mHelper.setup(this);
	
	        // Built only on the non-Amazon path, so on Amazon it stays null and claim results go
	        // nowhere.
	        mClaimMilestoneResultCallback = new ResultCallback<Quests.ClaimMilestoneResult>()
	        {
	            @Override
	            public void onResult(Quests.ClaimMilestoneResult result) {
	                onMilestoneClaimed(result);
	            }
	        };
        }
    }

    @Override
    public void onStart() 
    {
    	Log.d("SynapsePlugin", "onStart...");
        super.onStart();
        if(!isAmazon && unityActivity != null)
        {
        	// Relies on onCreate having created mHelper under the same two conditions.
        	mHelper.onStart(unityActivity);
        }
    }

    @Override
    public void onStop() 
    {
    	Log.d("SynapsePlugin", "onStop...");
        super.onStop();
        if(!isAmazon && mHelper != null)
        {
        	mHelper.onStop();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int responseCode, Intent intent) 
    {
        super.onActivityResult(requestCode, responseCode, intent);
        if(!isAmazon && mHelper != null)
        {
        	// Passes every activity result to the helper, including those from the quest screens
        	// opened with startActivityForResult.
        	mHelper.onActivityResult(requestCode, responseCode, intent);
        }
    }

	//--/ Android Lifecycle --------------------------------------------------------------------------------------------

    //-------------------------------------------------------------------------------------------------------------------------------------
    // GPG Info
    public static void submitGPGEvent(String id)						{if(instance != null)instance.submitEvent(id, 1);}
    /**
     * Like the other wrappers, does nothing until startActivity has set instance; number goes
     * straight to Games.Events.increment.
     */
    public static void submitGPGIncrementEvent(String id, int number)	{if(instance != null)instance.submitEvent(id, number);}
    /**
     * popupQuests opens the quest screen at once, while checkQuests loads quests first and opens
     * the screen only if at least one comes back.
     */
    public static void showQuestsPanel()								{if(instance != null)instance.popupQuests();}
    public static void showAvailableQuests()							{if(instance != null)instance.checkQuests();}

    //-------------------------------------------------------------------------------------------------------------------------------------
    // Amazon Home Info
    private static HomeManager _hManager;
    /**
     * Created once by initHeroWidget; each displayHeroWidget call replaces its groups and pushes
     * it again.
     */
    private static GroupedListHeroWidget _hWidget;
    public static void initHeroWidget(Activity mainUnityActivity, String emptyMsg)
    {
        try
        {
            _hManager = HomeManager.getInstance(mainUnityActivity);
        }
        catch (IllegalArgumentException e)
        {
            // Returns before any widget exists, leaving _hManager unchanged, which is null on a
            // first call, so displayHeroWidget stays a no-op.
            Log.e("SynapsePlugin", "No HomeManager instance is available for this application", e);
            return;
        }
        // The first update shows only the empty-list label until displayHeroWidget supplies
        // entries.
        _hWidget = new GroupedListHeroWidget();
        GroupedListHeroWidget.EmptyListProperty emptyListProperty = new GroupedListHeroWidget.EmptyListProperty();
        emptyListProperty.setLabel(emptyMsg);
        _hWidget.setEmptyListProperty(emptyListProperty);
        _hManager.updateWidget(_hWidget);
    }

    public static void displayHeroWidget(
            Activity mainUnityActivity,
            String groupName,
            String uriImageString,
            String[] imgURLs,
            String[] primaryTexts,
            String[] secondaryTexts)
    {
        if(_hManager != null) {
            List<GroupedListHeroWidget.ListEntry> entries = new ArrayList<GroupedListHeroWidget.ListEntry>();
            // The arrays are parallel: the loop length comes from imgURLs, so primaryTexts and
            // secondaryTexts need at least that many items. Each icon URI is the prefix plus a
            // name, e.g. "img/" + "p1.png" gives "img/p1.png".
            for(int iPlayer = 0; iPlayer < imgURLs.length; ++iPlayer)
            {
                GroupedListHeroWidget.ListEntry entry = new GroupedListHeroWidget.ListEntry(mainUnityActivity);
                entry.setPrimaryIcon(Uri.parse(uriImageString + imgURLs[iPlayer]));
                entry.setPrimaryText(primaryTexts[iPlayer]);
                entry.setSecondaryText(secondaryTexts[iPlayer]);
                entries.add(entry);
            }
            GroupedListHeroWidget.Group group = new GroupedListHeroWidget.Group();
            group.setGroupName(groupName);
            group.setListEntries(entries);

            // A single group replaces whatever groups were shown before.
            List<GroupedListHeroWidget.Group> groups = new ArrayList<GroupedListHeroWidget.Group>();
            groups.add(group);

            _hWidget.setGroups(groups);
            _hManager.updateWidget(_hWidget);
        }
    }

    //-------------------------------------------------------------------------------------------------------------------------------------
    // Advertising IDs
    public static String getAdvertisingId(Activity mainUnityActivity)
    {
        String advertId = "";
        try{
            // getAdvertisingIdInfo blocks, so callers should be off the main thread; any
            // exception, that one included, leaves the empty string as the result.
            AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(mainUnityActivity);
            advertId = adInfo.getId();
        }catch(Exception e){}
        return advertId;
    }

    //-------------------------------------------------------------------------------------------------------------------------------------
    // Urban Airship
    public static void initUrbanAirship(Activity unityActivity, String appKey, String pushKey)
    {
        Log.d("SynapsePlugin", "initUrbanAirship called");
    }

	//-------------------------------------------------------------------------------------------------------------------------------------
	// Google Play Games
	private ResultCallback<Quests.ClaimMilestoneResult> mClaimMilestoneResultCallback;
	
	@Override
	public void onSignInFailed()	{}
	@Override
	public void onSignInSucceeded() {Games.Quests.registerQuestUpdateListener(getApiClient(), this);}

	/**
	 * Goes through getGameHelper, so it can create the helper on first use.
	 */
	protected GoogleApiClient getApiClient() {return getGameHelper().getApiClient();}
	/** Returns a reference to the game helper object. */
    protected GameHelper getGameHelper() 
    {
        if (mHelper == null) 
        {
            // Uses the static unityActivity, so it must be set before the first call.
            mHelper = new GameHelper(unityActivity, GameHelper.CLIENT_GAMES);
            mHelper.enableDebugLog(false);
        }
        return mHelper;
    }
	/**
	 * Static, so it is shared across fragment instances and outlives any one of them.
	 */
	protected static GameHelper mHelper;	

	protected void submitEvent(String stringId, int number)
	{
		Log.d("SynapsePlugin", "GPG event " + stringId + " increment by " + number);
		// An IllegalStateException, as when the client is not connected, is logged and the
		// increment is lost instead of crashing the game.
		try
		{
			Games.Events.increment(getApiClient(), stringId, number);
		}
		catch(IllegalStateException e){Log.e("SynapsePlugin", "Error with GPG events", e);}
	}
	
	/**
	 * Lists the name, ID and value of each loaded event, one per line, in a single long toast.
	 */
	class EventCallback implements ResultCallback
	{
		Activity m_parent;
		
		public EventCallback(Activity main)
		{
			m_parent = main;
		}
		
		public void onResult(Result result) 
		{
			Events.LoadEventsResult r = (Events.LoadEventsResult)result;
			EventBuffer eb = r.getEvents();
			String message = "Current stats: \n";
			Log.d("SynapsePlugin", "number of events: " + eb.getCount());
			for(int i = 0; i < eb.getCount(); i++)
			{
				message += "event: " + eb.get(i).getName() + " " + eb.get(i).getEventId() + " " + eb.get(i).getValue() + "\n";
			}
			// Closed before the toast; the message string already holds copies of the values.
			eb.close();
			Toast.makeText(m_parent, message, Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Inner, not static, so it calls the enclosing fragment's startActivityForResult and
	 * getApiClient.
	 */
	class QuestCallback implements ResultCallback
	{
		Activity m_parent;
		
		public QuestCallback(Activity main)
		{
			m_parent = main;
		}
		
		public void onResult(Result result) 
		{
			Quests.LoadQuestsResult r = (Quests.LoadQuestsResult)result;
			QuestBuffer qb = r.getQuests();
			Log.d("SynapsePlugin", "Number of quests: " + qb.getCount());
			// if there's at least one quest, we proceed to the list.
			if(qb.getCount() > 0)
			{
				startActivityForResult(Games.Quests.getQuestsIntent(getApiClient(),
	                    Quest.QUEST_STATE_ALL), 1);
			}
			// Closed whether or not the quest screen was opened.
			qb.close();
		}
	}
	
	/**
	 * Null on the Amazon path or before onCreate; setResultCallback then receives null.
	 */
	private static EventCallback ec;
	private static QuestCallback qc;
	
	public void loadAndPrintEvents()
	{
		// The true argument asks for fresh data instead of a cached copy.
		PendingResult<Events.LoadEventsResult> pr = Games.Events.load(getApiClient(), true);
		pr.setResultCallback(ec);
	}
	
	public void loadAndListQuests()
	{
		PendingResult<Quests.LoadQuestsResult> pr = Games.Quests.load(getApiClient(), new int[] {2, 101}, 1, true);
		pr.setResultCallback(qc);
	}
	
	protected void checkQuests()
	{
		Log.d("SynapsePlugin", "Quest panel");
		try
		{
			// Loading while the client is not connected throws IllegalStateException, which is
			// logged here.
			loadAndListQuests();
		}
		catch(IllegalStateException e){Log.e("SynapsePlugin", "Error with Quest panel", e);}
	}
	
	protected void popupQuests()
	{
		Log.d("SynapsePlugin", "Quest panel");
		try
		{
			// Opens the quest screen with no check that any quests exist.
			startActivityForResult(Games.Quests.getQuestsIntent(getApiClient(),
                    Quest.QUEST_STATE_ALL), 1);
		}
		catch(IllegalStateException e){Log.e("SynapsePlugin", "Error with Quest panel", e);}
	}

	/**
	 * The function called when Quests back-end system signals a completion of your Quest.
	 */
	@Override
	public void onQuestCompleted(Quest quest) {
		String message = "You successfully completed quest " + quest.getName();
		Toast toast = Toast.makeText(unityActivity, message, Toast.LENGTH_LONG);
		// getView can return null on newer Android versions, so styling is applied only when a
		// view exists.
		View view = toast.getView();
		if(view != null)
		{
			view.setBackgroundColor(Color.BLACK); // force our toasts to be black background
			view.setAlpha(1.0f); // always be opaque.
			toast.setView(view);
		}
		// Shows the toast at the top of the screen, offset down by 5 pixels.
		toast.setGravity(Gravity.TOP, 0, 5);
		toast.show();
		Log.d("SynapsePlugin", message);
        try
		{
            Log.d("Synapse", quest.getName() + " quest was completed");
            // The claim is sent and its result goes to onMilestoneClaimed. Any exception is printed
            // and swallowed, so the toast has already been shown even if the claim fails.
            Games.Quests.claim(getApiClient(), quest.getQuestId(), quest.getCurrentMilestone().getMilestoneId())
                    .setResultCallback(mClaimMilestoneResultCallback);
		}
		catch(Exception e){e.printStackTrace();}
	}
	
	/**
	 * The function called when our quest's milestone was claimed.
	 */
	public void onMilestoneClaimed(Quests.ClaimMilestoneResult result)
	{
  	  	try
  		{
  	  		// The reward bytes are decoded as UTF-8 and sent to the Unity object
  	  		// "SynapsePlugin_instance" as the argument of onGoogleQuestClaimed, so that object
  	  		// must exist in the scene under that name.
  	  		if (result.getStatus().isSuccess())
  	  		{
  	  			String reward = new String(result.getQuest().getCurrentMilestone().getCompletionRewardData(), "UTF-8");
  	  			// Unity is told before the toast is shown, so the reward reaches the game even if
  	  			// the toast fails.
  	  			UnityPlayer.UnitySendMessage("SynapsePlugin_instance", "onGoogleQuestClaimed", reward);
		    	Toast toast = Toast.makeText(unityActivity, "Congratulations, you got a " + reward, Toast.LENGTH_LONG);
				View view = toast.getView();
				if(view != null)
				{
					view.setBackgroundColor(Color.BLACK); // force our toasts to be black background
					view.setAlpha(1.0f); // always be opaque.
					toast.setView(view);
				}
				toast.setGravity(Gravity.TOP, 0, 5);
				toast.show();
  	  		}
  	  		else
  	  		{
  	  			// On a failed status only a log line and a plain toast result; Unity is not
  	  			// notified.
  	  			Log.e("SynapsePlugin", "Reward was not claimed due to error.");
  	  			Toast.makeText(unityActivity, "Reward was not claimed due to error.", Toast.LENGTH_LONG).show();
  	  		}
  		}
  		catch(Exception e){e.printStackTrace();}
	}
	//--/ Google Play Games-----------------------------------------------------------------------------------------------------------------

}
