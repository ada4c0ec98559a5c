package com.privivio.sitaware.tactical.comms.service.messaging.dom.util;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.ChatRoomExtensionPoint1;

import org.apache.commons.lang3.StringUtils;

@JapiAnnotations.SDKProvidedService
public class ClassificationUtil {

	public static final String CLASSIFICATION_SEPARATOR = ";";
	public static final String NULL_PLACEHOLDER = "null";

	/**
	 * Method which constructs a ExtensionPoint1 from a String. The string must be created using 
	 * ClassificationUtil#toString() in order to function correctly. If that is not the case null
	 * will be returned instead. 
	 */
	public static ChatRoomExtensionPoint1 fromString(String extensionString) {
		ChatRoomExtensionPoint1 extensionPoint = null;
		// Null or blank input yields null.
		if(StringUtils.isNotBlank(extensionString)) {
			// Split drops trailing empty fields, and a value containing the separator adds fields;
			// either case fails the four-field check and returns null.
			String[] decodedClassification = extensionString.split(CLASSIFICATION_SEPARATOR);
			
			if(decodedClassification.length == 4) {
				extensionPoint = new ChatRoomExtensionPoint1(); 
				extensionPoint.setPrefix(!NULL_PLACEHOLDER.equals(decodedClassification[0]) ? decodedClassification[0] : null);
				// A non-numeric classification field throws NumberFormatException instead of
				// returning null.
				extensionPoint.setClassificationValue(!NULL_PLACEHOLDER.equals(decodedClassification[1]) ? Integer.valueOf(decodedClassification[1]) : null);
				extensionPoint.setName(!NULL_PLACEHOLDER.equals(decodedClassification[2]) ? decodedClassification[2] : null);
				extensionPoint.setPostfix(!NULL_PLACEHOLDER.equals(decodedClassification[3]) ? decodedClassification[3] : null);
			}
		}
		return extensionPoint;
	}

	/**
	 * Method which converts a ExtensionPoint1 to a string. The created string can be converted back into a object
	 * by using the ClassificationUtil#fromString() method. 
	 */
	public static String toString(ChatRoomExtensionPoint1 extensionPoint) {
		// A null extension point gives an empty string, which fromString reads back as null.
		String extensionString = "";
		if(extensionPoint != null) {
			StringBuilder extensionBuilder = new StringBuilder();
			// Fields go in fixed order prefix;value;name;postfix with the placeholder for blank or
			// null. For example, prefix A, value 3, no name and postfix B give A;3;null;B. Blank
			// strings come back as null.
			extensionBuilder.append(StringUtils.isNotBlank(extensionPoint.getPrefix()) ?
					extensionPoint.getPrefix() : NULL_PLACEHOLDER);
			extensionBuilder.append(CLASSIFICATION_SEPARATOR);
			extensionBuilder.append(extensionPoint.getClassificationValue() != null ? 
					extensionPoint.getClassificationValue().toString() : NULL_PLACEHOLDER);
			extensionBuilder.append(CLASSIFICATION_SEPARATOR);
			extensionBuilder.append(StringUtils.isNotBlank(extensionPoint.getName()) ?
					extensionPoint.getName() : NULL_PLACEHOLDER);
			extensionBuilder.append(CLASSIFICATION_SEPARATOR);
			extensionBuilder.append(StringUtils.isNotBlank(extensionPoint.getPostfix()) ?
					extensionPoint.getPostfix() : NULL_PLACEHOLDER);
			extensionString = extensionBuilder.toString();
		}
		return extensionString;
	}
}
