/*
 * Logging methods named by level; their bodies are empty, so every call discards its tag and
 * message.
 */
package com.priratix.sportschina.utils;

public class LogUtils {

	public static void logI(String tag, String msg){
	}

	public static void logD(String tag, String msg){
	}

	public static void logE(String tag, String msg){
	}
}
