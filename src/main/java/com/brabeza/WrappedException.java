package com.brabeza;

public class WrappedException extends Exception {

    /**
     * Keeps the cause's message as its own.
     */
    public WrappedException(Exception cause) {
        super(cause.getMessage(), cause);
    }

    /**
     * The given message replaces the cause's.
     */
    public WrappedException(Exception cause, String message) {
        super(message, cause);
    }
}
