package com.privivio.sitaware.bm.ccm.internal.settings;

import com.privivio.sitaware.framework.configuration.SettingParser;
import com.privivio.sitaware.framework.configuration.SettingParsers;
import com.privivio.sitaware.tactical.comms.service.ccm.Filter;

/**
 * Configuration class for storing the configuration selected in
 * data selection window of what types of data should be selected
 * in sync
 *
 */
public class SelectedDataConfiguration {
	
	/** Simple parser */
    private static final transient SettingParser<SelectedDataConfiguration> PARSER = 
            new SettingParsers.GenericParserMultiString<>(SelectedDataConfiguration.class);
	
    /** Array parser */
    static final transient SettingParser<SelectedDataConfiguration[]> ARR_PARSER =
            new SettingParsers.ArrayParserMultiString<>(SelectedDataConfiguration.class, PARSER);

	/**
	 * After the no-argument constructor, all reference fields stay null until a setter is called,
	 * so readers must handle null arrays and a null recipient.
	 */
	private String recipientId;
	/**
	 * Arrays are stored and returned as given, not copied. Changing an array passed to a setter or
	 * returned by a getter changes this configuration as well.
	 */
	private Integer[] selectedDataTypes;
	private Filter[] appliedFilters;
	/**
	 * Defaults to false when the no-argument constructor is used.
	 */
	private boolean allHistory;

	/**
     * Constructor of SelectedDataConfiguration
     * 
     * @param recipientId id of selected recipient
     * @param selectedDataTypes types of data to select for recipient
     * @param appliedFilters applied filters for recipient
     * @param allHistory true if all history is selected for recipient
     */
    public SelectedDataConfiguration(String recipientId, Integer[] selectedDataTypes, 
    		Filter[] appliedFilters, boolean allHistory) {
        this.recipientId = recipientId;  
        this.selectedDataTypes = selectedDataTypes;  
        this.appliedFilters = appliedFilters;  
        this.allHistory = allHistory;
    }
    
    /**
     * Empty constructor for making it easy to instantiate this
     * class when reading configuration files
     */
    public SelectedDataConfiguration() { 
    }
	
    /**
     * @return id of selected recipient
     */
	public String getRecipientId() {
		return recipientId;
	}

	/**
	 * Sets id of selected recipient
	 * @param recipientId id of selected recipient
	 */
	public void setRecipientId(String recipientId) {
		this.recipientId = recipientId;
	}
	
	/**
	 * Gets types of data selected for sync
	 * @return types of data selected
	 */
	public Integer[] getSelectedDataTypes() {
		return selectedDataTypes;
	}

	 /**
     * Sets types of data to select for recipient
     * @param selectedDataTypes types of selected data
     */
	public void setSelectedDataTypes(Integer[] selectedDataTypes) {
		this.selectedDataTypes = selectedDataTypes;
	}

	 /**
     * @return applied filters for recipient 
     */
	public Filter[] getAppliedFilters() {
		return appliedFilters;
	}

	 /**
     * Sets applied filters for recipient
     * @param appliedFilters applied filters for recipient
     */
	public void setAppliedFilters(Filter[] appliedFilters) {
		this.appliedFilters = appliedFilters;
	}

	/**
	 * @return has all history been selected for recipient
	 */
	public boolean isAllHistory() {
		return allHistory;
	}

	/**
     * Sets if all history has been selected for recipient
     * @param selected true if all history has been selected, otherwise false
     */
	public void setAllHistory(boolean selected) {
		allHistory = selected;
	}
}
