/*
 * Forms a recursive tree in which each node carries a title, key, symbol code and icon, and whose
 * children are further OrbatNode instances.
 */
package com.privivio.sitaware.admin.core.api.model.sse.config;

import java.util.List;

public class OrbatNode {

	private String title;
	private String key;
	private List<OrbatNode> children;
	private String symbolCode;
	private String icon;

	public OrbatNode() {
	}

	/**
	 * Keeps the children list as given rather than copying it; a null list stays null, so code
	 * walking the tree must check for it before descending.
	 */
	public OrbatNode(String title, String key, List<OrbatNode> children,
			String symbolCode, String icon) {
		this.title = title;
		this.key = key;
		this.children = children;
		this.symbolCode = symbolCode;
		this.icon = icon;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public List<OrbatNode> getChildren() {
		return children;
	}

	public void setChildren(List<OrbatNode> children) {
		this.children = children;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getSymbolCode() {
		return symbolCode;
	}

	public void setSymbolCode(String symbolCode) {
		this.symbolCode = symbolCode;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

}
