package com.privivio.sitaware.framework.utility.types;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

import java.io.Serializable;
import java.util.Locale;

/**
 * General purpose superclass for types which will need to be displayed in the UI.
 * This type should convert a raw type T into a string that can be displayed in a menu.
 * 
 */
@JapiAnnotations.SDKUsersImplement
public interface LocalizedType<T> extends Serializable {
	
	/**
	 * Return the underlying type.
	 * @return the type
	 */
	public T getType();
	
	/**
	 * Method to get the translation key associated to this type. May return null
	 *
	 * @return the translation key
	 */
	public String getTranslation();

	/**
	 * Given a locale, this type should return a translated String
	 *
	 * @param locale locale for localization.
	 * @return the localized string
	 */
	public String localize(Locale locale);
}
