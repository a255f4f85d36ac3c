package com.britebex.face.industry.baiduface.exception;

/** An error that the ID check reports, with its error code. */
public class FaceException extends Exception {
    private final int errorCode;

    public FaceException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
