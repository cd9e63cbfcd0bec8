package com.bravatix.dinodinosauradventure;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
