/*
 * Creates chat model objects. Three of the methods just return a new instance, while the
 * classification variant wraps the classification inside a message extension point.
 */
package com.privivio.sitaware.mobile.common.services.chat.client.model;

import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.custom.attribute.CustomAttributeEntry;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.extension.ExtensionPoint;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.extension.MessageExtensionPoint;
import com.privivio.sitaware.mobile.common.services.chat.client.model.sdk.extension.MessageExtensionPoint2;

public class ObjectFactory {

    public CustomAttributeEntry createCustomAttributeEntry() {
        return new CustomAttributeEntry();
    }

    public ExtensionPoint createExtensionPoint() {
        return new ExtensionPoint();
    }

    public MessageExtensionPoint createMessageExtensionPoint() {
        return new MessageExtensionPoint();
    }

    /**
     * Creates a message extension point based on the passed classification.
     */
    public MessageExtensionPoint createMessageExtensionPoint(Integer classification) {
        // A null classification returns null instead of an empty extension point, so callers such
        // as HotButtonMessage end up with a null field.
        if (classification != null) {
            MessageExtensionPoint extensionPoint = new MessageExtensionPoint();
            // The outer point is flagged as a message override and carries a
            // MessageExtensionPoint2 that holds the classification.
            extensionPoint.setMessageOverride(true);
            MessageExtensionPoint2 extensionPoint2 = new MessageExtensionPoint2();
            extensionPoint2.setClassification(classification);
            extensionPoint.setExtension(extensionPoint2);
            return extensionPoint;
        }
        return null;
    }
}
