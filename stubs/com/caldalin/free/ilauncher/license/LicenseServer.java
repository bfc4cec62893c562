package com.caldalin.free.ilauncher.license;

/**
 * Stand-in for the app store's licence server, which can't be reached here. It always refuses:
 * every check answers NOT_LICENSED, unsigned.
 */
public class LicenseServer {

    public static class Response {
        public final int code;
        public final String signedData;
        public final String signature;

        public Response(int code, String signedData, String signature) {
            this.code = code;
            this.signedData = signedData;
            this.signature = signature;
        }
    }

    /**
     * Ignores all arguments; every package, version and nonce gets this answer.
     */
    public Response check(String packageName, int versionCode, int nonce) {
        return new Response(LicenseChecker.NOT_LICENSED, null, null);
    }
}
