/*
 * Holds an error message and an error code as strings. The no-argument constructor keeps the field
 * defaults, which report a missing client app, and the two-argument constructor replaces both
 * values.
 */
package com.sunmi.opensdk.base;

public class BaseErrorMessage {

    private String errorMessage = "not install usercenter client!!!!!";
    private String errorCode = "8000";

    public BaseErrorMessage() {

    }

    public BaseErrorMessage(String errorMessage, String errorCode) {
        this.errorMessage = errorMessage;
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
