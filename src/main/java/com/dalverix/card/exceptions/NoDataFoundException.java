/*
 * Unchecked exception that carries two strings: the usual exception message and a separate
 * errorMessage meant for the response body.
 */
package com.dalverix.card.exceptions;

public class NoDataFoundException extends RuntimeException{
    public String errorMessage;

    public NoDataFoundException(String message, String errorMessage) {
        super(message);
        this.errorMessage = errorMessage;
    }
}
