package com.privivio.sitaware.mobile.common.framework.plan.internal.namespace;

import com.privivio.sitaware.framework.utility.xml.XmlNamespace;

public class W3Namespace {

    private W3Namespace() {
    }

    /**
     * The XML schema instance namespace, which the xsi:type attributes of symbols are written in.
     */
    public static final XmlNamespace XSI = new XmlNamespace("xsi", "http://www.w3.org/2001/XMLSchema-instance");
}
