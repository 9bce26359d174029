/*
 * Logging entry points whose bodies are empty, so every call does nothing.
 */
package com.peltatra.smartroom02;

public class MyLog {
    public static void logV(String tag, String strDebug) {
    }

    public static void logInfo(String strDebug) {
    }

    public static void logD(String tag, String strDebug) {
    }

    public static void logEx(Exception exp) {
    }
}
