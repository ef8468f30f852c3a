/*
 * Fails when SdkVersion.version is not the version pom.xml declares for the displayad artifact.
 */
package com.igaworks.displayad.common;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.nio.file.Files;
import java.nio.file.Paths;

public class SdkVersionTest {

    @Test
    public void matchesTheBuiltVersion() throws Exception {
        String pom = new String(Files.readAllBytes(Paths.get("pom.xml")), "UTF-8");
        // The match is literal, with one newline and four spaces after the artifactId, and pom.xml
        // is read from the working directory.
        assertTrue(pom.contains("<artifactId>displayad</artifactId>\n    <version>" + SdkVersion.version + "</version>"));
    }
}
