package com.privivio.sitaware.symbolmapper.internal.sdktofromrest.mappers.c2.c2object;

import com.privivio.sitaware.hq.services.symbol.C2Object;
import com.privivio.sitaware.symbolmapper.SymbolMapperException;
import com.privivio.sitaware.symbolmapper.internal.Mapper;
import com.privivio.sitaware.symbolmapper.internal.sdktofromrest.mappers.c2.c2object.specialcases.SpecialSymbolCodeMapper;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.GenericShapeDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.MeteorologyDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.SymbolCodeDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.SymbolDto;

import java.util.regex.Pattern;

/**
 * Copies the symbol code string and the subtype code between the C2 object and the DTO. The
 * special-case mapper runs after the generic copy, so its values take precedence.
 */
public class SymbolCodeMapper extends Mapper<C2Object, SymbolDto> {

    private static final String DEFAULT_SUB_SYMBOL_CODE = "";
    private static final int HOSTILITY_CHAR_INDEX = 1;
    private static final int SYMBOL_TYPE_CHAR_INDEX = 4;

    private static final char DASH_CHAR = '-';
    private static final char ASTERISK_CHAR = '*';

    private static final char UNKNOWN_HOSTILITY_CHAR = 'U';
    private static final char UNIT_TYPE_CHAR = 'U';

    private static final Pattern SYMBOLS_ALLOWED_TO_CHANGE_TYPE = Pattern.compile("^S.[PG][\\-*AP][*\\-]{11}$");

    private static final SpecialSymbolCodeMapper specialSymbolCodeMapper = new SpecialSymbolCodeMapper();

    @Override
    public void mapForward(C2Object fromSymbol, SymbolDto toSymbol) {
        SymbolCodeDto symbolCodeDto = new SymbolCodeDto();
        symbolCodeDto.setSymbolCodeString(fromSymbol.getSymbolCode());
        symbolCodeDto.setSubtypeSymbolCodeString(getSubSymbolCode(fromSymbol));
        toSymbol.setSymbolCode(symbolCodeDto);
        // This runs after the symbol code has been set on the DTO, so the special-case mapper can
        // overwrite it.
        if (specialSymbolCodeMapper.canMapForward(fromSymbol)) {
            specialSymbolCodeMapper.mapForward(fromSymbol, toSymbol);
        }
    }

    /**
     * Gets a sub symbol code for a symbol. Returns a default value for sub symbol
     * code if there is no sub symbol code set.
     *
     * @param fromSymbol the symbol to get the sub symbol code from.
     * @return the symbol code for the specified symbol.
     */
    private String getSubSymbolCode(C2Object fromSymbol) {
        // Missing attributes, a null subtype and an empty subtype all give the same empty default,
        // so the DTO never gets a null subtype from here.
        if (fromSymbol.getC2Attributes() == null || fromSymbol.getC2Attributes().getSubTypeCode() == null || fromSymbol.getC2Attributes().getSubTypeCode().isEmpty()) {
            return DEFAULT_SUB_SYMBOL_CODE;
        }
        return fromSymbol.getC2Attributes().getSubTypeCode();
    }

    @Override
    public void mapReverse(SymbolDto fromSymbol, C2Object toSymbol) throws SymbolMapperException {
        // The adjusted code is written back into the SymbolCodeDto taken from the input DTO before
        // it is copied to the C2 object.
        SymbolCodeDto symbolCode = fromSymbol.getSymbolCode();
        symbolCode.setSymbolCodeString(getSymbolCodeWithHostility(fromSymbol));
        toSymbol.setSymbolCode(symbolCode.getSymbolCodeString());
        // This assumes the target C2 object already has C2Attributes; none are created here.
        toSymbol.getC2Attributes().setSubTypeCode(symbolCode.getSubtypeSymbolCodeString());
        if (specialSymbolCodeMapper.canMapReverse(fromSymbol)) {
            specialSymbolCodeMapper.mapReverse(fromSymbol, toSymbol);
        }
    }

    @Override
    public boolean canMapReverse(SymbolDto fromSymbol) {
        // Without the symbol code check, mapReverse would dereference a null SymbolCodeDto.
        return super.canMapReverse(fromSymbol) && fromSymbol.getSymbolCode() != null;
    }

    /**
     * <p>
     * Gets the symbol code string of the symbol. If the symbol code is valid,
     * has no defined hostility and the symbol is neither a meteorology nor a
     * generic shape, the hostility is set to unknown. Otherwise the symbol code
     * is returned unchanged.
     * </p>
     *
     * @param fromSymbol the symbol to get the symbol code string from.
     * @return the symbol code string for the defined symbol.
     */
    private String getSymbolCodeWithHostility(SymbolDto fromSymbol) {
        String symbolCode = fromSymbol.getSymbolCode().getSymbolCodeString();

        // Only 15-character codes are changed, and meteorology and generic shapes are exempt. For
        // example, "S-GP-----------" becomes "SUGP-----------". A '*' at index 1 is also replaced;
        // null or other lengths pass through unchanged.
        if (isValidSymbolCode(symbolCode) && !hasHostility(symbolCode) && !isMetocOrGenericShape(fromSymbol)) {
            return replaceCharAt(symbolCode, UNKNOWN_HOSTILITY_CHAR, HOSTILITY_CHAR_INDEX);
        } else {
            return symbolCode;
        }
    }

    /**
     * Checks if the given symbol code string is valid and has a defined hostility.
     *
     * @param symbolCode the symbol code string to check.
     * @return <tt>true</tt> if the symbol code string is valid symbol code string
     * and has a defined hostility, <tt>false</tt> otherwise.
     */
    private boolean hasHostility(String symbolCode) {
        // The length check is repeated so charAt cannot throw when this is called on its own.
        return isValidSymbolCode(symbolCode) && isCharacterDefined(symbolCode, HOSTILITY_CHAR_INDEX);
    }

    private boolean isMetocOrGenericShape(SymbolDto fromSymbol) {
        return fromSymbol instanceof MeteorologyDto || fromSymbol instanceof GenericShapeDto;
    }

    private boolean hasSymbolType(String symbolCode) {
        return isValidSymbolCode(symbolCode) && isCharacterDefined(symbolCode, SYMBOL_TYPE_CHAR_INDEX);
    }

    private boolean isValidSymbolCode(String symbolCode) {
        // Codes handled here must be exactly 15 characters; null counts as invalid.
        return symbolCode != null && symbolCode.length() == 15;
    }

    /**
     * Checks if a character in a symbol code at a specific index is defined.
     *
     * @param symbolCode the string representation of the symbol code to check.
     * @param charIndex  the index in the symbol code to check.
     * @return <tt>true</tt> if the character at the given index is defined,
     * <tt>false</tt> otherwise.
     */
    private boolean isCharacterDefined(String symbolCode, int charIndex) {
        // Both '-' and '*' mark a position as unset.
        return symbolCode.charAt(charIndex) != DASH_CHAR && symbolCode.charAt(charIndex) != ASTERISK_CHAR;
    }

    /**
     * <p>
     * Replaces the char at a specified index in a symbol code with a new char.
     * </p>
     *
     * <p>
     * Examples, "SUGP-*****-----" with, 'U' and index 3, will return
     * "SUGU-*****-----".
     * </p>
     *
     * @param symbolCode    the symbol code string to replace the character in.
     * @param charToInsert  the char to insert at the given index.
     * @param charIndex     the index where the char should be inserted.
     * @return a new symbol code where the char at the given index has been
     * replaced with the given character.
     */
    private String replaceCharAt(String symbolCode, char charToInsert, int charIndex) {
        // The index must be below the code length, or setCharAt throws.
        StringBuilder stringBuilder = new StringBuilder(symbolCode);
        stringBuilder.setCharAt(charIndex, charToInsert);
        return stringBuilder.toString();
    }

    private boolean isSymbolAllowedToChangeType(String symbolCode) {
        return SYMBOLS_ALLOWED_TO_CHANGE_TYPE.matcher(symbolCode).matches();
    }
}
