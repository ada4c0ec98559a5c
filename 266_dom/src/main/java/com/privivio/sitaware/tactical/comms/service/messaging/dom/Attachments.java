/*
 * Top-level Attachments document: an anonymous type bound as a root element, so it can be
 * marshalled or unmarshalled on its own. It holds the attachments as repeated Attachment children.
 */
package com.privivio.sitaware.tactical.comms.service.messaging.dom;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "attachment" })
@XmlRootElement(name = "Attachments", namespace = "http://schemas.privivio.com/2011/products/messaging-definition-v2")
public class Attachments implements Serializable {

	private static final long serialVersionUID = 200L;
	@XmlElement(name = "Attachment", namespace = "http://schemas.privivio.com/2011/products/messaging-definition-v2")
	protected List<Attachment> attachment;

	// Creates the list on the first call and returns it directly. Items are added to it, and their
	// order in the list is the order written.
	public List<Attachment> getAttachment() {
		if (attachment == null) {
			attachment = new ArrayList<>();
		}
		return this.attachment;
	}

}
