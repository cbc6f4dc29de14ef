package io.lanrara.common.exception.error;

/**
 * Error part of a response: no error when built without arguments, otherwise the message (and
 * code) of what went wrong.
 */
public class ErrorDTO {
    protected boolean error;
    protected String message;
    protected Integer code;

    /**
     * error stays false and message and code stay null, so a result built from this counts as
     * success.
     */
    public ErrorDTO() {
    }

    public ErrorDTO(String message, int code) {
        this.error = true;
        this.message = message;
        this.code = code;
    }

    /**
     * code stays null here, and message is the exception's own text, which may be null.
     */
    public ErrorDTO(Exception e) {
        this.error = true;
        this.message = e.getMessage();
    }

    public boolean isError() {
        return this.error;
    }

    public String getMessage() {
        return this.message;
    }

    public Integer getCode() {
        return this.code;
    }
}
