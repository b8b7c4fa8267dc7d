package com.pelmedor.cordova.dto;

/**
 * The version check's request body: the local H5 version, null when none is installed.
 */
public class VersionReq {
	private String version;

	public void setVersion(String version) {
		this.version = version;
	}
}
