/*
 * Checks whether a newly picked contact may join the current selection. An empty selection always
 * passes; otherwise the pick and the selected addresses are grouped by runtime class. The
 * selection is rejected with a localized message when more than one class appears and any of them
 * is not a ChatProviderAddress type.
 */
package com.privivio.sitaware.bm.messaging.contacts;

import com.privivio.sitaware.bm.messaging.internal.R;
import com.privivio.sitaware.bm.messaging.provider.ProviderAddress;
import com.privivio.sitaware.bm.messaging.providerplugin.ChatProviderAddress;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The default contact selection validator
 * 
 */
public class ContactSelectionValidator implements SelectionValidator {
	
	@Override
	public ValidationResult isValidSelection(ProviderAddress selection, List <ProviderAddress> selected) {				
		return selected.isEmpty() ? validateSingleSelect() : validateMultiSelect(selected, selection);
	}

	private ValidationResult validateSingleSelect() {
		return new ValidationResult(true, null);
	}

	private boolean isMixedTypeSelection(ProviderAddress selection, List <ProviderAddress>selected) {
		boolean multiType = false;

		List <ProviderAddress> all = new ArrayList<>(selected);
		all.add(selection);

		Map<Class, List<ProviderAddress> > types = new HashMap<>();
		for (ProviderAddress address : all) {
			// Null entries, including a null pick, are skipped, so they never count as a type.
			if (address != null) {
				List<ProviderAddress> values = types.computeIfAbsent(address.getClass(), k -> new ArrayList<>());
				values.add(address);
			}
		}

		// A single class always passes; e.g. two distinct ChatProviderAddress subclasses pass,
		// while a ChatProviderAddress plus any unrelated class counts as mixed.
		if (types.keySet().size() > 1) {
			for (Class cls : types.keySet()) {
				if (!ChatProviderAddress.class.isAssignableFrom(cls)) {
					multiType = true;
					break;
				}
			}
		}

		return multiType;
	}

	private ValidationResult validateMultiSelect(List <ProviderAddress> selected, ProviderAddress selection) {
		boolean isValid = true;
		String message = null;

		if (isMixedTypeSelection(selection, selected)) {
			isValid = false;
			message = R.R.getString("ContactsDialog.MixedTypesNotAllowed");
		}

		return new ValidationResult(isValid, message);
	}
}
