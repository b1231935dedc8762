package com.belnenia.liferescuer;

public final class BuildConfig {

	public BuildConfig() { }

	/** Debug flag. */
	public static final boolean DEBUG = true;
}
