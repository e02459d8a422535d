package com.calvotro.data;

import android.accounts.Account;
import android.net.Uri;

/** Content URIs of the SDK's account provider; each is scoped to one account by query parameters. */
public final class ProviderContract {
    public static final String AUTHORITY = "com.calvotro.accounts";

    private ProviderContract() {
    }

    static Uri forAccount(String path, Account account) {
        return Uri.parse("content://" + AUTHORITY + "/" + path).buildUpon()
                .appendQueryParameter("account_name", account.name)
                .appendQueryParameter("account_type", account.type).build();
    }

    /** The account's settings, rows of name and value. */
    public static final class AccountUris {
        private AccountUris() {
        }

        public static Uri contentUri(Account account) {
            return forAccount("settings", account);
        }
    }

    /** The account's ids, rows of id and active. */
    public static final class IdUris {
        private IdUris() {
        }

        public static Uri contentUri(Account account) {
            return forAccount("ids", account);
        }
    }
}
