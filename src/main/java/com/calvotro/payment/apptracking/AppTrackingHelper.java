/*
 * Serializes an AppTracking object to JSON, encodes its UTF-8 bytes as single-line Base64, and
 * shrinks the data when the encoded text is longer than 255 characters. Shrinking runs in up to
 * three steps, each tried only if the one before still leaves the text too long: the SDK name is
 * cut, then the application ID is cut, then both are replaced by hashes. Each step changes the
 * passed object through its setters, so the caller's instance keeps the shortened values
 * afterwards. A null argument yields null.
 */
package com.calvotro.payment.apptracking;

import android.util.Base64;

import com.calvotro.common.log.LogFacade;
import com.calvotro.sdk.v3.a.AppTracking;

import java.nio.charset.Charset;

public abstract class AppTrackingHelper extends TrackingBase {

    public static String encodeForTracking(AppTracking appTracking) {
        String replace;
        String sourceSdkName;
        String applicationId;
        if (appTracking != null) {
            // Flag 2 is Base64.NO_WRAP, so the string has no line breaks and its length can be
            // compared directly with the 255-character limit.
            String encodeToString = Base64.encodeToString(appTracking.toJson().toString().getBytes(Charset.forName("UTF-8")), 2);
            if (encodeToString.length() > 255) {
                sourceSdkName = appTracking.getSourceSdkName();
                // Swaps the middle third of the name for "...". A 30-character name has
                // substring(10, 20) replaced, leaving 23 characters; names under 12 characters get
                // no shorter, because the cut is at most three characters long. String.replace
                // swaps every occurrence of that slice.
                replace = sourceSdkName.replace(sourceSdkName.substring(sourceSdkName.length() / 3, (sourceSdkName.length() / 3) + (sourceSdkName.length() / 3)), "...");
                appTracking.setSourceSdkName(replace);
                LogFacade.logInfo("CardPayHandler", "AppTracking too large, truncating source SDK name");
                LogFacade.logWarn("CardPayHandler", "Old source SDK name: %s New source SDK name: %s", sourceSdkName, appTracking.getSourceSdkName());
                encodeToString = Base64.encodeToString(appTracking.toJson().toString().getBytes(Charset.forName("UTF-8")), 2);
                if (encodeToString.length() > 255) {
                    applicationId = appTracking.getApplicationId();
                    // Second step makes the same middle-third cut on the application ID and keeps
                    // the SDK name already shortened above.
                    replace = applicationId.replace(applicationId.substring(applicationId.length() / 3, (applicationId.length() / 3) + (applicationId.length() / 3)), "...");
                    appTracking.setApplicationId(replace);
                    LogFacade.logInfo("CardPayHandler", "AppTracking too large, truncating application ID");
                    LogFacade.logWarn("CardPayHandler", "Old application ID: %s New application ID: %s", applicationId, appTracking.getApplicationId());
                    encodeToString = Base64.encodeToString(appTracking.toJson().toString().getBytes(Charset.forName("UTF-8")), 2);
                    if (encodeToString.length() > 255) {
                        // Still too large: replace both values with hashes of the original strings
                        replace = Integer.toString(applicationId.hashCode());
                        appTracking.setApplicationId(replace);
                        // Uses sourceSdkName, which still holds the name from before the first
                        // cut; an int hash string is at most 11 characters, for example
                        // "-2147483648".
                        String hashedSourceSdkName = Integer.toString(sourceSdkName.hashCode());
                        appTracking.setSourceSdkName(hashedSourceSdkName);
                        LogFacade.logInfo("CardPayHandler", "AppTracking too large, truncating application ID");
                        LogFacade.logWarn("CardPayHandler", "Old application ID: %s New application ID: %s", replace, appTracking.getApplicationId());
                        LogFacade.logWarn("CardPayHandler", "Old source SDK name: %s New source SDK name: %s", hashedSourceSdkName, appTracking.getSourceSdkName());
                    }
                }
            }
            // No length check follows the hashing step, so the returned string can still be longer
            // than 255 characters.
            return Base64.encodeToString(appTracking.toJson().toString().getBytes(Charset.forName("UTF-8")), 2);
        }
        return null;
    }
}
