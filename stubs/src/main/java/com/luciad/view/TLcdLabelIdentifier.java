// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view;

import java.util.Objects;

/**
 * Identifies a label by its layer, domain object, label index and sub-label index; equality
 * compares the layer and the object by identity, so two equal but distinct objects give different
 * keys.
 */
public class TLcdLabelIdentifier {
    private ILcdLayer layer;
    private Object domainObject;
    private int labelIndex;
    private int subLabelIndex;

    public TLcdLabelIdentifier() {}
    public TLcdLabelIdentifier(ILcdLayer layer, Object domainObject, int labelIndex, int subLabelIndex) { this.layer = layer; this.domainObject = domainObject; this.labelIndex = labelIndex; this.subLabelIndex = subLabelIndex; }
    public Object getDomainObject() { return domainObject; }
    public int getLabelIndex() { return labelIndex; }
    public ILcdLayer getLayer() { return layer; }
    public int getSubLabelIndex() { return subLabelIndex; }

    public boolean equals(Object o) {
        if (!(o instanceof TLcdLabelIdentifier)) return false;
        TLcdLabelIdentifier other = (TLcdLabelIdentifier) o;
        return layer == other.layer && domainObject == other.domainObject && labelIndex == other.labelIndex && subLabelIndex == other.subLabelIndex;
    }
    public int hashCode() { return Objects.hash(System.identityHashCode(layer), System.identityHashCode(domainObject), labelIndex, subLabelIndex); }
}
