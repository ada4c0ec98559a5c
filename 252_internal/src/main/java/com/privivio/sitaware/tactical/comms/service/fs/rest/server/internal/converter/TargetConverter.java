/*
 * Copies a recorded target field by field between the domain model and its REST DTO, in both
 * directions, through two static methods. Identifiers go through SymbolUtils, and timestamps,
 * locations and custom attributes go through FsModelConverter. Each enum is rebuilt on the other
 * side from its string form. Null ids and null enums stay null instead of being converted. The
 * argument itself must not be null, since it is read without a check.
 */
package com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.converter;

import com.privivio.sitaware.tactical.comms.service.firesupport.dom.DegreeOfProtection;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.RecordedTarget;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.TargetShape;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.TargetSubType;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.TargetType;
import com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.DegreeOfProtectionDto;
import com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.RecordedTargetDto;
import com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.TargetShapeDto;
import com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.TargetSubTypeDto;
import com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.TargetTypeDto;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.utils.SymbolUtils;

/**
 * Class used to convert between DCS recorded target model and Dto
 */
public class TargetConverter {

    /**
     * Private so that the class is used only through its static methods.
     */
    private TargetConverter() {
    }

    /**
     * Converts from {@code RecordedTarget} to {@code RecordedTargetDto}. Enums cross by their value() strings.
     */
    public static RecordedTargetDto convertTargetToDto(RecordedTarget target) {
        RecordedTargetDto targetDto = new RecordedTargetDto();
        // The domain id becomes a UUID for the DTO, and convertTargetToDcs turns it back with
        // convertUUIDToId.
        targetDto.setId(target.getId() != null ? SymbolUtils.convertToUUID(target.getId()) : null);
        targetDto.setLastModified(FsModelConverter.getDateTime(target.getLastModified()));
        targetDto.setLastModifiedBy(target.getLastModifiedBy());
        targetDto.setTargetId(target.getTargetId());
        targetDto.setTargetLocation(FsModelConverter.convertLocationToDto(target.getTargetLocation()));
        // The domain enum's value() string is the key for TargetShapeDto.fromValue, so both enums
        // must use the same string for every shape. The same holds for type, subtype and degree of
        // protection below.
        targetDto.setTargetShape(target.getTargetShape() != null ? TargetShapeDto.fromValue(target.getTargetShape().value()) : null);
        targetDto.setTargetLength(target.getTargetLength());
        targetDto.setTargetWidth(target.getTargetWidth());
        targetDto.setAzimuth(target.getAzimuth());
        targetDto.setAccuracy(target.getAccuracy());
        targetDto.setType(target.getType() != null ? TargetTypeDto.fromValue(target.getType().value()) : null);
        targetDto.setSubtype(target.getSubtype() != null ? TargetSubTypeDto.fromValue(target.getSubtype().value()) : null);
        targetDto.setDegreeOfProtection(target.getDegreeOfProtection() != null
                ? DegreeOfProtectionDto.fromValue(target.getDegreeOfProtection().value()) : null);
        targetDto.setDescription(target.getDescription());
        targetDto.setReadOnly(target.isReadOnly());
        targetDto.setCustomAttributes(FsModelConverter.convertCustomAttributesToDto(target.getCustomAttributes()));
        return targetDto;
    }

    /**
     * Converts from {@code RecordedTargetDto} to {@code RecordedTarget}
     */
    public static RecordedTarget convertTargetToDcs(RecordedTargetDto targetDto) {
        RecordedTarget target = new RecordedTarget();
        target.setId(targetDto.getId() != null ? SymbolUtils.convertUUIDToId(targetDto.getId()) : null);
        // getTimeStamp is the inverse of the getDateTime call that convertTargetToDto uses for the
        // same field.
        target.setLastModified(FsModelConverter.getTimeStamp(targetDto.getLastModified()));
        target.setLastModifiedBy(targetDto.getLastModifiedBy());
        target.setTargetId(targetDto.getTargetId());
        target.setTargetLocation(FsModelConverter.convertLocationToDcs(targetDto.getTargetLocation()));
        // On the way back, the DTO enum's toString() is the lookup key. The round trip therefore
        // works only while each DTO constant prints the same string that its domain counterpart
        // returns from value().
        target.setTargetShape(targetDto.getTargetShape() != null ? TargetShape.fromValue(targetDto.getTargetShape().toString()) : null);
        target.setTargetLength(targetDto.getTargetLength());
        target.setTargetWidth(targetDto.getTargetWidth());
        target.setAzimuth(targetDto.getAzimuth());
        target.setAccuracy(targetDto.getAccuracy());
        target.setType(targetDto.getType() != null ? TargetType.fromValue(targetDto.getType().toString()) : null);
        target.setSubtype(targetDto.getSubtype() != null ? TargetSubType.fromValue(targetDto.getSubtype().toString()) : null);
        target.setDegreeOfProtection(targetDto.getDegreeOfProtection() != null
                ? DegreeOfProtection.fromValue(targetDto.getDegreeOfProtection().toString()) : null);
        target.setDescription(targetDto.getDescription());
        // Boolean.TRUE.equals maps a missing readOnly (null) to false without unboxing null.
        target.setReadOnly(Boolean.TRUE.equals(targetDto.getReadOnly()));
        target.setCustomAttributes(FsModelConverter.convertCustomAttributesToDcs(targetDto.getCustomAttributes()));
        return target;
    }
}
