/*
 * Classifies symbol DTO classes into coarse C2Type categories through a lookup table that each
 * instance builds once in its constructor. Each of the twenty listed DTO classes gets exactly one
 * category, but several classes share a category. The table is therefore many-to-one, and a
 * category cannot be turned back into a class. The getter exposes the table itself.
 */
package com.privivio.sitaware.symbolmapper.internal.utils;

import com.privivio.sitaware.symbol.common.c2.C2Type;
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
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.MeteorologyDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.MinefieldDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.PrecipitationDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.RouteDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.SymbolDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.TacticalGraphicDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.TextAreaDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.UnitDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.VisibilityDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.WindDto;

import java.util.HashMap;
import java.util.Map;

public class C2TypeMapper {

	/**
	 * Keys are exact Class objects, so looking up a class that is not listed returns null, even
	 * when that class extends a listed DTO.
	 */
	private final Map<Class<? extends SymbolDto>, C2Type> c2TypeMap;

	/**
	 * No class is put twice, so each put here sets that class's only category.
	 */
	public C2TypeMapper() {
		c2TypeMap = new HashMap<>();
		c2TypeMap.put(UnitDto.class, C2Type.UNIT);
		c2TypeMap.put(EquipmentDto.class, C2Type.MATERIEL);
		c2TypeMap.put(IncidentDto.class, C2Type.INCIDENT);
		c2TypeMap.put(BoundaryLineDto.class, C2Type.ORGANISATIONAL_BOUNDARY);
		// TacticalGraphicDto and the three DTO classes after it all get TACTICAL_GRAPHIC, so the
		// category alone cannot tell them apart.
		c2TypeMap.put(TacticalGraphicDto.class, C2Type.TACTICAL_GRAPHIC);
		c2TypeMap.put(AviationDto.class, C2Type.TACTICAL_GRAPHIC);
		c2TypeMap.put(BattlePositionDto.class, C2Type.TACTICAL_GRAPHIC);
		c2TypeMap.put(MinefieldDto.class, C2Type.TACTICAL_GRAPHIC);
		c2TypeMap.put(InstallationDto.class, C2Type.FACILITY);
		c2TypeMap.put(AirfieldDto.class, C2Type.FACILITY);
		c2TypeMap.put(HospitalDto.class, C2Type.FACILITY);
		c2TypeMap.put(GenericShapeDto.class, C2Type.GENERIC_SHAPE);
		c2TypeMap.put(RouteDto.class, C2Type.GENERIC_SHAPE);
		c2TypeMap.put(TextAreaDto.class, C2Type.GENERIC_SHAPE);
		// All six DTO classes from here to the end share METOC.
		c2TypeMap.put(MeteorologyDto.class, C2Type.METOC);
		c2TypeMap.put(WindDto.class, C2Type.METOC);
		c2TypeMap.put(AtmosphereDto.class, C2Type.METOC);
		c2TypeMap.put(VisibilityDto.class, C2Type.METOC);
		c2TypeMap.put(PrecipitationDto.class, C2Type.METOC);
		c2TypeMap.put(IcingDto.class, C2Type.METOC);
	}

	/**
	 * Returns the live internal map rather than a copy, so a put or remove by any caller changes
	 * what every later user of this instance sees.
	 */
	public Map<Class<? extends SymbolDto>, C2Type> getC2TypeMap() {
		return c2TypeMap;
	}
}
