/**
 * Binds the classroom types to one namespace, qualifying local elements such as Installation,
 * Destination and Credentials in it.
 */
@XmlSchema(namespace = "http://schemas.privivio.com/2015/products/classroom-definition-v1", elementFormDefault = XmlNsForm.QUALIFIED)
package com.privivio.sitaware.admin.core.api.model.classroom;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
