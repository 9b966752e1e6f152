package com.nokia.netguard.adt.adtgen.core.tracer;

/**
 *  Wrapper for the log recorder that does not trace stdout.
 */
public class SilentTracer extends Tracer {
    /**
     * Set after super() so the flag is on from construction; setSilent(false) can still turn
     * console output back on.
     */
    public SilentTracer(Class clazz) {
        super(clazz);
        silent = true;
    }
}
