/*
 * Holds the string keys of the DCS storage facade, each named after a facade action such as
 * getting objects, hashes or fragments, storing, removing, expiring, observing, disposing or
 * persisting. Each key is the shared prefix, an underscore and its own upper-case suffix, and no
 * two keys in the class are equal.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.facade;

class DcsStorageFacadeKeys {

    /**
     * Private constructor, because the class only carries constants and is never instantiated.
     */
    private DcsStorageFacadeKeys(){}

    /**
     * Concatenating this prefix with a suffix is a constant expression, so every key is a
     * compile-time constant that Java inlines into the classes using it. Changing a value
     * therefore means recompiling those classes too.
     */
    private static final String FACADE_PREFIX = "DCS_STORAGE_FACADE";

    /**
     * For example, this key resolves to DCS_STORAGE_FACADE_GET_DCSOBJECTS_BY_VERSION.
     */
    static final String GET_DCSOBJECTS_BY_VERSION = FACADE_PREFIX+"_GET_DCSOBJECTS_BY_VERSION";
    static final String GET_DCSOBJECTS_BY_ID = FACADE_PREFIX+"_GET_DCSOBJECTS_BY_ID";
    static final String GET_DCSOBJECT_CHANGES = FACADE_PREFIX+"_GET_DCSOBJECT_CHANGES";
    static final String GET_DCSOBJECT_EXPIRED_ON = FACADE_PREFIX+"_GET_DCSOBJECT_EXPIRED_ON";
    static final String GET_DCSOBJECT_EXPIRED_FOR_INTERVAL = FACADE_PREFIX+"_GET_DCSOBJECT_EXPIRED_FOR_INTERVAL";
    static final String GET_DCSOBJECT_EXPIRED_FROM_TIME = FACADE_PREFIX+"_GET_DCSOBJECT_EXPIRED_FROM_TIME";
    static final String GET_DCSOBJECT_HASH = FACADE_PREFIX+"_GET_DCSOBJECT_HASH";
    static final String GET_OR_CALC_DCSOBJECT_HASH = FACADE_PREFIX+"_GET_OR_CALC_DCSOBJECT_HASH";
    static final String CALC_DCSOBJECT_HASH = FACADE_PREFIX+"_CALC_DCSOBJECT_HASH";
    static final String SET_FRAGMENT = FACADE_PREFIX+"_SET_FRAGMENT";
    static final String GET_FRAGMENT = FACADE_PREFIX+"_GET_FRAGMENT";
    static final String GET_ALL_FRAGMENT = FACADE_PREFIX+"_GET_ALL_FRAGMENT";
    static final String GET_FRAGMENTS_BY_DCS_ID = FACADE_PREFIX+"_GET_FRAGMENTS_BY_DCS_ID";
    static final String CREATE_DISASSEMBLED_OBJECT = FACADE_PREFIX+"_CREATE_DISASSEMBLED_OBJECT";
    static final String ASSEMBLE_DISASSEMBLED_DCSOBJECT = FACADE_PREFIX+"_ASSEMBLE_DISASSEMBLED_DCSOBJECT";
    static final String REPLACE_FRAGMENT_REF = FACADE_PREFIX+"_REPLACE_FRAGMENT_REF";
    static final String REMOVE_DISASSEMBLED_DCSOBJECTS = FACADE_PREFIX+"_REMOVE_DISASSEMBLED_DCSOBJECTS";
    static final String REMOVE_DCSOBJECT = FACADE_PREFIX+"_REMOVE_DCSOBJECT";
    static final String EXPIRE_DCS_OBJECTS_NOW = FACADE_PREFIX+"_EXPIRE_DCS_OBJECTS_NOW";
    static final String SUBNET_ATTACHED = FACADE_PREFIX+"_SUBNET_ATTACHED";
    static final String REMOVE_OBSERVER = FACADE_PREFIX+"_REMOVE_OBSERVER";
    static final String ADD_OBSERVER = FACADE_PREFIX+"_ADD_OBSERVER";
    static final String GET_DCSOBJECTS = FACADE_PREFIX+"_GET_DCSOBJECTS";
    static final String GET_DCSOBJECT = FACADE_PREFIX+"_GET_DCSOBJECT";
    static final String SET_DCSOBJECT = FACADE_PREFIX+"_SET_DCSOBJECT";
    /**
     * Wrapped over two lines only for length; the value is still the prefix plus
     * _CREATE_OR_UPDATE_DISASSEMBLED_DCSOBJECT.
     */
    static final String CREATE_OR_UPDATE_DISASSEMBLED_DCSOBJECT =
            FACADE_PREFIX+"_CREATE_OR_UPDATE_DISASSEMBLED_DCSOBJECT";
    static final String GET_VERSION_OF_NEWEST_DISASSEMBLED_DCSOBJECT =
            FACADE_PREFIX+"_GET_VERSION_OF_NEWEST_DISASSEMBLED_DCSOBJECT";
    static final String GET_DISASSEMBLED_DCSOBJECT_WITH_FILTER =
            FACADE_PREFIX+"_GET_DISASSEMBLED_DCSOBJECT_WITH_FILTER";
    static final String GET_DISASSEMBLED_DCSOBJECT =
            FACADE_PREFIX+"_GET_DISASSEMBLED_DCSOBJECT";
    
    /**
     * Keys from here on follow the same pattern. A new key needs a suffix not yet used, or two
     * operations would share one string.
     */
    static final String GET_PROCESSED_DCS_OBJECTS =
            FACADE_PREFIX+"_GET_PROCESSED_DCS_OBJECTS";
    static final String DISPOSE =
            FACADE_PREFIX+"_DISPOSE";
    static final String PERSIST =
            FACADE_PREFIX+"_PERSIST";
    static final String GET_NUMBER_OF_FRAGMENT_OBJECTS = FACADE_PREFIX+"_GET_NUMBER_OF_FRAGMENT_OBJECTS";
    static final String GET_NUMBER_OF_DCS_OBJECTS = FACADE_PREFIX+"_GET_NUMBER_OF_DCS_OBJECTS";
    static final String GET_EXPIRING_FRAGMENTS_FOR_INTERVAL = FACADE_PREFIX+"_GET_EXPIRING_FRAGMENTS_FOR_INTERVAL";
    static final String GET_FRAGMENTS_BY_FILTER = FACADE_PREFIX+"_GET_FRAGMENTS_BY_FILTER";
    static final String GET_FRAGMENTS_BY_FRAGMENT_IDS = FACADE_PREFIX+"_GET_FRAGMENTS_BY_FRAGMENT_IDS";
}
