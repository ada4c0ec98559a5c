/*
 * Translates gun status between the DCS GunStatus model and GunStatusDto in both directions, using
 * static methods on a class that cannot be instantiated. Scalar and boolean fields are copied
 * straight across, enums cross by their string value, and timestamps and custom attributes go
 * through FsModelConverter. The meteorological data time moves between an XMLGregorianCalendar and
 * the DTO date-time by way of epoch milliseconds.
 */
package com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.converter;

import com.privivio.sitaware.tactical.comms.service.firesupport.dom.AmmunitionState;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunState;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunStatus;
import com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.AmmunitionStateDto;
import com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.GunStateDto;
import com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.GunStatusDto;

import java.util.GregorianCalendar;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class used to convert between DCS Gun Status model and Dto
 */

public class GunStatusConverter {

    /**
     * The logger is created for FsModelConverter.class, so messages from this class appear under
     * that logger's name.
     */
    private static final Logger logger = LoggerFactory.getLogger(FsModelConverter.class);

    /**
     * Private constructor
     */
    private GunStatusConverter() {
    }

    /**
     * Converts {@code GunStatus} to {@code GunStatusDto}
     *
     * @param gunStatus dcs entity
     * @return converted entity
     */
    public static GunStatusDto convertGunStatusToDto(GunStatus gunStatus) {
        GunStatusDto gunStatusDto = new GunStatusDto();
        gunStatusDto.setAccuracy(gunStatus.getAccuracy());
        gunStatusDto.setLastModified(FsModelConverter.getDateTime(gunStatus.getLastModified()));
        gunStatusDto.setCustomAttributes(FsModelConverter.convertCustomAttributesToDto(gunStatus.getCustomAttributes()));
        gunStatusDto.setGunLayingSystem(gunStatus.isGunLayingSystem());
        gunStatusDto.setMeteorologicalData(gunStatus.isMeteorologicalData());
        gunStatusDto.setMuzzleVelocityRadar(gunStatus.isMuzzleVelocityRadar());
        // Enums are mapped by their string form: the DCS enum's value() goes into the DTO enum's
        // fromValue, and a null state stays null. Ammunition state on the next line works the same
        // way.
        gunStatusDto.setState(gunStatus.getState() != null ? GunStateDto.fromValue(gunStatus.getState().value()) : null);
        gunStatusDto.setAmmunitionState(gunStatus.getAmmunitionState() != null ? AmmunitionStateDto.fromValue(gunStatus.getAmmunitionState().value()) : null);
        // The XML calendar is reduced to epoch milliseconds through GregorianCalendar, then
        // formatted like the other timestamps by FsModelConverter.getDateTime.
        gunStatusDto.setMeteorologicalDataTime(gunStatus.getMeteorologicalDataTime() != null ? FsModelConverter.getDateTime(gunStatus.getMeteorologicalDataTime().toGregorianCalendar().getTimeInMillis()) : null);

        return gunStatusDto;
    }

    /**
     * Converts {@code GunStatusDto} back to {@code GunStatus}
     *
     * @param gunStatusDto dto entity
     * @return converted entity
     */
    public static GunStatus convertGunStatusToDcs(GunStatusDto gunStatusDto) {
        GunStatus gunStatus = new GunStatus();
        gunStatus.setAccuracy(gunStatusDto.getAccuracy());
        gunStatus.setLastModified(FsModelConverter.getTimeStamp(gunStatusDto.getLastModified()));
        gunStatus.setCustomAttributes(FsModelConverter.convertCustomAttributesToDcs(gunStatusDto.getCustomAttributes()));
        gunStatus.setGunLayingSystem(gunStatusDto.getGunLayingSystem());
        gunStatus.setMeteorologicalData(gunStatusDto.getMeteorologicalData());
        gunStatus.setMuzzleVelocityRadar(gunStatusDto.getMuzzleVelocityRadar());
        // The reverse direction uses the DTO enum's toString(), so the round trip relies on that
        // string being accepted by GunState.fromValue and AmmunitionState.fromValue.
        gunStatus.setState(gunStatusDto.getState() != null ? GunState.fromValue(gunStatusDto.getState().toString()) : null);
        gunStatus.setAmmunitionState(gunStatusDto.getAmmunitionState() != null ? AmmunitionState.fromValue(gunStatusDto.getAmmunitionState().toString()) : null);

        XMLGregorianCalendar xmlGregorianCalendar = null;
        if (gunStatusDto.getMeteorologicalDataTime() != null) {
            // The DTO time is turned into epoch milliseconds and set on a calendar in the JVM's
            // default time zone, which becomes the zone of the resulting XMLGregorianCalendar.
            GregorianCalendar calendar = new GregorianCalendar();
            calendar.setTimeInMillis(FsModelConverter.getTimeStamp(gunStatusDto.getMeteorologicalDataTime()));
            try {
                xmlGregorianCalendar = DatatypeFactory.newInstance().newXMLGregorianCalendar(calendar);
            } catch (DatatypeConfigurationException e) {
                // If no DatatypeFactory can be created, the error is logged and the time stays
                // null, and the rest of the status is still returned.
                logger.error("Could not convert timestamp to XMLGregorianCalendar.", e);
            }
        }
        gunStatus.setMeteorologicalDataTime(xmlGregorianCalendar);
        return gunStatus;
    }
}
