/*
 * Gates android.util.Log calls behind one process-wide threshold: each method logs only when its
 * fixed level is at or above logLevel, and otherwise does nothing. The threshold is a plain static
 * field, so setLogLevel changes filtering for every caller at once. The overloads only choose
 * which Log method receives the tag, message or Throwable.
 */
package com.taltarel.global;

import android.util.Log;

/**
 * 로그를 통한 광고 테스트를 위해 지원되는 로거
 */
public class OAMLogger {
	
	/**
	 * Defaults to Log.INFO, so verbose and debug output stays off until setLogLevel lowers it.
	 */
	private static int logLevel = android.util.Log.INFO;
	
	/**
	 * Compares against Log's constants: with the threshold at INFO (4), a DEBUG (3) call gives 4
	 * <= 3 and is dropped, while WARN (5) gives 4 <= 5 and is logged.
	 */
	private static boolean isLoggable(int logLevel) {
		return OAMLogger.logLevel <= logLevel;
	}
	
	/**
	 * 로그 레벨의 설정입니다.
	 * @param logLevel
	 */
	public static void setLogLevel(int logLevel) {
		// Any int is accepted; a value above Log.ERROR, such as Log.ASSERT, silences every method
		// here.
		OAMLogger.logLevel = logLevel;
	}
	
	/**
	 * 로그 레벨 반환입니다.
	 */
	public static int getLogLevel() {
		return OAMLogger.logLevel;
	}
	
	/**
	 * 로그레벨 v : 자세한 로그
	 * @param tag
	 * @param message
	 */
	public static void v(String tag, String message) {
		if (OAMLogger.isLoggable(android.util.Log.VERBOSE))
			android.util.Log.v(tag, message);
	}
	
	/**
	 * 로그레벨 v : 자세한 로그<br/>
	 * 오류시 StackTrace 확인
	 * @param tag
	 * @param message
	 * @param tr
	 */
	public static void v(String tag, String message, Throwable tr) {
		if (OAMLogger.isLoggable(android.util.Log.VERBOSE))
			android.util.Log.v(tag, message, tr);
	}
	
	/**
	 * 로그레벨 d : 디버깅 로그
	 * @param tag
	 * @param message
	 */
	public static void d(String tag, String message) {
		if (OAMLogger.isLoggable(android.util.Log.DEBUG))
			android.util.Log.d(tag, message);
	}
	
	/**
	 * 로그레벨 d : 디버깅 로그<br/>
	 * 오류시 StackTrace 확인
	 * @param tag
	 * @param message
	 * @param tr
	 */
	public static void d(String tag, String message, Throwable tr) {
		if (OAMLogger.isLoggable(android.util.Log.DEBUG))
			android.util.Log.d(tag, message, tr);
	}
	
	/**
	 * 로그레벨 i : 정보 로그
	 * @param tag
	 * @param message
	 */
	public static void i(String tag, String message) {
		if (OAMLogger.isLoggable(android.util.Log.INFO))
			android.util.Log.i(tag, message);
	}
	
	/**
	 * 로그레벨 i : 정보 로그<br/>
	 * 오류시 StackTrace 확인
	 * @param tag
	 * @param message
	 * @param tr
	 */
	public static void i(String tag, String message, Throwable tr) {
		if (OAMLogger.isLoggable(android.util.Log.INFO))
			android.util.Log.i(tag, message, tr);
	}
	
	/**
	 * 로그레벨 w : 경고 로그
	 * @param tag
	 * @param message
	 */
	public static void w(String tag, String message) {
		if (OAMLogger.isLoggable(android.util.Log.WARN))
			android.util.Log.w(tag, message);
	}
	
	/**
	 * 로그레벨 w : 경고 로그<br/>
	 * 오류시 StackTrace 확인
	 * @param tag
	 * @param message
	 * @param tr
	 */
	public static void w(String tag, String message, Throwable tr) {
		if (OAMLogger.isLoggable(android.util.Log.WARN))
			android.util.Log.w(tag, message, tr);
	}

	/**
	 * 로그레벨 w : 경고 로그<br/>
	 * 오류의 StackTrace만 기록
	 * @param tag
	 * @param tr
	 */
	public static void w(String tag, Throwable tr) {
		// Logs only the Throwable, with no message text.
		if (OAMLogger.isLoggable(android.util.Log.WARN))
			android.util.Log.w(tag, tr);
	}

	/**
	 * 로그레벨 e : 에러 로그
	 * @param tag
	 * @param message
	 */
	public static void e(String tag, String message) {
		if (OAMLogger.isLoggable(android.util.Log.ERROR))
			android.util.Log.e(tag, message);
	}
	
	/**
	 * 로그레벨 e : 에러 로그<br/>
	 * 오류시 StackTrace 확인
	 * @param tag
	 * @param message
	 * @param tr
	 */
	public static void e(String tag, String message, Throwable tr) {
		if (OAMLogger.isLoggable(android.util.Log.ERROR))
			android.util.Log.e(tag, message, tr);
	}

	/**
	 * Throwable의 StackTrace를 문자열로 반환합니다
	 * @param tr
	 */
	public static String getStackTraceString (Throwable tr) {
		// Not filtered by the threshold; it always builds the string.
		return android.util.Log.getStackTraceString(tr);
	}
}
