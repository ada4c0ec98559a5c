// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.model;

/** A model of elements in a list. */
public class TLcdVectorModel extends ALcdModel {
    public TLcdVectorModel() {}
    public TLcdVectorModel(ILcdModelReference modelReference, ILcdModelDescriptor modelDescriptor) { setModelReference(modelReference); setModelDescriptor(modelDescriptor); }
}
