/*
 * Derives an identifier for an installed package's signing certificate. It takes the SHA-1 of the
 * first signature, formats it as colon-separated uppercase hex, and hashes that text again with
 * MD5.
 */
package com.sunmi.opensdk.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.security.MessageDigest;
import java.util.Locale;

public class SignatureUtil {

    /**
     * MD5 of the colon-separated SHA1 fingerprint of the package's first signature, or "" on failure.
     */
    public static String getSignatureHash(Context context, String packageName) {
        try {
            //通过包管理器获得指定包名包含签名的包信息
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            // A package with no signatures falls through to the empty string.
            if (packageInfo.signatures != null && packageInfo.signatures.length > 0) {
                byte[] cert = packageInfo.signatures[0].toByteArray();
                byte[] signCode = MessageDigest.getInstance("SHA1").digest(cert);
                StringBuffer codeSB = new StringBuffer();
                for (int i = 0; i < signCode.length; i++) {
                    // Masking with 0xFF turns negative bytes into 0-255, and single digits get a
                    // leading zero, so 0x0C yields "0C" and -1 yields "FF".
                    String appendString = Integer.toHexString(0xFF & signCode[i]).toUpperCase(Locale.US);
                    if (appendString.length() == 1) codeSB.append("0");
                    codeSB.append(appendString).append(":");
                }
                // Drops the trailing colon, leaving text such as "AB:0C:...:FF" for the 20 SHA-1
                // bytes.
                codeSB = new StringBuffer(codeSB.substring(0, codeSB.length() - 1));
                return Md5Util.md5(codeSB.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

}
