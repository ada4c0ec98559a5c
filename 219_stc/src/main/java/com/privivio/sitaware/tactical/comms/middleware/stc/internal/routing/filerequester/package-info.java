/**
 * Puts this package's JAXB elements in one qualified namespace; attributes are not covered by
 * this, so the attributes name it themselves.
 */
@XmlSchema(namespace = "http://test.bm.sitaware.privivio.com/routing/file-requester", elementFormDefault = XmlNsForm.QUALIFIED)
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.filerequester;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
