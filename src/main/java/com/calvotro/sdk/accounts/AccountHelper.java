package com.calvotro.sdk.accounts;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

/** The merchant account the SDK acts for: the first account of the SDK's type on the device. */
public final class AccountHelper {
    public static final String ACCOUNT_TYPE = "com.calvotro.account";

    private AccountHelper() {
    }

    /** Null when no account of the SDK's type is signed in. */
    public static Account getAccount(Context context) {
        Account[] accounts = AccountManager.get(context).getAccountsByType(ACCOUNT_TYPE);
        return accounts.length > 0 ? accounts[0] : null;
    }
}
