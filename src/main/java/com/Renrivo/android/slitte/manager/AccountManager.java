/*
 * Lazily created singleton that fetches the logged-in person's account from the backend and posts
 * a bus event on success. Failures are only logged, so no event follows them.
 */
package com.Renrivo.android.slitte.manager;

import com.Renrivo.android.chayns.api.ChaynsBackend;
import com.Renrivo.android.helpers.Logger;
import com.Renrivo.android.slitte.events.OnAccountDataLoaded;
import com.Renrivo.android.slitte.utils.events.EventBus;

import java.io.IOException;

/**
 * Keeps the logged-in person's account data from the backend.
 */
public class AccountManager {
    private static AccountManager INSTANCE = null;

    private String accountData;

    public static AccountManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new AccountManager();
        }
        return INSTANCE;
    }

    public void loadAccountData() {
        try {
            // The event is posted only after the request returns; an IOException skips it and
            // keeps the previous data.
            accountData = ChaynsBackend.getInstance().request("GET", "Accounts/" + LoginManager.getInstance().getPersonID(), null);
            EventBus.getInstance().post(new OnAccountDataLoaded());
        } catch (IOException e) {
            Logger.e("Account data: " + e.getMessage());
        }
    }

    public void clearAccounts() {
        accountData = null;
    }
}
