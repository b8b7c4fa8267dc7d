// Stand-in for the platform template's IViewCallBack: a component view asks its host to show or hide it.
package com.jh.templateinterface.interfaces;

public interface IViewCallBack {
    void setGone();

    void setVisible();
}
