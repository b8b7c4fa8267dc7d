/*
 * Receives the outcome of a version request: a VersionRep on success or an error text on failure.
 */
package com.pelmedor.cordova.core;

import com.pelmedor.cordova.dto.VersionRep;

public interface IVersionCallBack {
	public void success(VersionRep versionRep) ;
	public void fail(String errorStr);
}
