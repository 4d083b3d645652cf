/*
 * Forwards to android.util.Log at five levels only while the LOG constant is true; since it is
 * false here, every call returns without printing.
 */
package org.cocos2dx.javascript;

public class Log {
	
	// When making a release build set LOG to false
	public static final boolean LOG = false;
	
	public static void i(String tag, String msg)
	{
		if (LOG)
			android.util.Log.i(tag, msg);
	}

	public static void d(String tag, String msg)
	{
		if (LOG)
			android.util.Log.d(tag, msg);
	}
	
	public static void w(String tag, String msg)
	{
		if (LOG)
			android.util.Log.w(tag, msg);
	}

	public static void e(String tag, String msg)
	{
		if (LOG)
			android.util.Log.e(tag, msg);
	}
	
	public static void v(String tag, String msg)
	{
		if (LOG)
			android.util.Log.v(tag, msg);
	}

}
