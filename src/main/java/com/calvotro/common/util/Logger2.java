package com.calvotro.common.util;

/**
 * Logging back end of LogFacade: one call per level, with or without a throwable; the message is a
 * format string for the arguments.
 */
public interface Logger2 {
    boolean isIgnorable(Throwable t);

    void logDebug(Object object, Throwable throwable, String message, Object... args);

    void logDebug(Object object, String message, Object... args);

    void logInfo(Object object, Throwable throwable, String message, Object... args);

    void logInfo(Object object, String message, Object... args);

    void logWarn(Object object, Throwable throwable, String message, Object... args);

    void logWarn(Object object, String message, Object... args);

    void logError(Object object, Throwable throwable, String message, Object... args);

    void logError(Object object, String message, Object... args);
}
