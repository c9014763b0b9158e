/*
 * Hosts the Cocos2d-x game and forwards Android lifecycle events to SDKUtil and GameHelperApi.
 * onCreate registers this activity with AndroidNDKHelper and starts the SDK and the game-services
 * helper. It then places a bottom banner and begins loading interstitials. onStart, onStop and
 * onActivityResult feed GameHelperApi so that sign-in and the leaderboard screens can work. The
 * methods after the native-call marker each take a JSONObject and turn a request into an SDK or
 * leaderboard call.
 */
package com.telneria.atlantisjewel;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.easyndk.classes.AndroidNDKHelper;
import com.teltetec.gpgame.GameHelper;
import com.teltetec.gpgame.GameHelperApi;
import com.teltetec.sdk.SDKUtil;
import com.teltetec.sdk.util.LogUtil;
import com.topgame.sdk.ad.LoopFullAd;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONException;
import org.json.JSONObject;

public class Jewel extends Cocos2dxActivity implements GameHelper.GameHelperListener{
    
    static {
        // The native library has to be loaded when the class loads, before any native game code
        // runs.
        System.loadLibrary("cocos2dcpp");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this activity as the receiver of messages from native code, which the
        // JSONObject methods below are written to handle.
        AndroidNDKHelper.SetNDKReciever(this);
        SDKUtil.onCreate(this);
        // Passes this activity both as host and as listener, so onSignInFailed and
        // onSignInSucceeded below receive the sign-in outcome.
        GameHelperApi.initGameHelper(this, this);
        addBannerBottom();
	    LoopFullAd.loadingLoopInterstitialAd(this);
    }
    
    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // Requests an RGB565 surface with no alpha channel, a 16-bit depth buffer and an 8-bit
        // stencil buffer.
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        return glSurfaceView;
    }
    

    @Override
	public void onResume() {
       super.onResume();
	   SDKUtil.onResume(this);
	}
	
	@Override
	public void onPause() {
	   super.onPause();
	   SDKUtil.onPause(this);
	} 
	private void addBanner(){
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
	    SDKUtil.addBanner(this, layoutParams);
	}
	
	 @Override
	 protected void onStart() {
	        super.onStart();
	        GameHelperApi.onStart();
	 }
	private void addBannerBottom(){
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
	    SDKUtil.addBanner(this, layoutParams);
	}
    @Override
	protected void onStop() {
        super.onStop();
        GameHelperApi.onStop();
	}

    @Override
    protected void onActivityResult(int request, int response, Intent data) {
        super.onActivityResult(request, response, data);
        // Forwarding lets the helper see results for activities started with request code 5001,
        // such as the leaderboard screens.
        GameHelperApi.onActivityResult(request, response, data);
    }
	@Override
	public void onSignInFailed() {
		LogUtil.i("onSignInFailed");
	}

	@Override
	public void onSignInSucceeded() {
	    LogUtil.i("onSignInSucceeded");
	}
	
	//----------------------------------native call--------------------------------------------------------
	public void checkGooglePlusSignIn(JSONObject params)
	{
		if (params != null) {
			LogUtil.i("checkGooglePlusSignIn:"+params.toString());
		    
		} else {
			LogUtil.i("checkGooglePlusSignIn:");
		}	   
	}
	
	public void googlePlusClick(JSONObject params)
	{
		LogUtil.i("shareMe" );
		SDKUtil.shareMe( this);
	}
	
	public void hideAdmobAds(JSONObject params)
	{		
	}
	
	public void more(JSONObject params)
	{
		LogUtil.i("more" );
		SDKUtil.moreGame( this);
	}
	
	public void rate(JSONObject params)
	{
		LogUtil.i("rate" );
		SDKUtil.rateMe(this);
	}
	
	public void showAdmobAds(JSONObject params)
	{
	
	}
	
	public void showImaginecnAds(JSONObject params)
	{
		
		if (params != null) {
	    	try {
		        // getString throws JSONException when "adsType" is missing, and the catch below
		        // logs it; only the value "2" shows the promote dialog, and other values do
		        // nothing.
		        String adType = params.getString("adsType");
		        
		        if(adType !=null ){
		          if(adType.equals("2")){
		        	  LogUtil.i("ExitAd" );
		        	  SDKUtil.sendShowPromoteDialogMessage();
		          }
		        }
		    } catch (JSONException e) {
		        LogUtil.e(e.getMessage());
		    }
		} 
		
	}
	
	public void showInterstitialsAds(JSONObject params)
	{
	
		LogUtil.i("showInterstitialsAds" );
		LoopFullAd.showLoopInterstitialAd();
	}
	
	public void showRank(JSONObject params)
	{
		LogUtil.i("showRank" );		
		// The leaderboard opens only when signed in; otherwise GameHelperApi starts an interactive
		// sign-in instead.
		GameHelperApi.showLeaderboardById();
	}
	
	public void signInGooglePlus(JSONObject params)
	{
		if (params != null) {
			LogUtil.i("signInGooglePlus:"+params.toString());
			
		    
		} else {
			LogUtil.i("signInGooglePlus");
			
			
		}
	}
	
	public void submitLevel(JSONObject params)
	{
		if (params != null) {
		    try {
		        // The level arrives as a string. A missing key throws JSONException and a value
		        // such as "abc" throws NumberFormatException; the broad catch prints both. An
		        // empty string is skipped. "12" submits 12, but only if it is above the last
		        // default score queued.
		        String level = params.getString("level");
		        LogUtil.i("submitLevel:"+level);
		        if(level !=null&& !level.equals("")){
		        	int levelNumber = Integer.parseInt(level);
		        	GameHelperApi.submitLeaderboardDefaultByInt(levelNumber);
		        }
		    } catch (Exception e) {
		        e.printStackTrace();
		    }
		} else {
			LogUtil.i("submitLevel" );	
			
		}
	}

}
