package com.jh.recommendcomponent.interfaces;

import com.jh.recommendcomponent.dto.ViewDisPlayDTO;

/**
 * Loads data (reqDto is an ActionTypeEnum) and hands out its items; setChageUtils joins the other
 * side, a view to its data source or a data source to its view.
 */
public interface IViewAction {
    void getData(Object reqDto);

    IDataBind getDataBind();

    ViewDisPlayDTO getItemDataBind(int pos);

    void setChageUtils(Object iViewAction);
}
