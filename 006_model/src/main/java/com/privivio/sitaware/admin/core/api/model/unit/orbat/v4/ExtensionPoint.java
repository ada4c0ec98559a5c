/*
 * Collects whatever child elements an ExtensionPoint holds. With lax set, JAXB turns elements its
 * context knows into bound objects and keeps the rest as DOM elements, which are written back on
 * marshal.
 */
package com.privivio.sitaware.admin.core.api.model.unit.orbat.v4;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Holds any elements of later schema versions, so they survive reading and writing.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ExtensionPoint", propOrder = {
		"any"
})
public class ExtensionPoint
		implements Serializable {

	private static final long serialVersionUID = 442L;
	@XmlAnyElement(lax = true)
	protected List<Object> any;

	public List<Object> getAny() {
		// Created on first use, so the getter never returns null and callers add to the live list
		// it returns.
		if (any == null) {
			any = new ArrayList<Object>();
		}
		return this.any;
	}

}
