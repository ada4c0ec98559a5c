/*
 * Provides the base mapping shared by every tactical graphic type, and also serves as the generic
 * mapper. It copies effective-from and effective-to times, maximum altitude and issuing authority
 * between C2Attributes and TacticalGraphicsDataDto. Subclasses call super first and then add their
 * own fields. Going forward, the DTO always ends up with a tactical graphics data object, even
 * when C2 attributes are absent. Going back, nothing happens when the DTO has no tactical graphics
 * data.
 */
package com.privivio.sitaware.symbolmapper.internal.sdktofromrest.mappers.c2.symboltype.tacticalgraphic;

import com.privivio.sitaware.hq.services.symbol.C2Attributes;
import com.privivio.sitaware.hq.services.symbol.C2Object;
import com.privivio.sitaware.symbolmapper.SymbolMapperException;
import com.privivio.sitaware.symbolmapper.internal.Mapper;
import com.privivio.sitaware.symbolmapper.internal.utils.SymbolMapperUtil;
import com.privivio.sitaware.symbolmapper.internal.utils.enummappers.AltitudeTypeMapper;
import com.privivio.sitaware.symbolmapper.internal.utils.geometry.AltitudeFactory;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.AltitudeDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.SymbolDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.TacticalGraphicsDataDto;

public class TacticalGraphicDataMapper extends Mapper<C2Object, SymbolDto> {

    /**
     * It is protected so that the range fan subclasses can reuse it for per-range altitude types.
     */
    protected AltitudeTypeMapper altitudeTypeMapper = new AltitudeTypeMapper();

    /**
     * {@inheritDoc}
     */
    @Override
    public void mapForward(final C2Object fromSymbol, final SymbolDto toSymbol) throws SymbolMapperException {

        // Creating the object here lets subclasses write into tacticalGraphicsData without their
        // own null checks.
        if (toSymbol.getTacticalGraphicsData() == null) {
            toSymbol.setTacticalGraphicsData(new TacticalGraphicsDataDto());
        }

        TacticalGraphicsDataDto tacticalGraphicsData = toSymbol.getTacticalGraphicsData();
        // Without C2 attributes, the data object is left with whatever values it already held.
        if (fromSymbol.getC2Attributes() != null) {
            tacticalGraphicsData.setEffectiveFrom(SymbolMapperUtil.toOffsetDateTime(
                    fromSymbol.getC2Attributes().getEffectiveFrom()));
            tacticalGraphicsData.setEffectiveTo(SymbolMapperUtil.toOffsetDateTime(
                    fromSymbol.getC2Attributes().getEffectiveTo()));
            // The forward altitude is built from the whole C2Object by the factory. The reverse
            // step writes its value back as maxAltitude.
            tacticalGraphicsData.setAltitude(AltitudeFactory.createAltitudeFromMax(fromSymbol));
            tacticalGraphicsData.setIssuingAuthority(fromSymbol.getIssuingAuthority());
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void mapReverse(SymbolDto fromSymbol, final C2Object toSymbol) throws SymbolMapperException {
        // An early return here can leave toSymbol's C2Attributes null, so subclasses must not
        // assume it exists after this call.
        if (fromSymbol.getTacticalGraphicsData() == null) {
            return;
        }

        if (toSymbol.getC2Attributes() == null) {
            toSymbol.setC2Attributes(new C2Attributes());
        }

        TacticalGraphicsDataDto tacticalGraphicsData = fromSymbol.getTacticalGraphicsData();
        // Both times are overwritten unconditionally, so a null DTO time replaces any existing
        // value with toUnixTimestamp's result for null.
        toSymbol.getC2Attributes().setEffectiveFrom(SymbolMapperUtil.toUnixTimestamp(
                tacticalGraphicsData.getEffectiveFrom()));
        toSymbol.getC2Attributes().setEffectiveTo(SymbolMapperUtil.toUnixTimestamp(
                tacticalGraphicsData.getEffectiveTo()));

        AltitudeDto altitude = tacticalGraphicsData.getAltitude();
        // Altitude type and max altitude are only touched when the DTO carries an altitude;
        // otherwise the existing values stay.
        if (altitude != null) {
            toSymbol.getC2Attributes().setAltitudeType(altitudeTypeMapper.map(altitude.getAltitudeType()));
            toSymbol.getC2Attributes().setMaxAltitude(altitude.getValue());
        }

        // Issuing authority lives on the C2Object itself rather than in C2Attributes, and it is
        // always overwritten, even with null.
        toSymbol.setIssuingAuthority(tacticalGraphicsData.getIssuingAuthority());
    }
}
