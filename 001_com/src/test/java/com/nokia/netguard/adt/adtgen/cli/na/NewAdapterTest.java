package com.nokia.netguard.adt.adtgen.cli.na;

import com.nokia.netguard.adt.adtgen.cli.Adt;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.Test;

class NewAdapterTest {

    @Test
    void buildsAnAdapterProjectFromTheTemplate() throws Exception {
        Adt.useTemplate();
        Path project = Adt.WORKSPACE.resolve("Acme-Router-7.1");
        FileUtils.deleteDirectory(project.toFile());
        String printed = Adt.shell(new NewAdapter(), "adapter-template\nselect 0\nnetwork-element Acme Router 7.1\n"
                + "fingerprint 7\\.1.*\nproject-identity STD acme Jane\nbuild\n");
        assertTrue(printed.contains("GENERATE SUCCESS    TEST SUCCESS        PACKAGE SUCCESS"), printed);
        assertTrue(printed.contains("Build: Acme-Router-7.1/target/Acme-Router-7.1-1.0.0-STD-0.1-SNAPSHOT.jar"), printed);
        String adapterInfo = new String(Files.readAllBytes(project.resolve("src/main/resources/adapterInfo.xml")));
        assertTrue(adapterInfo.contains("<NeVersionPattern>7\\.1.*</NeVersionPattern>")
                && adapterInfo.contains("<Author>Example Software / Jane</Author>"), adapterInfo);
    }

    @Test
    void refusesBadInputAndAsksAgain() {
        String printed = Adt.shell(new NewAdapter(), "build\nnetwork-element Acme Router\n\n7.1\n"
                + "fingerprint 7\nfingerprint 8\nfingerprint\n(\n7.*\nproject-identity\nXX\nSTD\nacme\nJane\n");
        String[] answers = printed.split("new-adapter> ");
        assertTrue(answers[1].contains("Vendor: not set") && answers[1].contains("All parameters must be set!"), answers[1]);
        assertTrue(answers[2].contains("Version is required!") && answers[2].matches("(?s).*Version: 7\\.1 .*"), answers[2]);
        assertTrue(answers[3].contains("Version Pattern is matching only part of given Version."), answers[3]);
        assertTrue(answers[4].contains("Version Pattern is not matching given Version."), answers[4]);
        assertTrue(answers[5].contains("Version Pattern must be correct, non-empty regexp.")
                && answers[5].matches("(?s).*Pattern: 7\\.\\* +Matching: 7\\.1 .*"), answers[5]);
        assertTrue(answers[6].contains("Adapter Type must be one of STD,STDc,CUST.")
                && answers[6].matches("(?s).*Type: STD +Customer: acme +Author: Example Software / Jane.*"), answers[6]);
    }
}
