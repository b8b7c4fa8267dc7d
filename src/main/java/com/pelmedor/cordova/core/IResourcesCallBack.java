package com.pelmedor.cordova.core;

/**
 * Result of installing the bundled H5 resources.
 */
public interface IResourcesCallBack {
	void success(boolean complete);

	void fail(String message);
}
