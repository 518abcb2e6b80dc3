/*
 * Catches a NoDataFoundException thrown from any REST controller and turns it into an HTTP 404
 * response, so controllers can throw it without building the response themselves.
 */
package com.dalverix.card.exceptions;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RestControllerAdvice;

@RestControllerAdvice
public class ExceptionAdvice {

    /**
     * Answers a missing-data failure with HTTP 404 and the exception's error message as body.
     *
     * @param noDataFoundException the exception raised when no data was found
     * @return responseWithHttpStatus
     */
    @ExceptionHandler({NoDataFoundException.class})
    public ResponseEntity<Object> handleNoDataFoundException(NoDataFoundException noDataFoundException) {
        // Only the public errorMessage field goes into the body; the message given to the
        // superclass constructor is not sent.
        return ResponseEntity.status(HttpStatus.NOT_FOUND).body(noDataFoundException.errorMessage);
    }


}
