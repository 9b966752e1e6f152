/*
 * Sends messages to a commons-logging log named after the given class, joining varargs with ", ".
 * Unless silent is set, info, warn and err also print the joined text to stdout, warn in yellow
 * and err in red; debug only logs. The err with a throwable passes it to the log but prints only
 * the message.
 */
package com.nokia.netguard.adt.adtgen.core.tracer;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.minomex.console.util.Ansi;

/**
 *  Wrapper for the log recorder.
 */
public class Tracer {
    protected Log trace;
    /**
     * Read on every call, so setSilent affects the next message at once.
     */
    protected boolean silent;

    public Tracer(Class clazz) {
        trace = LogFactory.getLog(clazz);
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public void debug(String... message) {
        trace.debug(String.join(", ", message));
    }

    public void info(String... message) {
        String s = String.join(", ", message);
        if (!silent) System.out.println(s);
        trace.info(s);
    }

    public void warn(String... message) {
        String s = String.join(", ", message);
        if (!silent) System.out.println(Ansi.FgYellow.colorize(s));
        trace.warn(s);
    }

    public void err(String... message) {
        String s = String.join(", ", message);
        if (!silent) System.out.println(Ansi.FgRed.colorize(s));
        trace.error(s);
    }

    public void err(Throwable throwable, String... message) {
        String s = String.join(", ", message);
        if (!silent) System.out.println(Ansi.FgRed.colorize(s));
        trace.error(s, throwable);
    }
}
