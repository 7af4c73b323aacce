/*
 * Unchecked exception for license failures, with or without a message.
 */
package com.zallavik.model.exceptions;

public class ZallaVikException extends RuntimeException {

    public ZallaVikException() {
    }

    public ZallaVikException(String message) {
        super(message);
    }

}
