/*
 * Checks special cases of StcSymbolMapper. Each test maps a built C2 symbol to a REST SymbolDto
 * and, where the way back matters, maps it back with toSdkSymbol. The cases are the point order of
 * a turn, the corridor width of a disrupt, the signal intelligence code swap and a refused
 * echelon.
 */
package com.privivio.sitaware.symbolmapper.stc;

import com.privivio.sitaware.hq.services.symbol.C2Attributes;
import com.privivio.sitaware.hq.services.symbol.C2Object;
import com.privivio.sitaware.hq.services.symbol.GeometryModel;
import com.privivio.sitaware.hq.services.symbol.Point;
import com.privivio.sitaware.hq.services.symbol.Symbol;
import com.privivio.sitaware.symbol.common.c2.C2Type;
import com.privivio.sitaware.symbolmapper.SymbolMapperException;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.PointDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.PolyPointDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.SymbolDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.TwoPointCorridorDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.UnitDto;

import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;

/**
 * The special geometry cases of the SDK to REST symbol mapping, through StcSymbolMapper.
 */
class StcSymbolMapperSpecialCasesTest {

    /**
     * Builds a symbol holding a C2Object with the given attribute type, symbol code and geometry.
     * The id is 9: plus a random UUID, so each call differs, and Symbol.type stays 0.
     */
    private static Symbol c2Symbol(int type, String symbolCode, GeometryModel geometry) {
        C2Attributes attributes = new C2Attributes();
        attributes.setType(type);
        attributes.setName("test");
        C2Object c2Object = new C2Object();
        c2Object.setSymbolCode(symbolCode);
        c2Object.setC2Attributes(attributes);
        c2Object.setGeometry(geometry);
        c2Object.setLastHeartbeat(1000L);
        Symbol symbol = new Symbol();
        symbol.setId("9:" + UUID.randomUUID());
        symbol.setLayerId("layer");
        symbol.setProperties(c2Object);
        return symbol;
    }

    @Test
    void turnSwapsSecondAndThirdPointBothWays() throws Exception {
        Point multipoint = new Point();
        multipoint.setType("multipoint");
        // Three points: (10.0, 55.0), (10.1, 55.0) and (10.0, 55.1).
        double[] coordinates = {10.0, 55.0, 10.1, 55.0, 10.0, 55.1};
        multipoint.setCoordinates(coordinates);

        SymbolDto dto = StcSymbolMapper.toStcRestSymbol(c2Symbol(C2Type.TACTICAL_GRAPHIC.getOrdinate(), "GFMPOET---****X", multipoint));

        List<PointDto> points = assertInstanceOf(PolyPointDto.class, dto.getLocation()).getPoints().getPoint();
        // The REST point at index 1 is (10.0, 55.1), the third SDK point, so the second and third
        // points were swapped.
        assertEquals(10.0, points.get(1).getLongitude(), 1e-9);
        assertEquals(55.1, points.get(1).getLatitude(), 1e-9);

        Point back = ((C2Object) StcSymbolMapper.toSdkSymbol(dto).getProperties()).getGeometry();
        // Mapping back swaps them again, so the original order returns.
        assertArrayEquals(coordinates, back.getCoordinates(), 1e-9);
    }

    @Test
    void disruptIsAsWideWithItsWidthPointOnEitherSideOfItsLine() throws Exception {
        double[] widths = new double[2];
        double[] widthPointLatitudes = {55.01, 54.99};
        for (int i = 0; i < 2; i++) {
            Point multipoint = new Point();
            multipoint.setType("multipoint");
            // The line runs along latitude 55.0 from longitude 10.0 to 10.1. The third point sits
            // 0.01 degrees north in the first run and 0.01 degrees south in the second.
            multipoint.setCoordinates(new double[]{10.0, 55.0, 10.1, 55.0, 10.1, widthPointLatitudes[i]});
            SymbolDto dto = StcSymbolMapper.toStcRestSymbol(c2Symbol(C2Type.TACTICAL_GRAPHIC.getOrdinate(), "GFTPT-----****X", multipoint));
            widths[i] = assertInstanceOf(TwoPointCorridorDto.class, dto.getLocation()).getCorridorWidth();
        }
        // Both widths must agree within 1.0, so the side of the width point does not change the
        // width.
        assertEquals(widths[0], widths[1], 1.0);
    }

    @Test
    void signalIntelligenceGoesAsUnitAndComesBackWhileItsModifiersStay() throws Exception {
        SymbolDto dto = StcSymbolMapper.toStcRestSymbol(
                c2Symbol(C2Type.SIGNAL_INTELLIGENCE.getOrdinate(), "IHGPSCC---DK--X", new Point(10.0, 55.0)));

        assertEquals("SHGPUUMS--DK--X", assertInstanceOf(UnitDto.class, dto).getSymbolCode().getSymbolCodeString());
        assertEquals("IHGPSCC---DK--X", ((C2Object) StcSymbolMapper.toSdkSymbol(dto).getProperties()).getSymbolCode());

        dto = StcSymbolMapper.toStcRestSymbol(
                c2Symbol(C2Type.SIGNAL_INTELLIGENCE.getOrdinate(), "IHGPSCC---DK--X", new Point(10.0, 55.0)));
        // Once the REST code is edited, it comes back as edited, not as the signal intelligence
        // code.
        dto.getSymbolCode().setSymbolCodeString("SFGPUUMS--DK--X");
        assertEquals("SFGPUUMS--DK--X", ((C2Object) StcSymbolMapper.toSdkSymbol(dto).getProperties()).getSymbolCode());
    }

    @Test
    void tacticalGraphicWithUnknownEchelonIsRefused() {
        SymbolMapperException e = assertThrows(SymbolMapperException.class, () -> StcSymbolMapper.toStcRestSymbol(
                c2Symbol(C2Type.TACTICAL_GRAPHIC.getOrdinate(), "GFGPGLB----Z**X", new Point(10.0, 55.0))));
        // The Z sits in the echelon position. The test checks the cause's message, so the
        // SymbolMapperException wraps the echelon error.
        assertEquals("Z is not a valid Echolon size", e.getCause().getMessage());
    }
}
