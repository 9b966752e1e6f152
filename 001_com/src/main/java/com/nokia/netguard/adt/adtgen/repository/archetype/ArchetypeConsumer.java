package com.nokia.netguard.adt.adtgen.repository.archetype;

import com.nokia.netguard.adt.adtgen.core.tracer.Tracer;

import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.file.Path;
import java.util.List;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.commons.configuration.XMLConfiguration;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;

/**
 * Customized Java consumer for adding archetypes to an archetypes list
 * according to specific preferences.
 *
 */
public class ArchetypeConsumer<T extends Path> implements Consumer<T> {

    private Tracer tracer = new Tracer(ArchetypeConsumer.class);
    private List<Archetype> archetypesList;
    private ArchetypeSelector.OnOff snapshots;

    public ArchetypeConsumer(List<Archetype> archetypesList, ArchetypeSelector.OnOff snapshots) {
        this.archetypesList = archetypesList;
        this.snapshots = snapshots;
    }

    /**
     * It reads the POM file and all the metadata from the archetype and converts them to an
     * archetype object. These archetype will be saved in an available archetypes list.
     *
     * @param pom the archetype pom file
     */
    @Override
    public void accept(T pom) {
        try{
            // Make sure jar is closed
            try (ZipFile zipFile = new ZipFile(pom.resolveSibling(FilenameUtils.removeExtension(pom.toAbsolutePath().toString()) + ".jar").toFile())) {
                // A jar without archetype-resources/pom.xml throws here. The catch below logs it
                // and skips only this archetype.
                InputStream zipPom = zipFile.getInputStream(zipFile.getEntry("archetype-resources/pom.xml"));
                XMLConfiguration jarXml = new XMLConfiguration();
                /* Make sure the XML parser does not split attributes (it is the case when a , is found in them) */
                jarXml.setAttributeSplittingDisabled(true);
                /* Make sure the XML parser does not parse attribute content as lists  */
                jarXml.setDelimiterParsingDisabled(true);
                jarXml.load(zipPom);

                // Copy metadata from jar file
                Archetype arch = new Archetype();
                arch.setName(jarXml.getString("properties.archetype-name"));
                arch.setInterfaces(jarXml.getString("properties.archetype-interfaces"));
                arch.setRequests(jarXml.getString("properties.archetype-requests"));
                ZipEntry descriptionEntry = zipFile.getEntry("archetype-resources/archetype-description.md");
                // A markdown description in the jar takes precedence over the
                // archetype-description property. It is read with the platform default charset.
                if (descriptionEntry != null) {
                    InputStream descriptionMD = zipFile.getInputStream(descriptionEntry);
                    arch.setDescription(IOUtils.toString(descriptionMD, Charset.defaultCharset()));
                } else {
                    arch.setDescription(jarXml.getString("properties.archetype-description"));
                }
                arch.setAdapterGroupIdPart(jarXml.getString("properties.adapter-groupId-part"));

                // Copy metadata from pom file
                XMLConfiguration pomXml = new XMLConfiguration();
                /* Make sure the XML parser does not split attributes (it is the case when a , is found in them) */
                pomXml.setAttributeSplittingDisabled(true);
                /* Make sure the XML parser does not parse attribute content as lists  */
                pomXml.setDelimiterParsingDisabled(true);
                pomXml.load(pom.toFile());

                arch.setGroupId(pomXml.getString("groupId"));
                arch.setArtifactId(pomXml.getString("artifactId"));
                arch.setVersion(pomXml.getString("version"));

                if(snapshots != null && snapshots.equals(ArchetypeSelector.OnOff.on) && arch.getVersion().contains("SNAPSHOT")){
                    // With snapshots on, the version is taken from the file name.
                    // "demo-1.0-12.34-5.pom" gives "1.0-12.34-5", and "demo-1.0-SNAPSHOT.pom"
                    // gives "1.0-SNAPSHOT". If neither pattern matches, the pom version stays.
                    Matcher mat = Pattern.compile(".*-(.+-\\d+\\.\\d+-\\d+)|.*-(.+-SNAPSHOT)").matcher(pom.getFileName().toString());
                    if (mat.find()) {
                        arch.setVersion((mat.group(1) != null) ? mat.group(1) : mat.group(2));
                    }
                }else{
                    arch.setVersion(pomXml.getString("version"));
                }

                archetypesList.add(arch);
            }
        }catch(Exception e){
            // Any failure skips just this file, so the walk continues with the remaining poms.
            tracer.err(e, "Failed to read pom file, see log for details.");
        }
    }
}
