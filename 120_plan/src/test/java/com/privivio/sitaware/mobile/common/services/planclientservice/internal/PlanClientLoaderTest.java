/*
 * Writes a plan's metadata.xml under var/Plans/Dawn/META-INF in a temporary home. It then starts
 * the platform with only the plan client loader and queries the plans endpoint. One test checks
 * that the plan is served from its metadata and that a folder without metadata is ignored. The
 * other adds an extensions file listing a file in a subfolder and checks the plan is still served.
 */
package com.privivio.sitaware.mobile.common.services.planclientservice.internal;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.privivio.sitaware.mobile.ClientTestPlatform;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PlanClientLoaderTest {

    @TempDir
    Path home;

    /**
     * Returns the META-INF folder so a caller can add further metadata files beside metadata.xml.
     */
    private Path writePlan() throws Exception {
        Path meta = Files.createDirectories(home.resolve("var/Plans/Dawn/META-INF"));
        // The Id is written as two longs in the layer definition namespace bound to ns2, and the
        // owner carries both a fully qualified and a short name.
        Files.write(meta.resolve("metadata.xml"), ("<PlanV2 xmlns=\"http://schemas.privivio.com/2011/products/hq6-plan-definition-v2\""
                + " xmlns:ns2=\"http://schemas.privivio.com/2011/products/layer-definition-v4\">"
                + "<Id><ns2:FirstLong>1</ns2:FirstLong><ns2:SecondLong>2</ns2:SecondLong></Id><Name>Operation Dawn</Name>"
                + "<State>Approved</State><StateLastModified>2024-05-01T10:00:00Z</StateLastModified>"
                + "<SecurityClassification>Unclassified</SecurityClassification><TimeZone>Alpha</TimeZone>"
                + "<Owner><FullyQualifiedName>1BN.HQ</FullyQualifiedName><Name>HQ</Name></Owner>"
                + "<LastModified>2024-05-01T10:00:00Z</LastModified></PlanV2>").getBytes(StandardCharsets.UTF_8));
        return meta;
    }

    @Test
    void servesThePlansUnpackedInThePlansFolderFromTheirMetadata() throws Exception {
        writePlan();
        // a folder without plan metadata is not a plan
        Files.createDirectories(home.resolve("var/Plans/Notes"));
        try (ClientTestPlatform platform = ClientTestPlatform.start(home, "", new PlanClientLoader())) {
            String plans = platform.call("GET", "/api/plans/", null).body();
            // A body that starts with "[{" and contains no "},{" holds a single object, so Notes
            // produced no entry. lastModified is the metadata's LastModified time in milliseconds
            // since the epoch, and ownerName comes from the short name HQ.
            assertTrue(plans.startsWith("[{") && !plans.contains("},{") && plans.contains("\"name\":\"Operation Dawn\"")
                    && plans.contains("\"state\":\"Approved\"") && plans.contains("\"ownerName\":\"HQ\"")
                    && plans.contains("\"lastModified\":1714557600000"), plans);
        }
    }

    @Test
    void servesAPlanWhoseOrderedFilesAllLieInSubfolders() throws Exception {
        // The only listed file, orders/annex.xml, lies in a subfolder and has index 0 in its
        // extension.
        Files.write(writePlan().resolve("metadata-extensions.xml"), ("<PlanExtensionsV1 xmlns=\"http://schemas.privivio.com/2011/products/hq6-plan-definition-extensions-v1\">"
                + "<File><FileName>orders/annex.xml</FileName><Extension><Index>0</Index></Extension></File>"
                + "</PlanExtensionsV1>").getBytes(StandardCharsets.UTF_8));
        try (ClientTestPlatform platform = ClientTestPlatform.start(home, "", new PlanClientLoader())) {
            String plans = platform.call("GET", "/api/plans/", null).body();
            assertTrue(plans.contains("\"name\":\"Operation Dawn\""), plans);
        }
    }
}
