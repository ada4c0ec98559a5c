package com.privivio.iris.forms.utils;

import com.google.gson.Gson;

/**
 * GetMessageAsTextParameters is a class to serialize the parameters needed to call getMessageAsText.
 */
public class GetMessageAsTextParameters {
	/**
	 * Stores the Format's lowercase text, not the enum constant name.
	 */
	private String format;
	private Boolean clearMessageTree;
	// True: Clear message tree
	// False: Do not clear message tree
	private Boolean binaryWithHeader;
	// True: Offer binary result with header
	// False: Offer binary result stripped of header
	/**
	 * Constructor
	 * 
	 * @param format Format to use when getting message.
	 * @param clearMessageTree Boolean specifying to clear message tree.
	 */
	public GetMessageAsTextParameters(Format format, Boolean clearMessageTree) {
		// format must not be null. binaryWithHeader stays null here and is left out of the JSON.
		this.format = format.toString();
		this.clearMessageTree = clearMessageTree;
	}
	
	/**
	 * Constructor
	 * 
	 * @param format Format to use when getting message.
	 * @param clearMessageTree Boolean specifying to clear message tree.
	 * @param binaryWithHeader If false the header of Binary is removed.
	 */
	public GetMessageAsTextParameters(Format format, Boolean clearMessageTree, Boolean binaryWithHeader) {
		// A null binaryWithHeader is left out of the JSON rather than sent as false.
		this.format = format.toString();
		this.clearMessageTree = clearMessageTree;
		this.binaryWithHeader = binaryWithHeader;
	}

	public String toJson() {
		Gson gson = new Gson();
		return (gson.toJson(this));
	}
}
