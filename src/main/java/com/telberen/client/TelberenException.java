/*
 * Keeps the platform's error code apart from the message, which starts with it, as "BadRequest:
 * …", so callers can test getCode.
 */
package com.telberen.client;

/**
 * The platform answered a request with an error, or with an answer that could not be read.
 */
public class TelberenException extends Exception {

    private final String code;

    public TelberenException(String code, String message) {
        super(code + ": " + message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
