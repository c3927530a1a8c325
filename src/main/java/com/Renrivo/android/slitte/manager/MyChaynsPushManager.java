/*
 * Keeps a list of per-site push settings in memory, stores it as Gson JSON in preferences, and
 * hands network work to SlitteDataService through intents. A local change goes through
 * addMyChaynsPushContents, which builds the pending set, stores a one-shot callback and starts the
 * service twice. The result then comes back in one of two ways. saveMyChaynsPushResponse merges it
 * by site id, stores it, records the response timestamp and fires the callback;
 * continueOnResponseError fires the callback and reloads from storage. Lookups read the in-memory
 * set, while getMyChaynsPushDatas reloads it first. In-memory state lives in one lazily created
 * instance.
 */
package com.Renrivo.android.slitte.manager;

import android.content.Intent;

import com.Renrivo.android.chayns.api.models.MyChaynsPushContents;
import com.Renrivo.android.chayns.api.models.response.MyChaynsPushResponse;
import com.Renrivo.android.slitte.R;
import com.Renrivo.android.slitte.SlitteApp;
import com.Renrivo.android.slitte.data.model.MyChaynsPushData;
import com.Renrivo.android.slitte.data.model.MyChaynsPushDatas;
import com.Renrivo.android.slitte.service.SlitteDataService;
import com.Renrivo.android.slitte.utils.Preferences;
import com.google.gson.Gson;

import java.util.ArrayList;

public class MyChaynsPushManager {
    /**
     * Created on the first getINSTANCE call; the constructor loads any stored set straight away.
     */
    private static MyChaynsPushManager INSTANCE       = null;
    /**
     * One-shot listener set by addMyChaynsPushContents, then called and cleared by whichever of
     * saveMyChaynsPushResponse or continueOnResponseError runs first; clearChaynsPushDatas drops
     * it without calling it.
     */
    private MyChaynsCallback           myChaynsCallback;

    /**
     * The saved or merged set that saveMyChaynsPush() serializes; it stays null until loaded,
     * received or passed in.
     */
    MyChaynsPushDatas                  myChaynsPushDatas;
    /**
     * Pending set that includes the entry just added and is exposed by getTempChaynsPushContents;
     * saveMyChaynsPush(MyChaynsPushDatas) makes it the same object as the main set again.
     */
    MyChaynsPushDatas                  tempChaynsPushDatas;

    private MyChaynsPushManager() {
        loadMyChaynsPushData();
    }

    public static MyChaynsPushManager getINSTANCE() {
        if (INSTANCE == null) {
            INSTANCE = new MyChaynsPushManager();
        }
        return INSTANCE;
    }

    /**
     * Wipes memory and the stored JSON, and writes timestamp 0, the same value
     * addMyChaynsPushContents writes before a send.
     */
    public void clearChaynsPushDatas() {
        myChaynsPushDatas = null;
        tempChaynsPushDatas = null;
        myChaynsCallback = null;
        Preferences.setPreference(SlitteApp.getAppContext(), "PREF_SETTINGS_MYCHAYNS_PUSH", null);
        Preferences.setPreference(SlitteApp.getAppContext(), "PREF_MYCHAYNS_PUSH_TIMESTAMP", 0);
    }

    /**
     * On a null response or null data nothing changes, and the callback stays pending.
     */
    public synchronized void saveMyChaynsPushResponse(MyChaynsPushResponse response) {
        if (response != null && response.getData() != null) {
            ArrayList<MyChaynsPushData> data = new ArrayList<>();

            // On the first response each entry is copied as is, with no matching, so duplicate
            // site ids within one response are all kept.
            if (myChaynsPushDatas == null) {
                myChaynsPushDatas = new MyChaynsPushDatas();
                for (int i = 0; i < response.getData().size(); i++) {
                    data.add(new MyChaynsPushData(response.getData().get(i)));
                }
            } else {
                // update
                data = myChaynsPushDatas.getDatas();

                // Merge step: an entry whose site id matches an existing one overwrites that
                // entry's data, location and enabled flag in place, using only the first match
                // because of the break; any other entry is appended. For example, existing [A, B]
                // and response [B', C] give [A, B updated from B', C].
                for (int i = 0; i < response.getData().size(); i++) {
                    boolean found = false;
                    MyChaynsPushData myChaynsPushData = new MyChaynsPushData(response.getData().get(i));

                    if (myChaynsPushDatas.getDatas() != null) {
                        for (int y = 0; y < myChaynsPushDatas.getDatas().size(); y++) {
                            if (myChaynsPushData.getSiteId().equals(myChaynsPushDatas.getDatas().get(y).getSiteId())) {
                                data.get(y).setData(myChaynsPushData.getData());
                                data.get(y).setLocation(myChaynsPushData.getData().getLocation());
                                data.get(y).setEnabled(myChaynsPushData.getData().getEnabled());
                                found = true;
                                break;
                            }
                        }
                    }
                    if (!found) {
                        data.add(myChaynsPushData);
                    }

                }

            }
            myChaynsPushDatas.setDatas(data);

            saveMyChaynsPush();
            // The timestamp is written only after the merged JSON has been stored.
            Preferences.setPreference(SlitteApp.getAppContext(), "PREF_MYCHAYNS_PUSH_TIMESTAMP", response.getTimestamp());

            if (myChaynsCallback != null) {
                myChaynsCallback.callbackCall();
                myChaynsCallback = null;
            }
        }
    }

    /**
     * Fires the callback so the caller is not left waiting, then reloads myChaynsPushDatas from
     * storage when the site check in loadMyChaynsPushData passes and JSON is stored.
     */
    public void continueOnResponseError() {
        if (myChaynsCallback != null) {
            myChaynsCallback.callbackCall();
            myChaynsCallback = null;
        }
        loadMyChaynsPushData();
    }

    /**
     * The contents must be a MyChaynsPushData at runtime, or the cast below throws
     * ClassCastException. temp starts as the very same object as the main set, so when one exists,
     * setDatas on temp also acts on the main set.
     */
    public void addMyChaynsPushContents(MyChaynsPushContents myChaynsPushContents, MyChaynsCallback tempCallback) {
        myChaynsCallback = tempCallback;
        tempChaynsPushDatas = myChaynsPushDatas;
        ArrayList<MyChaynsPushData> data;

        if (tempChaynsPushDatas == null) {
            tempChaynsPushDatas = new MyChaynsPushDatas();
            data = new ArrayList<>();
        } else {
            data = tempChaynsPushDatas.getDatas();
        }
        data.add((MyChaynsPushData) myChaynsPushContents);
        tempChaynsPushDatas.setDatas(data);
        Preferences.setPreference(SlitteApp.getAppContext(), "PREF_MYCHAYNS_PUSH_TIMESTAMP", 0);

        // The send request goes out first, and the fetch request with the GET extra follows.
        sendMyChaynsPush();

        Intent saveIntent = new Intent(SlitteApp.getAppContext(), SlitteDataService.class);
        saveIntent.putExtra("GET_MYCHAYNS_PUSH", 1);
        SlitteApp.getAppContext().startService(saveIntent);
    }

    /**
     * Returns null, not an empty array, when nothing is held; the elements are the held entries
     * themselves.
     */
    public MyChaynsPushContents[] getMyChaynsPushContents() {
        MyChaynsPushContents[] myChaynsPushContents = null;

        if (myChaynsPushDatas != null && myChaynsPushDatas.getDatas().size() > 0) {
            myChaynsPushContents = new MyChaynsPushContents[myChaynsPushDatas.getDatas().size()];
            for (int i = 0; i < myChaynsPushDatas.getDatas().size(); i++) {
                myChaynsPushContents[i] = myChaynsPushDatas.getDatas().get(i);
            }
        }
        return myChaynsPushContents;
    }

    public MyChaynsPushContents[] getTempChaynsPushContents() {
        MyChaynsPushContents[] myChaynsPushContents = null;

        if (tempChaynsPushDatas != null && tempChaynsPushDatas.getDatas() != null && tempChaynsPushDatas.getDatas().size() > 0) {
            myChaynsPushContents = new MyChaynsPushContents[tempChaynsPushDatas.getDatas().size()];
            for (int i = 0; i < tempChaynsPushDatas.getDatas().size(); i++) {
                myChaynsPushContents[i] = tempChaynsPushDatas.getDatas().get(i);
            }
        }
        return myChaynsPushContents;
    }

    public void sendMyChaynsPush() {
        Intent saveIntent = new Intent(SlitteApp.getAppContext(), SlitteDataService.class);
        saveIntent.putExtra("SLITTE_MYCHAYNS_PUSH", 1);
        SlitteApp.getAppContext().startService(saveIntent);
    }

    /**
     * A null argument is ignored. Otherwise both the main and the pending set become the given
     * object, which is then stored as JSON.
     */
    public synchronized void saveMyChaynsPush(MyChaynsPushDatas response) {
        if (response != null) {
            myChaynsPushDatas = response;
            tempChaynsPushDatas = myChaynsPushDatas;
            saveMyChaynsPush();
        }
    }

    /**
     * Reloads first, then returns a new wrapper with a new list holding the same entries, or null
     * when empty, so adding to or removing from the returned list leaves the held list alone.
     */
    public MyChaynsPushDatas getMyChaynsPushDatas() {
        loadMyChaynsPushData();
        MyChaynsPushDatas retval = new MyChaynsPushDatas();
        if (myChaynsPushDatas == null || myChaynsPushDatas.getDatas() == null || myChaynsPushDatas.getDatas().size() == 0) {
            retval = null;
        } else {
            ArrayList<MyChaynsPushData> retvalData = new ArrayList<>();
            for (int i = 0; i < myChaynsPushDatas.getDatas().size(); i++) {
                retvalData.add(myChaynsPushDatas.getDatas().get(i));
            }
            retval.setDatas(retvalData);
        }
        return retval;
    }

    /**
     * Matches on site id only, with equals, and stops at the first hit.
     */
    public boolean isMyChaynsPushExist(String siteId) {
        if (myChaynsPushDatas == null || myChaynsPushDatas.getDatas().size() == 0) {
            return false;
        } else {
            for (int i = 0; i < myChaynsPushDatas.getDatas().size(); i++) {
                if (myChaynsPushDatas.getDatas().get(i).getSiteId().equals(siteId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Scans the whole list without stopping, so if several entries share a site id, the last one
     * is returned; the result is null when there is none.
     */
    public MyChaynsPushData getMyChaynsPushData(String siteId) {

        MyChaynsPushData myChaynsPushData = null;

        if (myChaynsPushDatas == null || myChaynsPushDatas.getDatas().size() == 0) {
            myChaynsPushData = null;
        } else {
            for (int i = 0; i < myChaynsPushDatas.getDatas().size(); i++) {
                if (myChaynsPushDatas.getDatas().get(i).getSiteId().equals(siteId)) {
                    myChaynsPushData = myChaynsPushDatas.getDatas().get(i);
                }
            }
        }
        return myChaynsPushData;
    }

    /**
     * Same scan as the site-id lookup, but compares location ids with ==, so the last match wins.
     */
    public MyChaynsPushData getMyChaynsPushData(int locationId) {

        MyChaynsPushData myChaynsPushData = null;

        if (myChaynsPushDatas == null || myChaynsPushDatas.getDatas().size() == 0) {
            myChaynsPushData = null;
        } else {
            for (int i = 0; i < myChaynsPushDatas.getDatas().size(); i++) {
                if (myChaynsPushDatas.getDatas().get(i).getLocationId() == locationId) {
                    myChaynsPushData = myChaynsPushDatas.getDatas().get(i);
                }
            }
        }
        return myChaynsPushData;
    }

    /**
     * Writes the whole set as one JSON string and does nothing while the set is null.
     */
    private void saveMyChaynsPush() {
        if (myChaynsPushDatas != null) {
            Preferences.setPreference(SlitteApp.getAppContext(), "PREF_SETTINGS_MYCHAYNS_PUSH", new Gson().toJson(myChaynsPushDatas));
        }
    }

    /**
     * Reading depends on the two string resources, joined, equalling a fixed id ignoring case.
     * When they don't, or nothing is stored, the field keeps its current value, so this method
     * never clears memory.
     */
    public void loadMyChaynsPushData() {
        if ((SlitteApp.getAppContext().getString(R.string.site_id1) + SlitteApp.getAppContext().getString(R.string.site_id2)).equalsIgnoreCase("6002108989")) {
            String strData = Preferences.getPreference(SlitteApp.getAppContext(), "PREF_SETTINGS_MYCHAYNS_PUSH", null);
            if (strData != null) {
                myChaynsPushDatas = new Gson().fromJson(strData, MyChaynsPushDatas.class);
            }
        }
    }

    /**
     * Invoked at most once per addMyChaynsPushContents call, from the response or error path.
     */
    public interface MyChaynsCallback {
        public void callbackCall();
    }
}
