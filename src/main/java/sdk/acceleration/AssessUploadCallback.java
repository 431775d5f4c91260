/*
 * Logs the outcome of an upload request. The mode is fixed per instance: mode 0 does nothing, mode
 * 1 logs a short fixed line under the XDR tags, and any other mode logs the error or response text
 * under "AssessApi".
 */
package sdk.acceleration;

import galrerio.HttpCallback;

public final class AssessUploadCallback extends HttpCallback {

    public final int mode;

    /**
     * One class serves several upload paths, and the mode picks which logging branch both
     * callbacks take.
     */
    public AssessUploadCallback(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onFailure(String e) {
        switch (mode) {
            case 0:
                break;
            case 1:
                log("XDRUtils", "up request failed");
                System.currentTimeMillis();
                break;
            default:
                log("AssessApi", "uploadAssessData onFailure e: " + e);
                return;
        }
    }

    @Override
    public final void onSuccess(String response) {
        switch (mode) {
            case 0:
                break;
            case 1:
                log("XDRUpLoad response", "ok");
                System.currentTimeMillis();
                break;
            default:
                log("AssessApi", "uploadAssessData onSuccess response: ".concat(response));
                return;
        }
    }
}
