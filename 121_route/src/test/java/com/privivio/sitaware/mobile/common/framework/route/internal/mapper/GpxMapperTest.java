/*
 * Round-trip test that writes a GPX object holding one top-level waypoint to a temporary file
 * through the XML file utility, reads it back, and checks that the waypoint's name, latitude and
 * longitude are unchanged.
 */
package com.privivio.sitaware.mobile.common.framework.route.internal.mapper;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.privivio.sitaware.mobile.common.framework.file.XmlFileUtil;
import com.privivio.sitaware.mobile.common.framework.route.internal.models.GpxObject;
import com.privivio.sitaware.mobile.common.framework.route.internal.models.WptType;

import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GpxMapperTest {

    @TempDir
    Path folder;

    @Test
    void writesTheTopLevelWaypointAndReadsItBack() throws Exception {
        WptType waypoint = new WptType();
        waypoint.setLat(55.5);
        waypoint.setLon(12.25);
        waypoint.setName("Rally point");
        GpxObject gpx = new GpxObject();
        gpx.setWpt(waypoint);
        File file = folder.resolve("rally.gpx").toFile();
        XmlFileUtil fileUtil = new XmlFileUtil();

        // Writing and reading use separate GpxMapper instances, so the values read back can only
        // come from the file contents.
        fileUtil.writeToFile(file, new GpxMapper(), gpx);
        WptType read = fileUtil.readFromFile(file, new GpxMapper()).getWpt();

        assertEquals("Rally point", read.getName());
        // Exact double comparison works here because 55.5 and 12.25 are exactly representable in
        // binary, so no tolerance is needed as long as the mapper does not round them.
        assertEquals(55.5, read.getLat());
        assertEquals(12.25, read.getLon());
    }
}
