/*
 * Wraps a holding type as a leaf node for the sliding tree. The node's name is the type's name,
 * and it has no icon and no children. Two nodes are equal when HoldingsUtil.typesEquals accepts
 * their types.
 */
package com.privivio.sitaware.bm.holdingsclient.internal.model;

import com.privivio.sitaware.bm.admin.unit.HoldingType;
import com.privivio.sitaware.bm.holdingsclient.internal.util.HoldingsUtil;
import com.privivio.sitaware.commons.uilibrary.tree.slidingtree.typenode.TypeNode;

import java.awt.Image;
import java.util.Collections;
import java.util.List;

/**
 * Node for sliding tree component
 */
public class HoldingsTypeNode implements TypeNode {
	/**
	 * Type of holdings
	 */
	private HoldingType holdingType;

	public HoldingsTypeNode(HoldingType holdingType) {
		this.holdingType = holdingType;
	}

	@Override
	public String getName() {
		// Reads the type directly, so the node must hold a non-null holding type before it is
		// named.
		return holdingType.getName();
	}

	public Image getIcon() {
		return null;
	}

	@Override
	public List<TypeNode> getChildren() {
		// Returns an immutable empty list, so every node is a leaf.
		return Collections.emptyList();
	}

	public HoldingType getHoldingType() {
		return holdingType;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		HoldingsTypeNode that = (HoldingsTypeNode) o;
		return HoldingsUtil.typesEquals(getHoldingType(), that.getHoldingType());
	}

	@Override
	public int hashCode() {
		// Must agree with equals, which compares holding types via HoldingsUtil.typesEquals.
		return getClass().hashCode();
	}
}
