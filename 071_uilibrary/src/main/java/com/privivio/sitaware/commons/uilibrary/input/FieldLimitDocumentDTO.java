package com.privivio.sitaware.commons.uilibrary.input;

import com.privivio.sitaware.commons.uilibrary.FieldLimitDocument;

/**
 * DTO class containing a limit document and whether it accepts negative values.
 */
public class FieldLimitDocumentDTO
{
	/**
	 * CoordinateInputPanel stores this in each text field's user data. Its key handler reads the
	 * length limit and the negative-value flag from there.
	 */
	private FieldLimitDocument fieldLimitDocument;
	/**
	 * When false, a typed minus sign is consumed and never reaches the field.
	 */
	private boolean acceptsNegativeValues;

	/**
	 * Instantiates a new field limit document dto.
	 *
	 * @param limit the limit
	 * @param acceptsNegativeValues true if the field should accept negative values, false otherwise
	 */
	public FieldLimitDocumentDTO(FieldLimitDocument limit, boolean acceptsNegativeValues)
	{
		this.fieldLimitDocument = limit;
		this.acceptsNegativeValues = acceptsNegativeValues;
	}

	/**
	 * Gets the field limit document.
	 *
	 * @return the field limit document
	 */
	public FieldLimitDocument getFieldLimitDocument()
	{
		return fieldLimitDocument;
	}

	/**
	 * True if the field should accept negative values, false otherwise.
	 *
	 * @return true if the field should accept negative values, false otherwise
	 */
	public boolean acceptsNegativeValues()
	{
		return acceptsNegativeValues;
	}
}
