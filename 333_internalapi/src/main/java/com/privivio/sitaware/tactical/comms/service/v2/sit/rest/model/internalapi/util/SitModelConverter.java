/*
 * Translates situation data between the REST DTO classes and the domain model in both directions:
 * symbols of many kinds, their locations, reports, identifiers, fire-support objects, mission
 * change sets and deletions. Each direction enters through an overloaded convert that picks the
 * concrete type with an ordered instanceof chain. It then fills that type's own fields, copies the
 * fields all symbols share, and finally the optional extension-point data. Enums pass through
 * their value strings, identifiers through a UUID's two 64-bit halves, and times between
 * OffsetDateTime and XMLGregorianCalendar. The class holds no fields, so calls share no state.
 */
package com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.util;

import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.tactical.comms.service.common.changeset.MissionChangeSet;
import com.privivio.sitaware.tactical.comms.service.common.changeset.Token;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Address;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.AddressType;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.AirStability;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Airfield;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.AirfieldTypeUseCategory;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Alias;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.AliasType;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Altitude;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.AltitudeLayer;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.AltitudeType;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ArcEllipse;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Area;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ArrayOfAddress;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ArrayOfAlias;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ArrayOfCustomAttributes;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ArrayOfPoint;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ArrayOfRoutePoint;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Arrow;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Atmosphere;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Aviation;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.BattlePosition;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.BoundaryLine;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.CardinalDirection;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Cas;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.CasAdvanced;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.CasCalculated;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.CasState;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Circle;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Corridor;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.CustomAttributeEntry;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.DataExtension;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.DiscreteDirection;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Ellipse;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.EllipticShape;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Emplacement;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.EmploymentMethod;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.EnemyActivity;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Equipment;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.FacContactPoint;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.FacFriendly;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.FacGtl;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.FacInitialPoint;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.FacMandatoryAttackHeading;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.FacSymbol;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.FacSymbolWithID;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.FacTarget;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.FacTypeMark;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.FourWhiskeyGrid;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.FourWhiskeyGridAssignmentPair;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.FreehandDrawing;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.GenericShape;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.GeopoliticalAffiliation;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Heading;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Hospital;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.IEDAttributes;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Icing;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Incident;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.InformationCredibility;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.InformationReliability;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Installation;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.IntendedOutcome;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Interpretation;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.InversionLayer;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Line;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Location;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.LocationExtensionPoint1;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Meteorology;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.MinePresence;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Minefield;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.MinefieldContent;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.MinefieldPattern;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.NuclearYieldQualifier;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.OccupationProgramIndicator;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.OperationalStatus;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Point;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.PointListLocation;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.PolyPoint;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Precipitation;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Priority;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Range;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.RangeArc;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.RangeFanCircular;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.RangeFanSector;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Rectangle;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Reinforcement;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Report;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ReserveIndicator;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Route;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.RouteLine;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.RoutePoint;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Sector;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SecurityStatus;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ServiceCode;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Source;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.StatusQualifierEquipment;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.StatusQualifierInstallation;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.StatusQualifierOrganisation;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Suicide;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SymbolCode;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SymbolExtensionPoint;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SymbolExtensionPoint2;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SymbolExtensionPoint4;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SymbolExtensionPoint5;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SymbolExtensionPoint6;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SymbolExtensionPoint7;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SymbolExtensionPoint8;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.TacticalGraphic;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.TemperatureGradient;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.TextArea;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.TwoPointArrow;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.TwoPointCorridor;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.TwoPointLine;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Unit;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.UsageStatus;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.UseSequence;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.VehiclePlacement;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Visibility;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.WayPoint;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.WayPointExtensionPoint;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.WayPointExtensionPoint2;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.WayPointType;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.WeaponType;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Wind;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.utils.SymbolUtils;
import com.privivio.sitaware.tactical.comms.service.v2.sit.SymbolDeletion;
import com.privivio.sitaware.tactical.comms.service.v2.sit.SymbolMissionId;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.AddressDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.AirfieldDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.AliasDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.AltitudeDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.ArcEllipseDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.AreaDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.ArrayOfAddressDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.ArrayOfAliasDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.ArrayOfCustomAttributesDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.ArrayOfPointsDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.ArrayOfRoutePointDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.ArrowDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.AtmosphereDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.AviationDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.BattlePositionDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.BoundaryLineDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.BrigadeGatewayDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.CBRNDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.CardinalDirectionDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.CasAdvancedDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.CasCalculatedDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.CasDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.CircleDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.CorridorDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.CustomAttributeEntryDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.DataExtensionDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.EllipseDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.EllipticShapeDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.EquipmentDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.FacContactPointDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.FacFriendlyDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.FacGtlDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.FacInitialPointDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.FacMandatoryAttackHeadingDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.FacSymbolDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.FacSymbolWithIDDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.FacTargetDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.FacTypeMarkDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.FourWhiskeyGridAssignmentPairDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.FourWhiskeyGridDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.FreehandDrawingDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.GenericShapeDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.GeopoliticalAffiliationDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.GuardZoneDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.HeadingDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.HospitalDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.IEDAttributesDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.IcingDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.IncidentDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.InstallationDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.LineDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.LocationDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.MeteorologyDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.MinefieldDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.MissionChangeSetDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.MissionIdDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.OperationalStatusDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.PointDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.PointListLocationDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.PolyPointDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.PrecipitationDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.RangeArcDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.RangeDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.RangeFanCircularDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.RangeFanSectorDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.RectangleDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.RectangularTargetDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.ReportDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.RouteDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.RouteLineDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.RoutePointDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.SectorDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.SymbolCodeDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.SymbolDeletionDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.SymbolDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.SymbolMissionIdDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.TacticalGraphicDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.TacticalGraphicsDataDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.TextAreaDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.TwoPointArrowDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.TwoPointCorridorDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.TwoPointLineDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.UnitDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.VisibilityDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.WayPointDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.WeaponTypeDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.WindDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.exception.LocationException;

import java.lang.reflect.Field;
import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.UUID;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Overloaded methods to convert the DTOs into the Tactical Services model and back.
 */
public class SitModelConverter {

    /**
     * Returns null for a null argument; otherwise pairs the mission id with the converted symbol.
     * The mission id goes through the index-based convertMissionId, which reads its argument
     * without a null check, so a SymbolMissionId must carry a non-null mission id.
     */
    public SymbolMissionIdDto convert(final SymbolMissionId symbolMissionId) {
        return symbolMissionId == null ? null : new SymbolMissionIdDto()
                .missionId(convertMissionId(symbolMissionId.getMissionId())).symbol(convert(symbolMissionId.getSymbol()));
    }

    /**
     * Builds the DTO change set by converting the created, updated and deleted collections element
     * by element in iteration order, then copying the token's string, the mission id and the
     * more-data flag. The three collections and the token are read without null checks, so the
     * change set must supply all of them. A null element inside a collection becomes a null entry,
     * because each element converter returns null for null.
     */
    public MissionChangeSetDto convert(final MissionChangeSet<Symbol, SymbolDeletion> missionChangeSet) {
        if (missionChangeSet == null) {
            return null;
        }

        // Convert created symbols
        List<SymbolDto> created = new ArrayList<>();
        for (Symbol symbol : missionChangeSet.getCreated()) {
            created.add(convert(symbol));
        }

        // Convert updated symbols
        List<SymbolDto> updated = new ArrayList<>();
        for (Symbol symbol : missionChangeSet.getUpdated()) {
            updated.add(convert(symbol));
        }

        // Convert deleted symbols
        List<SymbolDeletionDto> deleted = new ArrayList<>();
        for (SymbolDeletion symbolDeletion : missionChangeSet.getDeleted()) {
            deleted.add(convert(symbolDeletion));
        }

        // Convert token
        String token = missionChangeSet.getToken().getValue();

        // Convert mission id
        MissionIdDto missionId = convertMissionId(missionChangeSet.getMissionId());

        return new MissionChangeSetDto().created(created).updated(updated).deleted(deleted).token(token).missionId(missionId)
                .hasMoreData(missionChangeSet.hasMoreData());
    }

    /**
     * Inverse of the method above: rebuilds domain symbols and deletions from the DTO lists, wraps
     * the token string in a new Token and maps the mission id by its letter. The DTO lists are
     * iterated directly, so an absent list throws NullPointerException rather than yielding an
     * empty change set.
     */
    public MissionChangeSet<Symbol, SymbolDeletion> convert(final MissionChangeSetDto missionChangeSet) {
        if (missionChangeSet == null) {
            return null;
        }

        List<Symbol> created = new ArrayList<>();
        for (SymbolDto symbol : missionChangeSet.getCreated()) {
            // Each DTO goes through the dispatching convert(SymbolDto), so one unsupported subtype
            // aborts the whole change set with IllegalArgumentException.
            created.add(convert(symbol));
        }

        List<Symbol> updated = new ArrayList<>();
        for (SymbolDto symbol : missionChangeSet.getUpdated()) {
            updated.add(convert(symbol));
        }

        List<SymbolDeletion> deleted = new ArrayList<>();
        for (SymbolDeletionDto symbolDeletion : missionChangeSet.getDeleted()) {
            deleted.add(convert(symbolDeletion));
        }

        // The token text is carried across unchanged; only the wrapper type differs between the
        // two models.
        Token token = new Token(missionChangeSet.getToken());

        // Letter-based lookup: text outside A to T yields MissionId.UNKNOWN instead of failing.
        MissionId missionId = convertMissionId(missionChangeSet.getMissionId());

        // Arguments follow the MissionChangeSet constructor's order, token first, then the three
        // lists, the more-data flag and the mission id last, which differs from the order the DTO
        // builder above uses.
        return new MissionChangeSet<>(token, created, updated, deleted, missionChangeSet.getHasMoreData(), missionId);
    }

    /**
     * Converts a deletion record for the REST side: the symbol id is reassembled into a UUID, the
     * external id copied, and a missing deletion time stays null. The null check runs after the
     * local is declared, so a null record returns before any field is read.
     */
    public SymbolDeletionDto convert(final SymbolDeletion symbolDeletion) {
        OffsetDateTime deletionTime = null;
        if (symbolDeletion == null) {
            return null;
        }
        if (symbolDeletion.getDeletionTime() != null) {
            // The calendar becomes an instant re-expressed at UTC, so the moment is kept but not
            // the offset: a calendar at 12:00 with offset +02:00 comes out as 10:00Z.
            deletionTime = symbolDeletion.getDeletionTime().toGregorianCalendar().toInstant().atOffset(ZoneOffset.UTC);
        }
        return new SymbolDeletionDto().symbolId(convert(symbolDeletion.getSymbolId()))
                .externalId(symbolDeletion.getExternalId()).deletionTime(deletionTime);
    }

    /**
     * A null collection yields null rather than an empty list; otherwise order is kept and each
     * element goes through the DTO-to-domain deletion convert.
     */
    public List<SymbolDeletion> convertSymbolDeletionDtoList(final Collection<SymbolDeletionDto> symbolDeletions) {
        if (symbolDeletions == null) {
            return null;
        }
        List<SymbolDeletion> symbolDeletionList = new ArrayList<>();
        for (SymbolDeletionDto symbolDeletion : symbolDeletions) {
            symbolDeletionList.add(convert(symbolDeletion));
        }
        return symbolDeletionList;
    }

    /**
     * Same contract as the list method above in the opposite direction: null in gives null out,
     * and elements keep their order.
     */
    public List<SymbolDeletionDto> convertSymbolDeletionList(final Collection<SymbolDeletion> symbolDeletions) {
        if (symbolDeletions == null) {
            return null;
        }
        List<SymbolDeletionDto> symbolDeletionDtoList = new ArrayList<>();
        for (SymbolDeletion symbolDeletion : symbolDeletions) {
            symbolDeletionDtoList.add(convert(symbolDeletion));
        }
        return symbolDeletionDtoList;
    }

    /**
     * Builds a domain deletion from its DTO. The deletion time passes through epoch milliseconds,
     * so anything finer than a millisecond is dropped: a time ending in 0.123456 seconds is stored
     * with 0.123.
     */
    public SymbolDeletion convert(final SymbolDeletionDto symbolDeletion) {
        if (symbolDeletion == null) {
            return null;
        }

        XMLGregorianCalendar xmlGregorianCalendar = null;
        if (symbolDeletion.getDeletionTime() != null) {
            // SymbolUtils performs the millisecond-to-calendar step; this class only supplies the
            // epoch value.
            xmlGregorianCalendar = SymbolUtils
                    .convertToXmlGregorianCalendar(symbolDeletion.getDeletionTime().toInstant().toEpochMilli());
        }

        // A null UUID gives a null Id rather than an exception, so a deletion known only by
        // external id still converts.
        Id symbolId = createSymbolId(symbolDeletion.getSymbolId());
        return new SymbolDeletion(symbolId, symbolDeletion.getExternalId(), xmlGregorianCalendar);
    }

    /**
     * Splits a UUID into its most and least significant 64-bit halves, the same layout
     * convert(UUID) uses; null in gives null out.
     */
    private Id createSymbolId(final UUID symbolId) {
        if (symbolId == null) {
            return null;
        }
        return new Id(symbolId.getMostSignificantBits(), symbolId.getLeastSignificantBits());
    }

    /**
     * Converts each DTO symbol through the dispatching convert, sizing the list to the input up
     * front. Null input yields null; an unsupported subtype aborts the whole list with
     * IllegalArgumentException from createSymbol.
     */
    public List<Symbol> convertDtoSymbolsToSymbols(final Collection<SymbolDto> symbolDtoCollection) {
        if (symbolDtoCollection == null) {
            return null;
        }
        List<Symbol> returnSymbols = new ArrayList<>(symbolDtoCollection.size());
        for (SymbolDto symbolDto : symbolDtoCollection) {
            returnSymbols.add(convert(symbolDto));
        }

        return returnSymbols;
    }

    /**
     * Domain-side counterpart of the method above; an unsupported symbol class aborts the list
     * with IllegalArgumentException from convert(Symbol).
     */
    public List<SymbolDto> convertSymbolsToDtoSymbols(final Collection<Symbol> symbols) {
        if (symbols == null) {
            return null;
        }
        List<SymbolDto> returnSymbols = new ArrayList<>(symbols.size());
        for (Symbol symbol : symbols) {
            returnSymbols.add(convert(symbol));
        }
        return returnSymbols;
    }

    // *******************************************************************************************************************
    // Leaf entity mappings
    // *******************************************************************************************************************

    /**
     * Convert mission id.
     */
    public MissionId convertMissionId(MissionIdDto missionIdDto) {
        // Null passes through. Otherwise the DTO constant is matched by the text its toString
        // returns, not by ordinal.
        if (missionIdDto == null) {
            return null;
        }
        // Letters A to T map to the domain constant of the same name; any other text falls to the
        // default and yields MissionId.UNKNOWN, so an unexpected value never throws here.
        switch (missionIdDto.toString()) {
            case "A":
                return MissionId.A;
            case "B":
                return MissionId.B;
            case "C":
                return MissionId.C;
            case "D":
                return MissionId.D;
            case "E":
                return MissionId.E;
            case "F":
                return MissionId.F;
            case "G":
                return MissionId.G;
            case "H":
                return MissionId.H;
            case "I":
                return MissionId.I;
            case "J":
                return MissionId.J;
            case "K":
                return MissionId.K;
            case "L":
                return MissionId.L;
            case "M":
                return MissionId.M;
            case "N":
                return MissionId.N;
            case "O":
                return MissionId.O;
            case "P":
                return MissionId.P;
            case "Q":
                return MissionId.Q;
            case "R":
                return MissionId.R;
            case "S":
                return MissionId.S;
            case "T":
                return MissionId.T;
            default:
                return MissionId.UNKNOWN;
        }
    }

    /**
     * Maps the domain id by its numeric index rather than its name: index 0 gives A, 1 gives B,
     * and so on up to 19 giving T. The argument is dereferenced at once, so callers must pass a
     * non-null id.
     */
    public MissionIdDto convertMissionId(MissionId missionid) {
        // Worked example: an id whose getMissionIdIndex() is 7 lands on the H case.
        switch (missionid.getMissionIdIndex()) {
            case 0:
                return MissionIdDto.A;
            case 1:
                return MissionIdDto.B;
            case 2:
                return MissionIdDto.C;
            case 3:
                return MissionIdDto.D;
            case 4:
                return MissionIdDto.E;
            case 5:
                return MissionIdDto.F;
            case 6:
                return MissionIdDto.G;
            case 7:
                return MissionIdDto.H;
            case 8:
                return MissionIdDto.I;
            case 9:
                return MissionIdDto.J;
            case 10:
                return MissionIdDto.K;
            case 11:
                return MissionIdDto.L;
            case 12:
                return MissionIdDto.M;
            case 13:
                return MissionIdDto.N;
            case 14:
                return MissionIdDto.O;
            case 15:
                return MissionIdDto.P;
            case 16:
                return MissionIdDto.Q;
            case 17:
                return MissionIdDto.R;
            case 18:
                return MissionIdDto.S;
            case 19:
                return MissionIdDto.T;
            default:
                // Any index outside 0 to 19, negative ones included, maps to MissionIdDto.UNKNOWN
                // rather than throwing.
                return MissionIdDto.UNKNOWN;
        }
    }

    /**
     * Convert ServiceCode.
     */
    public ServiceCode convertServiceCode(UnitDto.ServiceCodeEnum serviceCode) {
        // Enum bridge used throughout the class: null stays null, otherwise the DTO constant's
        // value() string is looked up with the domain enum's fromValue, so the mapping relies on
        // both enums using the same value strings.
        return serviceCode == null ? null : ServiceCode.fromValue(serviceCode.value());
    }

    /**
     * Convert OperationalStatus.
     */
    public OperationalStatus convertOperationalStatus(OperationalStatusDto operationalStatus) {
        // The operational status DTO is bridged through its toString text instead of value(); the
        // domain side still resolves it with fromValue.
        return (operationalStatus == null) ? null : OperationalStatus.fromValue(operationalStatus.toString());
    }

    /**
     * Convert StatusQualifierOrganisation.
     */
    public StatusQualifierOrganisation convertStatusQualifierOrganisation(
            UnitDto.StatusQualifierOrganizationEnum statusQualifierOrganisation) {
        // Note the spelling change between the DTO's Organization enum and the domain's
        // Organisation type; only the value string links them.
        return (statusQualifierOrganisation == null) ? null
                : StatusQualifierOrganisation.fromValue(statusQualifierOrganisation.value());
    }

    /**
     * Convert Reinforcement.
     */
    public Reinforcement convertReinforcement(UnitDto.ReinforcementEnum reinforcement) {
        // Same null-tolerant bridge as the service code, keyed by the value string.
        return (reinforcement == null) ? null : Reinforcement.fromValue(reinforcement.value());
    }

    /**
     * Convert AirfieldTypeUseCategory.
     */
    public AirfieldTypeUseCategory convertAirfieldTypeUseCategory(AirfieldDto.AirfieldMainUseCategoryEnum airfieldTypeUseCategory) {
        // The DTO enum is the airfield's main-use category; the domain type is the airfield type
        // use category, joined by value string.
        return (airfieldTypeUseCategory == null) ? null : AirfieldTypeUseCategory.fromValue(airfieldTypeUseCategory.value());
    }

    /**
     * Copies the eight installation-level enums from the DTO onto an existing domain object, one
     * bridge per field, and does nothing if either side is null. The installation, hospital and
     * airfield builders all call it, so a field added here reaches all three.
     */
    public void updateInstallationsFields(Installation installation, InstallationDto installationDto) {
        if (installation == null || installationDto == null) {
            return;
        }
        installation.setEnemyActivity(convertEnemyActivity(installationDto.getEnemyActivity()));
        installation.setMinePresence(convertMinePresence(installationDto.getMinePresence()));
        installation.setOccupationProgramIndicator(
                convertOccupationProgramIndicator(installationDto.getOccupationProgramIndicator()));
        installation.setOperationalStatus(convertOperationalStatus(installationDto.getOperationalStatus()));
        installation.setReserveIndicator(convertReserveIndicator(installationDto.getReserveIndicator()));
        installation.setSecurityStatus(convertSecurityStatus(installationDto.getSecurityStatus()));
        installation.setStatusQualifierInstallation(
                convertStatusQualifierInstallation(installationDto.getStatusQualifierInstallation()));
        installation.setUsageStatus(convertUsageStatus(installationDto.getUsageStatus()));
    }

    /**
     * Each of the installation enums below follows the same pattern: null stays null, otherwise
     * the DTO value string selects the domain constant.
     */
    public EnemyActivity convertEnemyActivity(InstallationDto.EnemyActivityEnum enemyActivity) {
        return (enemyActivity == null) ? null : EnemyActivity.fromValue(enemyActivity.value());
    }

    public MinePresence convertMinePresence(InstallationDto.MinePresenceEnum minePresence) {
        return (minePresence == null) ? null : MinePresence.fromValue(minePresence.value());
    }

    public OccupationProgramIndicator convertOccupationProgramIndicator(
            InstallationDto.OccupationProgramIndicatorEnum occupationProgramIndicator) {
        return (occupationProgramIndicator == null) ? null
                : OccupationProgramIndicator.fromValue(occupationProgramIndicator.value());
    }

    public ReserveIndicator convertReserveIndicator(InstallationDto.ReserveIndicatorEnum reserveIndicator) {
        return (reserveIndicator == null) ? null : ReserveIndicator.fromValue(reserveIndicator.value());
    }

    public SecurityStatus convertSecurityStatus(InstallationDto.SecurityStatusEnum securityStatus) {
        return (securityStatus == null) ? null : SecurityStatus.fromValue(securityStatus.value());
    }

    public StatusQualifierInstallation convertStatusQualifierInstallation(
            InstallationDto.StatusQualifierInstallationEnum statusQualifierInstallation) {
        return (statusQualifierInstallation == null) ? null
                : StatusQualifierInstallation.fromValue(statusQualifierInstallation.value());
    }

    public UsageStatus convertUsageStatus(InstallationDto.UsageStatusEnum usageStatus) {
        return (usageStatus == null) ? null : UsageStatus.fromValue(usageStatus.value());
    }

    /**
     * Copies the three meteorology fields shared by all weather symbols: interpretation and source
     * through their enum bridges, probability as it is. It does nothing if either side is null;
     * the builders for atmosphere, icing, precipitation, visibility, wind and plain meteorology
     * all call it before setting their own fields.
     */
    public void updateMeteorologyFields(Meteorology atmosphere, MeteorologyDto atmosphereDto) {
        if (atmosphere == null || atmosphereDto == null) {
            return;
        }
        atmosphere.setInterpretation(convertInterpretation(atmosphereDto.getInterpretation()));
        atmosphere.setProbability(atmosphereDto.getProbability());
        atmosphere.setSource(convertSource(atmosphereDto.getSource()));
    }

    public Interpretation convertInterpretation(MeteorologyDto.InterpretationEnum interpretation) {
        return interpretation == null ? null : Interpretation.fromValue(interpretation.value());
    }

    /**
     * Inversion layer and temperature gradient are the two enum fields specific to the atmosphere
     * symbol.
     */
    public InversionLayer convertInversionLayer(AtmosphereDto.InversionLayerEnum inversionLayer) {
        return inversionLayer == null ? null : InversionLayer.fromValue(inversionLayer.value());
    }

    public TemperatureGradient convertTemperatureGradient(AtmosphereDto.TemperatureGradientEnum temperatureGradient) {
        return temperatureGradient == null ? null : TemperatureGradient.fromValue(temperatureGradient.value());
    }

    /**
     * Source belongs to the shared meteorology fields and is used by updateMeteorologyFields for
     * every weather subtype.
     */
    public Source convertSource(MeteorologyDto.SourceEnum source) {
        return source == null ? null : Source.fromValue(source.value());
    }

    /**
     * Visibility direction uses the DiscreteDirection enum, while the fire-support types use
     * CardinalDirection.
     */
    public DiscreteDirection convertDiscreteDirection(VisibilityDto.DirectionEnum discreteDirection) {
        return discreteDirection == null ? null : DiscreteDirection.fromValue(discreteDirection.value());
    }

    /**
     * The three wind enums below are only used by createWind; each keeps null as null.
     */
    public AirStability convertAirStability(WindDto.AirStabilityEnum airStability) {
        return airStability == null ? null : AirStability.fromValue(airStability.value());
    }

    public AltitudeLayer convertAltitudeLayer(WindDto.AltitudeLayerEnum altitudeLayer) {
        return altitudeLayer == null ? null : AltitudeLayer.fromValue(altitudeLayer.value());
    }

    public NuclearYieldQualifier convertNuclearYieldQualifier(WindDto.NuclearYieldQualifierEnum nuclearYieldQualifier) {
        return nuclearYieldQualifier == null ? null : NuclearYieldQualifier.fromValue(nuclearYieldQualifier.value());
    }

    /**
     * Minefield content and pattern are bridged the same way and applied in createMinefield.
     */
    public MinefieldContent convertMinefieldContent(MinefieldDto.MinefieldContentEnum minefieldContent) {
        return minefieldContent == null ? null : MinefieldContent.fromValue(minefieldContent.value());
    }

    public MinefieldPattern convertMinefieldPattern(MinefieldDto.MinefieldPatternEnum minefieldPattern) {
        return minefieldPattern == null ? null : MinefieldPattern.fromValue(minefieldPattern.value());
    }

    // fire support

    public void updateFacSymbolWithID(FacSymbolWithID facSymbolWithID, final FacSymbolWithIDDto facSymbolWithIDDto) {
        // Only the xml id lives at the shared FAC level, so it is the single field copied; a null
        // on either side leaves the target untouched.
        if (facSymbolWithID == null || facSymbolWithIDDto == null) {
            return;
        }
        facSymbolWithID.setXmlId(facSymbolWithIDDto.getXmlId());
    }

    /**
     * Builds a FacTarget from its DTO field by field: description, type mark, CAS entries, weapon
     * type, serial number and activation flag. The CAS list passes through convertCasList, so a
     * DTO without one yields a target whose list is left as constructed.
     */
    public FacTarget convert(FacTargetDto facTargetDto) {
        if (facTargetDto == null) {
            return null;
        }
        FacTarget facTarget = new FacTarget();
        facTarget.setDescription(facTargetDto.getDescription());
        facTarget.setTypeMark(convert(facTargetDto.getTypeMark()));
        Collection<Cas> casList = convertCasList(facTargetDto.getCasList());
        // The converted CAS entries are appended to the list the new FacTarget already holds,
        // since only a getter exists for it; nothing is added when either list is null.
        if (facTarget.getCasList() != null && casList != null) {
            facTarget.getCasList().addAll(casList);
        }
        facTarget.setAssociatedWeaponType(convert(facTargetDto.getAssociatedWeaponType()));
        facTarget.setEntityIdSerialNumber(facTargetDto.getEntityIdSerialNumber());
        facTarget.setActivated(facTargetDto.getActivated());
        return facTarget;
    }

    /**
     * Positional constructor: name, code, then the two laser-to-target headings, true and
     * magnetic, in that order.
     */
    public FacTypeMark convert(final FacTypeMarkDto facTypeMarkDto) {
        return facTypeMarkDto == null ? null : new FacTypeMark(facTypeMarkDto.getName(), facTypeMarkDto.getCode(),
                facTypeMarkDto.getLaserToTargetLineHeading(), facTypeMarkDto.getLaserToTargetLineMagneticHeading());
    }

    /**
     * Null gives null; otherwise each CAS DTO becomes a domain Cas in order through
     * convert(CasDto).
     */
    public List<Cas> convertCasList(List<CasDto> casDtoList) {
        if (casDtoList == null) {
            return null;
        }
        List<Cas> casList = new ArrayList<>();
        for (CasDto casDto : casDtoList) {
            casList.add(convert(casDto));
        }

        return casList;
    }

    /**
     * Builds a Cas from its DTO field by field. Target and the three points use their own
     * null-tolerant converters, and the advanced entries are appended to the Cas's own list only
     * when the DTO supplies one; an empty DTO list adds nothing.
     */
    public Cas convert(CasDto casDto) {
        if (casDto == null) {
            return null;
        }
        Cas cas = new Cas();
        cas.setTarget(convert(casDto.getTarget()));
        cas.setInitialPoint(convert(casDto.getInitialPoint()));
        cas.setEgressPoint(convert(casDto.getEgressPoint()));
        cas.setIngressPoint(convert(casDto.getIngressPoint()));
        List<CasAdvanced> advancedList = convertCasAdvancedList(casDto.getAdvanced());
        if (advancedList != null) {
            cas.getAdvanced().addAll(advancedList);
        }
        cas.setAssociatedWeaponType(convert(casDto.getAssociatedWeaponType()));
        cas.setCalculatedValues(convert(casDto.getCalculatedValues()));
        cas.setActivated(casDto.getActivated());
        cas.setState(convertCasState(casDto.getState()));
        cas.setDescription(casDto.getDescription());
        cas.setCallSigns(casDto.getCallSigns());
        return cas;
    }

    /**
     * Converts an initial point by first running the full symbol conversion, which dispatches on
     * the runtime class and fills the shared symbol fields and extension points. Those values are
     * then copied into a fresh FacInitialPoint through its long constructor, with the last
     * argument null, and the xml id is set afterwards.
     */
    public FacInitialPoint convert(FacInitialPointDto initialPointDto) {
        if (initialPointDto == null) {
            return null;
        }

        // The cast selects the SymbolDto overload; without it the call would resolve back to this
        // more specific method and recurse without end.
        Symbol symbol = convert((SymbolDto) initialPointDto);

        FacInitialPoint facInitialPoint = new FacInitialPoint(symbol.getCustomAttributes(),
                symbol.getGeopoliticalAffiliation(), symbol.getLocation(), symbol.getPriority(), symbol.getName(),
                symbol.getReport(), symbol.getSymbolCode(), symbol.getAddresses(), symbol.getAliases(),
                symbol.getStaffComments(), symbol.getId(), symbol.getTimestamp(), symbol.getSymbolExtensionPoint(),
                symbol.getExtraData(), null);
        facInitialPoint.setXmlId(initialPointDto.getXmlId());
        return facInitialPoint;
    }

    /**
     * Null gives null; the advanced entries keep their order, each becoming a name and value pair.
     */
    public List<CasAdvanced> convertCasAdvancedList(List<CasAdvancedDto> casAdvancedDtos) {
        if (casAdvancedDtos == null) {
            return null;
        }
        List<CasAdvanced> casAdvancedList = new ArrayList<>();
        for (CasAdvancedDto casAdvancedDto : casAdvancedDtos) {
            casAdvancedList.add(convert(casAdvancedDto));
        }
        return casAdvancedList;
    }

    public CasAdvanced convert(CasAdvancedDto casAdvancedDto) {
        // Copies the name and value pair into the constructor, in that order.
        return (casAdvancedDto == null) ? null : new CasAdvanced(casAdvancedDto.getName(), casAdvancedDto.getValue());
    }

    public WeaponType convert(WeaponTypeDto weaponTypeDto) {
        // Both impact figures are unboxed with doubleValue(), so a DTO with either figure missing
        // throws NullPointerException; name and description may be null.
        return (weaponTypeDto == null) ? null : new WeaponType(weaponTypeDto.getName(), weaponTypeDto.getDescription(),
                weaponTypeDto.getPi10Percent().doubleValue(), weaponTypeDto.getPi1Promille().doubleValue());
    }

    /**
     * Each part is converted by its own null-tolerant converter, so a partly filled calculation is
     * kept with nulls in the missing places. The egress direction is bridged as a cardinal
     * direction.
     */
    public CasCalculated convert(CasCalculatedDto casCalculatedDto) {
        if (casCalculatedDto == null) {
            return null;
        }
        Heading heading = convert(casCalculatedDto.getHeading());
        FacMandatoryAttackHeading facMandatoryAttackHeading = convert(casCalculatedDto.getMandatoryAttackHeading());
        FacFriendly facFriendly = convert(casCalculatedDto.getClosestFriendly());
        return new CasCalculated(heading, facMandatoryAttackHeading, facFriendly,
                convertCardinalDirection(casCalculatedDto.getEgress()));
    }

    public Heading convert(HeadingDto headingDto) {
        // Constructor order is offset, active flag, magnetic value and distance in meters; the
        // reverse converter reads the flag back with getTrue().
        return (headingDto == null) ? null
                : new Heading(headingDto.getOffset(), headingDto.getActive(), headingDto.getMagnetic(),
                        headingDto.getDistanceInMeters());
    }

    public FacMandatoryAttackHeading convert(FacMandatoryAttackHeadingDto facMandatoryAttackHeadingDto) {
        return (facMandatoryAttackHeadingDto == null) ? null
                : new FacMandatoryAttackHeading(facMandatoryAttackHeadingDto.getHeading(),
                        facMandatoryAttackHeadingDto.getDeviation());
    }

    /**
     * The position goes through convert(PointDto), so a friendly position sent as a
     * RectangularTargetDto keeps its width, length and attitude as a point extension.
     */
    public FacFriendly convert(FacFriendlyDto facFriendlyDto) {
        if (facFriendlyDto == null) {
            return null;
        }

        Point position = convert(facFriendlyDto.getPosition());
        return new FacFriendly(position, facFriendlyDto.getPositionMarkedBy(),
                convertCardinalDirection(facFriendlyDto.getCardinalHeading()), facFriendlyDto.getDistanceInMeters());
    }

    public CardinalDirection convertCardinalDirection(CardinalDirectionDto cardinalDirection) {
        // The DTO's toString text is looked up with fromValue, as for the operational status.
        return (cardinalDirection == null) ? null : CardinalDirection.fromValue(cardinalDirection.toString());
    }

    public CasState convertCasState(CasDto.StateEnum casState) {
        // CAS state uses the value() string like the other generated DTO enums.
        return casState == null ? null : CasState.fromValue(casState.value());
    }

    /**
     * Copies the sixteen stroke, fill and font styling fields one to one. The route, text area and
     * generic shape builders all call it, so a styling field added to the shape models must be
     * added here and in updateGenericShapeDto to travel both ways.
     */
    public void updateGenericShape(GenericShape genericShape, GenericShapeDto genericShapeDto) {
        if (genericShape == null || genericShapeDto == null) {
            return;
        }
        genericShape.setStroke(genericShapeDto.getStroke());
        genericShape.setStrokeOpacity(genericShapeDto.getStrokeOpacity());
        genericShape.setStrokeWidth(genericShapeDto.getStrokeWidth());
        genericShape.setStrokeLineCap(genericShapeDto.getStrokeLineCap());
        genericShape.setStrokeLineJoin(genericShapeDto.getStrokeLineJoin());
        genericShape.setStrokeMiterLimit(genericShapeDto.getStrokeMiterLimit());
        genericShape.setStrokeDashArray(genericShapeDto.getStrokeDashArray());
        genericShape.setStrokeDashOffset(genericShapeDto.getStrokeDashOffset());
        genericShape.setFill(genericShapeDto.getFill());
        genericShape.setFillOpacity(genericShapeDto.getFillOpacity());
        genericShape.setFontColor(genericShapeDto.getFontColor());
        genericShape.setFontOpacity(genericShapeDto.getFontOpacity());
        genericShape.setFontFamily(genericShapeDto.getFontFamily());
        genericShape.setFontStyle(genericShapeDto.getFontStyle());
        genericShape.setFontWeight(genericShapeDto.getFontWeight());
        genericShape.setFillPattern(genericShapeDto.getFillPattern());
    }

    public StatusQualifierEquipment convertStatusQualifierEquipment(EquipmentDto.StatusQualifierEnum statusQualifierEquipment) {
        // Equipment has its own status qualifier enum, separate from the organisation and
        // installation qualifiers.
        return statusQualifierEquipment == null ? null
                : StatusQualifierEquipment.fromValue(statusQualifierEquipment.value());
    }

    /**
     * Symbol DTO to domain
     */
    public Symbol convert(final SymbolDto restModel) {
        // Three stages run in order: createSymbol picks and fills the concrete subtype, the fields
        // common to all symbols are copied, then extension points are attached. An unsupported DTO
        // subtype throws IllegalArgumentException before any common field is copied.
        if (restModel == null) {
            return null;
        }

        // Never null here, because the argument was checked above and an unknown subtype throws
        // instead of returning.
        Symbol symbol = createSymbol(restModel);

        // A wrapper whose entry list is null yields null custom attributes rather than an empty
        // set.
        symbol.setCustomAttributes(convert(restModel.getCustomAttributes()));

        symbol.setGeopoliticalAffiliation(convertGeopoliticalAffiliation(restModel.getGeopoliticalAffiliation()));
        symbol.setLocation(convert(restModel.getLocation()));
        symbol.setPriority(convertPriority(restModel.getPriority()));
        symbol.setName(restModel.getName());
        symbol.setReport(convert(restModel.getReport()));
        symbol.setSymbolCode(convert(restModel.getSymbolCode()));
        symbol.setAddresses(convert(restModel.getArrayOfAddress()));
        symbol.setAliases(convert(restModel.getArrayOfAlias()));
        symbol.setStaffComments(restModel.getStaffComments());

        // The UUID's two halves become the domain Id; the timestamp keeps its offset through
        // convertFromDate.
        symbol.setId(convert(restModel.getId()));
        symbol.setTimestamp(convertFromDate(restModel.getTimestamp()));

        // Extension points come last, after the subtype and common fields, so they land on the
        // finished symbol.
        convertSymbolExtensionPoints(symbol, restModel);

        return symbol;
    }

    /**
     * Dispatches on the DTO's runtime class. Subclass checks must come before their parents:
     * HospitalDto and AirfieldDto before InstallationDto, the weather DTOs before MeteorologyDto,
     * the CAS and FAC subtypes before FacSymbolWithIDDto, RouteDto and TextAreaDto before
     * GenericShapeDto. Moving a parent check earlier would build the parent type and lose the
     * subtype's own fields.
     */
    private Symbol createSymbol(SymbolDto restModel) {
        if (restModel == null) {
            return null;
        }

        Symbol symbol;

        if (restModel instanceof UnitDto) {
            symbol = createUnit((UnitDto) restModel);
        } else if (restModel instanceof AirfieldDto) {
            symbol = createAirfield((AirfieldDto) restModel);
        } else if (restModel instanceof HospitalDto) {
            symbol = createHospital((HospitalDto) restModel);
        } else if (restModel instanceof InstallationDto) {
            symbol = createInstallation((InstallationDto) restModel);
        } else if (restModel instanceof AtmosphereDto) {
            symbol = createAtmosphere((AtmosphereDto) restModel);
        } else if (restModel instanceof IcingDto) {
            symbol = createIcing((IcingDto) restModel);
        } else if (restModel instanceof PrecipitationDto) {
            symbol = createPrecipitation((PrecipitationDto) restModel);
        } else if (restModel instanceof VisibilityDto) {
            symbol = createVisibility((VisibilityDto) restModel);
        } else if (restModel instanceof WindDto) {
            symbol = createWind((WindDto) restModel);
        } else if (restModel instanceof MeteorologyDto) {
            symbol = createMeteorology((MeteorologyDto) restModel);
        } else if (restModel instanceof AviationDto) {
            symbol = createAviation((AviationDto) restModel);
        } else if (restModel instanceof BattlePositionDto) {
            symbol = createBattlePosition((BattlePositionDto) restModel);
        } else if (restModel instanceof BoundaryLineDto) {
            symbol = createBoundaryLine((BoundaryLineDto) restModel);
        } else if (restModel instanceof MinefieldDto) {
            symbol = createMinefield((MinefieldDto) restModel);
        } else if (restModel instanceof TacticalGraphicDto) {
            // For tactical graphics, contact points, plain FAC symbols and incidents no
            // type-specific fields are copied; a bare instance is filled later by the common
            // fields and extension points.
            symbol = new TacticalGraphic();
        } else if (restModel instanceof CasDto) {
            symbol = createCas((CasDto) restModel);
        } else if (restModel instanceof FacGtlDto) {
            symbol = createFacGtl((FacGtlDto) restModel);
        } else if (restModel instanceof FacInitialPointDto) {
            symbol = createFacInitialPoint((FacInitialPointDto) restModel);
        } else if (restModel instanceof FacTargetDto) {
            symbol = createFacTarget((FacTargetDto) restModel);
        } else if (restModel instanceof FacSymbolWithIDDto) {
            symbol = createFacSymbolWithID((FacSymbolWithIDDto) restModel);
        } else if (restModel instanceof FacContactPointDto) {
            symbol = new FacContactPoint();
        } else if (restModel instanceof FacSymbolDto) {
            symbol = new FacSymbol();
        } else if (restModel instanceof RouteDto) {
            symbol = createRoute((RouteDto) restModel);
        } else if (restModel instanceof TextAreaDto) {
            symbol = createTextArea((TextAreaDto) restModel);
        } else if (restModel instanceof GenericShapeDto) {
            symbol = createGenericShape((GenericShapeDto) restModel);
        } else if (restModel instanceof IncidentDto) {
            symbol = new Incident();
        } else if (restModel instanceof EquipmentDto) {
            symbol = createEquipment((EquipmentDto) restModel);
        } else {
            // Reached for any SymbolDto subtype not listed above; the message names the runtime
            // class.
            throw new IllegalArgumentException("Class not supported: " + restModel.getClass().getName());
        }

        return symbol;
    }

    /**
     * Copies direction, hull number and speed as they are, and bridges the operational status and
     * equipment status qualifier.
     */
    private Symbol createEquipment(EquipmentDto restModel) {
        if (restModel == null) {
            return null;
        }
        // The new object is held as Symbol for the return and cast once to reach the subtype's
        // setters; the same two-step pattern repeats in each builder below.
        Symbol symbol = new Equipment();
        Equipment equipment = (Equipment) symbol;

        equipment.setDirection(restModel.getDirection());
        equipment.setHullNumber(restModel.getHullNumber());
        equipment.setOperationalStatus(convertOperationalStatus(restModel.getOperationalStatus()));
        equipment.setSpeed(restModel.getSpeed());
        equipment.setStatusQualifier(convertStatusQualifierEquipment(restModel.getStatusQualifier()));

        return symbol;
    }

    /**
     * A plain generic shape needs only the shared styling fields.
     */
    private Symbol createGenericShape(GenericShapeDto restModel) {
        if (restModel == null) {
            return null;
        }
        Symbol symbol = new GenericShape();
        GenericShape genericShape = (GenericShape) symbol;

        updateGenericShape(genericShape, restModel);
        return symbol;
    }

    /**
     * A text area is a generic shape plus its text, so styling is copied first.
     */
    private Symbol createTextArea(TextAreaDto restModel) {
        if (restModel == null) {
            return null;
        }
        Symbol symbol = new TextArea();
        TextArea textArea = (TextArea) symbol;

        updateGenericShape(textArea, restModel);
        textArea.setText(restModel.getText());
        return symbol;
    }

    /**
     * A route is a generic shape plus its march speed; the route's points travel with the
     * location, not here.
     */
    private Symbol createRoute(RouteDto restModel) {
        if (restModel == null) {
            return null;
        }
        Symbol symbol = new Route();
        Route route = (Route) symbol;

        updateGenericShape(route, restModel);

        route.setMarchSpeed(restModel.getMarchSpeed());

        return symbol;
    }

    /**
     * Only the xml id is set; all other data of this symbol kind arrives through the common
     * fields.
     */
    private Symbol createFacSymbolWithID(FacSymbolWithIDDto restModel) {
        if (restModel == null) {
            return null;
        }
        Symbol symbol = new FacSymbolWithID();
        FacSymbolWithID facSymbolWithID = (FacSymbolWithID) symbol;

        updateFacSymbolWithID(facSymbolWithID, restModel);
        return symbol;
    }

    /**
     * Builds a top-level target symbol: the xml id first, then the same target fields as
     * convert(FacTargetDto). CAS entries are appended to the target's own list only when the
     * converted list is non-empty.
     */
    private Symbol createFacTarget(FacTargetDto restModel) {
        if (restModel == null) {
            return null;
        }
        Symbol symbol = new FacTarget();
        FacTarget facTarget = (FacTarget) symbol;

        updateFacSymbolWithID(facTarget, restModel);

        facTarget.setDescription(restModel.getDescription());
        facTarget.setTypeMark(convert(restModel.getTypeMark()));
        List<Cas> cas = convertCasList(restModel.getCasList());
        if (cas != null && !cas.isEmpty()) {
            facTarget.getCasList().addAll(cas);
        }
        facTarget.setAssociatedWeaponType(convert(restModel.getAssociatedWeaponType()));
        facTarget.setEntityIdSerialNumber(restModel.getEntityIdSerialNumber());
        facTarget.setActivated(restModel.getActivated());

        return symbol;
    }

    /**
     * Only the xml id is taken here; the remaining initial-point data arrives through the common
     * symbol fields copied by the caller.
     */
    private Symbol createFacInitialPoint(FacInitialPointDto restModel) {
        if (restModel == null) {
            return null;
        }
        Symbol symbol = new FacInitialPoint();
        FacInitialPoint facInitialPoint = (FacInitialPoint) symbol;

        updateFacSymbolWithID(facInitialPoint, restModel);
        return symbol;
    }

    private Symbol createFacGtl(FacGtlDto restModel) {
        if (restModel == null) {
            return null;
        }
        Symbol symbol = new FacGtl();
        FacGtl facGtl = (FacGtl) symbol;

        updateFacSymbolWithID(facGtl, restModel);
        return symbol;
    }

    /**
     * Public builder for a top-level CAS symbol: sets the xml id, then the target, initial, egress
     * and ingress points, appends advanced entries when present, and copies weapon type,
     * calculated values, activation, call signs, state and description.
     */
    public Symbol createCas(CasDto restModel) {
        if (restModel == null) {
            return null;
        }

        Symbol symbol = new Cas();
        Cas cas = (Cas) symbol;

        updateFacSymbolWithID(cas, restModel);

        cas.setTarget(convert(restModel.getTarget()));
        cas.setInitialPoint(convert(restModel.getInitialPoint()));
        cas.setEgressPoint(convert(restModel.getEgressPoint()));
        cas.setIngressPoint(convert(restModel.getIngressPoint()));
        List<CasAdvanced> advancedList = convertCasAdvancedList(restModel.getAdvanced());
        if (advancedList != null) {
            cas.getAdvanced().addAll(advancedList);
        }
        cas.setAssociatedWeaponType(convert(restModel.getAssociatedWeaponType()));
        cas.setCalculatedValues(convert(restModel.getCalculatedValues()));
        cas.setActivated(restModel.getActivated());
        cas.setCallSigns(restModel.getCallSigns());
        cas.setState(convertCasState(restModel.getState()));
        cas.setDescription(restModel.getDescription());
        return symbol;
    }

    /**
     * The end time keeps its offset via convertFromDate; content and pattern pass through their
     * enum bridges.
     */
    private Symbol createMinefield(MinefieldDto restModel) {
        if (restModel == null) {
            return null;
        }
        Symbol symbol = new Minefield();
        Minefield minefield = (Minefield) symbol;

        minefield.setEndTime(convertFromDate(restModel.getEndTime()));
        minefield.setMinefieldContent(convertMinefieldContent(restModel.getMinefieldContent()));
        minefield.setMinefieldPattern(convertMinefieldPattern(restModel.getMinefieldPattern()));

        return symbol;
    }

    /**
     * Left and right organisations are copied as they are.
     */
    private Symbol createBoundaryLine(BoundaryLineDto restModel) {
        if (restModel == null) {
            return null;
        }
        Symbol symbol = new BoundaryLine();
        BoundaryLine boundaryLine = (BoundaryLine) symbol;

        boundaryLine.setLeftOrganisation(restModel.getLeftOrganisation());
        boundaryLine.setRightOrganisation(restModel.getRightOrganisation());
        return symbol;
    }

    /**
     * Only the occupant is specific to a battle position.
     */
    private Symbol createBattlePosition(BattlePositionDto restModel) {
        if (restModel == null) {
            return null;
        }
        Symbol symbol = new BattlePosition();
        BattlePosition battlePosition = (BattlePosition) symbol;

        battlePosition.setOccupant(restModel.getOccupant());
        return symbol;
    }

    /**
     * Start and end times keep their offsets; the minimum and maximum heights are altitudes, left
     * null when absent.
     */
    private Symbol createAviation(AviationDto restModel) {
        if (restModel == null) {
            return null;
        }
        Symbol symbol = new Aviation();
        Aviation aviation = (Aviation) symbol;

        aviation.setStartTime(convertFromDate(restModel.getStartTime()));
        aviation.setEndTime(convertFromDate(restModel.getEndTime()));
        aviation.setMinHeight(convert(restModel.getMinHeight()));
        aviation.setMaxHeight(convert(restModel.getMaxHeight()));

        return symbol;
    }

    private Symbol createMeteorology(MeteorologyDto restModel) {
        if (restModel == null) {
            return null;
        }
        Symbol symbol = new Meteorology();
        Meteorology meteorology = (Meteorology) symbol;

        updateMeteorologyFields(meteorology, restModel);

        return symbol;
    }

    /**
     * Shared meteorology fields first, then the six wind-specific ones, three of them through enum
     * bridges.
     */
    private Symbol createWind(WindDto restModel) {
        if (restModel == null) {
            return null;
        }
        Symbol symbol = new Wind();
        Wind wind = (Wind) symbol;

        updateMeteorologyFields(wind, restModel);

        wind.setAirStability(convertAirStability(restModel.getAirStability()));
        wind.setAltitudeLayer(convertAltitudeLayer(restModel.getAltitudeLayer()));
        wind.setDirection(restModel.getDirection());
        wind.setEffectiveDownwindDirection(restModel.getEffectiveDownwindDirection());
        wind.setSpeedRate(restModel.getSpeedRate());
        wind.setNuclearYieldQualifier(convertNuclearYieldQualifier(restModel.getNuclearYieldQualifier()));

        return symbol;
    }

    /**
     * Shared meteorology fields first, then the direction as a DiscreteDirection and the range as
     * it is.
     */
    private Symbol createVisibility(VisibilityDto restModel) {
        if (restModel == null) {
            return null;
        }
        Symbol symbol = new Visibility();
        Visibility visibility = (Visibility) symbol;

        updateMeteorologyFields(visibility, restModel);

        visibility.setDirection(convertDiscreteDirection(restModel.getDirection()));
        visibility.setRange(restModel.getRange());

        return symbol;
    }

    /**
     * Precipitation adds only its rate to the shared meteorology fields.
     */
    private Symbol createPrecipitation(PrecipitationDto restModel) {
        if (restModel == null) {
            return null;
        }
        Symbol symbol = new Precipitation();
        Precipitation precipitation = (Precipitation) symbol;

        updateMeteorologyFields(precipitation, restModel);

        precipitation.setRate(restModel.getRate());

        return symbol;
    }

    /**
     * Icing carries nothing beyond the shared meteorology fields.
     */
    private Symbol createIcing(IcingDto restModel) {
        if (restModel == null) {
            return null;
        }
        Symbol symbol = new Icing();
        Icing icing = (Icing) symbol;

        updateMeteorologyFields(icing, restModel);

        return symbol;
    }

    /**
     * A plain installation gets only the eight shared installation enums.
     */
    private Symbol createInstallation(InstallationDto restModel) {
        if (restModel == null) {
            return null;
        }
        Symbol symbol = new Installation();
        Installation installation = (Installation) symbol;
        updateInstallationsFields(installation, restModel);

        return symbol;
    }

    /**
     * Installation fields first, then the bed counts. A null count is replaced by 0 before the
     * setter is called: a DTO with numberOfBeds 12 and no occupiedBeds gives 12 and 0.
     */
    private Symbol createHospital(HospitalDto restModel) {
        if (restModel == null) {
            return null;
        }
        Symbol symbol = new Hospital();
        Hospital hospital = (Hospital) symbol;
        updateInstallationsFields(hospital, restModel);

        Integer numberOfBeds = restModel.getNumberOfBeds();
        hospital.setNumberOfBeds((numberOfBeds == null) ? 0 : numberOfBeds);

        Integer occupiedBeds = restModel.getOccupiedBeds();
        hospital.setOccupiedBeds((occupiedBeds == null) ? 0 : occupiedBeds);

        return symbol;
    }

    /**
     * Installation fields first, then the ICAO code and the main use category.
     */
    private Symbol createAirfield(AirfieldDto restModel) {
        if (restModel == null) {
            return null;
        }
        Symbol symbol = new Airfield();
        Airfield airfield = (Airfield) symbol;

        updateInstallationsFields(airfield, restModel);
        airfield.setIcaoCode(restModel.getIcaoCode());
        airfield.setAirfieldMainUseCategory(
                convertAirfieldTypeUseCategory(restModel.getAirfieldMainUseCategory()));

        return symbol;
    }

    /**
     * Unit fields: service code, names, direction, speed and three enum fields. The fully
     * qualified name set here is also written to extension point 3 later in convert when the DTO
     * carries one.
     */
    private Symbol createUnit(UnitDto restModel) {
        if (restModel == null) {
            return null;
        }
        Symbol symbol = new Unit();
        Unit unitSymbol = (Unit) symbol;
        unitSymbol.setServiceCode(convertServiceCode(restModel.getServiceCode()));
        unitSymbol.setAbbreviatedName(restModel.getAbbreviatedName());
        unitSymbol.setDirection(restModel.getDirection());
        unitSymbol.setFullyQualifiedName(restModel.getFullyQualifiedName());
        unitSymbol.setOperationalStatus(convertOperationalStatus(restModel.getOperationalStatus()));
        unitSymbol.setStatusQualifier(convertStatusQualifierOrganisation(restModel.getStatusQualifierOrganization()));
        unitSymbol.setReinforcement(convertReinforcement(restModel.getReinforcement()));
        unitSymbol.setSpeed(restModel.getSpeed());

        return symbol;
    }

    /**
     * Shared meteorology fields first, then the atmosphere readings; humidity, pressure and
     * temperature are copied as they are.
     */
    private Symbol createAtmosphere(AtmosphereDto restModel) {
        if (restModel == null) {
            return null;
        }
        Symbol symbol = new Atmosphere();
        Atmosphere atmosphere = (Atmosphere) symbol;
        updateMeteorologyFields(atmosphere, restModel);
        atmosphere.setInversionLayer(convertInversionLayer(restModel.getInversionLayer()));
        atmosphere.setHumidityRatio(restModel.getHumidityRatio());
        atmosphere.setPressureQuantity(restModel.getPressureQuantity());
        atmosphere.setTemperature(restModel.getTemperature());
        atmosphere.setTemperatureGradient(convertTemperatureGradient(restModel.getTemperatureGradient()));

        return symbol;
    }

    /**
     * A null wrapper or a wrapper whose entry list is null yields null; an empty entry list yields
     * an empty ArrayOfCustomAttributes. Entries keep their order.
     */
    public ArrayOfCustomAttributes convert(ArrayOfCustomAttributesDto attributes) {
        if (attributes == null || attributes.getCustomAttributeEntry() == null) {
            return null;
        }
        List<CustomAttributeEntry> entries = new ArrayList<>();
        for (CustomAttributeEntryDto entry : attributes.getCustomAttributeEntry()) {
            entries.add(convert(entry));
        }
        return new ArrayOfCustomAttributes(entries);
    }

    public CustomAttributeEntry convert(CustomAttributeEntryDto entry) {
        // Key and value are copied as they are; a null entry stays a null element.
        return entry == null ? null : new CustomAttributeEntry(entry.getKey(), entry.getValue());
    }

    /**
     * Åland Islands is matched explicitly in both directions, ahead of the generic fromValue
     * lookup on the DTO's toString text.
     */
    public GeopoliticalAffiliation convertGeopoliticalAffiliation(
            GeopoliticalAffiliationDto geopoliticalAffiliation) {
        if (geopoliticalAffiliation == null) {
            return null;
        }
        if (geopoliticalAffiliation.equals(GeopoliticalAffiliationDto._LANDISLANDS)) {
            return GeopoliticalAffiliation.ÅLAND_ISLANDS;
        }

        return GeopoliticalAffiliation.fromValue(geopoliticalAffiliation.toString());
    }

    public Priority convertPriority(SymbolDto.PriorityEnum priority) {
        // Priority is bridged by its value string; a missing priority stays null.
        return priority == null ? null : Priority.fromValue(priority.value());
    }

    /**
     * Dispatches on the DTO's runtime class to build the matching domain location. Every branch
     * passes the rectangular-target extension from convertLocationExtension first and null as the
     * second constructor argument, and missing bearings, radii or widths become 0.0 via
     * convertToPrimitive. A subtype not handled here ends in LocationException.
     */
    public Location convert(LocationDto location) {
        if (location == null) {
            return null;
        }
        // Each branch returns at once, so the first matching instanceof wins; a subtype of a
        // listed DTO takes its parent's branch unless it is listed earlier.
        if (location instanceof ArcEllipseDto) {
            ArcEllipseDto arcLocation = (ArcEllipseDto) location;
            return new ArcEllipse(convertLocationExtension(arcLocation), null, convert(arcLocation.getCenter()),
                    convert(arcLocation.getSemiMajor()), convert(arcLocation.getSemiMinor()),
                    convertToPrimitive(arcLocation.getStartBearing()), convertToPrimitive(arcLocation.getEndBearing()));
        }
        if (location instanceof AreaDto) {
            AreaDto area = (AreaDto) location;
            return new Area(convertLocationExtension(area), null, convert(area.getPoints()));
        }
        if (location instanceof ArrowDto) {
            ArrowDto arrow = (ArrowDto) location;
            return new Arrow(convertLocationExtension(arrow), null, convert(arrow.getArrowhead()),
                    convert(arrow.getPoints()));
        }
        if (location instanceof CircleDto) {
            CircleDto circle = (CircleDto) location;
            return new Circle(convertLocationExtension(circle), null, convert(circle.getCenterPoint()),
                    convert(circle.getPerimeterPoint()));
        }
        if (location instanceof CorridorDto) {
            CorridorDto corridor = (CorridorDto) location;
            return new Corridor(convertLocationExtension(corridor), null, convert(corridor.getPoints()),
                    convertToPrimitive(corridor.getCorridorWidth()));
        }
        if (location instanceof EllipseDto) {
            EllipseDto ellipse = (EllipseDto) location;
            return new Ellipse(convertLocationExtension(ellipse), null, convert(ellipse.getCenter()),
                    convert(ellipse.getSemiMajor()), convert(ellipse.getSemiMinor()));
        }
        // An elliptic shape is built as a domain Ellipse, so on the way back it comes out as an
        // EllipseDto.
        if (location instanceof EllipticShapeDto) {
            EllipticShapeDto ellipticShape = (EllipticShapeDto) location;
            return new Ellipse(convertLocationExtension(ellipticShape), null, convert(ellipticShape.getCenter()),
                    convert(ellipticShape.getSemiMajor()), convert(ellipticShape.getSemiMinor()));
        }
        if (location instanceof FreehandDrawingDto) {
            FreehandDrawingDto drawing = (FreehandDrawingDto) location;
            // Freehand strokes are rebuilt as a list of lines through convertDtoLinesToLines.
            return new FreehandDrawing(convertLocationExtension(drawing), null,
                    convertDtoLinesToLines(drawing.getStrokes()));
        }
        if (location instanceof LineDto) {
            LineDto line = (LineDto) location;
            return new Line(convertLocationExtension(line), null, convert(line.getPoints()));
        }
        if (location instanceof PointDto) {
            // RectangularTargetDto is a PointDto subtype, so it lands in this branch and
            // convertLocationExtension carries its width, length and attitude onto the Point.
            PointDto point = (PointDto) location;
            return new Point(convertLocationExtension(point), null, convert(point.getAltitude()), point.getLatitude(),
                    point.getLongitude());
        }
        if (location instanceof PointListLocationDto) {
            PointListLocationDto pointListLocation = (PointListLocationDto) location;
            return new PointListLocation(convertLocationExtension(pointListLocation), null,
                    convert(pointListLocation.getPoints()));
        }
        if (location instanceof PolyPointDto) {
            PolyPointDto polyPoint = (PolyPointDto) location;
            return new PolyPoint(convertLocationExtension(polyPoint), null, convert(polyPoint.getPoints()));
        }
        if (location instanceof RectangleDto) {
            RectangleDto rectangle = (RectangleDto) location;
            // The constructor takes the end point before the start point, then the width.
            return new Rectangle(convertLocationExtension(rectangle), null, convert(rectangle.getEndpoint()),
                    convert(rectangle.getStartPoint()), convertToPrimitive(rectangle.getCorridorWidth()));
        }
        if (location instanceof RouteLineDto) {
            RouteLineDto routeLine = (RouteLineDto) location;
            return new RouteLine(convertLocationExtension(routeLine), null, convert(routeLine.getPoints()));
        }
        if (location instanceof SectorDto) {
            SectorDto sector = (SectorDto) location;
            return new Sector(convertLocationExtension(sector), null, convert(sector.getCenter()),
                    convertToPrimitive(sector.getStartBearing()), convertToPrimitive(sector.getEndBearing()),
                    convertToPrimitive(sector.getInnerRadius()), convertToPrimitive(sector.getOuterRadius()));
        }
        if (location instanceof TwoPointArrowDto) {
            TwoPointArrowDto twoPointArrow = (TwoPointArrowDto) location;
            // Constructor order is arrowhead, end point, start point.
            return new TwoPointArrow(convertLocationExtension(twoPointArrow), null, convert(twoPointArrow.getArrowhead()),
                    convert(twoPointArrow.getEndpoint()), convert(twoPointArrow.getStartPoint()));
        }
        if (location instanceof TwoPointLineDto) {
            TwoPointLineDto twoPointLine = (TwoPointLineDto) location;
            return new TwoPointLine(convertLocationExtension(twoPointLine), null, convert(twoPointLine.getEndpoint()),
                    convert(twoPointLine.getStartPoint()));
        }
        if (location instanceof TwoPointCorridorDto) {
            TwoPointCorridorDto twoPointCorridor = (TwoPointCorridorDto) location;
            return new TwoPointCorridor(convertLocationExtension(twoPointCorridor), null,
                    convert(twoPointCorridor.getEndpoint()), convert(twoPointCorridor.getStartPoint()),
                    convertToPrimitive(twoPointCorridor.getCorridorWidth()));
        }

        // Only reached for a location subtype none of the branches above handle;
        // LocationException.create is given its class.
        throw LocationException.create(location.getClass());
    }

    /**
     * Turns a missing boxed value into 0.0: a corridor DTO without corridorWidth yields a domain
     * corridor of width 0.0, indistinguishable from an explicit zero.
     */
    private double convertToPrimitive(final Double value) {
        return value == null ? 0.0 : value;
    }

    /**
     * Only a RectangularTargetDto carries extension data; its width, length and attitude are
     * copied and the two trailing arguments left null. Every other location, and null, gets no
     * extension.
     */
    public LocationExtensionPoint1 convertLocationExtension(LocationDto location) {
        if (location == null) {
            return null;
        }

        if (location instanceof RectangularTargetDto) {
            RectangularTargetDto target = (RectangularTargetDto) location;
            return new LocationExtensionPoint1(target.getWidth(), target.getLength(), target.getAttitude(), null, null);
        }

        return null;
    }

    public Point convert(final PointDto point) {
        // Used wherever a single point is needed. Latitude and longitude are unboxed with
        // doubleValue(), so a point missing either throws NullPointerException.
        return point == null ? null : new Point(convertLocationExtension(point), null, convert(point.getAltitude()),
                point.getLatitude().doubleValue(), point.getLongitude().doubleValue());
    }

    public Altitude convert(final AltitudeDto altitude) {
        // The altitude value is unboxed, so a present altitude must carry one; the type may be
        // null. The third constructor argument is null.
        return altitude == null ? null
                : new Altitude(convertAltitudeType(altitude.getAltitudeType()), altitude.getValue().doubleValue(), null);
    }

    public AltitudeType convertAltitudeType(final AltitudeDto.AltitudeTypeEnum altitudeType) {
        return altitudeType == null ? null : AltitudeType.fromValue(altitudeType.value());
    }

    /**
     * A null wrapper gives null; the inner point list is iterated directly and keeps its order.
     */
    public ArrayOfPoint convert(final ArrayOfPointsDto arrayOfPoint) {
        if (arrayOfPoint == null) {
            return null;
        }
        List<Point> points = new ArrayList<>();
        for (PointDto point : arrayOfPoint.getPoint()) {
            points.add(convert(point));
        }
        return new ArrayOfPoint(points);
    }

    /**
     * Each stroke is rebuilt as a Line with its own extension and points, without passing through
     * convert(LocationDto).
     */
    public List<Line> convertDtoLinesToLines(List<LineDto> lineList) {
        if (lineList == null) {
            return null;
        }

        List<Line> lines = new ArrayList<>();
        for (LineDto line : lineList) {
            lines.add(new Line(convertLocationExtension(line), null, convert(line.getPoints())));
        }
        return lines;
    }

    /**
     * A null wrapper gives null; each route point goes through the overload that tells waypoints
     * apart.
     */
    public ArrayOfRoutePoint convert(final ArrayOfRoutePointDto arrayOfRoutePoint) {
        if (arrayOfRoutePoint == null) {
            return null;
        }
        List<RoutePoint> routePoints = new ArrayList<>();
        for (RoutePointDto point : arrayOfRoutePoint.getPoints()) {
            routePoints.add(convert(point));
        }

        return new ArrayOfRoutePoint(routePoints);
    }

    /**
     * WayPointDto is a RoutePointDto subtype, so it is checked first and converted with its extra
     * fields; any other route point keeps only altitude, latitude and longitude.
     */
    public RoutePoint convert(final RoutePointDto rp) {
        if (rp == null) {
            return null;
        }
        if (rp instanceof WayPointDto) {
            return convert((WayPointDto) rp);
        } else {
            return new RoutePoint(convert(rp.getAltitude()), rp.getLatitude(), rp.getLongitude());
        }
    }

    /**
     * Builds a waypoint with name, estimated arrival, comment, custom attributes, type and an
     * optional extension. The argument is dereferenced at once; the RoutePointDto overload calls
     * this only after its own null check.
     */
    public WayPoint convert(WayPointDto wp) {
        return new WayPoint(convert(wp.getAltitude()), wp.getLatitude(), wp.getLongitude(), wp.getWayPointName(),
                wp.getEstimatedArrivalTime(), wp.getComment(), convert(wp.getCustomAttributes()),
                convertWayPointExtensionPoint(wp), null, convertToWayPointType(wp.getWayPointType()));
    }

    private WayPointType convertToWayPointType(WayPointDto.WayPointTypeEnum wpType) {
        // Waypoint type is bridged by value string, keeping null as null.
        return (wpType == null) ? null : WayPointType.fromValue(wpType.value());

    }

    private WayPointDto.WayPointTypeEnum convertToWayPointTypeEnum(WayPointType wpType) {
        // Reverse of the bridge above, used when writing waypoints to the DTO.
        return (wpType == null) ? null : WayPointDto.WayPointTypeEnum.fromValue(wpType.value());

    }

    /**
     * Returns null when the DTO has neither data extensions nor an arrival time, so such waypoints
     * get no extension object. Otherwise the extension holds the converted list, null if absent,
     * and the nested arrival-time extension, null if absent: a waypoint with only an arrival time
     * yields a null list and a filled nested part.
     */
    public WayPointExtensionPoint convertWayPointExtensionPoint(WayPointDto wayPoint) {
        if (wayPoint == null || (wayPoint.getDataExtensions() == null && wayPoint.getArrivalTime() == null)) {
            return null;
        }

        return new WayPointExtensionPoint(convertDataExtensionList(wayPoint.getDataExtensions()), null,
                convertWayPointExtensionPoint2(wayPoint));

    }

    /**
     * The arrival time keeps its offset through convertFromDate; the two trailing constructor
     * arguments are null.
     */
    public WayPointExtensionPoint2 convertWayPointExtensionPoint2(WayPointDto wayPoint) {
        if (wayPoint == null || wayPoint.getArrivalTime() == null) {
            return null;
        }

        return new WayPointExtensionPoint2(convertFromDate(wayPoint.getArrivalTime()), null, null);
    }

    /**
     * Credibility and reliability pass through their enum bridges and the reported time through
     * convertFromDate; comment and reporting organisation are copied and the last two constructor
     * arguments left null.
     */
    public Report convert(final ReportDto restReport) {
        if (restReport == null) {
            return null;
        }
        final ReportDto.CredibilityEnum credibility = restReport.getCredibility();
        final InformationCredibility informationCredibility = credibility != null
                ? InformationCredibility.fromValue(restReport.getCredibility().value()) : null;
        final ReportDto.ReliabilityEnum reliability = restReport.getReliability();
        final InformationReliability informationReliability = reliability != null
                ? InformationReliability.fromValue(restReport.getReliability().value()) : null;
        final XMLGregorianCalendar calendar = convertFromDate(restReport.getReported());

        return new Report(restReport.getComment(), informationCredibility, informationReliability, calendar,
                restReport.getReportingOrganisation(), null, null);
    }

    public SymbolCode convert(final SymbolCodeDto symbolCode) {
        // Copies the main and subtype code strings; the third argument is null.
        return (symbolCode == null) ? null
                : new SymbolCode(symbolCode.getSymbolCodeString(), symbolCode.getSubtypeSymbolCodeString(), null);
    }

    /**
     * Like the custom attributes, a null wrapper or null address list yields null rather than an
     * empty array.
     */
    public ArrayOfAddress convert(final ArrayOfAddressDto arrayOfAddress) {
        if (arrayOfAddress == null || arrayOfAddress.getAddress() == null) {
            return null;
        }
        List<Address> addresses = new ArrayList<>();
        for (AddressDto address : arrayOfAddress.getAddress()) {
            addresses.add(convert(address));
        }
        return new ArrayOfAddress(addresses);
    }

    public Address convert(final AddressDto address) {
        // Address type is bridged by value string; the text is copied and the third argument is
        // null.
        return address == null ? null
                : new Address(convertAddressType(address.getAddressType()), address.getText(), null);
    }

    public AddressType convertAddressType(final AddressDto.AddressTypeEnum addressType) {
        return addressType == null ? null : AddressType.fromValue(addressType.value());
    }

    /**
     * A null wrapper or null alias list yields null; entries keep their order.
     */
    public ArrayOfAlias convert(final ArrayOfAliasDto alias) {

        if (alias == null || alias.getAliasEntry() == null) {
            return null;
        }

        List<Alias> aliases = new ArrayList<>();
        for (AliasDto al : alias.getAliasEntry()) {
            aliases.add(convert(al));
        }
        return new ArrayOfAlias(aliases);
    }

    public Alias convert(final AliasDto alias) {
        // Alias type goes through convertAlias; the name is copied and the last argument is null.
        return (alias == null) ? null : new Alias(convertAlias(alias.getAliasType()), alias.getName(), null);
    }

    public AliasType convertAlias(final AliasDto.AliasTypeEnum aliasType) {
        return aliasType == null ? null : AliasType.fromValue(aliasType.value());
    }

    /**
     * Splits the UUID into its most and least significant 64-bit halves, the same layout
     * createSymbolId uses.
     */
    public Id convert(final UUID id) {
        return (id == null) ? null : new Id(id.getMostSignificantBits(), id.getLeastSignificantBits());
    }

    /**
     * Bridges each of the six IED enums separately, leaving absent ones null; the two trailing
     * constructor arguments are null.
     */
    public IEDAttributes convert(final IEDAttributesDto iedAttributes) {
        if (iedAttributes == null) {
            return null;
        }
        // Enum conversions
        final IEDAttributesDto.IntendedOutcomeEnum intendedOutcomeT = iedAttributes.getIntendedOutcome();
        final IntendedOutcome intendedOutcome = intendedOutcomeT == null ? null
                : IntendedOutcome.fromValue(intendedOutcomeT.value());

        final IEDAttributesDto.EmplacementEnum emplacementT = iedAttributes.getEmplacement();
        final Emplacement emplacement = emplacementT == null ? null : Emplacement.fromValue(emplacementT.value());

        final IEDAttributesDto.EmploymentMethodEnum employmentMethodT = iedAttributes.getEmploymentMethod();
        final EmploymentMethod employmentMethod = employmentMethodT == null ? null
                : EmploymentMethod.fromValue(employmentMethodT.value());

        final IEDAttributesDto.VehiclePlacementEnum vehiclePlacementT = iedAttributes.getVehiclePlacement();
        final VehiclePlacement vehiclePlacement = vehiclePlacementT == null ? null
                : VehiclePlacement.fromValue(vehiclePlacementT.value());

        final IEDAttributesDto.SuicideEnum suicideT = iedAttributes.getSuicide();
        final Suicide suicide = suicideT == null ? null : Suicide.fromValue(suicideT.value());

        final IEDAttributesDto.UseSequenceEnum useSequenceT = iedAttributes.getUseSequence();
        final UseSequence useSequence = useSequenceT == null ? null : UseSequence.fromValue(useSequenceT.value());

        return new IEDAttributes(intendedOutcome, emplacement, employmentMethod, vehiclePlacement, suicide, useSequence,
                null, null);
    }

    /**
     * Owner mission ids are held as integers in extension point 4. The integer is resolved through
     * MissionId.valueOf, and that id is then mapped to a DTO letter by its index through
     * convertMissionId(MissionId).
     */
    private MissionIdDto convertOwnerMissionId(Integer ownerMissionId) {
        if (ownerMissionId == null) {
            return null;
        }
        return convertMissionId(MissionId.valueOf(ownerMissionId.intValue()));
    }

    /**
     * The assignment list stays null when the DTO has none, so absence and an empty list remain
     * distinguishable; the grid's scalar fields are copied as they are.
     */
    public FourWhiskeyGrid convert(final FourWhiskeyGridDto fwgDto) {
        if (fwgDto == null) {
            return null;
        }
        List<FourWhiskeyGridAssignmentPair> list = null;
        if (fwgDto.getUnitAssignmentsList() != null) {
            list = new ArrayList<>();

            for (FourWhiskeyGridAssignmentPairDto pairDto : fwgDto.getUnitAssignmentsList()) {
                list.add(convert(pairDto));
            }
        }

        return new FourWhiskeyGrid(fwgDto.getPimCell(), fwgDto.getNumberOfCells(), fwgDto.getCellSize(),
                fwgDto.getDirection(), list, null, null);
    }

    public FourWhiskeyGridAssignmentPair convert(final FourWhiskeyGridAssignmentPairDto pairDto) {
        // Unit name and assignment are copied; the two trailing arguments are null.
        return (pairDto == null) ? null
                : new FourWhiskeyGridAssignmentPair(pairDto.getUnitName(), pairDto.getAssignment(), null, null);
    }

    /**
     * Null gives null; otherwise each extension keeps its position in the list.
     */
    public List<DataExtension> convertDataExtensionList(List<DataExtensionDto> dataExtensionList) {
        if (dataExtensionList == null) {
            return null;
        }
        List<DataExtension> dataExtensions = new ArrayList<>();
        for (DataExtensionDto dataExtension : dataExtensionList) {
            dataExtensions.add(convert(dataExtension));
        }

        return dataExtensions;
    }

    public DataExtension convert(DataExtensionDto dataExtension) {
        // The key is narrowed from Integer to short, which keeps only the low 16 bits: 70000
        // becomes 4464. A null key throws NullPointerException.
        return (dataExtension == null) ? null
                : new DataExtension(dataExtension.getValue(), Short.valueOf(dataExtension.getKey().shortValue()));
    }

    public RangeFanCircular convert(final RangeFanCircularDto rangeFanCircular) {
        // The ranges list goes through convertRangeList, so a missing list stays null.
        return rangeFanCircular == null ? null
                : new RangeFanCircular(convertRangeList(rangeFanCircular.getRange()), null, null);
    }

    public List<Range> convertRangeList(final List<RangeDto> rangeList) {
        if (rangeList == null) {
            return null;
        }

        List<Range> ranges = new ArrayList<>();
        for (RangeDto range : rangeList) {
            ranges.add(convert(range));
        }
        return ranges;
    }

    public Range convert(final RangeDto range) {
        // Distance is unboxed, so each range must carry one; the altitude may be absent.
        return range == null ? null
                : new Range(convert(range.getAltitude()), range.getDistance().doubleValue(), null, null);
    }

    public RangeFanSector convert(final RangeFanSectorDto rangeFanSector) {
        // Arcs go through convertRangeArcList, so a missing list stays null.
        return rangeFanSector == null ? null
                : new RangeFanSector(convertRangeArcList(rangeFanSector.getRangeArc()), null, null);
    }

    public List<RangeArc> convertRangeArcList(final List<RangeArcDto> rangeArcList) {
        if (rangeArcList == null) {
            return null;
        }

        List<RangeArc> rangeArcs = new ArrayList<>();
        for (RangeArcDto rangeArc : rangeArcList) {
            rangeArcs.add(convert(rangeArc));
        }

        return rangeArcs;
    }

    public RangeArc convert(final RangeArcDto rangeArc) {
        // Both azimuths are unboxed, so each arc must carry them; the nested range follows the
        // rules of convert(RangeDto).
        return rangeArc == null ? null : new RangeArc(convert(rangeArc.getRange()), rangeArc.getStartAzimuth().doubleValue(),
                rangeArc.getEndAzimuth().doubleValue(), null, null);
    }

    // *******************************************************************************************************************
    // Leaf entity mappings (back)
    // *******************************************************************************************************************

    public UnitDto.ServiceCodeEnum convert(final ServiceCode serviceCode) {
        // The reverse enum bridges mirror the forward ones: the domain value() string is looked up
        // with the DTO enum's fromValue.
        return (serviceCode == null) ? null : UnitDto.ServiceCodeEnum.fromValue(serviceCode.value());
    }

    public OperationalStatusDto convert(final OperationalStatus operationalStatus) {
        return (operationalStatus == null) ? null : OperationalStatusDto.fromValue(operationalStatus.value());
    }

    public UnitDto.StatusQualifierOrganizationEnum convert(
            final StatusQualifierOrganisation statusQualifierOrganisation) {
        return statusQualifierOrganisation == null ? null
                : UnitDto.StatusQualifierOrganizationEnum.fromValue(statusQualifierOrganisation.value());
    }

    public UnitDto.ReinforcementEnum convert(final Reinforcement reinforcement) {
        return (reinforcement == null) ? null : UnitDto.ReinforcementEnum.fromValue(reinforcement.value());
    }

    /**
     * Reverse of updateInstallationsFields: each of the eight enums is bridged by value string,
     * with null kept as null. It does nothing if either side is null and is used by the
     * installation, hospital and airfield DTO builders.
     */
    public void updateInstallationsFields(final InstallationDto installationDto, final Installation installation) {
        if (installationDto == null || installation == null) {
            return;
        }
        installationDto
                .setEnemyActivity(installation.getEnemyActivity() == null ? null
                        : InstallationDto.EnemyActivityEnum.fromValue(installation.getEnemyActivity().value()));
        installationDto.setMinePresence(installation.getMinePresence() == null ? null
                : InstallationDto.MinePresenceEnum.fromValue(installation.getMinePresence().value()));
        installationDto.setOccupationProgramIndicator(installation.getOccupationProgramIndicator() == null ? null
                : InstallationDto.OccupationProgramIndicatorEnum
                .fromValue(installation.getOccupationProgramIndicator().value()));
        installationDto.setOperationalStatus(installation.getOperationalStatus() == null ? null
                : OperationalStatusDto.fromValue(installation.getOperationalStatus().value()));
        installationDto
                .setReserveIndicator(installation.getReserveIndicator() == null ? null
                        : InstallationDto.ReserveIndicatorEnum.fromValue(installation.getReserveIndicator().value()));
        installationDto
                .setSecurityStatus(installation.getSecurityStatus() == null ? null
                        : InstallationDto.SecurityStatusEnum.fromValue(installation.getSecurityStatus().value()));
        installationDto.setStatusQualifierInstallation(installation.getStatusQualifierInstallation() == null ? null
                : InstallationDto.StatusQualifierInstallationEnum
                .fromValue(installation.getStatusQualifierInstallation().value()));
        installationDto.setUsageStatus(installation.getUsageStatus() == null ? null
                : InstallationDto.UsageStatusEnum.fromValue(installation.getUsageStatus().value()));
    }

    /**
     * Writes interpretation, probability and source onto any meteorology DTO subtype; the six
     * weather DTO builders call it before their own fields.
     */
    public void updateMeteorologyFields(final MeteorologyDto meteorologyDto, Meteorology meteorology) {
        if (meteorologyDto == null || meteorology == null) {
            return;
        }

        MeteorologyDto.InterpretationEnum interpretation = meteorology.getInterpretation() == null ? null
                : MeteorologyDto.InterpretationEnum.fromValue(meteorology.getInterpretation().value());
        MeteorologyDto.SourceEnum source = meteorology.getSource() == null ? null
                : MeteorologyDto.SourceEnum.fromValue(meteorology.getSource().value());

        meteorologyDto.setInterpretation(interpretation);
        meteorologyDto.setProbability(meteorology.getProbability());
        meteorologyDto.setSource(source);
    }

    // fire support

    public FacTargetDto convert(final FacTarget facTarget) {
        // Builds a target DTO: the xml id through updateFacSymbolWithID, then description, type
        // mark, CAS list, weapon type, serial number and activation flag. createFacTarget
        // delegates here, so this is also the path for a top-level target symbol.
        if (facTarget == null) {
            return null;
        }
        FacTargetDto facTargetDto = new FacTargetDto();
        updateFacSymbolWithID(facTargetDto, facTarget);
        facTargetDto.setDescription(facTarget.getDescription());
        facTargetDto.setTypeMark(convert(facTarget.getTypeMark()));
        facTargetDto.setCasList(convertCasDtoList(facTarget.getCasList()));
        facTargetDto.setAssociatedWeaponType(convert(facTarget.getAssociatedWeaponType()));
        facTargetDto.setEntityIdSerialNumber(facTarget.getEntityIdSerialNumber());
        facTargetDto.setActivated(facTarget.isActivated());

        return facTargetDto;
    }

    public FacTypeMarkDto convert(final FacTypeMark facTypeMark) {

        // Copies name, code and both laser-to-target headings into a fresh DTO.
        if (facTypeMark == null) {
            return null;
        }

        FacTypeMarkDto facTypeMarkDto = new FacTypeMarkDto();
        facTypeMarkDto.setName(facTypeMark.getName());
        facTypeMarkDto.setCode(facTypeMark.getCode());
        facTypeMarkDto.setLaserToTargetLineHeading(facTypeMark.getLaserToTargetLineHeading());
        facTypeMarkDto.setLaserToTargetLineMagneticHeading(facTypeMark.getLaserToTargetLineMagneticHeading());

        return facTypeMarkDto;
    }

    public void updateFacSymbolWithID(FacSymbolWithIDDto facSymbolWithIDDto, final FacSymbolWithID facSymbolWithID) {
        // Copies the xml id onto an existing DTO. Only the domain side is null-checked, so the DTO
        // argument must exist.
        if (facSymbolWithID == null) {
            return;
        }
        facSymbolWithIDDto.setXmlId(facSymbolWithID.getXmlId());
    }

    public List<CasDto> convertCasDtoList(List<Cas> casList) {
        // Null gives null; each CAS goes through convert(Cas) in order.
        if (casList == null) {
            return null;
        }

        List<CasDto> casDtoList = new ArrayList<>();
        for (Cas cas : casList) {
            casDtoList.add(convert(cas));
        }
        return casDtoList;
    }

    public FacInitialPointDto convert(FacInitialPoint facInitialPoint) {
        return (facInitialPoint == null) ? null : new FacInitialPointDto();
    }

    public List<CasAdvancedDto> convertCasAdvancedDtoList(List<CasAdvanced> casAdvancedList) {
        // Null gives null; entries keep their order.
        if (casAdvancedList == null) {
            return null;
        }

        List<CasAdvancedDto> casAdvancedDtoList = new ArrayList<>();
        for (CasAdvanced casAdvanced : casAdvancedList) {
            casAdvancedDtoList.add(convert(casAdvanced));
        }

        return casAdvancedDtoList;
    }

    public CasAdvancedDto convert(CasAdvanced casAdvanced) {
        if (casAdvanced == null) {
            return null;
        }

        CasAdvancedDto casAdvancedDto = new CasAdvancedDto();
        casAdvancedDto.setName(casAdvanced.getName());
        casAdvancedDto.setValue(casAdvanced.getValue());
        return casAdvancedDto;
    }

    public WeaponTypeDto convert(WeaponType weaponType) {
        // Copies name, description and both impact figures into a fresh DTO.
        if (weaponType == null) {
            return null;
        }

        WeaponTypeDto weaponTypeDto = new WeaponTypeDto();
        weaponTypeDto.setName(weaponType.getName());
        weaponTypeDto.setDescription(weaponType.getDescription());
        weaponTypeDto.setPi10Percent(weaponType.getPi10Percent());
        weaponTypeDto.setPi1Promille(weaponType.getPi1Promille());

        return weaponTypeDto;
    }

    public CasCalculatedDto convert(CasCalculated casCalculated) {
        // Heading, attack heading and closest friendly use their own converters; the egress
        // direction is bridged by the domain value string.
        if (casCalculated == null) {
            return null;
        }

        CasCalculatedDto casCalculatedDto = new CasCalculatedDto();
        casCalculatedDto.setHeading(convert(casCalculated.getHeading()));
        casCalculatedDto.setMandatoryAttackHeading(convert(casCalculated.getMandatoryAttackHeading()));
        casCalculatedDto.setClosestFriendly(convert(casCalculated.getClosestFriendly()));

        CardinalDirectionDto cardinalDirection = casCalculated.getEgress() == null ? null
                : CardinalDirectionDto.fromValue(casCalculated.getEgress().value());
        casCalculatedDto.setEgress(cardinalDirection);
        return casCalculatedDto;
    }

    public HeadingDto convert(Heading heading) {
        if (heading == null) {
            return null;
        }
        HeadingDto headingDto = new HeadingDto();
        headingDto.setOffset(heading.getOffset());
        // The domain's getTrue() value is written to the DTO's active field, the counterpart of
        // the forward constructor's second argument.
        headingDto.setActive(heading.getTrue());
        headingDto.setMagnetic(heading.getMagnetic());
        headingDto.setDistanceInMeters(heading.getDistanceInMeters());

        return headingDto;
    }

    public FacMandatoryAttackHeadingDto convert(FacMandatoryAttackHeading facMandatoryAttackHeading) {
        if (facMandatoryAttackHeading == null) {
            return null;
        }
        FacMandatoryAttackHeadingDto facMandatoryAttackHeadingDto = new FacMandatoryAttackHeadingDto();

        facMandatoryAttackHeadingDto.setHeading(facMandatoryAttackHeading.getHeading());
        facMandatoryAttackHeadingDto.setDeviation(facMandatoryAttackHeading.getDeviation());
        return facMandatoryAttackHeadingDto;
    }

    public FacFriendlyDto convert(FacFriendly facFriendly) {
        if (facFriendly == null) {
            return null;
        }
        FacFriendlyDto facFriendlyDto = new FacFriendlyDto();
        // The position goes through convert(Point), so a rectangular-target extension on it is
        // written as a RectangularTargetDto.
        facFriendlyDto.setPosition(convert(facFriendly.getPosition()));
        facFriendlyDto.setPositionMarkedBy(facFriendly.getPositionMarkedBy());
        // The cardinal heading is bridged by value string, keeping null as null.
        CardinalDirectionDto cardinalDirection = facFriendly.getCardinalHeading() == null ? null
                : CardinalDirectionDto.fromValue(facFriendly.getCardinalHeading().value());
        facFriendlyDto.setCardinalHeading(cardinalDirection);
        facFriendlyDto.setDistanceInMeters(facFriendly.getDistanceInMeters());

        return facFriendlyDto;
    }

    public CasDto convert(Cas cas) {
        // Full CAS conversion used for nested entries such as a target's CAS list: the xml id
        // first, then points, advanced entries, weapon type, calculated values, flags, call signs,
        // state and description.
        if (cas == null) {
            return null;
        }
        CasDto casDto = new CasDto();
        updateFacSymbolWithID(casDto, cas);
        casDto.setTarget(convert(cas.getTarget()));
        casDto.setInitialPoint(convert(cas.getInitialPoint()));
        casDto.setEgressPoint(convert(cas.getEgressPoint()));
        casDto.setIngressPoint(convert(cas.getIngressPoint()));
        List<CasAdvancedDto> casAdvancedDtosList = convertCasAdvancedDtoList(cas.getAdvanced());
        // A missing advanced list is written as an empty ArrayList, so this DTO never carries null
        // there.
        casDto.setAdvanced((casAdvancedDtosList == null) ? new ArrayList<>()
                : casAdvancedDtosList);
        casDto.setAssociatedWeaponType(convert(cas.getAssociatedWeaponType()));
        casDto.setCalculatedValues(convert(cas.getCalculatedValues()));
        casDto.setActivated(cas.isActivated());
        casDto.setCallSigns(cas.getCallSigns());

        CasDto.StateEnum casState = cas.getState() == null ? null : CasDto.StateEnum.fromValue(cas.getState().value());
        casDto.setState(casState);
        casDto.setDescription(cas.getDescription());

        return casDto;
    }

    public void updateGenericShapeDto(GenericShapeDto genericShapeDto, final GenericShape genericShape) {
        // Reverse of updateGenericShape: the same sixteen styling fields copied one to one; it
        // does nothing if either side is null.
        if (genericShapeDto == null || genericShape == null) {
            return;
        }

        genericShapeDto.setStroke(genericShape.getStroke());
        genericShapeDto.setStrokeOpacity(genericShape.getStrokeOpacity());
        genericShapeDto.setStrokeWidth(genericShape.getStrokeWidth());
        genericShapeDto.setStrokeLineCap(genericShape.getStrokeLineCap());
        genericShapeDto.setStrokeLineJoin(genericShape.getStrokeLineJoin());
        genericShapeDto.setStrokeMiterLimit(genericShape.getStrokeMiterLimit());
        genericShapeDto.setStrokeDashArray(genericShape.getStrokeDashArray());
        genericShapeDto.setStrokeDashOffset(genericShape.getStrokeDashOffset());
        genericShapeDto.setFill(genericShape.getFill());
        genericShapeDto.setFillOpacity(genericShape.getFillOpacity());
        genericShapeDto.setFontColor(genericShape.getFontColor());
        genericShapeDto.setFontOpacity(genericShape.getFontOpacity());
        genericShapeDto.setFontFamily(genericShape.getFontFamily());
        genericShapeDto.setFontStyle(genericShape.getFontStyle());
        genericShapeDto.setFontWeight(genericShape.getFontWeight());
        genericShapeDto.setFillPattern(genericShape.getFillPattern());
    }

    // *******************************************************************************************************************
    // Symbol mappings (back)
    // *******************************************************************************************************************

    public SymbolDto convert(final Symbol symbol) {
        // Mirror of the DTO-to-domain path: the ordered instanceof chain builds the DTO subtype
        // with its own fields, then the common symbol fields are set, then extension-point data.
        // Subtypes are tested before their parents, such as Hospital and Airfield before
        // Installation and Wind before Meteorology, so a subtype is never built as its parent.
        if (symbol == null) {
            return null;
        }
        SymbolDto symbolDtoModel = null;

        if (symbol instanceof Unit) {
            symbolDtoModel = createUnit((Unit) symbol);
        } else if (symbol instanceof Airfield) {
            symbolDtoModel = createAirfield((Airfield) symbol);
        } else if (symbol instanceof Hospital) {
            symbolDtoModel = createHospital((Hospital) symbol);
        } else if (symbol instanceof Installation) {
            symbolDtoModel = createInstallation((Installation) symbol);
        } else if (symbol instanceof Atmosphere) {
            symbolDtoModel = createAtmosphere((Atmosphere) symbol);
        } else if (symbol instanceof Icing) {
            symbolDtoModel = createIcing((Icing) symbol);
        } else if (symbol instanceof Precipitation) {
            symbolDtoModel = createPrecipitation((Precipitation) symbol);
        } else if (symbol instanceof Visibility) {
            symbolDtoModel = createVisibility((Visibility) symbol);
        } else if (symbol instanceof Wind) {
            symbolDtoModel = createWind((Wind) symbol);
        } else if (symbol instanceof Meteorology) {
            symbolDtoModel = createMeteorology((Meteorology) symbol);
        } else if (symbol instanceof Aviation) {
            symbolDtoModel = createAviation((Aviation) symbol);
        } else if (symbol instanceof BattlePosition) {
            symbolDtoModel = createBattlePosition((BattlePosition) symbol);
        } else if (symbol instanceof BoundaryLine) {
            symbolDtoModel = createBoundaryLine((BoundaryLine) symbol);
        } else if (symbol instanceof Minefield) {
            symbolDtoModel = createMinefield((Minefield) symbol);
        } else if (symbol instanceof TacticalGraphic) {
            // No type-specific fields are copied for these kinds; a bare DTO is filled by the
            // common steps below.
            symbolDtoModel = new TacticalGraphicDto();
        } else if (symbol instanceof Cas) {
            symbolDtoModel = createCas((Cas) symbol);
        } else if (symbol instanceof FacGtl) {
            symbolDtoModel = createFacGtl((FacGtl) symbol);
        } else if (symbol instanceof FacInitialPoint) {
            symbolDtoModel = createFacInitialPoint((FacInitialPoint) symbol);
        } else if (symbol instanceof FacTarget) {
            symbolDtoModel = createFacTarget((FacTarget) symbol);
        } else if (symbol instanceof FacSymbolWithID) {
            symbolDtoModel = createFacSymbolWithID((FacSymbolWithID) symbol);
        } else if (symbol instanceof FacContactPoint) {
            symbolDtoModel = new FacContactPointDto();
        } else if (symbol instanceof FacSymbol) {
            symbolDtoModel = new FacSymbolDto();
        } else if (symbol instanceof Route) {
            symbolDtoModel = createRoute((Route) symbol);
        } else if (symbol instanceof TextArea) {
            symbolDtoModel = createTextArea((TextArea) symbol);
        } else if (symbol instanceof GenericShape) {
            symbolDtoModel = createGenericShape((GenericShape) symbol);
        } else if (symbol instanceof Incident) {
            symbolDtoModel = new IncidentDto();
        } else if (symbol instanceof Equipment) {
            symbolDtoModel = createEquipment((Equipment) symbol);
        } else {
            // Reached for any Symbol subtype not listed above; the message names the runtime
            // class.
            throw new IllegalArgumentException("Class not supported: " + symbol.getClass().getName());
        }

        // Each branch above returns a new DTO or throws, so symbolDtoModel is non-null from here
        // on.
        symbolDtoModel.setCustomAttributes(convert(symbol.getCustomAttributes()));
        GeopoliticalAffiliationDto geopoliticalAffiliation = convert(symbol.getGeopoliticalAffiliation());
        symbolDtoModel.setGeopoliticalAffiliation(geopoliticalAffiliation);
        symbolDtoModel.setLocation(convert(symbol.getLocation()));
        Priority priority = symbol.getPriority();
        // Priority is set only when present, leaving the DTO field untouched otherwise.
        if (priority != null) {
            symbolDtoModel.setPriority(SymbolDto.PriorityEnum.fromValue(symbol.getPriority().value()));
        }
        symbolDtoModel.setName(symbol.getName());
        symbolDtoModel.setReport(convert(symbol.getReport()));
        symbolDtoModel.setSymbolCode(convert(symbol.getSymbolCode()));
        symbolDtoModel.setArrayOfAddress(convert(symbol.getAddresses()));
        symbolDtoModel.setArrayOfAlias(convert(symbol.getAliases()));
        symbolDtoModel.setStaffComments(symbol.getStaffComments());

        symbolDtoModel.setId(convert(symbol.getId()));
        // The timestamp is re-expressed at UTC: the same instant, without the original offset.
        symbolDtoModel.setTimestamp(convertFromXmlGregorianCalendar(symbol.getTimestamp()));

        // Runs last so that a fully qualified name held in extension point 3 replaces the one
        // createUnit copied from the Unit, while a missing one leaves it in place.
        convertSymbolExtensionPoints(symbolDtoModel, symbol);

        return symbolDtoModel;
    }

    /**
     * Reverse of convertGeopoliticalAffiliation, with the same explicit Åland Islands case before
     * the value lookup.
     */
    private GeopoliticalAffiliationDto convert(GeopoliticalAffiliation geopoliticalAffiliation) {
        if (geopoliticalAffiliation == null) {
            return null;
        }
        if (geopoliticalAffiliation.equals(GeopoliticalAffiliation.ÅLAND_ISLANDS)) {
            return GeopoliticalAffiliationDto._LANDISLANDS;
        }

        return GeopoliticalAffiliationDto.fromValue(geopoliticalAffiliation.value());
    }

    /**
     * Copies direction, hull number and speed, and bridges the operational status and status
     * qualifier by value string.
     */
    private SymbolDto createEquipment(Equipment symbol) {
        if (symbol == null) {
            return null;
        }

        SymbolDto symbolDtoModel = new EquipmentDto();
        EquipmentDto equipmentDto = (EquipmentDto) symbolDtoModel;

        equipmentDto.setDirection(symbol.getDirection());
        equipmentDto.setHullNumber(symbol.getHullNumber());
        OperationalStatusDto operationStatus = symbol.getOperationalStatus() == null ? null
                : OperationalStatusDto.fromValue(symbol.getOperationalStatus().value());
        equipmentDto.setOperationalStatus(operationStatus);
        equipmentDto.setSpeed(symbol.getSpeed());
        EquipmentDto.StatusQualifierEnum statusQualifier = symbol.getStatusQualifier() == null ? null
                : EquipmentDto.StatusQualifierEnum.fromValue(symbol.getStatusQualifier().value());
        equipmentDto.setStatusQualifier(statusQualifier);

        return symbolDtoModel;
    }

    /**
     * Only the shared styling fields apply to a plain generic shape.
     */
    private SymbolDto createGenericShape(GenericShape symbol) {
        if (symbol == null) {
            return null;
        }
        SymbolDto symbolDtoModel = new GenericShapeDto();
        GenericShapeDto genericShapeDto = (GenericShapeDto) symbolDtoModel;

        updateGenericShapeDto(genericShapeDto, symbol);
        return symbolDtoModel;
    }

    /**
     * Styling first, then the text.
     */
    private SymbolDto createTextArea(TextArea symbol) {
        if (symbol == null) {
            return null;
        }
        SymbolDto symbolDtoModel = new TextAreaDto();
        TextAreaDto textAreaDto = (TextAreaDto) symbolDtoModel;

        updateGenericShapeDto(textAreaDto, symbol);
        textAreaDto.setText(symbol.getText());
        return symbolDtoModel;
    }

    /**
     * Styling first, then the march speed; points travel with the location.
     */
    private SymbolDto createRoute(Route symbol) {
        if (symbol == null) {
            return null;
        }
        SymbolDto symbolDtoModel = new RouteDto();
        RouteDto routeDto = (RouteDto) symbolDtoModel;

        updateGenericShapeDto(routeDto, symbol);
        routeDto.setMarchSpeed(symbol.getMarchSpeed());
        return symbolDtoModel;
    }

    /**
     * Only the xml id is written for this symbol kind.
     */
    private SymbolDto createFacSymbolWithID(FacSymbolWithID symbol) {
        if (symbol == null) {
            return null;
        }
        SymbolDto symbolDtoModel = new FacSymbolWithIDDto();
        FacSymbolWithIDDto facSymbolWithIDDto = (FacSymbolWithIDDto) symbolDtoModel;

        updateFacSymbolWithID(facSymbolWithIDDto, symbol);
        return symbolDtoModel;
    }

    /**
     * Delegates to convert(FacTarget), so top-level and nested targets map the same way.
     */
    private SymbolDto createFacTarget(FacTarget symbol) {
        if (symbol == null) {
            return null;
        }
        return convert(symbol);
    }

    /**
     * Only the xml id is written; the common fields come from the caller.
     */
    private SymbolDto createFacInitialPoint(FacInitialPoint symbol) {
        if (symbol == null) {
            return null;
        }
        SymbolDto symbolDtoModel = new FacInitialPointDto();
        FacInitialPointDto facInitialPointDto = (FacInitialPointDto) symbolDtoModel;

        updateFacSymbolWithID(facInitialPointDto, symbol);
        return symbolDtoModel;
    }

    private SymbolDto createFacGtl(FacGtl symbol) {
        if (symbol == null) {
            return null;
        }
        SymbolDto symbolDtoModel = new FacGtlDto();
        FacGtlDto facGtlDto = (FacGtlDto) symbolDtoModel;

        updateFacSymbolWithID(facGtlDto, symbol);
        return symbolDtoModel;
    }

    /**
     * Top-level CAS DTO: the xml id, then the same fields as convert(Cas). The advanced list is
     * passed through as converted, so a null domain list stays null here.
     */
    private SymbolDto createCas(Cas symbol) {
        if (symbol == null) {
            return null;
        }
        SymbolDto symbolDtoModel = new CasDto();
        CasDto casDto = (CasDto) symbolDtoModel;

        updateFacSymbolWithID(casDto, symbol);

        casDto.setTarget(convert(symbol.getTarget()));
        casDto.setInitialPoint(convert(symbol.getInitialPoint()));
        casDto.setEgressPoint(convert(symbol.getEgressPoint()));
        casDto.setIngressPoint(convert(symbol.getIngressPoint()));
        casDto.setAdvanced(convertCasAdvancedDtoList(symbol.getAdvanced()));
        casDto.setAssociatedWeaponType(convert(symbol.getAssociatedWeaponType()));
        casDto.setCalculatedValues(convert(symbol.getCalculatedValues()));
        casDto.setActivated(symbol.isActivated());
        casDto.setCallSigns(symbol.getCallSigns());
        CasDto.StateEnum casState = symbol.getState() == null ? null
                : CasDto.StateEnum.fromValue(symbol.getState().value());
        casDto.setState(casState);
        casDto.setDescription(symbol.getDescription());
        return symbolDtoModel;
    }

    /**
     * End time is re-expressed at UTC; content and pattern are bridged by value string.
     */
    private SymbolDto createMinefield(Minefield symbol) {
        if (symbol == null) {
            return null;
        }
        SymbolDto symbolDtoModel = new MinefieldDto();
        MinefieldDto minefieldDto = (MinefieldDto) symbolDtoModel;

        MinefieldDto.MinefieldContentEnum minefieldContent = symbol.getMinefieldContent() == null ? null
                : MinefieldDto.MinefieldContentEnum.fromValue(symbol.getMinefieldContent().value());
        MinefieldDto.MinefieldPatternEnum minefieldPattern = symbol.getMinefieldPattern() == null ? null
                : MinefieldDto.MinefieldPatternEnum.fromValue(symbol.getMinefieldPattern().value());

        minefieldDto.setEndTime(convertFromXmlGregorianCalendar(symbol.getEndTime()));
        minefieldDto.setMinefieldContent(minefieldContent);
        minefieldDto.setMinefieldPattern(minefieldPattern);
        return symbolDtoModel;
    }

    /**
     * Copies both organisations as they are.
     */
    private SymbolDto createBoundaryLine(BoundaryLine symbol) {
        if (symbol == null) {
            return null;
        }
        SymbolDto symbolDtoModel = new BoundaryLineDto();
        BoundaryLineDto boundaryLineDto = (BoundaryLineDto) symbolDtoModel;

        boundaryLineDto.setLeftOrganisation(symbol.getLeftOrganisation());
        boundaryLineDto.setRightOrganisation(symbol.getRightOrganisation());
        return symbolDtoModel;
    }

    private SymbolDto createBattlePosition(BattlePosition symbol) {
        if (symbol == null) {
            return null;
        }
        SymbolDto symbolDtoModel = new BattlePositionDto();
        BattlePositionDto battlePositionDto = (BattlePositionDto) symbolDtoModel;

        battlePositionDto.setOccupant(symbol.getOccupant());
        return symbolDtoModel;
    }

    /**
     * Start and end times are re-expressed at UTC; the two heights go through convert(Altitude).
     */
    private SymbolDto createAviation(Aviation symbol) {
        if (symbol == null) {
            return null;
        }
        SymbolDto symbolDtoModel = new AviationDto();
        AviationDto aviationDto = (AviationDto) symbolDtoModel;

        aviationDto.setStartTime(convertFromXmlGregorianCalendar(symbol.getStartTime()));
        aviationDto.setEndTime(convertFromXmlGregorianCalendar(symbol.getEndTime()));
        aviationDto.setMinHeight(convert(symbol.getMinHeight()));
        aviationDto.setMaxHeight(convert(symbol.getMaxHeight()));
        return symbolDtoModel;
    }

    private SymbolDto createMeteorology(Meteorology symbol) {
        if (symbol == null) {
            return null;
        }
        SymbolDto symbolDtoModel = new MeteorologyDto();
        MeteorologyDto meteorologyDto = (MeteorologyDto) symbolDtoModel;

        updateMeteorologyFields(meteorologyDto, symbol);
        return symbolDtoModel;
    }

    /**
     * Shared meteorology fields first; the three wind enums are bridged by value string and the
     * other three wind fields copied directly.
     */
    private SymbolDto createWind(Wind symbol) {
        if (symbol == null) {
            return null;
        }
        SymbolDto symbolDtoModel = new WindDto();
        WindDto windDto = (WindDto) symbolDtoModel;

        updateMeteorologyFields(windDto, symbol);

        WindDto.AirStabilityEnum airStability = symbol.getAirStability() == null ? null
                : WindDto.AirStabilityEnum.fromValue(symbol.getAirStability().value());
        WindDto.AltitudeLayerEnum altitudeLayer = symbol.getAltitudeLayer() == null ? null
                : WindDto.AltitudeLayerEnum.fromValue(symbol.getAltitudeLayer().value());
        WindDto.NuclearYieldQualifierEnum nuclearYieldQualifier = symbol.getNuclearYieldQualifier() == null ? null
                : WindDto.NuclearYieldQualifierEnum.fromValue(symbol.getNuclearYieldQualifier().value());

        windDto.setAirStability(airStability);
        windDto.setAltitudeLayer(altitudeLayer);
        windDto.setDirection(symbol.getDirection());
        windDto.setEffectiveDownwindDirection(symbol.getEffectiveDownwindDirection());
        windDto.setSpeedRate(symbol.getSpeedRate());
        windDto.setNuclearYieldQualifier(nuclearYieldQualifier);
        return symbolDtoModel;
    }

    /**
     * Shared meteorology fields first, then the discrete direction and the range.
     */
    private SymbolDto createVisibility(Visibility symbol) {
        if (symbol == null) {
            return null;
        }
        SymbolDto symbolDtoModel = new VisibilityDto();
        VisibilityDto visibilityDto = (VisibilityDto) symbolDtoModel;

        updateMeteorologyFields(visibilityDto, symbol);

        VisibilityDto.DirectionEnum direction = symbol.getDirection() == null ? null
                : VisibilityDto.DirectionEnum.fromValue(symbol.getDirection().value());

        visibilityDto.setDirection(direction);
        visibilityDto.setRange(symbol.getRange());

        return symbolDtoModel;
    }

    private SymbolDto createPrecipitation(Precipitation symbol) {
        if (symbol == null) {
            return null;
        }
        SymbolDto symbolDtoModel = new PrecipitationDto();
        PrecipitationDto precipitationDto = (PrecipitationDto) symbolDtoModel;

        updateMeteorologyFields(precipitationDto, symbol);

        precipitationDto.setRate(symbol.getRate());
        return symbolDtoModel;
    }

    private SymbolDto createIcing(Icing symbol) {
        if (symbol == null) {
            return null;
        }
        SymbolDto symbolDtoModel = new IcingDto();
        IcingDto icingDto = (IcingDto) symbolDtoModel;

        updateMeteorologyFields(icingDto, symbol);
        return symbolDtoModel;
    }

    /**
     * Shared meteorology fields first, then inversion layer and temperature gradient bridged by
     * value string and the three readings copied.
     */
    private SymbolDto createAtmosphere(Atmosphere symbol) {
        if (symbol == null) {
            return null;
        }
        SymbolDto symbolDtoModel = new AtmosphereDto();
        AtmosphereDto atmosphereDto = (AtmosphereDto) symbolDtoModel;

        updateMeteorologyFields(atmosphereDto, symbol);

        AtmosphereDto.InversionLayerEnum inversionLayer = symbol.getInversionLayer() == null ? null
                : AtmosphereDto.InversionLayerEnum.fromValue(symbol.getInversionLayer().value());

        AtmosphereDto.TemperatureGradientEnum temperatureGradient = symbol.getTemperatureGradient() == null ? null
                : AtmosphereDto.TemperatureGradientEnum.fromValue(symbol.getTemperatureGradient().value());

        atmosphereDto.setInversionLayer(inversionLayer);
        atmosphereDto.setHumidityRatio(symbol.getHumidityRatio());
        atmosphereDto.setPressureQuantity(symbol.getPressureQuantity());
        atmosphereDto.setTemperature(symbol.getTemperature());
        atmosphereDto.setTemperatureGradient(temperatureGradient);
        return symbolDtoModel;
    }

    private SymbolDto createInstallation(Installation symbol) {
        if (symbol == null) {
            return null;
        }
        SymbolDto symbolDtoModel = new InstallationDto();
        InstallationDto installationDto = (InstallationDto) symbolDtoModel;
        updateInstallationsFields(installationDto, symbol);

        return symbolDtoModel;
    }

    /**
     * Installation enums first, then the bed counts as the domain object holds them.
     */
    private SymbolDto createHospital(Hospital symbol) {
        if (symbol == null) {
            return null;
        }
        SymbolDto symbolDtoModel = new HospitalDto();
        HospitalDto hospitalDto = (HospitalDto) symbolDtoModel;

        updateInstallationsFields(hospitalDto, symbol);

        hospitalDto.setNumberOfBeds(symbol.getNumberOfBeds());
        hospitalDto.setOccupiedBeds(symbol.getOccupiedBeds());

        return symbolDtoModel;
    }

    private SymbolDto createAirfield(Airfield symbol) {
        if (symbol == null) {
            return null;
        }
        SymbolDto symbolDtoModel = new AirfieldDto();
        AirfieldDto airfieldDto = (AirfieldDto) symbolDtoModel;

        updateInstallationsFields(airfieldDto, symbol);

        airfieldDto.setIcaoCode(symbol.getIcaoCode());

        // The category's value string, or null when absent, goes straight to
        // AirfieldMainUseCategoryEnum.fromValue; this bridge does not short-circuit null as the
        // others do, so fromValue receives it.
        String airFieldMainUseCategory = symbol.getAirfieldMainUseCategory() == null ? null
                : symbol.getAirfieldMainUseCategory().value();
        airfieldDto.setAirfieldMainUseCategory(AirfieldDto.AirfieldMainUseCategoryEnum.fromValue(airFieldMainUseCategory));

        return symbolDtoModel;
    }

    private SymbolDto createUnit(Unit symbol) {
        if (symbol == null) {
            return null;
        }
        // Builds the DTO with its fluent setters; the fully qualified name is set afterwards with
        // the plain setter and may later be replaced from extension point 3.
        SymbolDto symbolDtoModel = new UnitDto()
                .serviceCode(convert(symbol.getServiceCode()))
                .abbreviatedName(symbol.getAbbreviatedName())
                .direction(symbol.getDirection())
                .operationalStatus(convert(symbol.getOperationalStatus()))
                .statusQualifierOrganization(convert(symbol.getStatusQualifier()))
                .reinforcement(convert(symbol.getReinforcement()))
                .speed(symbol.getSpeed());

        symbolDtoModel.setFullyQualifiedName(symbol.getFullyQualifiedName());
        return symbolDtoModel;
    }

    /**
     * The entry list is read without a null check; entries keep their order.
     */
    public ArrayOfCustomAttributesDto convert(final ArrayOfCustomAttributes arrayOfCustomAttributes) {
        if (arrayOfCustomAttributes == null) {
            return null;
        }
        List<CustomAttributeEntryDto> attributeEntries = new ArrayList<>();

        for (CustomAttributeEntry entry : arrayOfCustomAttributes.getCustomAttributeEntry()) {
            attributeEntries.add(convert(entry));
        }

        return new ArrayOfCustomAttributesDto().customAttributeEntry(attributeEntries);
    }

    public CustomAttributeEntryDto convert(final CustomAttributeEntry customAttributeEntry) {
        if (customAttributeEntry == null) {
            return null;
        }

        final CustomAttributeEntryDto entry = new CustomAttributeEntryDto();
        entry.setKey(customAttributeEntry.getKey());
        entry.setValue(customAttributeEntry.getValue());

        return entry;
    }

    /**
     * Be aware of Rectangular Target mapping.
     */
    public PointDto convert(Point point) {
        // A point whose extension has length, width and attitude all set becomes a
        // RectangularTargetDto, the PointDto subtype that carries them. If any of the three is
        // missing, the point is written as a plain PointDto and the extension data is not written.
        if (point == null) {
            return null;
        }
        PointDto result = new PointDto();

        if (point.getExtension() != null && point.getExtension().getLength() != null
                && point.getExtension().getWidth() != null && point.getExtension().getAttitude() != null) {
            result = new RectangularTargetDto()
                    .length(point.getExtension().getLength())
                    .width(point.getExtension().getWidth())
                    .attitude(point.getExtension().getAttitude());
        }
        // Applied to whichever object was chosen above, so both kinds get altitude and
        // coordinates.
        result
                .altitude(convert(point.getAltitude()))
                .latitude(point.getLatitude())
                .longitude(point.getLongitude());
        return result;
    }

    public AltitudeDto convert(Altitude altitude) {
        // The altitude type is bridged by value string; the value is copied as it is.
        if (altitude == null) {
            return null;
        }
        AltitudeType altitudeType = altitude.getType();
        AltitudeDto.AltitudeTypeEnum altitudeT = altitudeType == null ? null
                : AltitudeDto.AltitudeTypeEnum.fromValue(altitudeType.value());
        return new AltitudeDto().altitudeType(altitudeT).value(altitude.getValue());
    }

    /**
     * Domain-to-DTO location dispatch, the inverse of convert(LocationDto). Each branch builds the
     * matching DTO and fills it with fluent setters; extension data reaches the DTO only through
     * convert(Point), which may produce a RectangularTargetDto. Any other subtype throws
     * LocationException.
     */
    public LocationDto convert(Location location) {
        if (location == null) {
            return null;
        }

        LocationDto locationDto;

        if (location instanceof ArcEllipse) {
            ArcEllipse arcLocation = (ArcEllipse) location;
            ArcEllipseDto result = new ArcEllipseDto();
            result
                    .startBearing(arcLocation.getStartBearing())
                    .endBearing(arcLocation.getEndBearing())
                    .center(convert(arcLocation.getCenter()))
                    .semiMajor(convert(arcLocation.getSemiMajor()))
                    .semiMinor(convert(arcLocation.getSemiMinor()));
            locationDto = result;
        } else if (location instanceof Area) {
            Area area = (Area) location;
            AreaDto result = new AreaDto();
            result
                    .points(convert(area.getPoints()));
            locationDto = result;
        } else if (location instanceof Arrow) {
            Arrow arrow = (Arrow) location;
            ArrowDto result = new ArrowDto();
            result
                    .arrowhead(convert(arrow.getArrowhead()))
                    .points(convert(arrow.getPoints()));
            locationDto = result;
        } else if (location instanceof Circle) {
            Circle circle = (Circle) location;
            CircleDto result = new CircleDto();
            result
                    .centerPoint(convert(circle.getCenterPoint()))
                    .perimeterPoint(convert(circle.getPerimeterPoint()));
            locationDto = result;
        } else if (location instanceof Corridor) {
            Corridor corridor = (Corridor) location;
            CorridorDto result = new CorridorDto();
            result
                    .corridorWidth(corridor.getWidth())
                    .points(convert(corridor.getPoints()));
            locationDto = result;
        } else if (location instanceof Ellipse) {
            Ellipse ellipse = (Ellipse) location;
            EllipseDto result = new EllipseDto();
            result
                    .center(convert(ellipse.getCenter()))
                    .semiMajor(convert(ellipse.getSemiMajor()))
                    .semiMinor(convert(ellipse.getSemiMinor()));
            locationDto = result;
        } else if ((Object) location instanceof EllipticShape) {
            EllipticShape ellipticShape = (EllipticShape) (Object) location;
            EllipticShapeDto result = new EllipticShapeDto();
            result
                    .center(convert(ellipticShape.getCenter()))
                    .semiMajor(convert(ellipticShape.getSemiMajor()))
                    .semiMinor(convert(ellipticShape.getSemiMinor()));
            locationDto = result;
        } else if (location instanceof FreehandDrawing) {
            FreehandDrawing drawing = (FreehandDrawing) location;
            FreehandDrawingDto result = new FreehandDrawingDto();
            // Freehand strokes are written through convertLineList, one LineDto per stroke.
            result.strokes(convertLineList(drawing.getStrokes()));
            locationDto = result;
        } else if (location instanceof Line) {
            Line line = (Line) location;
            LineDto result = new LineDto();
            result.points(convert(line.getPoints()));
            locationDto = result;
        } else if (location instanceof Point) {
            Point point = (Point) location;
            // Delegates to convert(Point), so the rectangular-target rule applies to point
            // locations as well.
            locationDto = convert(point);
        } else if (location instanceof PointListLocation) {
            PointListLocation pointListLocation = (PointListLocation) location;
            PointListLocationDto result = new PointListLocationDto();
            result
                    .points(convert(pointListLocation.getPoints()));
            locationDto = result;
        } else if (location instanceof PolyPoint) {
            PolyPoint polyPoint = (PolyPoint) location;
            PolyPointDto result = new PolyPointDto();
            result
                    .points(convert(polyPoint.getPoints()));
            locationDto = result;
        } else if (location instanceof Rectangle) {
            Rectangle rectangle = (Rectangle) location;
            RectangleDto result = new RectangleDto();
            // Width is written to the DTO's corridorWidth field, matching the field the forward
            // converter reads.
            result
                    .endpoint(convert(rectangle.getEndpoint()))
                    .startPoint(convert(rectangle.getStartPoint()))
                    .corridorWidth(rectangle.getWidth());
            locationDto = result;
        } else if (location instanceof RouteLine) {
            RouteLine routeLine = (RouteLine) location;
            RouteLineDto result = new RouteLineDto();
            result
                    .points(convert(routeLine.getPoints()));
            locationDto = result;
        } else if (location instanceof Sector) {
            Sector sector = (Sector) location;
            SectorDto result = new SectorDto();
            result
                    .center(convert(sector.getCenter()))
                    .startBearing(sector.getStartBearing())
                    .endBearing(sector.getEndBearing())
                    .innerRadius(sector.getInnerRadius())
                    .outerRadius(sector.getOuterRadius());
            locationDto = result;
        } else if (location instanceof TwoPointArrow) {
            TwoPointArrow twoPointArrow = (TwoPointArrow) location;
            TwoPointArrowDto result = new TwoPointArrowDto();
            result
                    .arrowhead(convert(twoPointArrow.getArrowhead()))
                    .startPoint(convert(twoPointArrow.getStartPoint()))
                    .endpoint(convert(twoPointArrow.getEndpoint()));
            locationDto = result;
        } else if (location instanceof TwoPointLine) {
            TwoPointLine twoPointLine = (TwoPointLine) location;
            TwoPointLineDto result = new TwoPointLineDto();
            result
                    .endpoint(convert(twoPointLine.getEndpoint()))
                    .startPoint(convert(twoPointLine.getStartPoint()));
            locationDto = result;
        } else if (location instanceof TwoPointCorridor) {
            TwoPointCorridor twoPointCorridor = (TwoPointCorridor) location;
            TwoPointCorridorDto result = new TwoPointCorridorDto();
            result
                    .endpoint(convert(twoPointCorridor.getEndpoint()))
                    .startPoint(convert(twoPointCorridor.getStartPoint()))
                    .corridorWidth(twoPointCorridor.getWidth());
            locationDto = result;
        } else {
            throw LocationException.create(location.getClass());
        }

        return locationDto;
    }

    public ArrayOfPointsDto convert(ArrayOfPoint arrayOfPoint) {

        // A null wrapper gives null; points keep their order.
        return arrayOfPoint == null ? null
                : new ArrayOfPointsDto().point(convertPointsToDtoPoints(arrayOfPoint.getPoint()));
    }

    /**
     * Null gives null; each point follows the rectangular-target rule of convert(Point).
     */
    public List<PointDto> convertPointsToDtoPoints(List<Point> points) {
        if (points == null) {
            return null;
        }
        List<PointDto> pointDtos = new ArrayList<>();
        for (Point point : points) {
            pointDtos.add(convert(point));
        }
        return pointDtos;
    }

    /**
     * Null gives null; each line becomes a LineDto in order.
     */
    public List<LineDto> convertLineList(List<Line> lines) {
        if (lines == null) {
            return null;
        }

        List<LineDto> linDto = new ArrayList<>();
        for (Line line : lines) {
            linDto.add(convert(line));
        }
        return linDto;
    }

    /**
     * Builds a LineDto holding the converted points; also used for each freehand stroke.
     */
    public LineDto convert(Line line) {
        if (line == null) {
            return null;
        }
        LineDto lineDto = new LineDto();
        lineDto.points(convert(line.getPoints()));
        return lineDto;
    }

    public ArrayOfRoutePointDto convert(ArrayOfRoutePoint arrayOfRoutePoint) {

        // A null wrapper gives null; each route point goes through the overload that tells
        // waypoints apart.
        return arrayOfRoutePoint == null ? null
                : new ArrayOfRoutePointDto().points(convertRoutePointToDtoRoutePoint(arrayOfRoutePoint.getPoint()));
    }

    public List<RoutePointDto> convertRoutePointToDtoRoutePoint(List<RoutePoint> routePoints) {
        if (routePoints == null) {
            return null;
        }
        List<RoutePointDto> routePointDtos = new ArrayList<>();
        for (RoutePoint routePoint : routePoints) {
            routePointDtos.add(convert(routePoint));
        }
        return routePointDtos;
    }

    /**
     * WayPoint is checked first so its extra fields are kept; plain route points carry altitude
     * and coordinates only.
     */
    public RoutePointDto convert(RoutePoint routePoint) {
        if (routePoint == null) {
            return null;
        }
        if (routePoint instanceof WayPoint) {
            return convert((WayPoint) routePoint);
        }

        RoutePointDto rpr = new RoutePointDto();
        rpr
                .altitude(convert(routePoint.getAltitude()))
                .longitude(routePoint.getLongitude())
                .latitude(routePoint.getLatitude());
        return rpr;
    }

    /**
     * Copies the waypoint fields, then the optional extension: its data extensions and, when the
     * nested extension exists, the arrival time re-expressed at UTC. The RoutePoint overload calls
     * this only after its own null check.
     */
    public WayPointDto convert(WayPoint routePoint) {
        WayPoint wp = routePoint;
        WayPointDto wpDto = new WayPointDto();
        wpDto
                .wayPointName(wp.getWayPointName())
                .estimatedArrivalTime(wp.getEstimatedArrivalTime())
                .comment(wp.getComment())
                .customAttributes(convert(wp.getCustomAttributes()))
                .wayPointType(convertToWayPointTypeEnum(wp.getWayPointType()))
                .altitude(convert(wp.getAltitude()))
                .longitude(wp.getLongitude())
                .latitude(wp.getLatitude());

        if (routePoint.getExtension() != null) {
            wpDto.setDataExtensions(convertDataExtensionListToDto(routePoint.getExtension().getDataExtensions()));
            if (routePoint.getExtension().getExtension() != null) {
                wpDto.setArrivalTime(
                        convertFromXmlGregorianCalendar(routePoint.getExtension().getExtension().getArrivalTime()));
            }
        }
        return wpDto;

    }

    /**
     * Credibility and reliability are bridged by value string, the reported time re-expressed at
     * UTC; comment and organisation are copied.
     */
    public ReportDto convert(Report report) {
        if (report == null) {
            return null;
        }
        final InformationCredibility informationCredibility = report.getCredibility();
        final ReportDto.CredibilityEnum informationCredibilityT = informationCredibility == null ? null
                : ReportDto.CredibilityEnum.fromValue(informationCredibility.value());
        final InformationReliability informationReliability = report.getReliability();
        final ReportDto.ReliabilityEnum informationReliabilityT = informationReliability == null ? null
                : ReportDto.ReliabilityEnum.fromValue(informationReliability.value());
        final ReportDto result = new ReportDto();
        result
                .comment(report.getComment())
                .credibility(informationCredibilityT)
                .reliability(informationReliabilityT)
                .reported(convertFromXmlGregorianCalendar(report.getReported()))
                .reportingOrganisation(report.getReportingOrganisation());
        return result;
    }

    /**
     * Copies the main and subtype code strings.
     */
    public SymbolCodeDto convert(SymbolCode symbolCode) {
        if (symbolCode == null) {
            return null;
        }
        final SymbolCodeDto result = new SymbolCodeDto();
        result
                .symbolCodeString(symbolCode.getSymbolCodeString())
                .subtypeSymbolCodeString(symbolCode.getSubtypeSymbolCodeString());
        return result;
    }

    public ArrayOfAddressDto convert(ArrayOfAddress arrayOfAddress) {
        // A null wrapper gives null; a null address list inside also gives a null list.
        return arrayOfAddress == null ? null
                : new ArrayOfAddressDto().address(convertAddressesToDto(arrayOfAddress.getAddress()));
    }

    public List<AddressDto> convertAddressesToDto(List<Address> addresses) {
        if (addresses == null) {
            return null;
        }
        List<AddressDto> addressDtos = new ArrayList<>();
        for (Address address : addresses) {
            addressDtos.add(convert(address));
        }
        return addressDtos;
    }

    /**
     * Address type is bridged by value string and the text copied.
     */
    public AddressDto convert(Address address) {
        if (address == null) {
            return null;
        }
        AddressType addressType = address.getAddressType();
        final AddressDto.AddressTypeEnum addressT = addressType == null ? null
                : AddressDto.AddressTypeEnum.fromValue(addressType.value());
        final AddressDto result = new AddressDto();
        result
                .addressType(addressT)
                .text(address.getText());
        return result;
    }

    public ArrayOfAliasDto convert(ArrayOfAlias arrayOfAlias) {
        // A null wrapper gives null; alias entries keep their order.
        return arrayOfAlias == null ? null
                : new ArrayOfAliasDto().aliasEntry(convertAliasToDto(arrayOfAlias.getAliasEntry()));
    }

    public List<AliasDto> convertAliasToDto(List<Alias> aliases) {
        if (aliases == null) {
            return null;
        }
        List<AliasDto> aliasDtos = new ArrayList<>();
        for (Alias alias : aliases) {
            aliasDtos.add(convert(alias));
        }
        return aliasDtos;
    }

    /**
     * Alias type is bridged by value string and the name copied.
     */
    public AliasDto convert(Alias alias) {
        if (alias == null) {
            return null;
        }
        final AliasType aliasType = alias.getAliasType();
        final AliasDto.AliasTypeEnum aliasT = aliasType == null ? null
                : AliasDto.AliasTypeEnum.fromValue(aliasType.value());
        final AliasDto result = new AliasDto();
        result
                .aliasType(aliasT)
                .name(alias.getName());
        return result;
    }

    /**
     * Reassembles a UUID from the Id's two longs, first as the most significant half.
     */
    public UUID convert(Id id) {
        return (id == null) ? null : new UUID(id.getFirstLong(), id.getSecondLong());
    }

    /**
     * Bridges each of the six IED enums by value string, leaving absent ones null.
     */
    public IEDAttributesDto convert(IEDAttributes ied) {
        if (ied == null) {
            return null;
        }
        // Enum conversions
        final IntendedOutcome intendedOutcome = ied.getIntendedOutcome();
        final IEDAttributesDto.IntendedOutcomeEnum intendedOutcomeT = intendedOutcome == null ? null
                : IEDAttributesDto.IntendedOutcomeEnum.fromValue(intendedOutcome.value());

        final Emplacement emplacement = ied.getEmplacement();
        final IEDAttributesDto.EmplacementEnum emplacementT = emplacement == null ? null
                : IEDAttributesDto.EmplacementEnum.fromValue(emplacement.value());

        final EmploymentMethod employmentMethod = ied.getEmploymentMethod();
        final IEDAttributesDto.EmploymentMethodEnum employmentMethodT = employmentMethod == null ? null
                : IEDAttributesDto.EmploymentMethodEnum.fromValue(employmentMethod.value());

        final VehiclePlacement vehiclePlacement = ied.getVehiclePlacement();
        final IEDAttributesDto.VehiclePlacementEnum vehiclePlacementT = vehiclePlacement == null ? null
                : IEDAttributesDto.VehiclePlacementEnum.fromValue(vehiclePlacement.value());

        final Suicide suicide = ied.getSuicide();
        final IEDAttributesDto.SuicideEnum suicideT = suicide == null ? null
                : IEDAttributesDto.SuicideEnum.fromValue(suicide.value());

        final UseSequence useSequence = ied.getUseSequence();
        final IEDAttributesDto.UseSequenceEnum useSequenceT = useSequence == null ? null
                : IEDAttributesDto.UseSequenceEnum.fromValue(useSequence.value());

        IEDAttributesDto result = new IEDAttributesDto();
        result
                .intendedOutcome(intendedOutcomeT)
                .emplacement(emplacementT)
                .employmentMethod(employmentMethodT)
                .vehiclePlacement(vehiclePlacementT)
                .suicide(suicideT)
                .useSequence(useSequenceT);
        return result;
    }

    /**
     * The assignment list stays null when the domain grid has none, as in the forward direction;
     * scalar fields are copied as they are.
     */
    public FourWhiskeyGridDto convert(final FourWhiskeyGrid fwGrid) {
        if (fwGrid == null) {
            return null;
        }
        FourWhiskeyGridDto fwGridDto = new FourWhiskeyGridDto();

        List<FourWhiskeyGridAssignmentPairDto> list = null;
        if (fwGrid.getUnitAssignmentsList() != null) {
            list = new ArrayList<>();

            for (FourWhiskeyGridAssignmentPair pair : fwGrid.getUnitAssignmentsList()) {
                list.add(convert(pair));
            }
        }

        fwGridDto
                .pimCell(fwGrid.getPimCell())
                .numberOfCells(fwGrid.getNumberOfCells())
                .cellSize(fwGrid.getCellSize())
                .direction(fwGrid.getDirection())
                .unitAssignmentsList(list);

        return fwGridDto;
    }

    public FourWhiskeyGridAssignmentPairDto convert(FourWhiskeyGridAssignmentPair pair) {
        // Unit name and assignment are copied into a fresh DTO.
        return pair == null ? null
                : new FourWhiskeyGridAssignmentPairDto().unitName(pair.getUnitName())
                        .assignment(pair.getAssignment());
    }

    /**
     * Null gives null; entries keep their order.
     */
    public List<DataExtensionDto> convertDataExtensionListToDto(List<DataExtension> dataExtensions) {
        if (dataExtensions == null) {
            return null;
        }
        List<DataExtensionDto> dataExtensionsDtos = new ArrayList<>();
        for (DataExtension dataExtension : dataExtensions) {
            dataExtensionsDtos.add(convert(dataExtension));
        }

        return dataExtensionsDtos;
    }

    public DataExtensionDto convert(DataExtension dataExtension) {
        // Widens the short key back to int, so a key narrowed on the way in, such as 70000 held as
        // 4464, comes back as 4464.
        return dataExtension == null ? null
                : new DataExtensionDto().value(dataExtension.getValue())
                        .key(Integer.valueOf(dataExtension.getKey().intValue()));
    }

    public RangeFanCircularDto convert(final RangeFanCircular rangeFanCircular) {
        // Ranges go through convertRangeListToDto, so a missing list stays null.
        return rangeFanCircular == null ? null
                : new RangeFanCircularDto().range(convertRangeListToDto(rangeFanCircular.getRange()));
    }

    public List<RangeDto> convertRangeListToDto(final List<Range> ranges) {
        if (ranges == null) {
            return null;
        }

        List<RangeDto> rangeDtos = new ArrayList<>();
        for (Range range : ranges) {
            rangeDtos.add(convert(range));
        }

        return rangeDtos;

    }

    public RangeDto convert(final Range range) {
        // The distance is boxed for the DTO; the altitude goes through convert(Altitude).
        return range == null ? null
                : new RangeDto().altitude(convert(range.getAltitude())).distance(Double.valueOf(range.getDistance()));
    }

    public RangeFanSectorDto convert(final RangeFanSector rangeFanCircular) {
        // Arcs go through convertRangeArcsListToDto, so a missing list stays null.
        return rangeFanCircular == null ? null
                : new RangeFanSectorDto().rangeArc(convertRangeArcsListToDto(rangeFanCircular.getRangeArc()));
    }

    public List<RangeArcDto> convertRangeArcsListToDto(final List<RangeArc> ranges) {
        if (ranges == null) {
            return null;
        }

        List<RangeArcDto> rangeDtos = new ArrayList<>();
        for (RangeArc range : ranges) {
            rangeDtos.add(convert(range));
        }

        return rangeDtos;

    }

    public RangeArcDto convert(final RangeArc range) {
        // Both azimuths are boxed for the DTO; the nested range uses convert(Range).
        return range == null ? null
                : new RangeArcDto().range(convert(range.getRange())).startAzimuth(Double.valueOf(range.getStartAzimuth()))
                        .endAzimuth(Double.valueOf(range.getEndAzimuth()));
    }

    // *******************************************************************************************************************
    // Symbol extension point mappings
    // *******************************************************************************************************************

    private void convertSymbolExtensionPoints(SymbolDto to, Symbol from) {
        // Reads each extension point of the domain symbol into its DTO section; sections whose
        // source is absent, or whose built DTO has no non-null field, end up null on the DTO.
        to.setIedAttributes(convert(getIEDAttributes(from)));
        // Only a present name is written, so the value createUnit placed on a UnitDto survives
        // when extension point 3 has none; when it has one, that name wins.
        if (getFullyQualifiedName(from) != null) {
            to.setFullyQualifiedName(getFullyQualifiedName(from));
        }
        setBrigadeGateway(to, SymbolUtils.getSymbolExtensionPoint4(from));
        setGuardZoneData(to, SymbolUtils.getSymbolExtensionPoint5(from));
        // Extension point 2 is fetched through the getOrCreate helper, while point 6 and the other
        // points use plain getters; the combined DTO is still dropped later if all its fields stay
        // null.
        setTacticalGraphicsData(to,
                SymbolUtils.getOrCreateSymbolExtensionPoint2(from),
                SymbolUtils.getSymbolExtensionPoint6(from));
        setDataExtensions(to, convertDataExtensionListToDto(getDataExtensions(from)));
        setFourWhiskeyGrid(to, convert(getFourWhiskeyGrid(from)));
    }

    private void convertSymbolExtensionPoints(Symbol to, SymbolDto from) {
        // setIEDAttributes calls getOrCreateSymbolExtensionPoint unconditionally, even for null
        // attributes, while each other setter below returns early when its DTO section is absent.
        setIEDAttributes(to, convert(from.getIedAttributes()));
        setFullyQualifiedName(to, from.getFullyQualifiedName());
        setBrigadeGateway(to, from.getBrigadeGateway());
        setGuardZoneData(to, from.getGuardZone());
        setTacticalGraphicsData(to, from.getTacticalGraphicsData());
        setDataExtensions(to, convertDataExtensionList(getDataExtensions(from)));
        setFourWhiskeyGrid(to, convert(getFourWhiskeyGrid(from)));
    }

    private IEDAttributes getIEDAttributes(Symbol symbol) {
        // Returns null when the symbol has no base extension point, so symbols without IED data
        // convert cleanly.
        if (symbol.getSymbolExtensionPoint() != null) {
            return symbol.getSymbolExtensionPoint().getIEDAttributes();
        }
        return null;
    }

    private void setIEDAttributes(Symbol symbol, IEDAttributes attributes) {
        SymbolExtensionPoint ep = SymbolUtils.getOrCreateSymbolExtensionPoint(symbol);
        ep.setIEDAttributes(attributes);
    }

    private String getFullyQualifiedName(Symbol symbol) {
        // Reads the name only when SymbolUtils reports extension point 3, so symbols without it
        // yield null rather than failing.
        if (SymbolUtils.hasSymbolExtensionPoint3(symbol)) {
            return SymbolUtils.getSymbolExtensionPoint3(symbol).getFullyQualifiedName();
        }
        return null;
    }

    private void setFullyQualifiedName(Symbol symbol, String fullyQualifiedName) {
        // A missing name leaves extension point 3 alone instead of creating it empty.
        if (fullyQualifiedName == null) {
            return;
        }
        SymbolUtils.getOrCreateSymbolExtensionPoint3(symbol).setFullyQualifiedName(fullyQualifiedName);
    }

    private void setBrigadeGateway(SymbolDto to, SymbolExtensionPoint4 ep4) {
        // The section is built by convert(SymbolExtensionPoint4), which may return null and so
        // clear the DTO field.
        to.setBrigadeGateway(convert(ep4));
    }

    private BrigadeGatewayDto convert(SymbolExtensionPoint4 ep4) {
        // Builds the brigade-gateway section from extension point 4: the deletion flag, the
        // original timestamp turned from epoch milliseconds into a UTC OffsetDateTime, where 0
        // gives the epoch instant at offset zero, and the owner mission id mapped through
        // convertOwnerMissionId.
        if (ep4 == null) {
            return null;
        }
        BrigadeGatewayDto brigadeGatewayDto = new BrigadeGatewayDto()
                .deletedInMission(ep4.isDeletedInMission())
                .originalTimestamp(
                        ep4.getOriginalTimestamp() == null ? null
                                : OffsetDateTime.ofInstant(Instant.ofEpochMilli(ep4.getOriginalTimestamp()),
                                        ZoneOffset.UTC))
                .ownerMissionId(convertOwnerMissionId(ep4.getOwnerMissionId()));

        // The section is dropped, as null, when reflection finds each declared field of the DTO
        // null.
        if (isObjectEmpty(brigadeGatewayDto)) {
            return null;
        }

        return brigadeGatewayDto;
    }

    private void setBrigadeGateway(Symbol symbol, BrigadeGatewayDto data) {
        // Reverse of the above: the timestamp goes back to epoch milliseconds and the owner
        // mission letter is resolved to a MissionId and stored by its index. Skipped entirely when
        // the DTO has no section.
        if (data == null) {
            return;
        }
        SymbolExtensionPoint4 ep4 = SymbolUtils.getOrCreateSymbolExtensionPoint4(symbol);
        ep4.setDeletedInMission(data.getDeletedInMission());
        ep4.setOriginalTimestamp(
                data.getOriginalTimestamp() == null ? null : data.getOriginalTimestamp().toInstant().toEpochMilli());
        ep4.setOwnerMissionId(
                data.getOwnerMissionId() == null ? null : convertMissionId(data.getOwnerMissionId()).getMissionIdIndex());
    }

    private void setGuardZoneData(SymbolDto symbol, SymbolExtensionPoint5 ep5) {
        // The section comes from convert(SymbolExtensionPoint5) and is null when there is no point
        // 5 or nothing in it.
        symbol.setGuardZone(convert(ep5));
    }

    private GuardZoneDto convert(SymbolExtensionPoint5 ep5) {
        // Builds the guard-zone section: the active flag and the effective period re-expressed at
        // UTC; a result with every field null is dropped.
        if (ep5 == null) {
            return null;
        }

        GuardZoneDto guardZoneDto = new GuardZoneDto()
                .guardZoneActive(ep5.isIsGuardZoneActive())
                .guardZoneEffectiveFrom(convertFromXmlGregorianCalendar(ep5.getGuardZoneEffectiveFrom()))
                .guardZoneEffectiveTo(convertFromXmlGregorianCalendar(ep5.getGuardZoneEffectiveTo()));

        if (isObjectEmpty(guardZoneDto)) {
            return null;
        }

        return guardZoneDto;
    }

    private void setGuardZoneData(Symbol symbol, GuardZoneDto data) {
        // Writes the flag and the two effective times onto extension point 5, keeping their
        // offsets through convertFromDate; skipped when the DTO has no section.
        if (data == null) {
            return;
        }
        SymbolExtensionPoint5 ep5 = SymbolUtils.getOrCreateSymbolExtensionPoint5(symbol);
        ep5.setIsGuardZoneActive(data.getGuardZoneActive());
        ep5.setGuardZoneEffectiveFrom(convertFromDate(data.getGuardZoneEffectiveFrom()));
        ep5.setGuardZoneEffectiveTo(convertFromDate(data.getGuardZoneEffectiveTo()));
    }

    private void setTacticalGraphicsData(SymbolDto symbol, SymbolExtensionPoint2 ep2, SymbolExtensionPoint6 ep6) {
        // Both extension points feed one DTO section through convert(SymbolExtensionPoint2,
        // SymbolExtensionPoint6).
        symbol.setTacticalGraphicsData(convert(ep2, ep6));
    }

    private TacticalGraphicsDataDto convert(SymbolExtensionPoint2 ep2, SymbolExtensionPoint6 ep6) {
        // Merges two domain extension points into one DTO section: point 6 supplies the updated
        // location, range fans and CBRN data, point 2 the altitude, issuing authority and
        // effective period. Returns null when both points are absent or every field of the result
        // stays null.
        if (ep2 == null && ep6 == null) {
            return null;
        }

        TacticalGraphicsDataDto data = new TacticalGraphicsDataDto();

        if (ep6 != null) {
            data
                    .updatedLocation(convert(ep6.getUpdatedLocation()))
                    .rangeFanCircular(convert(ep6.getRangeFanCircular()))
                    .rangeFanSector(convert(ep6.getRangeFanSector()));

            // A CBRN sub-object is created only if at least one of weapon type, direction or
            // quantity is set; with all three null the cbrn field stays null, so it does not stop
            // the emptiness check below from dropping the section.
            if (!(ep6.getWeaponType() == null && ep6.getDirection() == null && ep6.getQuantity() == null)) {
                data.setCbrn(new CBRNDto().direction(ep6.getDirection()).quantity(ep6.getQuantity())
                        .weaponType(ep6.getWeaponType()));
            }
        }

        if (ep2 != null) {
            data
                    .altitude(convert(ep2.getAltitude()))
                    .issuingAuthority(ep2.getIssuingAuthority())
                    .effectiveFrom(convertFromXmlGregorianCalendar(ep2.getEffectiveFrom()))
                    .effectiveTo(convertFromXmlGregorianCalendar(ep2.getEffectiveTo()));
        }

        // isObjectEmpty inspects the DTO reflectively, so a section whose every sub-part converted
        // to null is reported as absent.
        if (isObjectEmpty(data)) {
            return null;
        }

        return data;
    }

    private void setTacticalGraphicsData(Symbol symbol, TacticalGraphicsDataDto data) {
        // Splits one DTO section back over extension points 6 and 2; both are fetched with
        // getOrCreate once the section exists, even if only one half carries data. CBRN values are
        // written only when the DTO holds a CBRN object.
        if (data == null) {
            return;
        }
        SymbolExtensionPoint6 ep6 = SymbolUtils.getOrCreateSymbolExtensionPoint6(symbol);
        ep6.setUpdatedLocation(convert(data.getUpdatedLocation()));
        ep6.setRangeFanCircular(convert(data.getRangeFanCircular()));
        ep6.setRangeFanSector(convert(data.getRangeFanSector()));
        if (data.getCbrn() != null) {
            ep6.setDirection(data.getCbrn().getDirection());
            ep6.setQuantity(data.getCbrn().getQuantity());
            ep6.setWeaponType(data.getCbrn().getWeaponType());
        }

        SymbolExtensionPoint2 ep2 = SymbolUtils.getOrCreateSymbolExtensionPoint2(symbol);
        ep2.setIssuingAuthority(data.getIssuingAuthority());
        ep2.setAltitude(convert(data.getAltitude()));
        ep2.setEffectiveFrom(convertFromDate(data.getEffectiveFrom()));
        ep2.setEffectiveTo(convertFromDate(data.getEffectiveTo()));
    }

    private List<DataExtensionDto> getDataExtensions(SymbolDto symbol) {
        return symbol.getDataExtensions();
    }

    private void setDataExtensions(SymbolDto symbol, List<DataExtensionDto> dataExtensions) {
        symbol.setDataExtensions(dataExtensions);
    }

    private List<DataExtension> getDataExtensions(Symbol symbol) {
        // Returns null unless SymbolUtils reports extension point 7, so symbols without data
        // extensions produce no DTO list.
        if (SymbolUtils.hasSymbolExtensionPoint7(symbol)) {
            return SymbolUtils.getSymbolExtensionPoint7(symbol).getDataExtensions();
        }
        return null;
    }

    private void setDataExtensions(Symbol symbol, List<DataExtension> dataExtensions) {
        // An absent DTO list creates nothing. Otherwise the converted entries are appended to the
        // list extension point 7 holds, not swapped in for it.
        if (dataExtensions == null) {
            return;
        }
        SymbolExtensionPoint7 symbolExtensionPoint7 = SymbolUtils.getOrCreateSymbolExtensionPoint7(symbol);
        symbolExtensionPoint7.getDataExtensions().addAll(dataExtensions);
    }

    /**
     * Note: returns DTO
     */
    private FourWhiskeyGridDto getFourWhiskeyGrid(SymbolDto symbol) {
        return symbol.getFourWhiskeyGrid();
    }

    private void setFourWhiskeyGrid(SymbolDto symbol, FourWhiskeyGridDto grid) {
        symbol.setFourWhiskeyGrid(grid);
    }

    private FourWhiskeyGrid getFourWhiskeyGrid(Symbol symbol) {
        // Returns null unless SymbolUtils reports extension point 8, so symbols without a grid
        // produce no DTO grid.
        if (SymbolUtils.hasSymbolExtensionPoint8(symbol)) {
            return SymbolUtils.getSymbolExtensionPoint8(symbol).getFourWhiskeyGrid();
        }
        return null;
    }

    private void setFourWhiskeyGrid(Symbol symbol, FourWhiskeyGrid grid) {
        // An absent grid leaves extension point 8 uncreated; otherwise the grid replaces any
        // earlier one.
        if (grid == null) {
            return;
        }
        SymbolExtensionPoint8 symbolExtensionPoint8 = SymbolUtils.getOrCreateSymbolExtensionPoint8(symbol);
        symbolExtensionPoint8.setFourWhiskeyGrid(grid);
    }

    private XMLGregorianCalendar convertFromDate(OffsetDateTime dt) {
        // Converts through ZonedDateTime and GregorianCalendar, so the offset is kept: 10:00+02:00
        // stays 10:00+02:00. A new DatatypeFactory is obtained on each call, and if that fails
        // with DatatypeConfigurationException the time is returned as null instead of throwing.
        if (dt == null) {
            return null;
        }
        try {
            return DatatypeFactory.newInstance().newXMLGregorianCalendar(GregorianCalendar.from(dt.toZonedDateTime()));
        } catch (DatatypeConfigurationException e) {
            return null;
        }
    }

    private OffsetDateTime convertFromXmlGregorianCalendar(XMLGregorianCalendar calendar) {
        // Keeps the instant but reports it at UTC: a calendar at 10:00+02:00 becomes 08:00Z. Any
        // part finer than a millisecond is lost in the GregorianCalendar step.
        if (calendar == null) {
            return null;
        }
        return calendar.toGregorianCalendar().toInstant().atOffset(ZoneOffset.UTC);
    }

    /**
     * Checks if all object fields are empty
     *
     * @param object object to be checked
     * @return all elements are empty
     */
    private boolean isObjectEmpty(final Object object) {
        // Checks only the fields declared by the object's runtime class, static ones included, not
        // inherited ones. Returns false at the first non-null field; a primitive field reads back
        // as a boxed value and so never counts as empty. An object with no declared fields counts
        // as empty.
        for (Field field : object.getClass().getDeclaredFields()) {
            // Required so private fields can be read reflectively.
            field.setAccessible(true);
            try {
                Object value = field.get(object);
                if (value != null) {
                    return false;
                }
            } catch (IllegalAccessException e) {
                // An unreadable field is treated as holding data, so the section is kept rather
                // than dropped.
                return false;
            }
        }
        return true;
    }
}
