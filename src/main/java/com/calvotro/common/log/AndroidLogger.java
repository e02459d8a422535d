/*
 * Formats and writes log lines to the Android log for the Logger2 calls, and every public log
 * method passes its level to writeLog. writeLog formats the message and lowers levels above INFO
 * to INFO when the throwable, or any throwable in its cause chain, is one of the listed network
 * exceptions. It then finds the calling frame from a fresh stack trace, picks a tag from the
 * object argument, and emits the text through splitMessage in pieces limited by byte count. Tags
 * and resolved classes are cached in shared maps, and each map is guarded by locking on the map
 * itself. Any exception during this process falls back to one ERROR line under the tag "ALog".
 */
package com.calvotro.common.log;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;

import com.calvotro.common.util.Logger2;

import java.io.InterruptedIOException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CoderResult;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import javax.net.ssl.SSLException;

/**
 * Logging for Android platform.
 */

public final class AndroidLogger implements Logger2 {

    /**
     * Network-related exception types: throwables of these types, or caused by them, are written
     * at no higher level than INFO.
     */
    final Set<Class<? extends Throwable>> ignoredExceptions = new HashSet<Class<? extends Throwable>>() {
        {
            add(SSLException.class);
            add(UnknownHostException.class);
            add(InterruptedIOException.class);
            add(SocketException.class);
        }
    };

    /**
     * Copy of ignoredExceptions that isIgnorable reads under its own lock; it must be declared
     * after ignoredExceptions, because instance initializers run in declaration order and addAll
     * would otherwise receive null.
     */
    private final Set<Class<? extends Throwable>> loggableExceptions = new HashSet<Class<? extends Throwable>>() {
        {
            addAll(ignoredExceptions);
        }
    };

    /**
     * Cache of log tags by class
     */
    private final LruCache<Class<?>, String> tagCache = new LruCache<Class<?>, String>(1000);
    /**
     * Weak keys let logged classes be collected. Lookups use the object's runtime class.
     */
    private final Map<Object, Class<?>> classCache = new WeakHashMap<Object, Class<?>>();

    public AndroidLogger() {
        super();
    }

    /**
     * Collects the names of this logger's class and its superclasses, stopping before Object;
     * writeLog skips stack frames from these classes so that the reported location is the caller's
     * and not the logger's.
     */
    private List<String> getClassHierarchyNames() {
        List<String> names= new ArrayList<String>();
        for (Class<?> lang = this.getClass(); lang != Object.class; lang = lang.getSuperclass()) {
            names.add(lang.getName());
        }
        return names;
    }

    /**
     * Helper to create a list of Strings from varargs.
     */
    private static List<String> toStrings(Object ... params) {
        // A null array yields null rather than an empty list, and each null element becomes the
        // text "null".
        if (params == null) return null;
        List<String> paramsStrings = new ArrayList<String>();
        for (Object o : params)
            paramsStrings.add(o != null ? o.toString() : "null");
        return paramsStrings;
    }


    /**
     * Checks t first and then each getCause() link until one matches or the chain ends in null.
     */
    private static boolean hasCauseOfType(Throwable t, Class<? extends Throwable> clazz) {
        while (t != null) {
            if (clazz.isInstance(t))
                return true;
            t = t.getCause();
        }
        return false;
    }

    @Override
    public final boolean isIgnorable(Throwable t) {
        // Returns true when t, or any throwable in its cause chain, is an instance of a listed
        // type, subclasses included; a null t gives false.
        synchronized (loggableExceptions) {
            for (Class<? extends Throwable> clazz : loggableExceptions) {
                // if exception is of a type that we want to ignore then don't log it at level WARN
                // (but do log at level INFO).
                boolean lowerLogLevel = (t != null && (clazz.isInstance(t) || hasCauseOfType(t.getCause(), clazz)));
                if (lowerLogLevel) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Main log method
     */
    private void writeLog(int logTypeLevel, Object object, Throwable throwable, String message, Object... args) {
        String tag = "null";
        String logMessage = "null";
        Exception cause = null;
        try {
            // Null args become "null" and Intents become their describeIntent text before
            // formatting; the replacement writes into the args array itself, so an array that a
            // caller passes in directly is changed.
            if (args != null) {
                for (int i = 0; i < args.length; i++) {
                    if (args[i] == null) {
                        args[i] = "null";
                    } else if (args[i] instanceof Intent){
                        args[i] = LogFacade.describeIntent((Intent)args[i]);
                    }
                }
            }
            // A mismatch between the format and its args throws here, which ends in the fallback
            // at the bottom of the method.
            logMessage = message != null ? String.format(Locale.ROOT, message, args) : "null";

            // For example, logError with a SocketException wrapped in a RuntimeException is
            // written at INFO; DEBUG and INFO calls are never raised.
            if (logTypeLevel > Log.INFO && throwable != null && isIgnorable(throwable)) {
                logTypeLevel = Log.INFO;
            }

            // Frame 0 is this method, so the search starts at 1 and takes the first frame outside
            // the logger classes and LogFacade; if no such frame exists, the location reads
            // "unknown(unknown:-1)".
            StackTraceElement[] stack = new Exception().fillInStackTrace().getStackTrace();
            List<String> names = getClassHierarchyNames();

            // Take method name & line from stack
            StackTraceElement entry = null;
            for (int i = 1; i < stack.length; i++) {
                String className = stack[i].getClassName();
                if (!names.contains(className) && !(LogFacade.class.getName().equals(className))) {
                    entry = stack[i];
                    break;
                }
            }
            String methodName = entry == null? "unknown" : entry.getMethodName();
            String threadName = "[" + Thread.currentThread().getName() + "]";
            // Produces text such as "onCreate(MainActivity.java:42)[main]".
            String location = methodName + "(" + (entry == null ? "unknown" : entry.getFileName()) + ":" +
                    (entry == null ? -1 : entry.getLineNumber()) + ")" + threadName;

            // Extract tag from object
            if (null != object) {
                // A String object is used as the tag itself, after a warning line under "ALog"; a
                // null object leaves the tag as "null".
                if (object instanceof String) {
                    Log.println(Log.WARN, "ALog",
                            String.format(Locale.ROOT, "Incorrect use of String value: \"%s\" as object argument", object));
                    tag = (String)object;
                } else {
                    tag = getTag(resolveClass(object));
                    // getTag returns null only when resolveClass gave null; the fallback uses the
                    // caller frame's file name, cut before the last file separator (or "." when
                    // the property is unset) if that separator appears after the first character.
                    if (tag == null) {
                        tag = entry == null? "unknown" : entry.getFileName();
                        String sep = System.getProperty("file.separator");
                        int dotIndex = tag.lastIndexOf(sep==null? "." : sep);
                        if (dotIndex > 0) {
                            tag = tag.substring(0, dotIndex);
                        }
                    }
                }
            }

            String stackTrace = throwable == null? null : Log.getStackTraceString(throwable);
            List<String> arguments = logTypeLevel > Log.INFO? toStrings(args) : null;
            logMessage = stackTrace == null? logMessage : logMessage + "\n" + stackTrace;

            // The location prefix is repeated on every piece, so each piece's byte budget is 4000
            // minus the prefix length; a 60-character prefix, for example, leaves 3940 bytes.
            String who = location + ": ";
            // Split long messages into several log lines of limited size
            for (String message2 : splitMessage(logMessage, 4000 - who.length()))
                Log.println(logTypeLevel, tag, who + message2);
            return;
        } catch (Exception e) {
            // Store exception
            cause = e;
        }

        // Fallback
        Log.println(Log.ERROR, "ALog",
                String.format(Locale.ROOT, "Log failed, level: %d, object: %s, throwable: %s, message: %s, args: %s, cause: %s",
                        logTypeLevel, object, throwable, message, Arrays.toString(args), cause));
    }

    /**
     * Strings whose char count is within limit are returned whole; longer strings are cut so that
     * each piece encodes to at most limit UTF-8 bytes, and at most 10 pieces are returned,
     * dropping any text that remains.
     */
    private static List<String> splitMessage(String logMessage, int limit) {
        CharBuffer cbuf = CharBuffer.wrap(logMessage);
        if (cbuf.length() <= limit) {
            return Collections.singletonList(logMessage);
        }

        Charset cset = Charset.forName("UTF-8");
        CharsetEncoder enc =  cset.newEncoder();
        ByteBuffer bbuf = ByteBuffer.allocate(limit);
        List<String> messages = new ArrayList<String>();
        int pos = 0;
        while (true) {
            // Encoding stops with overflow when bbuf is full, and the count of chars consumed so
            // far marks the end of this piece, so a multibyte char is never split across two
            // pieces.
            CoderResult eres = enc.encode(cbuf, bbuf, true);
            int epos = logMessage.length() - cbuf.length();
            messages.add(logMessage.substring(pos, epos));
            ((Buffer) bbuf).rewind();
            // bbuf has been rewound so the next encode fills it from the start; the loop ends once
            // all input is consumed or after the tenth piece.
            if(!eres.isOverflow() || messages.size() >=10) {
                break;
            }
            pos = epos;
        }
        return messages;
    }

    /**
     * Uses the simple class name, cached per class in the 1000-entry LRU; an empty simple name is
     * returned but not cached, so it is recomputed on each call.
     */
    private String getTag(Class<?> clazz) {
        if (clazz == null) {
            return null;
        }
        String tag;
        synchronized (tagCache) {
            tag = tagCache.get(clazz);
            if (tag == null) {
                tag = clazz.getSimpleName();
                if (!TextUtils.isEmpty(tag)) {
                    tagCache.put(clazz, tag);
                }
            }
        }
        return tag;
    }

    /**
     * Maps an object to the class used for its tag: a Class argument is used directly, and an
     * anonymous class is replaced by the nearest enclosing class that is not anonymous, so an
     * anonymous Runnable inside Foo resolves to Foo.
     */
    private Class<?> resolveClass(Object object) {
        // For classes just return themself
        if (object instanceof Class<?>) {
            return (Class<?>) object;
        }

        // Ok, resolve actual class and cache
        Class<?> clazz;

        synchronized (classCache) {
            // The map is keyed by the runtime class, so all instances of one class share a single
            // entry.
            Class<?> cached = classCache.get(object.getClass());
            if (cached != null) {
                return cached;
            }

            clazz = object.getClass();
            try {
                while (clazz != null && clazz.isAnonymousClass()) {
                    clazz = clazz.getEnclosingClass();
                }
            } catch (IncompatibleClassChangeError e) {
                clazz = null;
            }

            if (clazz != null) {
                classCache.put(object.getClass(), clazz);
            }
        }

        return clazz;
    }

    /**
     * Each public method only sets the level, and the variants without a throwable pass null.
     */
    @Override
    public final void logDebug(Object object, Throwable throwable, String message, Object... args) {
        writeLog(Log.DEBUG, object, throwable, message, args);
    }

    @Override
    public final void logDebug(Object object, String message, Object... args) {
        writeLog(Log.DEBUG, object, null, message, args);
    }

    @Override
    public final void logInfo(Object object, Throwable throwable, String message, Object... args) {
        writeLog(Log.INFO, object, throwable, message, args);
    }

    @Override
    public final void logInfo(Object object, String message, Object... args) {
        writeLog(Log.INFO, object, null, message, args);
    }

    @Override
    public final void logWarn(Object object, Throwable throwable, String message, Object... args) {
        writeLog(Log.WARN, object, throwable, message, args);
    }

    @Override
    public final void logWarn(Object object, String message, Object... args) {
        writeLog(Log.WARN, object, null, message, args);
    }

    @Override
    public final void logError(Object object, Throwable throwable, String message, Object... args) {
        writeLog(Log.ERROR, object, throwable, message, args);
    }

    @Override
    public final void logError(Object object, String message, Object... args) {
        writeLog(Log.ERROR, object, null, message, args);
    }
}
