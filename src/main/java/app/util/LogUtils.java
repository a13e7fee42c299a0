/*
 * Writes error-level log lines, tagged with the caller's file name and prefixed with its file,
 * line and method, only while debugEnabled is set. The caller is found at a fixed stack depth, so
 * the chain logError, printLog, helper must keep its shape.
 */
package app.util;

import android.util.Log;

/**
 * @description : 带调用者位置信息的日志工具类
 */
public class LogUtils {

	/**
	 * Starts false, so nothing is logged until it is set.
	 */
	public static boolean debugEnabled;

	/**
	 * log打印，级别Error
	 * @param msg
	 */
	public static void logError(String msg) {
		printLog(Log.ERROR, msg);
	}

	/**
	 * 获取调用者的文件名称（一般情况下为：*.java）
	 * @return
	 */
	public static String getCallerFileName() {
		// Index 3 skips this method, printLog and logError, naming whoever called logError;
		// calling printLog directly shifts it one frame further out.
		return new Exception().getStackTrace()[3].getFileName();//调用栈回退3级，获取调用者的文件名称
	}

	/**
	 * 获取调用者的位置信息（文件名、行号和方法名）
	 * @return
	 */
	public static String getCallerLocation() {
		StackTraceElement callerElement =  new Exception().getStackTrace()[3]; //调用栈回退3级，获取调用者的位置
		String printStr = "(" + callerElement.getFileName() + ":" + callerElement.getLineNumber() + ")." + callerElement.getMethodName() + "(): ";
		return printStr;
	}

	/**
	 * log打印
	 * @param level
	 * @param msg
	 */
	public static void printLog(int level, String msg) {
		//调试可用的情况下，才做Log打印
		if (debugEnabled) {
			String callerFileName = getCallerFileName();
			String printStr = getCallerLocation() + msg;
			Log.println(level, callerFileName, printStr);
		}
	}
}
