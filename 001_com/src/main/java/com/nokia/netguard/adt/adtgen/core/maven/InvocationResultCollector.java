/*
 * Tracer that passes each info, warn and err call on to SilentTracer and also appends the
 * messages, joined with a comma and a space, to one InvocationResult. That InvocationResult is
 * created at construction, and callers read it back through getInvocationResult.
 */
package com.nokia.netguard.adt.adtgen.core.maven;

import com.nokia.netguard.adt.adtgen.core.tracer.SilentTracer;

public class InvocationResultCollector extends SilentTracer {

    private InvocationResult invocationResult;

    public InvocationResultCollector(Class clazz) {
        super(clazz);
        invocationResult = new InvocationResult();
    }


    @Override
    public void info(String... message) {
        super.info(message);
        invocationResult.append(String.join(", ", message));
    }


    @Override
    public void warn(String... message) {
        super.warn(message);
        invocationResult.append(String.join(", ", message));
    }

    @Override
    public void err(String... message) {
        super.err(message);
        invocationResult.append(String.join(", ", message));
    }

    @Override
    public void err(Throwable throwable, String... message) {
        // Only the messages are appended; the throwable goes to the superclass alone.
        super.err(throwable, message);
        invocationResult.append(String.join(", ", message));
    }

    public InvocationResult getInvocationResult() {
        return invocationResult;
    }
}
