/*
 * Builds a small Maven repository in a static temp directory holding four archetypes, each a pom
 * plus a jar whose archetype-resources/pom.xml carries name, interfaces, requests and description
 * properties. The tests crawl it, drive the list-templates shell through Adt.useRepository and
 * Adt.shell, and call the filter predicate directly. The snapshot setting lives statically in
 * ArchetypeSelector, so the shell test sets it first and the after-all hook turns it off again.
 */
package com.nokia.netguard.adt.adtgen.repository;

import com.nokia.netguard.adt.adtgen.cli.Adt;
import com.nokia.netguard.adt.adtgen.cli.ListTemplates;
import com.nokia.netguard.adt.adtgen.repository.archetype.Archetype;
import com.nokia.netguard.adt.adtgen.repository.archetype.ArchetypeFilteringPredicate;
import com.nokia.netguard.adt.adtgen.repository.archetype.ArchetypeSelector;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ListTemplatesTest {

    @TempDir
    static Path repository;

    @BeforeAll
    static void makeRepository() throws IOException {
        // Only the two release adapter templates are expected in a crawl with snapshots off; the
        // snapshot one needs them on, and the org.example archetype is expected in neither result.
        archetype("com.nokia.netguard.adapter.http", "http-template", "2.0", "2.0", "HTTP Adapter", "AM_HTTP", "Acme routers");
        archetype("com.nokia.netguard.adapter.ssh", "ssh-template", "1.0", "1.0", "SSH Adapter", "CLI_SSH", "Telnet too");
        // The folder is named 1.1-SNAPSHOT while the files carry a timestamped version, the way
        // Maven stores deployed snapshots.
        archetype("com.nokia.netguard.adapter.ssh", "ssh-template", "1.1-SNAPSHOT", "1.1-20260101.120000-3", "SSH Adapter", "CLI_SSH", "Next");
        archetype("org.example", "other-template", "1.0", "1.0", "Other", "AM_HTTP", "Not an adapter template");
    }

    @AfterAll
    static void restore() {
        ArchetypeSelector.setSnapshots(ArchetypeSelector.OnOff.off);
    }

    /** Writes an archetype's pom and jar, as a repository holds them. */
    static void archetype(String groupId, String artifactId, String version, String fileVersion, String name,
                          String interfaces, String description) throws IOException {
        // Group dots become folders, so org.example gives org/example/other-template/1.0.
        Path dir = Files.createDirectories(repository.resolve(groupId.replace('.', '/')).resolve(artifactId).resolve(version));
        // Files are named from fileVersion, not version, so the snapshot's files differ from its
        // folder name.
        String file = artifactId + "-" + fileVersion;
        Files.write(dir.resolve(file + ".pom"), ("<project><groupId>" + groupId + "</groupId><artifactId>" + artifactId
                + "</artifactId><version>" + version + "</version><packaging>maven-archetype</packaging></project>").getBytes());
        try (ZipOutputStream jar = new ZipOutputStream(Files.newOutputStream(dir.resolve(file + ".jar")))) {
            jar.putNextEntry(new ZipEntry("archetype-resources/pom.xml"));
            jar.write(("<project><properties><archetype-name>" + name + "</archetype-name><archetype-interfaces>" + interfaces
                    + "</archetype-interfaces><archetype-requests>Login,Fingerprint</archetype-requests><archetype-description>"
                    + description + "</archetype-description></properties></project>").getBytes());
        }
    }

    @Test
    void listsDescribesAndFiltersTemplates() {
        ArchetypeSelector.setSnapshots(ArchetypeSelector.OnOff.off);
        Adt.useRepository(repository);
        // The lines list by keyword, describe entry 0, list case-sensitively, list with any
        // keyword matching, list with quoted multi-word keywords, and turn snapshots on.
        String printed = Adt.shell(new ListTemplates(), "list ssh\ndescribe 0\nlist -cs acme\nlist -ma acme telnet\n"
                + "list -ma \"http adapter\" \"telnet too\"\ntoggle-snapshots on\n");
        String[] answers = printed.split("list-templates> ");
        // Piece 0 is the listing printed at start, with snapshots off: entry 0 the HTTP template,
        // then the SSH template at 1.0 only.
        assertTrue(answers[0].matches("(?s)  0: HTTP Adapter .*\n  1: SSH Adapter .*1\\.0\n"), answers[0]);
        assertTrue(answers[1].matches("(?s)  1: SSH Adapter .*"), answers[1]);
        // describe 0 must show the HTTP template although the previous listing showed only entry
        // 1, so indexes refer to the full list.
        assertTrue(answers[2].contains("Acme routers")
                && answers[2].contains("com.nokia.netguard.adapter.http:http-template:2.0"), answers[2]);
        // With -cs the lowercase keyword must not match the capitalised word in the description.
        assertTrue(answers[3].contains("No results."), answers[3]);
        // With -ma one matching keyword is enough: one keyword matches the HTTP template's
        // description, the other the SSH template's.
        assertTrue(answers[4].contains("HTTP Adapter") && answers[4].contains("SSH Adapter"), answers[4]);
        assertTrue(answers[5].contains("HTTP Adapter") && answers[5].contains("SSH Adapter"), answers[5]);
        // Once snapshots are on, the listing must include the timestamped snapshot version.
        assertTrue(answers[6].contains("1.1-20260101.120000-3") && answers[6].contains("Snapshot templates are on"), answers[6]);
    }

    @Test
    void crawlsOnlyAdapterTemplatesAndSnapshotsWhenAsked() {
        // With off, the crawl returns the two release templates in this order; with on, the sorted
        // versions add the snapshot and still leave out org.example.
        List<String> releases = RepositoryCrawler.crawl(repository, ArchetypeSelector.OnOff.off).stream()
                .map(Archetype::toString).collect(Collectors.toList());
        assertEquals(List.of("com.nokia.netguard.adapter.http:http-template:2.0",
                "com.nokia.netguard.adapter.ssh:ssh-template:1.0"), releases);
        List<String> all = RepositoryCrawler.crawl(repository, ArchetypeSelector.OnOff.on).stream()
                .map(Archetype::getVersion).sorted().collect(Collectors.toList());
        assertEquals(List.of("1.0", "1.1-20260101.120000-3", "2.0"), all);
    }

    @Test
    void filtersMatchAllOrAnyKeywordWithOrWithoutCase() {
        Archetype http = RepositoryCrawler.crawl(repository, ArchetypeSelector.OnOff.off).get(0);
        // By these asserts the first flag makes matching case-sensitive and the second lets any
        // keyword match instead of all; keywords may match different fields, here the description
        // and the interfaces.
        assertTrue(new ArchetypeFilteringPredicate<>(false, false, "ACME", "am_http").test(http));
        assertFalse(new ArchetypeFilteringPredicate<>(true, false, "ACME").test(http));
        assertFalse(new ArchetypeFilteringPredicate<>(false, false, "acme", "ssh").test(http));
        assertTrue(new ArchetypeFilteringPredicate<>(false, true, "acme", "ssh").test(http));
    }
}
