package com.jh.recommendcomponent.interfaces;

/**
 * Told the whole size of a goods grid, in pixels.
 */
public interface IGridViewSize {
    void setGridViewSize(int width, int height);
}
