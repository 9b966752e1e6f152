/*
 * Accepts a folder only when its name matches ".+-.+-.+" (e.g. "a-b-c" passes, "a-b" does not), it
 * holds a pom.xml file and it holds src/main/resources/adapterInfo.xml.
 */
package com.nokia.netguard.adt.adtgen.workspace.project;

import java.io.File;
import java.io.FileFilter;
import java.nio.file.Paths;
import java.util.regex.Pattern;

public class AdapterProjectFilter implements FileFilter{

    @Override
    public boolean accept(File pathname) {
        boolean nameMatches = Pattern.compile(".+-.+-.+").matcher(pathname.getName()).matches();
        boolean isMaven = Paths.get(pathname.getAbsolutePath(), "pom.xml").toFile().isFile();
        boolean isAdapter = Paths.get(pathname.getAbsolutePath(), "src", "main", "resources", "adapterInfo.xml").toFile().isFile();
        return nameMatches && isMaven && isAdapter;
    }
}
