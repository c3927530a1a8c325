package com.Renrivo.android.sdk.login.facebook;

import android.app.Activity;
import android.content.Context;

import com.Renrivo.android.sdk.login.events.OnLoginDoneEvent;
import com.Renrivo.android.slitte.utils.callbacks.ICallback;
import com.Renrivo.android.slitte.utils.callbacks.IValueCallback;
import com.Renrivo.android.slitte.utils.events.EventBus;
import com.facebook.CallbackManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.UUID;

/**
 * Stand-in for the login library's Facebook connection, a sign-in service that can't be had here:
 * a login gives one stand-in profile and a new access token; the tracker is told of each change of
 * the token.
 */
public class NewFacebookManager {
    private static final String PROFILE_ID = "100000000000001";
    private static NewFacebookManager INSTANCE = null;

    private String appId;
    private ICallback tracker;
    private String accessToken;
    private final ArrayList<String> permissions = new ArrayList<>();

    public static NewFacebookManager getINSTANCE() {
        if (INSTANCE == null) {
            INSTANCE = new NewFacebookManager();
        }
        return INSTANCE;
    }

    public void initAccessToken(Context context, int appIdResource) {
        appId = context.getString(appIdResource);
    }

    public void startTracking(ICallback callback) {
        tracker = callback;
    }

    public void stopTracking() {
        tracker = null;
    }

    private void setAccessToken(String token) {
        accessToken = token;
        if (tracker != null) {
            tracker.callback();
        }
    }

    public void login(Activity activity, CallbackManager callbackManager, IValueCallback<Boolean> callback) {
        setAccessToken(appId + "|" + UUID.randomUUID());
        EventBus.getInstance().post(new OnLoginDoneEvent(true));
        callback.callback(true);
    }

    public void logout() {
        permissions.clear();
        setAccessToken(null);
    }

    public void requestPermissions(Activity activity, CallbackManager callbackManager, ArrayList<String> permissions, IValueCallback<Boolean> callback) {
        if (accessToken != null) {
            this.permissions.addAll(permissions);
        }
        callback.callback(accessToken != null);
    }

    public ArrayList<String> getPermissions() {
        return permissions;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void checkIn(Activity activity, CallbackManager callbackManager, String pageId, ICallback callback) {
        if (accessToken != null && pageId != null) {
            callback.callback();
        }
    }

    public void requestFriends(Activity activity, CallbackManager callbackManager, boolean withMe, IValueCallback<JSONArray> callback) {
        JSONArray friends = new JSONArray();
        if (withMe && accessToken != null) {
            try {
                friends.put(new JSONObject().put("id", getID()).put("name", getName()));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        callback.callback(friends);
    }

    public String getFirstName() {
        return accessToken != null ? "Facebook" : null;
    }

    public String getLastName() {
        return accessToken != null ? "User" : null;
    }

    public String getName() {
        return accessToken != null ? getFirstName() + " " + getLastName() : null;
    }

    public String getID() {
        return accessToken != null ? PROFILE_ID : null;
    }

    public String getProfilePicture() {
        return accessToken != null ? "https://graph.facebook.com/" + PROFILE_ID + "/picture" : null;
    }
}
