/*
 * Queues outbound requests as rows in a per-account tasks content provider, then asks a
 * scheduled-task service in another package to process them. Both enqueue overloads collect the
 * same metadata: the active account id, the calling package with its version code and a fresh
 * request id. They then hand it to insertTask, which builds the row with state 0 and scopes the
 * insert with the account's name and type. Insert failures are only logged, and the service is
 * started whether or not the insert succeeded. The private query helpers read per-account settings
 * and ids from provider URIs built for the given account.
 */
package com.calvotro.common.tasks;

import android.accounts.Account;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;

import com.calvotro.common.log.LogFacade;
import com.calvotro.core.CoreBaseRequest;
import com.calvotro.data.ProviderContract.AccountUris;
import com.calvotro.data.ProviderContract.IdUris;
import com.calvotro.sdk.Ids;
import com.calvotro.sdk.Json;
import com.calvotro.sdk.RequestPayload;
import com.calvotro.sdk.accounts.AccountHelper;

import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class TaskQueue {

    /**
     * Base URI of the tasks provider; insertTask appends account_name and account_type query
     * parameters to it for each insert.
     */
    private static Uri tasksUri = Uri.parse("content://com.calvotro.requests/tasks");
    public enum TaskMethod {
        POST, PUT, DELETE, SYNC, BACKFILL_SYNC, CACHE_SYNC
    }

    private static final String[] isTestingProjection = new String[] {"isTesting"};
    private static final String[] valueProjection = new String[] {"value"};
    /**
     * Builds "active=?"; getAccountId pairs it with the argument "1" to select the active id row.
     */
    private static final String activeSelection = String.format(Locale.US, "%s=?", "active");
    private static final String[] activeSelectionArgs = new String[] {"1"};
    private static final String[] idProjection = new String[] {"id"};

    /**
     * Builds "name=?"; isTesting pairs it with the single argument "isTesting" to find that
     * setting's row.
     */
    private static final String nameSelection = String.format(Locale.US, "%s=?", "name");

    private static final String[] taskColumns = new String[] {"_id", "modified_time", "parent", "state", "method",
            "post_data", "uri", "num_tries", "obj_type", "obj_key", "obj_extra"};
    private static final String[] countProjection = new String[] {"count (*) as count"};
    private static final String[] payUriPatterns = new String[] {"%/cos/v1/pay", "%/auth/v1/pay"};
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Mutates the request before serializing it, so the stored post_data carries the async flag,
     * encryption flag, new uuid, filled-in time and account id, and testing flag. The request_time
     * column gets the current time rather than request.requestTime.
     */
    public static void enqueue(Context context, CoreBaseRequest request, String uri, int type, String key, boolean encrypt, JSONObject extra) {
        Account account = AccountHelper.getAccount(context);
        TaskMethod method = TaskMethod.POST;
        String body;
        try {
            request.async = true;
            request.encrypted = encrypt;
            request.requestUuid = Ids.toIdString(Ids.newId());
            // Caller-supplied time and account id are kept; only missing values are filled, and
            // accountId stays null if no active id row exists.
            if (request.requestTime == null) {
                request.requestTime = System.currentTimeMillis();
            }
            if (request.accountId == null) {
                String accountId = getAccountId(context, account);
                if (accountId != null) {
                    request.accountId = accountId;
                }
            }
            boolean isTesting = isTesting(context, account);
            request.testing = isTesting;
            body = Json.MAPPER.writeValueAsString(request);
            String requestor = getCallingPackage(context);
            insertTask(context, account, uri, body, type, key, method.name(), encrypt, System.currentTimeMillis(), request.requestUuid, request.accountId, requestor, extra);
        } catch (Exception e) {
            LogFacade.logError(TaskQueue.class, e, "insert Task Queue %s failed: ", uri);
        }

        // Runs even after a failed insert, so the engine is woken to process whatever tasks are
        // already pending.
        context.startService(new Intent("com.calvotro.intent.action.SCHEDULED_TASK").setPackage("com.calvotro.engine"));
    }

    /**
     * Leaves the payload unchanged and stores payload.toJson() as the body; unlike the other
     * overload, it always looks up the account id and sets no testing flag.
     */
    public static void enqueue(Context context, RequestPayload payload, String uri, int type, String key, boolean encrypted, JSONObject extra) {
        final Account account = AccountHelper.getAccount(context);
        String postData = payload.toJson().toString();
        TaskMethod postMethod = TaskMethod.POST;

        try {
            // simple insertTask
            String requestor = getCallingPackage(context);
            String accountId = getAccountId(context, account);
            String requestUuid = Ids.toIdString(Ids.newId());
            insertTask(context, account, uri, postData, type, key, postMethod.name(), encrypted, System.currentTimeMillis(), requestUuid, accountId, requestor, extra);
        } catch (Exception e) {
            LogFacade.logError(TaskQueue.class, e, "insert Task Queue %s failed: ", uri);
        }

        context.startService(new Intent("com.calvotro.intent.action.SCHEDULED_TASK").setPackage("com.calvotro.engine"));
    }

    /**
     * Builds one task row and returns its id, parsed from the URI the provider returns. obj_type
     * and obj_key are stored only together: type 0 with key "abc" stores neither. A null
     * requestUuid gets a fresh id, so every row has a request_id.
     */
    private static long insertTask(Context context, Account account, String url,
            String payload, int key_type, String key_id, String method, boolean encrypt, Long ts, String requestUuid, String accountId, String requestor, JSONObject extra) {
        ContentValues values = new ContentValues();
        values.put("uri", url);
        values.put("method", method);
        long creationDate = System.currentTimeMillis();
        // modified_time is the insertion moment, separate from the request_time passed in as ts.
        values.put("modified_time", creationDate);

        int taskState = 0;
        values.put("state", taskState);
        if (payload != null) {
            values.put("post_data", payload);
        }
        if (key_type > 0 && key_id != null) {
            values.put("obj_type", key_type);
            values.put("obj_key", key_id);
        }
        values.put("encrypt", encrypt);
        if (ts != null) {
            values.put("request_time", ts);
        }
        if (requestUuid != null) {
            values.put("request_id", requestUuid);
        } else {
            values.put("request_id", Ids.toIdString(Ids.newId()));
        }
        if (accountId != null) {
            values.put("account_id", accountId);
        }
        // Stored even when null, which happens when no package is found for the calling uid.
        values.put("requestor", requestor);
        if (extra != null) {
            try {
            values.put("obj_extra", extra.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Scopes the insert to the account through query parameters; a null account throws here,
        // and the enqueue catch handles it.
        Uri taskUri = tasksUri.buildUpon()
                .appendQueryParameter("account_name", account.name)
                .appendQueryParameter("account_type", account.type).build();

        Uri result = context.getContentResolver().insert(taskUri, values);
        long id = ContentUris.parseId(result);
        return id;
    }

    /**
     * Returns true only when the "value" of the "isTesting" row parses as true;
     * Boolean.parseBoolean accepts "true" in any case. No row or a null cursor gives false.
     */
    private static boolean isTesting(Context context, Account account) {
        String testing = null;
        Cursor cursor = null;
        Uri uri = AccountUris.contentUri(account);
        try {
            cursor = context.getContentResolver().query(
                    uri,
                    valueProjection,
                    nameSelection,
                    isTestingProjection, null);
            boolean isTesting = false;
            if (cursor != null && cursor.moveToFirst()) {
                testing = cursor.getString(cursor.getColumnIndex("value"));
                isTesting = Boolean.parseBoolean(testing);
            }
            return isTesting;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns the "id" of the first row with active=1 in the account's id provider, or null when
     * there is none.
     */
    private static String getAccountId(Context context, Account account) {
        Uri uri = IdUris.contentUri(account);
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, idProjection, activeSelection,
                    activeSelectionArgs, null);
            String accountId = null;
            if (cursor != null && cursor.moveToFirst()) {
                accountId = cursor.getString(cursor.getColumnIndex("id"));
            }
            return accountId;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Outside a binder call, Binder.getCallingUid returns this process's own uid, so the requestor
     * is then this app. The first package for the uid is used, with "-" and its version code
     * appended, e.g. a version code of 42 adds "-42". If the package info lookup fails, the bare
     * package name is returned.
     */
    private static String getCallingPackage(Context context) {
        String requestor = null;
        PackageManager pm = context.getPackageManager();
        String[] packages = pm.getPackagesForUid(Binder.getCallingUid());
        if (packages != null && packages.length > 0) {
            requestor = packages[0];
            try {
                // Tack on the version code after the package
                requestor = requestor + "-" + pm.getPackageInfo(requestor, 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return requestor;
    }
}
