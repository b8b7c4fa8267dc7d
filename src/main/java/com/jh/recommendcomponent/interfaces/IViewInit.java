package com.jh.recommendcomponent.interfaces;

/**
 * How a data source answers its view: the request failed, there is no data, or the data is there
 * (isAutoLoadMore: more pages remain).
 */
public interface IViewInit {
    void showWebFailed();

    void showNoDataView(String errMsg);

    void showView(boolean isAutoLoadMore, boolean isSuccess, String errMsg);
}
