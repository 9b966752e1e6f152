/*
 * Generates a real project with MavenInvoker from the first listed template, then drives the
 * workspace-projects shell over it. A second test crawls a hand-written workspace to check how a
 * project is read from its pom.xml, its adapterInfo.xml and the request profiles file that
 * adapterInfo.xml names.
 */
package com.nokia.netguard.adt.adtgen.workspace;

import com.nokia.netguard.adt.adtgen.cli.AdapterGenerationRequestProperties;
import com.nokia.netguard.adt.adtgen.cli.Adt;
import com.nokia.netguard.adt.adtgen.cli.WorkspaceProjects;
import com.nokia.netguard.adt.adtgen.core.AdapterGenerationRequest;
import com.nokia.netguard.adt.adtgen.core.AdapterType;
import com.nokia.netguard.adt.adtgen.core.maven.MavenInvoker;
import com.nokia.netguard.adt.adtgen.repository.archetype.ArchetypeSelector;
import com.nokia.netguard.adt.adtgen.workspace.project.AdapterProject;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WorkspaceProjectsTest {

    @Test
    void listsDescribesTestsAndBuildsAProject() throws Exception {
        Adt.useTemplate();
        FileUtils.deleteDirectory(Adt.WORKSPACE.resolve("Delta-Hub-3.0").toFile());
        AdapterGenerationRequestProperties properties = new AdapterGenerationRequestProperties();
        properties.setAdapterNeVendor("Delta");
        properties.setAdapterNeModel("Hub");
        properties.setAdapterNeVersion("3.0");
        properties.setAdapterNeVerPattern("3\\..*");
        properties.setAdapterCustomer("acme");
        properties.setAdapterAuthor("Jane");
        properties.setAdapterType("STDc");
        // generateFromArchetype returns Maven's exit code, so 0 means the project was generated.
        assertEquals(0, new MavenInvoker().generateFromArchetype(
                new AdapterGenerationRequest(new ArchetypeSelector().getArchetype(0), properties)));
        // The shared workspace may hold other projects, so the new project's index is looked up
        // and used for describe and cd.
        int n = new WorkspaceProjects().getProjects().stream().map(AdapterProject::getName)
                .collect(java.util.stream.Collectors.toList()).indexOf("Delta-Hub-3.0");

        // test before cd must report no active project; cd makes the project active, mvn passes a
        // goal, a property and a profile to Maven, and test and build then run on it.
        String printed = Adt.shell(new WorkspaceProjects(), "test\nlist hub\ndescribe " + n + "\ncd " + n
                + "\nmvn validate -Dadapter=Delta -Padapter-build\ntest\nbuild\n");
        // After cd the prompt may carry the active project in brackets, so the split pattern
        // accepts an optional bracketed part.
        String[] answers = printed.split("workspace-projects(\\[[^]]*])?> ");
        assertTrue(answers[1].contains("No active project."), answers[1]);
        // The listing marks interfaces with (I) and requests with (R).
        assertTrue(answers[2].matches("(?s) +" + n + ": Delta-Hub-3\\.0 .*\\(I\\)AM_HTTP \\(R\\)CLIsso,Fingerprint,Keepalive .*"), answers[2]);
        assertTrue(answers[3].matches("(?s).*STDc +acme +Example Software / Jane.*"), answers[3]);
        assertTrue(answers[3].contains(Adt.WORKSPACE.resolve("Delta-Hub-3.0").toString()), answers[3]);
        // Pieces 5 to 7 belong to mvn, test and build; all must succeed, and the build output must
        // mention the deploy plugin.
        for (int i = 5; i <= 7; i++)
            assertTrue(answers[i].contains("BUILD SUCCESS"), answers[i]);
        assertTrue(answers[7].contains("maven-deploy-plugin"), answers[7]);
    }

    /**
     * Of three folders only one holds both a pom.xml and an adapterInfo.xml, and the crawl is
     * expected to return only that one.
     */
    @Test
    void readsAProjectFromItsFiles(@TempDir Path workspace) throws IOException {
        Path project = Files.createDirectories(workspace.resolve("Acme-Router-7.1/src/main/resources"));
        Files.createDirectories(workspace.resolve("notes/src/main/resources"));
        Files.createDirectories(workspace.resolve("Other-Maven-Project"));
        Files.write(workspace.resolve("Other-Maven-Project/pom.xml"), "<project/>".getBytes());
        // The pom gives customer, adapter type and two profiles; only the second profile is
        // expected to be kept.
        Files.write(workspace.resolve("Acme-Router-7.1/pom.xml"), ("<project><groupId>g</groupId><artifactId>Acme-Router-7.1</artifactId>"
                + "<version>1.0-CUST</version><properties><customer>acme</customer><adapter-type>CUST</adapter-type></properties>"
                + "<profiles><profile><id>adapter-build</id></profile><profile><id>Acme-Router-7.2</id></profile></profiles>"
                + "</project>").getBytes());
        // adapterInfo.xml carries an unknown element, a Scripts component pointing at a missing
        // file and no version pattern, and the project must still be read, with an empty pattern.
        Files.write(project.resolve("adapterInfo.xml"), ("<AdapterInfo><Vendor>Acme</Vendor><Model>Router</Model><NeVersion>7.1"
                + "</NeVersion><Extra/><Components><Component type=\"Scripts\" filename=\"none.xml\"/>"
                + "<Component type=\"RequestProfiles\" filename=\"profiles.xml\"/></Components></AdapterInfo>").getBytes());
        Files.write(project.resolve("profiles.xml"), ("<RequestProfiles><Request name=\"Logout_REQ\"/><Request name=\"EditUser_REQ\"/>"
                + "<Request name=\"Login_REQ\"/><Request name=\"Reboot_REQ\"/></RequestProfiles>").getBytes());

        List<AdapterProject> projects = WorkspaceCrawler.crawl(workspace);
        assertEquals(1, projects.size());
        AdapterProject acme = projects.get(0);
        assertEquals("Acme-Router-7.1", acme.getName());
        // The four request names in profiles.xml are expected to come back as this comma-separated
        // summary.
        assertEquals("CLIsso,other,PassRota", acme.getRequests());
        assertEquals("acme", acme.getCustomer());
        assertEquals(AdapterType.CUST, acme.getAdapterType());
        assertEquals("Acme-Router-7.2", acme.getProfiles().get(0).getId());
        assertEquals(1, acme.getProfiles().size());
        assertEquals("", acme.getAdapterVerPattern());
    }
}
