package com.privivio.sitaware.framework.utility.xml;

/**
 * A namespace and the prefix it is written with.
 */
public class XmlNamespace {

    /**
     * No namespace: elements and attributes are written without a prefix.
     */
    public static final XmlNamespace NONE = new XmlNamespace("", null);

    private final String prefix;
    private final String namespace;

    public XmlNamespace(String prefix, String namespace) {
        this.prefix = prefix;
        this.namespace = namespace;
    }

    public String getPrefix() {
        return prefix;
    }

    public String getNamespace() {
        return namespace;
    }
}
