/*
 * Converts the four whiskey grid extension of a C2Object to and from the FourWhiskeyGridDto on a
 * SymbolDto. Each direction builds a fresh target object and copies cell size, number of cells and
 * PIM cell as they are. It rebuilds the unit assignment list pair by pair, then sets the result on
 * the target symbol, replacing any earlier value. The canMap checks only test that the grid part
 * is present.
 */
package com.privivio.sitaware.symbolmapper.internal.sdktofromrest.mappers.c2.c2object;

import com.privivio.sitaware.hq.services.symbol.C2AttributesFourWhiskeyGridExt;
import com.privivio.sitaware.hq.services.symbol.C2Object;
import com.privivio.sitaware.hq.services.symbol.FourWhiskeyGridAssignmentPair;
import com.privivio.sitaware.symbolmapper.SymbolMapperException;
import com.privivio.sitaware.symbolmapper.internal.Mapper;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.FourWhiskeyGridAssignmentPairDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.FourWhiskeyGridDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.SymbolDto;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps the four whiskey grid attributes
 */

public class FourWhiskeyGridMapper extends Mapper<C2Object, SymbolDto> {

    @Override
    public void mapForward(C2Object fromSymbol, SymbolDto toSymbol) throws SymbolMapperException {
        // Precondition: canMapForward returned true, because the extension is dereferenced below
        // without a null check.
        C2AttributesFourWhiskeyGridExt c2AttributesFourWhiskeyGridExt = fromSymbol.getC2AttributesFourWhiskeyGridExt();

        FourWhiskeyGridDto fourWhiskeyGrid = new FourWhiskeyGridDto();

        // A null source list leaves the DTO's list unset rather than empty, while an empty source
        // list yields an empty DTO list.
        setUnitAssignmentList(c2AttributesFourWhiskeyGridExt, fourWhiskeyGrid);

        fourWhiskeyGrid.setCellSize(c2AttributesFourWhiskeyGridExt.getCellSize());
        fourWhiskeyGrid.setNumberOfCells(c2AttributesFourWhiskeyGridExt.getNumberOfCells());
        fourWhiskeyGrid.setPimCell(c2AttributesFourWhiskeyGridExt.getPimCell());

        toSymbol.setFourWhiskeyGrid(fourWhiskeyGrid);
    }

    /**
     * Builds new pair DTOs, so the DTO shares no element objects with the SDK list; two source
     * pairs, for example, give a two-element list in the same order.
     */
    private void setUnitAssignmentList(C2AttributesFourWhiskeyGridExt c2AttributesFourWhiskeyGridExt, FourWhiskeyGridDto fourWhiskeyGrid) {
        List<FourWhiskeyGridAssignmentPair> unitAssignmentsList = c2AttributesFourWhiskeyGridExt.getUnitAssignmentsList();

        if (unitAssignmentsList != null) {
            List<FourWhiskeyGridAssignmentPairDto> assignmentPairDtos = new ArrayList<>();
            for (FourWhiskeyGridAssignmentPair assignmentPair : unitAssignmentsList) {
                FourWhiskeyGridAssignmentPairDto assignmentPairDto = new FourWhiskeyGridAssignmentPairDto();
                assignmentPairDto.setAssignment(assignmentPair.getAssignment());
                assignmentPairDto.setUnitName(assignmentPair.getUnitName());
                assignmentPairDtos.add(assignmentPairDto);
            }
            fourWhiskeyGrid.setUnitAssignmentsList(assignmentPairDtos);
        }
    }

    @Override
    public void mapReverse(SymbolDto fromSymbol, C2Object toSymbol) throws SymbolMapperException {
        FourWhiskeyGridDto fourWhiskeyGridDto = fromSymbol.getFourWhiskeyGrid();
        // Also protects direct calls: with no grid DTO, the target C2Object is left untouched.
        if (fourWhiskeyGridDto == null) {
            return;
        }

        C2AttributesFourWhiskeyGridExt fourWhiskeyGridExt = new C2AttributesFourWhiskeyGridExt();

        if (fourWhiskeyGridDto.getUnitAssignmentsList() != null) {
            List<FourWhiskeyGridAssignmentPair> assignmentPairs = new ArrayList<>();
            for (FourWhiskeyGridAssignmentPairDto assignmentPairDto : fourWhiskeyGridDto.getUnitAssignmentsList()) {
                // The SDK pair constructor takes the unit name first and the assignment second.
                assignmentPairs.add(new FourWhiskeyGridAssignmentPair(assignmentPairDto.getUnitName(), assignmentPairDto.getAssignment()));
            }
            fourWhiskeyGridExt.setUnitAssignmentsList(assignmentPairs);
        }

        fourWhiskeyGridExt.setCellSize(fourWhiskeyGridDto.getCellSize());
        fourWhiskeyGridExt.setNumberOfCells(fourWhiskeyGridDto.getNumberOfCells());
        fourWhiskeyGridExt.setPimCell(fourWhiskeyGridDto.getPimCell());
        toSymbol.setC2AttributesFourWhiskeyGridExt(fourWhiskeyGridExt);
    }

    @Override
    public boolean canMapForward(C2Object fromSymbol) {
        // Does not consult the inherited check; only the presence of the extension decides.
        return fromSymbol.getC2AttributesFourWhiskeyGridExt() != null;
    }

    @Override
    public boolean canMapReverse(SymbolDto fromSymbol) {
        return fromSymbol.getFourWhiskeyGrid() != null;
    }
}
