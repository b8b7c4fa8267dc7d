package com.pelmedor.cordova.Interface;

/**
 * Told when the user logs in or out.
 */
public interface ILoginStatusChanage {
	void onChange();
}
