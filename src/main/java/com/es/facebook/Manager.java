/*
 * Static entry points that native game code calls for Facebook. Each action method forwards to the
 * FBHandler singleton, and the native methods are the callbacks that carry results back to native
 * code. isLogin returns false without consulting FBHandler.
 */
package com.es.facebook;

public class Manager {	
	public static void login()
	{
		FBHandler.getInstance().login();
	}
	
	public static boolean isLogin()
	{
		return false;
	}
	
	public static void logout()
	{
		FBHandler.getInstance().logout();
	}
	
	public static void inviteFriends(String title, String desc ,String friends)
	{
		// friends is passed on as a single string, unparsed.
		FBHandler.getInstance().sendFriendMessage(title,desc,friends);
	}
	
	public static void shareToFriends(String title, String caption, String descrip,String mediaUrl,String surl,String curl)
	{
		FBHandler.getInstance().shareToFriends(title, caption, descrip, mediaUrl, surl, curl);
	}
	
	public static void facebookLogEvent(String eventName,String eventParam)
	{
		FBHandler.getInstance().logEvent(eventName,eventParam);
	}
	
	public static native void nativeLoginSuccess();
	
	public static native void nativeLoginFailed();
	
	public static native void nativeSendMessageSuccess();
	
	public static native void nativeSendMessageFailed();
	
	public static native void nativeSendInviteSuccess(String inviteId);
	
	public static native void nativeInsertInfo(String id,String url);
}
