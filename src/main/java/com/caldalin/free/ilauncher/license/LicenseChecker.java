/*
 * Runs a licence check on the calling thread: it reads this package's version code, sends package,
 * version and a random nonce to LicenseServer, then maps the answer onto exactly one callback
 * call. Licensed answers pass through verify, which checks an RSA signature over the returned data
 * and then matches its fields against the request. Any failure to reach the server reports RETRY,
 * and an answer code not handled counts as not licensed.
 */
package com.caldalin.free.ilauncher.license;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * Asks the licence server whether this install is licensed. Only a LICENSED answer whose
 * signature checks out against the app's public key lets the callback hear onLicensed; every other
 * answer, and every answer when the key is missing, counts as not licensed.
 */
public class LicenseChecker {
    /** Server response codes. */
    public static final int LICENSED = 0;
    public static final int NOT_LICENSED = 1;
    public static final int LICENSED_OLD_KEY = 2;
    public static final int ERROR_NOT_MARKET_MANAGED = 3;
    public static final int ERROR_SERVER_FAILURE = 4;
    public static final int ERROR_CONTACTING_SERVER = 257;

    /** Reasons given to the callback. */
    public static final int REASON_LICENSED = 256;
    public static final int REASON_NOT_LICENSED = 561;
    public static final int RETRY = 291;

    /** Error codes given to the callback (1 and 2 bring up the launcher's error dialog). */
    public static final int ERROR_INVALID_PACKAGE_NAME = 1;
    public static final int ERROR_NON_MATCHING_UID = 2;
    public static final int ERROR_INVALID_PUBLIC_KEY = 5;

    private final Context context;
    private final String publicKey;
    private final LicenseServer server;

    public LicenseChecker(Context context, String base64PublicKey) {
        this.context = context;
        this.publicKey = base64PublicKey;
        // Each checker owns its own LicenseServer.
        this.server = new LicenseServer();
    }

    public void checkAccess(NoOpLicenseCallback callback) {
        String packageName = context.getPackageName();
        int versionCode;
        try {
            // A package the PackageManager cannot find ends the check with onError and no server
            // call.
            versionCode = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            callback.onError(ERROR_INVALID_PACKAGE_NAME);
            return;
        }
        // A fresh nonce per call ties the signed answer to this request; data signed for another
        // nonce fails the field check in verify.
        int nonce = new java.security.SecureRandom().nextInt();
        LicenseServer.Response response;
        try {
            response = server.check(packageName, versionCode, nonce);
        } catch (Exception e) {
            // Any exception from the server call, runtime ones included, is reported as RETRY
            // rather than as an error.
            callback.onNotLicensed(RETRY);
            return;
        }
        switch (response.code) {
            case LICENSED:
            // LICENSED_OLD_KEY goes through the same check, and verify compares the first field
            // with response.code, so e.g. code 2 needs signed data starting with 2|.
            case LICENSED_OLD_KEY:
                if (verify(response, packageName, nonce)) {
                    callback.onLicensed(REASON_LICENSED);
                } else {
                    callback.onNotLicensed(REASON_NOT_LICENSED);
                }
                break;
            case ERROR_SERVER_FAILURE:
            // Server-side and connection failures both report RETRY.
            case ERROR_CONTACTING_SERVER:
                callback.onNotLicensed(RETRY);
                break;
            case ERROR_NOT_MARKET_MANAGED:
                // A package the server does not manage is reported with the same error code as an
                // unknown package.
                callback.onError(ERROR_INVALID_PACKAGE_NAME);
                break;
            default:
                // NOT_LICENSED and any other code end here.
                callback.onNotLicensed(REASON_NOT_LICENSED);
                break;
        }
    }

    /** The signed data must name this package and nonce and be signed by the app's key. */
    private boolean verify(LicenseServer.Response response, String packageName, int nonce) {
        // A missing key, signed data or signature fails the check without any crypto work.
        if (publicKey == null || publicKey.length() == 0 || response.signedData == null
                || response.signature == null) {
            return false;
        }
        try {
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
            Signature sig = Signature.getInstance("SHA1withRSA");
            sig.initVerify(key);
            // The signature covers the UTF-8 bytes of signedData exactly as received.
            sig.update(response.signedData.getBytes("UTF-8"));
            if (!sig.verify(Base64.decode(response.signature, Base64.DEFAULT))) {
                return false;
            }
            // The split is on a literal bar; e.g. 0|-42|pkg gives the fields 0, -42 and pkg, and
            // any fields after the third are ignored.
            String[] fields = response.signedData.split("\\|");
            return fields.length >= 3 && fields[0].equals(String.valueOf(response.code))
                    && fields[1].equals(String.valueOf(nonce)) && fields[2].equals(packageName);
        } catch (Exception e) {
            // Any exception while decoding or verifying counts as not verified, so the answer
            // becomes not licensed.
            return false;
        }
    }

    /**
     * Does nothing; the checker holds no open resources in this code.
     */
    public void onDestroy() {
    }
}
