package com.jh.recommendcomponent.utils;

/**
 * INIT_LOAD loads the first page again, UP_LOAD the next one.
 */
public enum ActionTypeEnum {
    INIT_LOAD, UP_LOAD
}
