/*
 * REST endpoints for the GUI: template listing and workspace folder lookup answer at once, while
 * adapter generation and Maven builds run on a background thread and are polled for. Only one run
 * can be in flight at a time, because generate-adapter and invoke-maven answer 409 while the
 * previous thread is alive and otherwise store a new collector and thread in the controller's
 * fields. The collector acts as the MavenInvoker's tracer, so Maven output builds up in its
 * InvocationResult, and get-invocation-result serves that object with 206 until the run marks it
 * finished. The fields are shared by every request to this controller.
 */
package com.nokia.netguard.adt.adtgen.api;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.nokia.netguard.adt.adtgen.AdapterGenerator;
import com.nokia.netguard.adt.adtgen.core.AdapterGenerationRequest;
import com.nokia.netguard.adt.adtgen.core.GenerationRequestData;
import com.nokia.netguard.adt.adtgen.core.ProjectBuildRequest;
import com.nokia.netguard.adt.adtgen.core.maven.InvocationResult;
import com.nokia.netguard.adt.adtgen.core.maven.InvocationResultCollector;
import com.nokia.netguard.adt.adtgen.core.maven.MavenInvoker;
import com.nokia.netguard.adt.adtgen.core.tracer.SilentTracer;
import com.nokia.netguard.adt.adtgen.core.tracer.Tracer;
import com.nokia.netguard.adt.adtgen.repository.archetype.Archetype;
import com.nokia.netguard.adt.adtgen.repository.archetype.ArchetypeSelector;

import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * A REST controller whose defined entry points are used by the adt-gui for interacting with the backend.
 */
@RestController
public class Rest {

    private Tracer tracer = new SilentTracer(Rest.class);
    /**
     * Replaced on each accepted run, so polling always reads the latest run and the previous
     * result is dropped.
     */
    InvocationResultCollector resultCollector;
    /**
     * Whether this thread is alive is the only guard that keeps two Maven runs from overlapping.
     */
    Thread invocationRunner;

    @RequestMapping(value = "/rest/list-archetypes", produces = "application/json;charset=UTF-8")
    public List<Archetype> listArchetypes(@RequestParam(value = "toggle-snapshots", required = false) ArchetypeSelector.OnOff toggleSnapshots)
            throws JsonProcessingException {
        tracer.info("> listArchetypes", "toggle-snapshots=" + toggleSnapshots);
        ArchetypeSelector selector = new ArchetypeSelector();
        // Sends the selector's own trace output to a SilentTracer rather than its default tracer.
        selector.setTracer(new SilentTracer(ArchetypeSelector.class));
        // A static setting, so it also changes snapshot mode for later CLI use; it is null when
        // the query parameter is absent.
        ArchetypeSelector.setSnapshots(toggleSnapshots);
        List<Archetype> ret = selector.getArchetypes();
        tracer.debug("| listArchetypes", new ObjectMapper().writeValueAsString(ret));
        tracer.info("< listArchetypes", String.valueOf(ret.size()));
        return ret;
    }

    @RequestMapping(value = "/rest/generate-adapter", method = RequestMethod.POST, produces = "application/json;charset=UTF-8")
    public void generateAdapter(@RequestBody GenerationRequestData request, HttpServletResponse response)
            throws JsonProcessingException {
        tracer.info("> generateAdapter", new ObjectMapper().writeValueAsString(request));
        // A finished thread is no longer alive, so a new request is accepted as soon as the
        // previous run ends.
        if (invocationRunner != null && invocationRunner.isAlive()) {
            tracer.warn("< generateAdapter", "another request in progress");
            response.setStatus(HttpServletResponse.SC_CONFLICT);
            return;
        }
        // The new collector is created before the thread starts, so a poll right after the 202
        // reads this run's unfinished result rather than the old one.
        resultCollector = new InvocationResultCollector(MavenInvoker.class);
        invocationRunner = new Thread(new Runnable() {
            @Override
            public void run() {
                MavenInvoker maven = new MavenInvoker();
                // Routes Maven's trace output into the collector so the GUI can read it while
                // polling.
                maven.setTracer(resultCollector);
                AdapterGenerationRequest agr = new AdapterGenerationRequest(request.getArchetype(), request.getCliProperties());
                Integer result = maven.generateFromArchetype(agr);
                // The result code is stored before the finished flag, so a poll that sees finished
                // also finds the result.
                resultCollector.getInvocationResult().setResult(result);
                resultCollector.getInvocationResult().setFinished(true);
            }
        });
        invocationRunner.start();
        // 202 with no body; the client then polls get-invocation-result for progress and the
        // outcome.
        response.setStatus(HttpServletResponse.SC_ACCEPTED);
        tracer.info("< generateAdapter", HttpStatus.ACCEPTED.toString());
    }

    @RequestMapping(value = "/rest/invoke-maven", method = RequestMethod.POST, produces = "application/json;charset=UTF-8")
    public void invokeMaven(@RequestBody ProjectBuildRequest request, HttpServletResponse response)
            throws JsonProcessingException {
        tracer.info("> invokeMaven", new ObjectMapper().writeValueAsString(request));
        if (invocationRunner != null && invocationRunner.isAlive()) {
            tracer.warn("< invokeMaven", "another request in progress");
            response.setStatus(HttpServletResponse.SC_CONFLICT);
            return;
        }
        resultCollector = new InvocationResultCollector(MavenInvoker.class);
        invocationRunner = new Thread(new Runnable() {
            @Override
            public void run() {
                MavenInvoker maven = new MavenInvoker();
                maven.setTracer(resultCollector);
                // The build request goes to Maven unchanged, unlike generate-adapter, which first
                // builds an AdapterGenerationRequest from the archetype and CLI properties.
                Integer result = maven.invoke(request);
                resultCollector.getInvocationResult().setResult(result);
                resultCollector.getInvocationResult().setFinished(true);
            }
        });
        invocationRunner.start();
        response.setStatus(HttpServletResponse.SC_ACCEPTED);
        tracer.info("< invokeMaven", HttpStatus.ACCEPTED.toString());
    }

    @RequestMapping(value = "/rest/get-invocation-result", produces = "application/json;charset=UTF-8")
    public InvocationResult getInvocationResult(HttpServletResponse response) {
        tracer.info("<> getInvocationResult");
        InvocationResult res = resultCollector.getInvocationResult();
        // A missing or false finished flag gives 206 Partial Content; once the run sets it to true
        // the same call returns 200 with the final result.
        if (res.getFinished() == null || res.getFinished() != true)
            response.setStatus(HttpServletResponse.SC_PARTIAL_CONTENT);

        return res;
    }

    @RequestMapping(value = "/rest/get-workspace-folder", produces = "application/json;charset=UTF-8")
    public JsonNode getWorkspaceFolder(@RequestParam(value = "project-folder",required = false) String projectFolder) {
        tracer.info("> getWorkspaceFolder", "project-folder=" + projectFolder);
        ObjectNode node = JsonNodeFactory.instance.objectNode();
        // Always present in the reply; projectFolder is added only when the query parameter is
        // given.
        node.put("workspaceFolder", AdapterGenerator.ADT_WORKSPACE_WORKSPACE.toString());
        if (projectFolder != null) {
            // The given folder is resolved against the workspace folder, so "my-adapter" comes
            // back as that folder's my-adapter entry.
            node.put("projectFolder", AdapterGenerator.ADT_WORKSPACE_WORKSPACE.resolve(projectFolder).toString());
        }
        tracer.info("< getWorkspaceFolder", node.toString());
        return node;
    }
}
