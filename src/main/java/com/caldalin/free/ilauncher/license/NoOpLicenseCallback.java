/*
 * Base callback for LicenseChecker.checkAccess, which calls exactly one of its three methods per
 * check, with a reason or error code from LicenseChecker; subclasses override only the answers
 * they act on.
 */
package com.caldalin.free.ilauncher.license;

/**
 * Receives the answer of a LicenseChecker. Every answer does nothing unless a subclass overrides
 * it.
 */
public class NoOpLicenseCallback {

    public NoOpLicenseCallback() {
    }

    /**
     * The server confirmed the licence.
     */
    public void onLicensed(int reason) {
    }

    /**
     * No licence: reason is LicenseChecker.NOT_LICENSED, or LicenseChecker.RETRY when the server
     * could not be asked.
     */
    public void onNotLicensed(int reason) {
    }

    /**
     * The check itself failed; errorCode is one of the LicenseChecker.ERROR_ codes.
     */
    public void onError(int errorCode) {
    }
}
