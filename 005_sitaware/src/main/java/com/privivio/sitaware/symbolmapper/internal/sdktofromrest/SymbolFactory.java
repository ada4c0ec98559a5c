/*
 * Builds empty target objects for symbol conversion, choosing the concrete class from the source's
 * type. In the SDK-to-REST direction the C2 type code in the symbol's attributes picks the DTO,
 * and for graphic, facility, shape, boundary, weather and incident types the symbol code refines
 * the choice through createSymbolDto; the result gets fresh report and location objects. In the
 * REST-to-SDK direction the DTO's runtime class is looked up in a shared C2TypeMapper to find the
 * C2 type code, which is the only value set on the new symbol. Unsupported types raise
 * SymbolMapperException.
 */
package com.privivio.sitaware.symbolmapper.internal.sdktofromrest;

import com.privivio.sitaware.hq.services.symbol.C2Attributes;
import com.privivio.sitaware.hq.services.symbol.C2Object;
import com.privivio.sitaware.hq.services.symbol.Symbol;
import com.privivio.sitaware.symbol.common.c2.C2Type;
import com.privivio.sitaware.symbol.common.c2.SymbolCodeType;
import com.privivio.sitaware.symbolmapper.SymbolMapperException;
import com.privivio.sitaware.symbolmapper.internal.utils.C2TypeMapper;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.AirfieldDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.AtmosphereDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.AviationDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.BattlePositionDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.BoundaryLineDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.EquipmentDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.GenericShapeDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.HospitalDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.IcingDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.IncidentDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.InstallationDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.LocationDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.MeteorologyDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.MinefieldDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.PrecipitationDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.ReportDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.RouteDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.SymbolDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.TacticalGraphicDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.TextAreaDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.UnitDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.VisibilityDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.WindDto;

import java.text.MessageFormat;

public class SymbolFactory {
    /**
     * Single shared instance; its class-to-type map is read only by the reverse createSymbol.
     */
    private static final C2TypeMapper c2TypeMapper = new C2TypeMapper();
    
    /**
     * Private constructor, since every entry point is static.
     */
    private SymbolFactory() {}
    
    /**
     * Returns null when the properties are not a C2Object, including when they are null, because
     * instanceof is false for null.
     */
    public static SymbolDto createSymbol(Symbol fromSymbol) throws SymbolMapperException {
        SymbolDto toSymbol;
        
        if(fromSymbol.getProperties() instanceof C2Object) {
            Integer symbolType = ((C2Object)fromSymbol.getProperties()).getC2Attributes().getType();
            
            // Graphic, facility, shape, boundary, weather and incident types each cover many DTO
            // classes, so the symbol code decides; units and signal intelligence both become
            // UnitDto, and materiel becomes EquipmentDto.
            switch(C2Type.getByOrdinate(symbolType)) {
                case TACTICAL_GRAPHIC:
                case FACILITY:
                case GENERIC_SHAPE:
                case ORGANISATIONAL_BOUNDARY:
                case METOC:
                case INCIDENT:
                    toSymbol = createSymbolDto(((C2Object)fromSymbol.getProperties()));
                    break;
                case UNIT:
                case SIGNAL_INTELLIGENCE:
                    toSymbol = new UnitDto();
                    break;
                case MATERIEL:
                    toSymbol = new EquipmentDto();
                    break;
                default:
                    // Any C2 type without a case above is rejected, with the raw numeric code
                    // quoted in the message.
                    throw new SymbolMapperException(MessageFormat.format("Not a valid symbol type ({0}).", symbolType)); 
            }
            
            // Each DTO returned from this branch carries an empty report and location, so the
            // later mapping steps can fill them without creating them first.
            toSymbol.setReport(new ReportDto());
            toSymbol.setLocation(new LocationDto());
        } else {
            toSymbol = null;
        }
        
        return toSymbol;
    }
    
    /**
     * The lookup uses the DTO's getClass(), so the concrete class itself must be a key in the
     * C2TypeMapper map, or SymbolMapperException is thrown.
     */
    public static Symbol createSymbol(SymbolDto fromSymbol) throws SymbolMapperException {
        Symbol toSymbol = new Symbol();
        C2Object properties = new C2Object();
        C2Attributes c2Attributes = new C2Attributes();
        C2Type c2Type = c2TypeMapper.getC2TypeMap().get(fromSymbol.getClass());
        
        if(c2Type == null) {
            throw new SymbolMapperException(MessageFormat.format("Not a valid symbol type ({0}).", fromSymbol.getClass()));
        }
        
        // Only the C2 type code is set; the symbol code and every other attribute stay unset here.
        c2Attributes.setType(c2Type.getOrdinate());
        properties.setC2Attributes(c2Attributes);
        toSymbol.setProperties(properties);
        
        return toSymbol;
    }
    
    /**
     * Maps the category derived from the symbol code to a DTO class; several categories share one
     * DTO, e.g. RANGE_FAN_SECTOR and CBRN both give TacticalGraphicDto, and IED gives EquipmentDto
     * like materiel units.
     */
    private static SymbolDto createSymbolDto(C2Object properties) throws SymbolMapperException {
        SymbolDto symbolDto;
        switch(SymbolCodeType.getTypeFromSymbolCode(properties.getSymbolCode())) {
            case AVIATION: 
                symbolDto = new AviationDto();
                break;
            case IED: 
                symbolDto = new EquipmentDto();
                break;
            case INCIDENT:
                symbolDto = new IncidentDto();
                break;
            case BATTLE_POSITION: 
                symbolDto = new BattlePositionDto();
                break;
            case BOUNDARY_LINE:
                symbolDto = new BoundaryLineDto();
                break;
            case MINEFIELD: 
                symbolDto = new MinefieldDto();
                break;
            case TACTICAL_GRAPHIC:
            case RANGE_FAN_CIRCLE: 
            case RANGE_FAN_SECTOR: 
            case CBRN:
                symbolDto = new TacticalGraphicDto();
                break;
            case AIRFIELD:
                symbolDto = new AirfieldDto();
                break;
            // EMS symbols are built as InstallationDto, the same class used for installations.
            case EMS:
            case INSTALLATION: 
                symbolDto = new InstallationDto();
                break;
            case HOSPITAL:
                symbolDto = new HospitalDto();
                break;
            case ROUTE:
                symbolDto = new RouteDto();
                break;
            case TEXT_AREA:
                symbolDto = new TextAreaDto();
                break;
            case GENERIC_SHAPE:
            // FOUR_WHISKEY_GRID is carried as a plain GenericShapeDto.
            case FOUR_WHISKEY_GRID: 
                symbolDto = new GenericShapeDto();
                break;
            case WIND:
                symbolDto = new WindDto();
                break;
            case ICING:
                symbolDto = new IcingDto();
                break;
            case ATMOSPHERE: 
                symbolDto = new AtmosphereDto();
                break;
            case VISIBILITY:
                symbolDto = new VisibilityDto();
                break;
            case METOC:
                symbolDto = new MeteorologyDto();
                break;
            case PRECIPITATION:
                symbolDto = new PrecipitationDto();
                break;
            default:
                // Any category not listed in a case ends in SymbolMapperException quoting the
                // symbol code.
                throw new SymbolMapperException(MessageFormat.format("Not a valid symbol type ({0}).", properties.getSymbolCode())); 
        }
        
        return symbolDto;
    }
}
