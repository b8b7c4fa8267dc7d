package com.jh.lbscomponentinterface.callback;

/**
 * A screen that shows a city: its name, then its data for the city code.
 */
public interface IResultDeal {
	void setName(String name);

	void refresh(String code);
}
