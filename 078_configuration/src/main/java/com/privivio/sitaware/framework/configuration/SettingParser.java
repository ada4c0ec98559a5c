package com.privivio.sitaware.framework.configuration;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

import java.util.Map;

/**
 * A SettingParser is used to parse from and to String representation of values written into the
 * persistence storage.
 *
 * @param <T> The data type of the setting
 */
@JapiAnnotations.SDKUsersImplement
public interface SettingParser<T> {

    /**
     * Parses the value of the setting from a map of strings.
     *
     * @param prefix the prefix that can be used to find all the keys
     * @param map    the property map to read the key values from
     * @return the setting object represented by the setting string, or null if no setting is found
     */
    T fromStringMap(String prefix, Map<String, String> map);

    /**
     * Translate this SettingParser's specific data type into a map of strings.
     *
     * @param object the object of the specified specific data type
     * @param prefix the prefix that will be used for all the keys in the map
     * @return A map containing the data of the object represented as strings. The map may be empty, but never null.
     */
    Map<String, String> toStringMap(T object, String prefix);

}
