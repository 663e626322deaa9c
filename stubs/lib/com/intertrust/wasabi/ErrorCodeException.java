// Stand-in for the Wasabi DRM SDK (com.intertrust.wasabi), which no registry serves.
package com.intertrust.wasabi;

/** A DRM runtime failure with its error code. */
public class ErrorCodeException extends Exception {

    private final int errorCode;

    public ErrorCodeException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
