/*
 * Validates a range fan's list of ranges. The symbol code is upper-cased and mapped to a code
 * type, which both names the fan in the error message and decides whether azimuths are checked.
 * Every fan must have at least one range, and every range distance must be zero or more. Only the
 * sector type also has its start and end azimuths checked, through the private helper.
 */
package com.privivio.sitaware.symbolvalidator.internal.validators.c2.type.tacticalgraphic.rangefan;

import com.privivio.sitaware.hq.services.symbol.C2AttributesRangeFanExt;
import com.privivio.sitaware.hq.services.symbol.C2Object;
import com.privivio.sitaware.hq.services.symbol.RangeFanRange;
import com.privivio.sitaware.symbol.common.c2.SymbolCodeType;
import com.privivio.sitaware.symbolvalidator.SymbolValidatorException;
import com.privivio.sitaware.symbolvalidator.internal.Validator;
import com.privivio.sitaware.symbolvalidator.internal.utils.ValidatorUtils;

import java.text.MessageFormat;
import java.util.List;

public class RangeFanValidator implements Validator<C2Object> {

    @Override
    public void validate(C2Object c2Object) throws SymbolValidatorException {
        // Upper-casing first means a lower-case code maps to the same type as its upper-case form.
        String symbolCode = c2Object.getSymbolCode().toUpperCase();
        C2AttributesRangeFanExt rangeFanAttributes = c2Object.getC2AttributesRangeFanExt();
        List<RangeFanRange> ranges = rangeFanAttributes.getRanges();
        SymbolCodeType symbolCodeType = SymbolCodeType.getTypeFromSymbolCode(symbolCode);

        // Both a null list and an empty list fail, and the message includes the code type.
        if (ranges == null || ranges.isEmpty()) {
            throw new SymbolValidatorException(
                    MessageFormat.format("Range fan {0} should at least have 1 range.", symbolCodeType));
        }

        
        for (RangeFanRange range : ranges) {
            double distance = range.getDistance();
            // Zero is accepted, so a single range with distance 0.0 passes this check.
            ValidatorUtils.validateIsPositiveOrZero(distance, "Distance");

            // Azimuths matter only for the sector type, so other range-fan types skip this branch
            // and are checked on distance alone.
            if (symbolCodeType.is(SymbolCodeType.RANGE_FAN_SECTOR)) {
                validateRangeAzimuth(range);
            }
        }
    }

    /**
     * Each azimuth is checked on its own; the end azimuth is not compared with the start, so a
     * start of 270 and an end of 90 both pass.
     */
    private void validateRangeAzimuth(RangeFanRange range) throws SymbolValidatorException {
        double startAzimuth = range.getStartAzimuth();
        ValidatorUtils.validateIsPositiveOrZero(startAzimuth, "Start azimuth");

        double endAzimuth = range.getEndAzimuth();
        ValidatorUtils.validateIsPositiveOrZero(endAzimuth, "End azimuth");

    }
}
