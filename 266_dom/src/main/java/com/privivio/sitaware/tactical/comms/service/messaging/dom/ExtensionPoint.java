package com.privivio.sitaware.tactical.comms.service.messaging.dom;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Any elements that extend the schema.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ExtensionPoint", namespace = "http://schemas.privivio.com/2011/products/messaging-definition-v2", propOrder = { "any" })
public class ExtensionPoint implements Serializable {

	private static final long serialVersionUID = 200L;
	@XmlAnyElement(lax = true)
	protected List<Object> any;

	// Created lazily, so callers never see null; elements are added to the returned list.
	public List<Object> getAny() {
		if (any == null) {
			any = new ArrayList<Object>();
		}
		return this.any;
	}

}
