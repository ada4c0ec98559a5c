/*
 * Defines the check run when a contact is picked while others may already be selected, returning
 * whether the pick is allowed together with an error message.
 */
package com.privivio.sitaware.bm.messaging.contacts;

import com.privivio.sitaware.bm.messaging.provider.ProviderAddress;

import java.util.List;

/**
 * {@code SelectionValidator} defines requirements after selection of contacts.
 * 
 */
public interface SelectionValidator {
	
	public ValidationResult isValidSelection(ProviderAddress selection, List <ProviderAddress>selected);
	
	public class ValidationResult {
		boolean isValidSelection;
		String errorMessage;
		
		/**
		 * The error message may be null; the default validator leaves it null for valid
		 * selections.
		 */
		public ValidationResult(boolean isValidSelection, String errorMessage) {
			this.isValidSelection = isValidSelection;
			this.errorMessage = errorMessage;
		}
		
		public String getErrorMessage() {
			return errorMessage;
		}
		
		public boolean isValidSelection() {
			return isValidSelection;
		}
	}
	
}
