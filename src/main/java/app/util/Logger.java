/*
 * Static debug logger that, only while enabled is set (false by default), writes each message at
 * error level, prefixed with the tag and the calling method's name.
 */
package app.util;

import android.util.Log;

public class Logger
{
    public static String TAG = "[sample.lab]";
    public static boolean enabled;

    public static void log(String s)
    {
        if (enabled)
        {
            // name of the calling method
            Exception e = new Exception();
            // Index 0 of a fresh exception's stack trace is log itself, so index 1 is its caller.
            String methodName = e.getStackTrace()[1].getMethodName() + "=>";

            Log.e(TAG, "<<" + TAG + "> " + methodName + s);
        }
    }
}
