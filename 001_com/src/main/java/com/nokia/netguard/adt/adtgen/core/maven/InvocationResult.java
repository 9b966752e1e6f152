package com.nokia.netguard.adt.adtgen.core.maven;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The output of a Maven invocation run for the adt-gui, its exit code and whether it has finished.
 */
public class InvocationResult {

    private List<String> output = new CopyOnWriteArrayList<>();
    private Integer result;
    private Boolean finished;

    public void append(String line) {
        output.add(line);
    }

    public List<String> getOutput() {
        return output;
    }

    public Integer getResult() {
        return result;
    }

    public void setResult(Integer result) {
        this.result = result;
    }

    public Boolean getFinished() {
        return finished;
    }

    public void setFinished(Boolean finished) {
        this.finished = finished;
    }
}
