// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.model;

/** A model's source name, display name and type name. */
public class TLcdModelDescriptor implements ILcdModelDescriptor {
    private final String sourceName;
    private final String displayName;
    private final String typeName;
    public TLcdModelDescriptor() { this(null, null, null); }
    public TLcdModelDescriptor(String sourceName, String displayName, String typeName) { this.sourceName = sourceName; this.displayName = displayName; this.typeName = typeName; }
    public String getDisplayName() { return displayName; }
    public Object getSourceName() { return sourceName; }
    public String getTypeName() { return typeName; }
}
