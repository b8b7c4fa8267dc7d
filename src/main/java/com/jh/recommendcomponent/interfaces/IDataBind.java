package com.jh.recommendcomponent.interfaces;

/**
 * The number of items a data source holds.
 */
public interface IDataBind {
    int getDataCount();
}
