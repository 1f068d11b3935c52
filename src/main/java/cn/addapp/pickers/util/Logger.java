/*
 * Writes messages to android.util.Log under the tag "AndroidPicker", extended with "-" and a
 * caller tag when one is given, and appends the calling method chain read from the current
 * thread's stack. Each output path is gated on enabled, which starts false. Throwable overloads
 * render the stack trace to text and log it one level higher: verbose(Throwable) emits a warning
 * and warn(Throwable) an error.
 */
package cn.addapp.pickers.util;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class Logger {
    private static boolean enabled = false;

    private static String tag = "AndroidPicker";

    public static void verbose(String message) {
        verbose("", message);
    }

    public static void verbose(Object object, String message) {
        verbose(object.getClass().getSimpleName(), message);
    }

    public static void verbose(String tag, String message) {
        if (enabled) {
            // An empty or blank tag yields just "AndroidPicker"; tag "Foo" yields
            // "AndroidPicker-Foo".
            Log.v(Logger.tag + (tag == null || tag.trim().length() == 0 ? "" : "-") + tag, message + getCallerInfo());
        }
    }

    public static void verbose(Throwable e) {
        warn(stackTraceToString(e));
    }

    public static void warn(String message) {
        warn("", message);
    }

    public static void warn(String tag, String message) {
        if (enabled) {
            Log.w(Logger.tag + (tag == null || tag.trim().length() == 0 ? "" : "-") + tag, message + getCallerInfo());
        }
    }

    public static void warn(Throwable e) {
        error(stackTraceToString(e));
    }

    public static void error(String message) {
        error("", message);
    }

    public static void warn(Object object, String message) {
        warn(object.getClass().getSimpleName(), message);
    }

    public static void error(String tag, String message) {
        if (enabled) {
            Log.e(Logger.tag + (tag == null || tag.trim().length() == 0 ? "" : "-") + tag, message + getCallerInfo());
        }
    }

    public static String stackTraceToString(Throwable e) {
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        e.printStackTrace(printWriter);
        String stackTraceStr = stringWriter.toString();
        // Traces over 131071 characters are cut so that, with the marker appended, the result is
        // exactly 131071 long.
        if (stackTraceStr.length() > 131071) {
            stackTraceStr = stackTraceStr.substring(0, 131071 - " [stack trace too large]".length()) + " [stack trace too large]";
        }
        printWriter.close();
        return stackTraceStr;
    }

    private static String getCallerInfo() {
        String logString;
        try {
            StackTraceElement[] allCallerElements = Thread.currentThread().getStackTrace();
            int elementsBeforeCaller = findCallerIndex(allCallerElements);
            int callDepth = 2;
            // Shrinks callDepth when the stack is too short; the index check inside the loop also
            // keeps every read inside the array.
            if (callDepth + elementsBeforeCaller > allCallerElements.length) {
                callDepth = allCallerElements.length - elementsBeforeCaller - 1;
            }
            StringBuilder logMessage = new StringBuilder();
            String prefix = "    ";
            // Frames are printed outermost first: with elementsBeforeCaller 4 and callDepth 2,
            // frame 6 is written with four spaces, then frame 5, the direct caller, with eight.
            for (int i = callDepth; i > 0; i--) {
                int ix = i + elementsBeforeCaller;
                if (ix < allCallerElements.length) {
                    logMessage.append("\n")
                            .append(prefix)
                            .append(simpleClassName(allCallerElements[ix].getClassName())).append(".")
                            .append(allCallerElements[ix].getMethodName()).append(" ")
                            .append("(")
                            .append(allCallerElements[ix].getFileName())
                            .append(":").append(allCallerElements[ix].getLineNumber())
                            .append(")");
                    prefix += "    ";
                }
            }
            logString = logMessage.toString();
        } catch (Exception e) {
            Log.w(tag, e);
            logString = "";
        }
        return logString;
    }

    private static int findCallerIndex(StackTraceElement[] all) {
        // Skips the first three frames and returns the index just before the first frame outside
        // Logger, that is, Logger's last frame; -1 if none is found.
        for (int i = 3; i < all.length; i++) {
            if (!all[i].getClassName().equals(Logger.class.getName()))
                return i - 1;
        }
        return -1;
    }

    private static String simpleClassName(String className) {
        // A name without a dot comes back whole, since lastIndexOf returns -1.
        return className.substring(className.lastIndexOf(".") + 1);
    }
}
