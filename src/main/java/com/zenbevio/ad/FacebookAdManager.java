/*
 * Process-wide holder for four native ad slots: pick, shuffle, boost and game folder. Each slot
 * has a NativeAdsManager, a load state and a timer pair. The constructor starts all four loads and
 * registers one receiver for reload broadcasts. Getters return a slot's manager only once it is
 * LOADED, and start a load when its state is NONE or FAILED. The pick, shuffle and boost listeners
 * set LOADED or FAILED. On success they schedule tasks that reset the state to NONE and broadcast
 * a reload action, which ReloadReceiver turns back into a load.
 */
package com.zenbevio.ad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdsManager;

import java.util.Timer;
import java.util.TimerTask;

public final class FacebookAdManager {

	public static NativeAdView.Type adSize = NativeAdView.Type.HEIGHT_300;

    /**
     * Application context, used by the reload tasks to send broadcasts.
     */
    Context context;
    
    private BroadcastReceiver reloadReceiver;

    private static FacebookAdManager instance;

    private NativeAdsManager pickAd;

    private NativeAdsManager shuffleAd;
    
    private NativeAdsManager boostAd;

    private NativeAdsManager gameFolderAd;
    
    /**
     * The state, timer and task fields are package-private because the listener and reload task
     * classes write them directly.
     */
    AdLoadState pickState = AdLoadState.NONE;
    Timer pickTimer;
    TimerTask pickTimerTask;
    
    AdLoadState boostState = AdLoadState.NONE;
    Timer boostTimer;
    TimerTask boostTimerTask;

    AdLoadState shuffleState = AdLoadState.NONE;
    Timer shuffleTimer;
    TimerTask shuffleTimerTask;
    
    AdLoadState gameFolderState = AdLoadState.NONE;
    Timer gameFolderTimer;
    TimerTask gameFolderTimerTask;
    
    private AdTimeoutHandler handler;
    
    /**
     * Message codes, one per slot, each posted to the handler five minutes after that slot's load
     * starts.
     */
    private final int pickMessageId = 1000;
    private final int shuffleMessageId = 1001;
    private final int boostMessageId = 1002;
    private final int gameFolderMessageId = 1003;
    
    /**
     * Only the first caller's context is used; later contexts are ignored.
     */
    public static FacebookAdManager getInstance(Context context) {
        if (instance == null) {
            instance = new FacebookAdManager(context);
        }

        return instance;
    }

    private FacebookAdManager(Context context) {
        // The application context is kept, so the singleton does not hold on to an activity.
        this.context = context.getApplicationContext();
        // The handler is created before the loads, because each load posts a delayed message to
        // it.
        handler = new AdTimeoutHandler(this);
        loadPickAd();
        loadShuffleAd();
        loadBoostAd();
        loadGameFolderAd();
        // One receiver is registered for all four actions and tells them apart by action string.
        reloadReceiver = new ReloadReceiver(this);
        // Registration failures are ignored, which leaves reloads to the getters.
        try {
	        this.context.registerReceiver(reloadReceiver, new IntentFilter("com.kk.launcher.RELOAD_FACEBOOKAD_PICK.ACTION"));
	        this.context.registerReceiver(reloadReceiver, new IntentFilter("com.kk.launcher.RELOAD_FACEBOOKAD_SHUFFLE.ACTION"));
	        this.context.registerReceiver(reloadReceiver, new IntentFilter("com.kk.launcher.RELOAD_FACEBOOKAD_BOOST.ACTION"));
        	this.context.registerReceiver(reloadReceiver, new IntentFilter("com.kk.launcher.RELOAD_FACEBOOKAD_GAME_FOLDER.ACTION"));
        } catch (Exception e) {}
    }

    /**
     * Returns null until the slot is LOADED. A call in state NONE or FAILED starts a load, so
     * callers must ask again later. The other three getters follow the same rule.
     */
    public final NativeAdsManager getPickAd() {
    	if (pickState == AdLoadState.NONE || pickState == AdLoadState.FAILED) {
			loadPickAd();
			return null;
		} else if (pickState == AdLoadState.LOADED) {
			return pickAd;
		} else {
			// loading, do nothing
			return null;
		}
    }
    
    public final NativeAdsManager getShuffleAd() {
    	if (shuffleState == AdLoadState.NONE || shuffleState == AdLoadState.FAILED) {
    		loadShuffleAd();
    		return null;
    	} else if (shuffleState == AdLoadState.LOADED) {
    		return shuffleAd;
    	} else {
    		// loading do nothing
    		return null;
        }
    }
    
    public final NativeAdsManager getBoostAd() {
    	if (boostState == AdLoadState.NONE || boostState == AdLoadState.FAILED) {
    		loadBoostAd();
    		return null;
    	} else if (boostState == AdLoadState.LOADED) {
    		return boostAd;
    	} else {
    		// loading do nothing
    		return null;
        }
    }
    
    public final NativeAdsManager getGameFolderAd() {
    	if (gameFolderState == AdLoadState.NONE || gameFolderState == AdLoadState.FAILED) {
    		loadGameFolderAd();
    		return null;
    	} else if (gameFolderState == AdLoadState.LOADED) {
    		return gameFolderAd;
    	} else {
    		// loading do nothing
    		return null;
        }
    }

    /**
     * Returns at once while loading or loaded, so a duplicate reload broadcast does not start a
     * second request.
     */
    final void loadPickAd() {
        if (pickState == AdLoadState.LOADED || pickState == AdLoadState.LOADING) {
            // do nothing
            return;
        }

        PickAdListener adListener = new PickAdListener(this);

        // Requests five ads. Each load builds a new manager and listener, replacing the old ones.
        pickAd = new NativeAdsManager(context, "FACEBOOK_PLACEMENT_ID_PICK", 5);
        pickAd.setListener(adListener);
        // The state becomes LOADING before loadAds, so a listener result reported during that call
        // is not overwritten afterwards.
        pickState = AdLoadState.LOADING;
        pickAd.loadAds(NativeAd.MediaCacheFlag.ALL);
        
        if (handler != null) {
	        // Posts the pick message code to fire five minutes from now.
	        handler.sendEmptyMessageDelayed(pickMessageId, 5 * 60 * 1000);
        }
    }
    
    final void loadBoostAd() {
        if (boostState == AdLoadState.LOADED || boostState == AdLoadState.LOADING) {
            // do nothing
            return;
        }

        BoostAdListener adListener = new BoostAdListener(this);

        // The boost slot asks for ten ads; the other slots ask for five.
        boostAd = new NativeAdsManager(context, "FACEBOOK_PLACEMENT_ID_BOOST", 10);
        boostAd.setListener(adListener);
        boostState = AdLoadState.LOADING;
        boostAd.loadAds(NativeAd.MediaCacheFlag.ALL);
        
        if (handler != null) {
	        handler.sendEmptyMessageDelayed(boostMessageId, 5 * 60 * 1000);
        }
    }

    final void loadShuffleAd() {
        if (shuffleState == AdLoadState.LOADED || shuffleState == AdLoadState.LOADING) {
            // do nothing
            return;
        }

        ShuffleAdListener adListener = new ShuffleAdListener(this);

        shuffleAd = new NativeAdsManager(context, "FACEBOOK_PLACEMENT_ID_SHUFFLE", 5);
        shuffleAd.setListener(adListener);
        shuffleState = AdLoadState.LOADING;
        shuffleAd.loadAds(NativeAd.MediaCacheFlag.ALL);
        
        if (handler != null) {
	        handler.sendEmptyMessageDelayed(shuffleMessageId, 5 * 60 * 1000);
        }
    }
    
    /**
     * Private, so only the constructor and getGameFolderAd start this load.
     */
    private void loadGameFolderAd() {
        if (gameFolderState == AdLoadState.LOADED || gameFolderState == AdLoadState.LOADING) {
            // do nothing
            return;
        }

        GameFolderAdListener adListener = new GameFolderAdListener(this);

        gameFolderAd = new NativeAdsManager(context, "FACEBOOK_PLACEMENT_ID_GAME_FOLDER", 5);
        gameFolderAd.setListener(adListener);
        gameFolderState = AdLoadState.LOADING;
        gameFolderAd.loadAds(NativeAd.MediaCacheFlag.ALL);
        
        if (handler != null) {
	        handler.sendEmptyMessageDelayed(gameFolderMessageId, 5 * 60 * 1000);
        }
    }
}
