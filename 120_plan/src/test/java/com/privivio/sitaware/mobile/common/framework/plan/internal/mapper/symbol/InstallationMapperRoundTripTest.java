/*
 * Round-trip tests for two installation mappers. Each test builds a symbol with a location, a
 * type-specific value and an operational status, writes it to a temporary file through
 * XmlFileUtil, reads it back through a new mapper of the same type and compares the values. The
 * tests therefore check that a mapper's writing and reading agree, not a fixed XML layout.
 */
package com.privivio.sitaware.mobile.common.framework.plan.internal.mapper.symbol;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.privivio.sitaware.mobile.common.framework.file.XmlFileUtil;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Airfield;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Hospital;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.OperationalStatus;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Point;

import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class InstallationMapperRoundTripTest {

    @TempDir
    Path folder;

    @Test
    void anAirfieldReadsBackWithTheOperationalStatusItWasWrittenWith() throws Exception {
        // A location is filled although only the code and status are compared after reading.
        Airfield airfield = new Airfield();
        Point location = new Point();
        location.setLatitude(55.6);
        location.setLongitude(12.5);
        airfield.setLocation(location);
        airfield.setIcaoCode("EKCH");
        airfield.setOperationalStatus(OperationalStatus.NOT_OPERATIONAL);
        File file = folder.resolve("airfield.xml").toFile();
        XmlFileUtil fileUtil = new XmlFileUtil();

        // Writing and reading use two mapper instances, so no state kept inside a mapper can carry
        // values from the write to the read.
        fileUtil.writeToFile(file, new AirfieldMapper(), airfield);
        // The read type comes from the mapper passed in, here an Airfield.
        Airfield read = fileUtil.readFromFile(file, new AirfieldMapper());

        // The ICAO code is checked as the value that only airfields carry.
        assertEquals("EKCH", read.getIcaoCode());
        // The status must survive the round trip unchanged.
        assertEquals(OperationalStatus.NOT_OPERATIONAL, read.getOperationalStatus());
    }

    @Test
    void aHospitalReadsBackWithTheOperationalStatusItWasWrittenWith() throws Exception {
        Hospital hospital = new Hospital();
        Point location = new Point();
        location.setLatitude(55.6);
        location.setLongitude(12.5);
        hospital.setLocation(location);
        // The bed count is checked as the value that only hospitals carry.
        hospital.setNumberOfBeds(40);
        hospital.setOperationalStatus(OperationalStatus.NOT_OPERATIONAL);
        File file = folder.resolve("hospital.xml").toFile();
        XmlFileUtil fileUtil = new XmlFileUtil();

        fileUtil.writeToFile(file, new HospitalMapper(), hospital);
        Hospital read = fileUtil.readFromFile(file, new HospitalMapper());

        assertEquals(40, read.getNumberOfBeds());
        // As for the airfield, the read status must equal the one written.
        assertEquals(OperationalStatus.NOT_OPERATIONAL, read.getOperationalStatus());
    }
}
