// Stand-in for the component platform's JHException (unchecked).
package com.jh.exception;

public class JHException extends RuntimeException {
    public JHException(String message) {
        super(message);
    }
}
