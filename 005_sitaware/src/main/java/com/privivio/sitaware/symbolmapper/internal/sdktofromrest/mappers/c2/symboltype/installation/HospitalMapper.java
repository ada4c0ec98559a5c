/*
 * Copies the bed counts, total and occupied, between a C2 object's installation attributes and a
 * HospitalDto. The parent installation mapping handles the common installation fields before this.
 * canMapReverse limits reverse mapping to HospitalDto instances.
 */
package com.privivio.sitaware.symbolmapper.internal.sdktofromrest.mappers.c2.symboltype.installation;

import com.privivio.sitaware.hq.services.symbol.C2InstallationAttributes;
import com.privivio.sitaware.hq.services.symbol.C2Object;
import com.privivio.sitaware.symbolmapper.SymbolMapperException;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.HospitalDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.SymbolDto;

/**
 * Hospital Mapper
 * 
 */
public class HospitalMapper extends InstallationMapper {

    @Override
    public void mapForward(C2Object fromSymbol, SymbolDto toSymbol) throws SymbolMapperException {
        // Runs the shared installation mapping before adding the hospital-only fields; the cast
        // assumes the target is a HospitalDto.
        super.mapForward(fromSymbol, toSymbol);
        
        HospitalDto hospitalDto = (HospitalDto) toSymbol;
        C2InstallationAttributes installationAttributes = fromSymbol.getInstallationAttributes();

        hospitalDto.setNumberOfBeds(installationAttributes.getNumberOfBeds());
        hospitalDto.setOccupiedBeds(installationAttributes.getOccupiedBeds());
    }

    @Override
    public void mapReverse(SymbolDto fromSymbol, C2Object toSymbol) throws SymbolMapperException {
        // Called first because the parent makes sure installation attributes exist on the target,
        // and the setters below rely on that.
        super.mapReverse(fromSymbol, toSymbol);
                
        HospitalDto hospitalDto = (HospitalDto) fromSymbol;
        C2InstallationAttributes installationAttributes = toSymbol.getInstallationAttributes();        

        installationAttributes.setNumberOfBeds(hospitalDto.getNumberOfBeds());
        installationAttributes.setOccupiedBeds(hospitalDto.getOccupiedBeds());
    }

    @Override
    public boolean canMapReverse(SymbolDto fromSymbol) {
        return fromSymbol instanceof HospitalDto;
    }
}
