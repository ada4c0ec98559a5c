/*
 * Maps facility-type C2 objects to installation DTOs and back, converting each enumerated
 * installation attribute through its own converter. Operational status and its qualifier are read
 * from and written to the general C2 attributes, and the remaining fields use the installation
 * attributes. Usage status is handled in a separate step because it depends on whether an
 * operational status is present: if there is an operational status but no usage status, NONE is
 * written. Subclasses for specific installation kinds call these methods first and then add their
 * own fields.
 */
package com.privivio.sitaware.symbolmapper.internal.sdktofromrest.mappers.c2.symboltype.installation;

import com.privivio.sitaware.hq.services.symbol.C2Attributes;
import com.privivio.sitaware.hq.services.symbol.C2InstallationAttributes;
import com.privivio.sitaware.hq.services.symbol.C2Object;
import com.privivio.sitaware.symbol.common.c2.C2Type;
import com.privivio.sitaware.symbolmapper.SymbolMapperException;
import com.privivio.sitaware.symbolmapper.internal.Mapper;
import com.privivio.sitaware.symbolmapper.internal.utils.enummappers.EnemyActivityMapper;
import com.privivio.sitaware.symbolmapper.internal.utils.enummappers.MinePresenceMapper;
import com.privivio.sitaware.symbolmapper.internal.utils.enummappers.OccupationProgramIndicatorMapper;
import com.privivio.sitaware.symbolmapper.internal.utils.enummappers.OperationalStatusMapper;
import com.privivio.sitaware.symbolmapper.internal.utils.enummappers.ReserveIndicatorMapper;
import com.privivio.sitaware.symbolmapper.internal.utils.enummappers.SecurityStatusMapper;
import com.privivio.sitaware.symbolmapper.internal.utils.enummappers.StatusQualifierInstallationMapper;
import com.privivio.sitaware.symbolmapper.internal.utils.enummappers.UsageStatusMapper;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.InstallationDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.OperationalStatusDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.SymbolDto;

/**
 * Installation mapper. Parent class for specific Installation mappers.
 * 
 */
public class InstallationMapper extends Mapper<C2Object, SymbolDto> {
    
    /**
     * One converter per enumerated attribute; each offers a map overload for each direction, so
     * the same instance serves both forward and reverse mapping.
     */
    private EnemyActivityMapper enemyActivityMapper = new EnemyActivityMapper();
    private MinePresenceMapper minePresenceMapper = new MinePresenceMapper();
    private OccupationProgramIndicatorMapper occupationProgramIndicatorMapper = new OccupationProgramIndicatorMapper();
    private OperationalStatusMapper operationalStatusMapper = new OperationalStatusMapper();
    private ReserveIndicatorMapper reserveIndicatorMapper = new ReserveIndicatorMapper();
    private SecurityStatusMapper securityStatusMapper = new SecurityStatusMapper();
    private StatusQualifierInstallationMapper statusQualifierInstallationMapper = new StatusQualifierInstallationMapper();
    private UsageStatusMapper usageStatusMapper = new UsageStatusMapper();
        
    @Override
    public void mapForward(C2Object fromSymbol, SymbolDto toSymbol) throws SymbolMapperException {
        
        // The C2 and installation attributes are read without null checks; canMapForward requires
        // both to be present.
        InstallationDto installationDto = (InstallationDto) toSymbol;
        C2InstallationAttributes installationAttributes = fromSymbol.getInstallationAttributes();
        C2Attributes c2Attributes = fromSymbol.getC2Attributes();
        
        installationDto.setEnemyActivity(enemyActivityMapper.map(installationAttributes.getEnemyActivity()));
        installationDto.setMinePresence(minePresenceMapper.map(installationAttributes.getMinePresence()));
        installationDto.setOccupationProgramIndicator(occupationProgramIndicatorMapper.map(installationAttributes.getOccupationProgramIndicator()));
        installationDto.setReserveIndicator(reserveIndicatorMapper.map(installationAttributes.getReserveIndicator()));
        installationDto.setSecurityStatus(securityStatusMapper.map(installationAttributes.getSecurityStatus()));
        // The installation status qualifier comes from the C2 operational status qualifier, not
        // from the installation attributes.
        installationDto.setStatusQualifierInstallation(statusQualifierInstallationMapper.map(c2Attributes.getOperationalStatusQualifier()));
        
        // Kept in a local so the usage status step can test whether an operational status was
        // mapped.
        OperationalStatusDto operationalStatusDto = operationalStatusMapper.map(c2Attributes.getOperationalStatus());
        installationDto.setOperationalStatus(operationalStatusDto);
        
        setUsageStatusForward(installationDto, installationAttributes, operationalStatusDto);
    }

    /**
     * Example: if the operational status maps to a value and the source usage status maps to null,
     * the usage status becomes NONE; if there is no operational status, a null usage status stays
     * null.
     */
    private void setUsageStatusForward(InstallationDto installationDto, C2InstallationAttributes installationAttributes,
            OperationalStatusDto operationalStatusDto) throws SymbolMapperException {
        InstallationDto.UsageStatusEnum usageStatus = usageStatusMapper.map(installationAttributes.getUsageStatus());
        
        if (operationalStatusDto != null && usageStatus == null) {
            // When Operational status is set we always expect a usage status set. If missing set it to NONE.
            installationDto.setUsageStatus(InstallationDto.UsageStatusEnum.NONE);
        } else {
            installationDto.setUsageStatus(usageStatus);
        }
    }

    @Override
    public void mapReverse(SymbolDto fromSymbol, C2Object toSymbol) throws SymbolMapperException {
        InstallationDto installationDto = (InstallationDto) fromSymbol;
        C2Attributes c2Attributes = toSymbol.getC2Attributes();
        
        // A fresh target may have no installation attributes, so they are created before any
        // writes; subclasses reach this same object after calling this method.
        if (toSymbol.getInstallationAttributes() == null) {
            toSymbol.setInstallationAttributes(new C2InstallationAttributes());
        }
        C2InstallationAttributes installationAttributes = toSymbol.getInstallationAttributes();
        
        
        installationAttributes.setEnemyActivity(enemyActivityMapper.map(installationDto.getEnemyActivity()));
        installationAttributes.setMinePresence(minePresenceMapper.map(installationDto.getMinePresence()));
        installationAttributes.setOccupationProgramIndicator(occupationProgramIndicatorMapper.map(installationDto.getOccupationProgramIndicator()));
        installationAttributes.setReserveIndicator(reserveIndicatorMapper.map(installationDto.getReserveIndicator()));
        installationAttributes.setSecurityStatus(securityStatusMapper.map(installationDto.getSecurityStatus()));
        
        // The qualifier and the operational status are written to the C2 attributes, mirroring
        // where mapForward reads them.
        c2Attributes.setOperationalStatusQualifier(statusQualifierInstallationMapper.map(installationDto.getStatusQualifierInstallation()));
        OperationalStatusDto operationalStatus = installationDto.getOperationalStatus();
        c2Attributes.setOperationalStatus(operationalStatusMapper.map(operationalStatus));        
        
        // Passes the DTO's operational status before conversion, so the NONE default depends on
        // the DTO value.
        setUsageStatusReverse(installationDto, installationAttributes, operationalStatus);
    }

    private void setUsageStatusReverse(InstallationDto installationDto, C2InstallationAttributes installationAttributes,
            OperationalStatusDto operationalStatus) throws SymbolMapperException {
        // Example: a DTO with an operational status but no usage status stores the ordinal of NONE
        // directly as the integer usage status; every other case, including a null usage status
        // with no operational status, goes through the converter.
        InstallationDto.UsageStatusEnum usageStatusEnum = installationDto.getUsageStatus();
        
        if (operationalStatus != null && usageStatusEnum == null) {
            // When Operational status is set we always expect a usage status set. If missing set it to NONE.
            installationAttributes.setUsageStatus(InstallationDto.UsageStatusEnum.NONE.ordinal());
        } else {
            installationAttributes.setUsageStatus(usageStatusMapper.map(usageStatusEnum));
        }
    }


    /**
     * Accepts only objects that have both C2 and installation attributes and whose C2 type number
     * equals the FACILITY ordinate; the null checks come first so getType is not called on missing
     * attributes.
     */
    @Override
    public boolean canMapForward(C2Object fromSymbol) {
        return super.canMapForward(fromSymbol) && fromSymbol.getC2Attributes() != null && fromSymbol.getInstallationAttributes() != null && 
                fromSymbol.getC2Attributes().getType().intValue() == C2Type.FACILITY.getOrdinate();
    }

    /**
     * Accepts any InstallationDto instance, subtypes included.
     */
    @Override
    public boolean canMapReverse(SymbolDto fromSymbol) {
        return fromSymbol instanceof InstallationDto;
    }
}
