/*
 * Forwards analytics calls from the cocos2d-x game to the Flurry SDK. Each method posts its Flurry
 * call as a Runnable onto the activity's UI thread, so the SDK is only touched from that thread.
 * init picks the API key from the package name, compared case-insensitively, and must run before
 * startSession. Sessions are bracketed by startSession and stopSession, and events, timed events
 * and errors are logged in between. The only shared state is appkey, which is read when the init
 * Runnable runs.
 */
package com.es.analytis;

import com.flurry.android.FlurryAgent;

import java.util.Hashtable;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;

public class AnalyticsFlurry 
{
	/**
	 * Kept when the package name matches neither bingo package tested in init.
	 */
	private String appkey = "FLURRY_API_KEY_DEFAULT";
	void init()
	{
		String pkgName = Cocos2dxActivity.getContext().getPackageName();
        if(pkgName.equalsIgnoreCase("COM.CALMENEX.BINGO"))
        {
        	appkey = "FLURRY_API_KEY_1";
        }
        else if (pkgName.equalsIgnoreCase("COM.FIVESTAR.BINGO"))
        {
        	appkey = "FLURRY_API_KEY_2";
        }
		Cocos2dxHelper.getActivity().runOnUiThread(new Runnable()
		{
			@Override
			public void run() 
			{
				FlurryAgent.init(Cocos2dxActivity.getContext(), appkey);
			}
		});
	}
	
	void startSession()
	{
		Cocos2dxHelper.getActivity().runOnUiThread(new Runnable()
		{
			@Override
			public void run() 
			{
				try{
					// Loads the AsyncTask class on the UI thread before the session opens; if the
					// class is not found, the trace is printed and the session still starts.
					Class.forName("android.os.AsyncTask");
				}catch(ClassNotFoundException e){
					e.printStackTrace();
				}
				FlurryAgent.onStartSession(Cocos2dxActivity.getContext());
			}
		});
	}
	
	void stopSession()
	{
		Cocos2dxHelper.getActivity().runOnUiThread(new Runnable()
		{
			@Override
			public void run() 
			{
				FlurryAgent.onEndSession(Cocos2dxActivity.getContext());
			}
		});
	}
	
	void setCaptureUncaughtException(final boolean enabled)
	{
		Cocos2dxHelper.getActivity().runOnUiThread(new Runnable()
		{
			@Override
			public void run() 
			{
				FlurryAgent.setCaptureUncaughtExceptions(enabled);
			}
		});
	}
	
	void setSessionContinueMillis(final long millis)
	{
		Cocos2dxHelper.getActivity().runOnUiThread(new Runnable()
		{
			@Override
			public void run() 
			{
				FlurryAgent.setContinueSessionMillis(millis);
			}
		});
	}
	
	void logError(final String errorID,final String message)
	{
		Cocos2dxHelper.getActivity().runOnUiThread(new Runnable()
		{
			@Override
			public void run() 
			{
				// Flurry's third argument is the error class, and an empty string is always sent
				// for it.
				FlurryAgent.onError(errorID, message, "");
			}
		});
	}
	
	void logEvent(final String eventID)
	{
		Cocos2dxHelper.getActivity().runOnUiThread(new Runnable()
		{
			@Override
			public void run() 
			{
				FlurryAgent.logEvent(eventID);
			}
		});
	}
	
	void logEvent(final String eventID,final Hashtable<String,String> cpInfo)
	{
		Cocos2dxHelper.getActivity().runOnUiThread(new Runnable()
		{
			@Override
			public void run() 
			{
				FlurryAgent.logEvent(eventID,cpInfo);
			}
		});
	}
	
	void logTimedEventBegin(final String eventID)
	{
		Cocos2dxHelper.getActivity().runOnUiThread(new Runnable()
		{
			@Override
			public void run() 
			{
				// The true flag makes this a timed event, which stays open until logTimedEventEnd
				// is called with the same eventID.
				FlurryAgent.logEvent(eventID, true);
			}
		});
	}
	
	void logTimedEventEnd(final String eventID)
	{
		Cocos2dxHelper.getActivity().runOnUiThread(new Runnable()
		{
			@Override
			public void run() 
			{
				FlurryAgent.endTimedEvent(eventID);
			}
		});
	}

}
