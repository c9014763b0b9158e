/*
 * Wraps one shared GameHelper in static calls and queues Play Games leaderboard and achievement
 * actions onto a Handler. initGameHelper must run first so that mActivity and mHelper exist;
 * before that, most methods do nothing or return fallback values. The submit methods filter each
 * score against the last score queued for its board. They then post a message whose what code
 * picks the board and whose obj holds the boxed score. handleMessage checks sign-in and calls
 * Games.Leaderboards, while the lifecycle methods forward to the helper.
 */
package com.teltetec.gpgame;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.teltetec.sdk.util.LogUtil;

public class GameHelperApi {
	private final static String LEADERBOARD_ID = "YOUR_LEADERBOARD_ID";
	
	/**
	 * Message codes for the handler switch; they are only compared with msg.what, so only their
	 * distinctness matters.
	 */
	private static final int SHOW_LEADERBOARD_BYID = 9001;
	private static final int SUBMIT_SCORE_LONG = 9002;
	private static final int SUBMIT_SCORE_INT = 9003;
	private static final int SUBMIT_SCORE_001_LONG = 9006;
	private static final int SUBMIT_SCORE_002_LONG = 9007;
	private static final int SUBMIT_SCORE_003_LONG = 9008;
	private static final int SHOW_ACHIEVEMENTS_REQUESTED = 9004;
	private static final int SHOW_LEADERBOARDS_REQUESTED = 9005;
	
	/**
	 * Highest score queued for the default board, shared by the long and int submit paths; it
	 * starts at 0, so the first accepted score must be positive.
	 */
	private static long lastAllScore;

	private static long lastAllScore001;
	private static long lastAllScore002;
	private static long lastAllScore003;
	private final static String LEADERBOARD_ID_001 = "YOUR_LEADERBOARD_ID";
	private final static String LEADERBOARD_ID_002 = "YOUR_LEADERBOARD_ID";
	private final static String LEADERBOARD_ID_003 = "YOUR_LEADERBOARD_ID";
	private static GameHelper mHelper ;
	private static Activity mActivity = null;
	private static  GameHelper.GameHelperListener mGameHelperListener = null;
	/**
	 * The no-argument Handler binds to the Looper of the thread that initializes this class, so
	 * handleMessage runs there; in the shown flow that is the activity's onCreate on the main
	 * thread.
	 */
	private static Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
		  switch(msg.what){
		  case SHOW_LEADERBOARD_BYID:
			  // Without sign-in or an activity, this case starts interactive sign-in instead of
			  // showing an alert as the next two cases do.
			  if (isSignedIn()&&mActivity!=null) {
				  mActivity.startActivityForResult(
							Games.Leaderboards.getLeaderboardIntent(getApiClient(), LEADERBOARD_ID), 5001);
				} else {
					beginUserInitiatedSignIn();}
			   break;
		  case SHOW_ACHIEVEMENTS_REQUESTED:
			    if(isSignedIn()&&mActivity!=null){
			    	mActivity.startActivityForResult(
							Games.Achievements.getAchievementsIntent(getApiClient()), 5001);
			    }else{
			      showAlert("Please sign in to view achievements.");
			    }
		        break;
		  case SHOW_LEADERBOARDS_REQUESTED:
			    if(isSignedIn()&&mActivity!=null){
			    	mActivity.startActivityForResult(
							Games.Leaderboards.getAllLeaderboardsIntent(getApiClient()), 5001);
			    }else{
			      showAlert("Please sign in to view leaderboards.");
			    }
		        break;
		  case SUBMIT_SCORE_LONG:
			  // The cast must match the box the sender used: submitLeaderboardDefault boxes a long
			  // into a Long, and an Integer here would throw ClassCastException.
			  long submitScoreL = (Long)msg.obj;
			  if(isSignedIn()){
				LogUtil.i("score:"+submitScoreL);
			    Games.Leaderboards.submitScore(getApiClient(), LEADERBOARD_ID, submitScoreL);
			  }else{
			    LogUtil.e("Please sign in to submitScore.");
			  }
			  break;
		  case SUBMIT_SCORE_INT:
			  // submitLeaderboardDefaultByInt boxes into an Integer, and the int widens to the
			  // long that submitScore takes.
			  int submitScoreInt = (Integer)msg.obj;
			  if(isSignedIn()){
				LogUtil.i("score:"+submitScoreInt);
			    Games.Leaderboards.submitScore(getApiClient(), LEADERBOARD_ID, submitScoreInt);
			  }else{
			    LogUtil.e("Please sign in to submitScore.");
			  }
			  break;
		  case SUBMIT_SCORE_001_LONG:
			  long submitScore001L = (Long)msg.obj;
			  if(isSignedIn()){
				LogUtil.i("score:"+submitScore001L);
			    Games.Leaderboards.submitScore(getApiClient(), LEADERBOARD_ID_001, submitScore001L);
			  }else{
			    LogUtil.e("Please sign in to submitScore.");
			  }
			  break;
		  case SUBMIT_SCORE_002_LONG:
			  long submitScore002L = (Long)msg.obj;
			  if(isSignedIn()){
				LogUtil.i("score:"+submitScore002L);
			    Games.Leaderboards.submitScore(getApiClient(), LEADERBOARD_ID_002, submitScore002L);
			  }else{
			    LogUtil.e("Please sign in to submitScore.");
			  }
			  break;  
		  case SUBMIT_SCORE_003_LONG:
			  long submitScore003L = (Long)msg.obj;
			  if(isSignedIn()){
				LogUtil.i("score:"+submitScore003L);
			    Games.Leaderboards.submitScore(getApiClient(), LEADERBOARD_ID_003, submitScore003L);
			  }else{
			    LogUtil.e("Please sign in to submitScore.");
			  }
			  break;  
		  }
		}
	};
	
	public static void initGameHelper(Activity activity, GameHelper.GameHelperListener gameHelperListener){
		LogUtil.i("---initGameHelper---");
		// mActivity must be set before getGameHelper, which builds the helper from it.
		mActivity = activity;
		mGameHelperListener = gameHelperListener;
		// The helper is built only once; a later call keeps the helper tied to the first activity
		// but runs setup again with the new listener.
		if(mHelper == null){
			getGameHelper();
		}
		// A failing setup is only logged, and mHelper stays assigned.
		try{
		mHelper.setup(mGameHelperListener);
		}catch(Exception e){
			LogUtil.e(e.getMessage());
		}
	} 
    private static GameHelper getGameHelper() {
        if (mHelper == null) {
            mHelper = new GameHelper(mActivity, GameHelper.CLIENT_GAMES);
        }
        return mHelper;
    }
    public static void onShowAchievementsRequested() {
        mHandler.sendEmptyMessage(SHOW_ACHIEVEMENTS_REQUESTED);
    }
    public static void onShowLeaderboardsRequested() {
        mHandler.sendEmptyMessage(SHOW_LEADERBOARDS_REQUESTED);
    }
    public static void showLeaderboardById() {
        mHandler.sendEmptyMessage(SHOW_LEADERBOARD_BYID);
    }
    
    public static void submitLeaderboardDefault(long score) {
    	// Scores not above the last queued one are dropped: after 120, a call with 100 or 120 logs
    	// and returns. The stored value changes when the message is queued, before the handler
    	// checks sign-in.
    	if (score <= lastAllScore) {
    		LogUtil.e("Invalid score "+ score);
    		return;
    	}
        
        Message msg = new Message();
        msg.what = SUBMIT_SCORE_LONG;
        msg.obj = score;
        lastAllScore = score;
        mHandler.sendMessage(msg);
    }
    public static void submitLeaderboardDefaultByInt(int score) {
    	// The int is compared with the long that submitLeaderboardDefault also writes, so each of
    	// the two paths raises the bar for the other.
    	if (score <= lastAllScore) {
    		LogUtil.e("Invalid score "+ score);
    		return;
    	}
        
        Message msg = new Message();
        msg.what = SUBMIT_SCORE_INT;
        msg.obj = score;
        lastAllScore = score;
        mHandler.sendMessage(msg);
    }

    /**
     * Each numbered board keeps its own last score, so the boards are filtered independently.
     */
    public static void submitLeaderboard1(long score) {
    	if (score <= lastAllScore001) {
    		LogUtil.e("Invalid score "+ score);
    		return;
    	}
        
        Message msg = new Message();
        msg.what = SUBMIT_SCORE_001_LONG;
        msg.obj = score;
        lastAllScore001 = score;
        mHandler.sendMessage(msg);
    }

    public static void submitLeaderboard2(long score) {
    	if (score <= lastAllScore002) {
    		LogUtil.e("Invalid score "+ score);
    		return;
    	}
        
        Message msg = new Message();
        msg.what = SUBMIT_SCORE_002_LONG;
        msg.obj = score;
        lastAllScore002 = score;
        mHandler.sendMessage(msg);
    }
    public static void submitLeaderboard3(long score) {
    	if (score <= lastAllScore003) {
    		LogUtil.e("Invalid score "+ score);
    		return;
    	}
        
        Message msg = new Message();
        msg.what = SUBMIT_SCORE_003_LONG;
        msg.obj = score;
        lastAllScore003 = score;
        mHandler.sendMessage(msg);
    }
    public static void onStart() {
    	// Both the helper and the activity are required, because the helper's onStart takes the
    	// activity.
    	if(mHelper!=null&&mActivity!=null){
    		mHelper.onStart(mActivity);
    	}
    }
    
    public static void onStop() {
    	if(mHelper!=null){
    		mHelper.onStop();
    	}
    }
    
    public static void setGameHelperListener(GameHelper.GameHelperListener gameHelperListener){
    	if(gameHelperListener!=null){
    		mGameHelperListener = gameHelperListener;
    		if(mHelper!=null){
    			mHelper.setGameHelperListener(mGameHelperListener);
    		}
    	}
    }

    public static void onActivityResult(int request, int response, Intent data) {
    	if(mHelper!=null){
    		mHelper.onActivityResult(request, response, data);
    	}
    }
  
    /** Returns the GoogleApiClient instance managed by this GameHelper. */
    public static GoogleApiClient getApiClient() {
        // Returns null before init; the handler calls this only after isSignedIn is true, which
        // requires mHelper.
        return mHelper != null ? mHelper.getApiClient() : null;
    }
    public static boolean isSignedIn(){
    	// Returns false before init, so every handler case takes its signed-out branch.
    	return mHelper!=null? mHelper.isSignedIn() : false;
    }
    
    public static void beginUserInitiatedSignIn(){
		if(mHelper!=null){
    		mHelper.beginUserInitiatedSignIn();
    	}
	}
    public static void signOut(){
    	if(mHelper!=null){
    		mHelper.signOut();
    	}
    }
    public static void showAlert(String message){
    	if(mHelper!=null){
    		// Before init nothing is shown, so a signed-out achievements or leaderboards request
    		// then has no visible effect.
    		mHelper.makeSimpleDialog(message).show();
    	}
    }
    public static void showAlert(String title, String message) {
    	if(mHelper!=null){
    		mHelper.makeSimpleDialog(title,message).show();
    	}
        
    }
    
    public static void enableDebugLog(boolean enabled) {
    	if(mHelper!=null){
    		mHelper.enableDebugLog(enabled);
    	}
    }
    public static String getInvitationId(){
    	// Returns an empty string before init rather than null.
    	return mHelper!=null? mHelper.getInvitationId() : "";
    }
    public static void reconnectClient(){
    	if(mHelper!=null){
    		mHelper.reconnectClient();
    	}
    }
    public static boolean hasSignInError(){
    	// Reports an error when no helper exists, so callers see an uninitialized state as a
    	// failed sign-in.
    	return mHelper!=null? mHelper.hasSignInError() : true;
    }
    public static GameHelper.SignInFailureReason getSignInError(){
    	return mHelper!=null? mHelper.getSignInError() : null;
    }
   
	
}
