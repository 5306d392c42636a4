/*
 * Singleton that drives the Facebook SDK from the running engine activity and reports each outcome
 * to Manager's native callbacks. Login sends the user's id and profile-picture address, then
 * success. The apprequests dialog reports the created request id, and the feed dialog reports
 * plain success. A null result bundle counts as failure in each case.
 */
package com.es.facebook;

import com.facebook.Facebook;

import org.cocos2dx.lib.Cocos2dxHelper;

public class FBHandler {
	private static final FBHandler instance = new FBHandler();

	public static FBHandler getInstance() {
		return instance;
	}

	public void login() {
		Facebook.login(Cocos2dxHelper.getActivity(), values -> {
			if (values == null) {
				Manager.nativeLoginFailed();
				return;
			}
			String id = values.getString("id");
			Manager.nativeInsertInfo(id, "https://graph.facebook.com/" + id + "/picture");
			Manager.nativeLoginSuccess();
		});
	}

	public void logout() {
		Facebook.logout();
	}

	public void sendFriendMessage(String title, String desc, String friends) {
		// Options go after the listener as alternating key and value strings; friends is sent
		// under the key to.
		Facebook.dialog(Cocos2dxHelper.getActivity(), "apprequests", values -> {
			if (values == null) {
				Manager.nativeSendMessageFailed();
			} else {
				Manager.nativeSendInviteSuccess(values.getString("id"));
			}
		}, "title", title, "message", desc, "to", friends);
	}

	public void shareToFriends(String title, String caption, String descrip, String mediaUrl, String surl, String curl) {
		Facebook.dialog(Cocos2dxHelper.getActivity(), "feed", values -> {
			if (values == null) {
				Manager.nativeSendMessageFailed();
			} else {
				Manager.nativeSendMessageSuccess();
			}
		}, "name", title, "caption", caption, "description", descrip, "picture", mediaUrl, "source", surl, "link", curl);
	}

	public void logEvent(String eventName, String eventParam) {
		Facebook.logEvent(Cocos2dxHelper.getActivity(), eventName, "param", eventParam);
	}
}
