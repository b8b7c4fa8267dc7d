/*
 * Shared constants: four consecutive integer status codes from START (10000) to ERROR (10003),
 * plus two string keys, ERROR_COM and PERCENT.
 */
package com.pelmedor.cordova.download;

public class CompressStatus {

    public static final int START = 10000;
    public static final int HANDLING = 10001;
    public static final int COMPLETED = 10002;
    public static final int ERROR = 10003;
    public static final String ERROR_COM= "ERROR";
    public static final String PERCENT= "PERCENT";
}
