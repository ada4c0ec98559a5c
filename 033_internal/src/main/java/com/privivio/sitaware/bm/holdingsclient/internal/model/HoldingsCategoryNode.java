package com.privivio.sitaware.bm.holdingsclient.internal.model;

import com.privivio.sitaware.commons.uilibrary.tree.slidingtree.typenode.TypeNode;

import java.awt.Image;
import java.util.List;

/**
 * Category node for sliding tree component: a named group of holding types (the root has no name)
 */
public class HoldingsCategoryNode implements TypeNode {

	private final String name;
	private final List<TypeNode> children;

	public HoldingsCategoryNode(String name, List<TypeNode> children) {
		this.name = name;
		this.children = children;
	}

	@Override
	public String getName() {
		return name;
	}

	public Image getIcon() {
		// No icon is supplied for categories.
		return null;
	}

	@Override
	public List<TypeNode> getChildren() {
		return children;
	}
}
