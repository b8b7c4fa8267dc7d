package com.pelmedor.cordova.dto;

/**
 * The server's newest H5 package: its version, its download path (relative to the domain), its
 * size in M, the install flag ("0" copy over, "1" replace) and whether the update is forced ("1").
 */
public class VersionRep {
	private String version;
	private String path;
	private String fileSize;
	private String flag;
	private String isforce;

	public String getVersion() {
		return version;
	}

	public String getPath() {
		return path;
	}

	public String getFileSize() {
		return fileSize;
	}

	public String getFlag() {
		return flag;
	}

	public String getIsforce() {
		return isforce;
	}
}
