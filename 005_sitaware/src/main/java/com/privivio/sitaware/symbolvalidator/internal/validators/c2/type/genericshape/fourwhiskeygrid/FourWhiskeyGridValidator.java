package com.privivio.sitaware.symbolvalidator.internal.validators.c2.type.genericshape.fourwhiskeygrid;

import com.privivio.sitaware.hq.services.symbol.C2AttributesFourWhiskeyGridExt;
import com.privivio.sitaware.hq.services.symbol.C2Object;
import com.privivio.sitaware.hq.services.symbol.FourWhiskeyGridAssignmentPair;
import com.privivio.sitaware.symbolvalidator.SymbolValidatorException;
import com.privivio.sitaware.symbolvalidator.internal.Validator;
import com.privivio.sitaware.symbolvalidator.internal.utils.ValidatorUtils;

import java.text.MessageFormat;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Validates properties in a Four Whiskey Symbol
 * <p>
 * To ensure the correctness and
 * integrity of the properties
 */
public class FourWhiskeyGridValidator implements Validator<C2Object> {
    /**
     * Matches either:
     * one or two pairs of a letter followed by 01 to 24,
     * just a letter
     * or just 01 to 24.
     * <p>
     * The letters can only be values A to Z, except for I and O.
     * They can be uppercase and/or lowercase.
     */
    private static Pattern assignmentPattern = Pattern.compile(
            "^(((([a-hj-np-zA-HJ-NP-Z])(0[1-9]|1[0-9]|2[0-4])){1,2})|([a-hj-np-zA-HJ-NP-Z])|(0[1-9]|1[0-9]|2[0-4]))$");

    /**
     * Validates the C2Object provided
     *
     * @param c2Object object to be validated
     * @throws SymbolValidatorException when validation fails
     */
    @Override
    public void validate(C2Object c2Object) throws SymbolValidatorException {
        // Unit assignments are checked before the cell values, so a bad assignment is reported
        // even when the cells are also wrong.
        C2AttributesFourWhiskeyGridExt fourWhiskeyAttr = c2Object.getC2AttributesFourWhiskeyGridExt();

        unitAssignmentsListValidation(fourWhiskeyAttr.getUnitAssignmentsList());
        cellsValidation(fourWhiskeyAttr);
    }

    /**
     * Validates the UnitAssignmentsList in a FourWhiskeyGrid object
     * The UnitName cannot be null or empty.
     * The Assignment must match the assignmentPattern.
     *
     * @param unitAssignmentsList list to be validated
     * @throws SymbolValidatorException thrown when validation fails
     */
    private static void unitAssignmentsListValidation(List<FourWhiskeyGridAssignmentPair> unitAssignmentsList) throws SymbolValidatorException {
        // A null list is rejected, but an empty list passes with no checks.
        if (unitAssignmentsList == null) {
            throw new SymbolValidatorException(MessageFormat.format("Property {0} cannot be null.", "UnitAssignmentsList"));
        }

        for (FourWhiskeyGridAssignmentPair pair : unitAssignmentsList) {
            // Each pair needs a unit name and an assignment; the first failing pair stops
            // validation.
            ValidatorUtils.validateNotNullOrEmpty(pair.getUnitName(), "Unit Name");

            String assignment = pair.getAssignment();
            ValidatorUtils.validateNotNullOrEmpty(assignment, "Assignment");

            if (!assignmentPattern.matcher(assignment).matches()) {
                throw new SymbolValidatorException("Assignment has an invalid format.");
            }
        }
    }

    /**
     * Validates the cell values in a FourWhiskeyGrid object
     * Pim Cell can only be set to 13N.
     * Number of cells always needs to be set to 24.
     * Cell size always needs to be set to 18520.
     *
     * @param fourWhiskeyAttr attributes to be validated
     * @throws SymbolValidatorException thrown when validation fails
     */
    private static void cellsValidation(C2AttributesFourWhiskeyGridExt fourWhiskeyAttr) throws SymbolValidatorException {
        String pimCell = fourWhiskeyAttr.getPimCell();

        // A null Pim Cell is accepted; the comparison ignores case, so "13n" also passes.
        if (pimCell != null
                && !pimCell.equalsIgnoreCase("13N")) {

            throw new SymbolValidatorException(MessageFormat.format("Pim Cell can not have a value other than {0}.", "13N"));
        }

        int numberOfCells = fourWhiskeyAttr.getNumberOfCells();
        // Only exactly 24 cells is accepted.
        if (numberOfCells != 24) {

            throw new SymbolValidatorException(MessageFormat.format("Number of cells can not have a value other than {0}.", 24));
        }

        double cellSize = fourWhiskeyAttr.getCellSize();
        // Exact double comparison: 18520 and 18520.0 pass, while any fractional difference such as
        // 18520.5 fails.
        if (cellSize != 18520) {
            throw new SymbolValidatorException(MessageFormat.format("Cell size can not have a value other than {0}.", 18520.0));
        }

    }
}
