package com.privivio.sitaware.mobile.common.services.chathfservice.internal.converter;

import com.privivio.sitaware.mobile.common.services.chat.api.model.DataSelectionDto;

import java.util.Map;

import javax.inject.Inject;

/**
 * Converts a dataSelection message containing a filter and values to an
 * actual object.
 */
public class DataSelectionConverter {
	public static final String FILTER_KEY_ALL_HISTORY = "allHistory";
	public static final String VALUE_KEY_SIT = "includeSit";
	public static final String VALUE_KEY_FFT = "includeFft";
	public static final String VALUE_KEY_CHAT = "includeChat";
	public static final String FILTER_KEY_ONLY_OWN_POSITION = "onlyOwnPosition";

    @Inject
    public DataSelectionConverter() {
    }

    /**
     * Convert a dataSelection of filters and values to an actual object.
     *
     * @param dataSelectionMap map containing filter and value pairs of the data selection.
     * @return the converted data selection
     */
    public DataSelectionDto toDataSelectionDto(Map<String, Object> dataSelectionMap) {
        // Only allHistory defaults to true; every other flag defaults to false. An empty map
        // therefore yields allHistory on, with sit, fft, chat and own-position all off.
        boolean allHistory = toValue(dataSelectionMap.get(FILTER_KEY_ALL_HISTORY), true);
        boolean includeSit = toValue(dataSelectionMap.get(VALUE_KEY_SIT), false);
        boolean includeFft = toValue(dataSelectionMap.get(VALUE_KEY_FFT), false);
		boolean includeChat = toValue(dataSelectionMap.get(VALUE_KEY_CHAT), false);
		boolean onlyOwnPosition = toValue(dataSelectionMap.get(FILTER_KEY_ONLY_OWN_POSITION), false);

        DataSelectionDto filter = new DataSelectionDto();
        filter.setAllHistory(allHistory);
        filter.setIncludeSit(includeSit);
        filter.setIncludeFft(includeFft);
		filter.setIncludeChat(includeChat);
		filter.setOnlyOwnPosition(onlyOwnPosition);

        return filter;
    }

    /**
     * A key mapped to null counts as absent. The cast is unchecked, so a non-Boolean value fails
     * with ClassCastException at the boolean assignment in the caller.
     */
    private <T> T toValue(Object value, T defaultValue) {
        if (value != null) {
            return (T) value;
        } else {
            return defaultValue;
        }
    }
}
