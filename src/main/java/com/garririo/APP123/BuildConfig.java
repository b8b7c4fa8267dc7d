package com.garririo.APP123;

public final class BuildConfig {
	public static final boolean DEBUG = false;

}
