/*
 * Maps text area symbols on top of the generic shape mapping, moving the area's text between the
 * DTO's text field and the name in the C2 attributes.
 */
package com.privivio.sitaware.symbolmapper.internal.sdktofromrest.mappers.c2.symboltype.genericshape;

import com.privivio.sitaware.hq.services.symbol.C2Attributes;
import com.privivio.sitaware.hq.services.symbol.C2Object;
import com.privivio.sitaware.symbolmapper.SymbolMapperException;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.SymbolDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.TextAreaDto;

public class TextAreaMapper extends GenericShapeMapper {

    @Override
    public void mapForward(C2Object fromSymbol, SymbolDto toSymbol) throws SymbolMapperException {
        super.mapForward(fromSymbol, toSymbol);
        TextAreaDto textAreaDto = (TextAreaDto) toSymbol;

        // The attributes are read without a null check, so the C2 object must carry them.
        C2Attributes c2Attributes = fromSymbol.getC2Attributes();
        // The text area content travels as the C2 name, not as the DTO name
        textAreaDto.setName(null);
        textAreaDto.setText(c2Attributes.getName());
    }

    @Override
    public void mapReverse(SymbolDto fromSymbol, C2Object toSymbol) throws SymbolMapperException {
        super.mapReverse(fromSymbol, toSymbol);
        TextAreaDto textAreaDto = (TextAreaDto) fromSymbol;

        // Created when absent so the text has somewhere to go; a null text is written as a null
        // name, replacing any name already there.
        if (toSymbol.getC2Attributes() == null) {
            toSymbol.setC2Attributes(new C2Attributes());
        }

        toSymbol.getC2Attributes().setName(textAreaDto.getText());
    }

    @Override
    public boolean canMapReverse(SymbolDto fromSymbol) {
        return fromSymbol instanceof TextAreaDto;
    }
}
