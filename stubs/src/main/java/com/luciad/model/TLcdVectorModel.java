// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.model;

import com.luciad.format.raster.TLcdMultilevelRaster;
import com.luciad.format.raster.TLcdMultilevelRasterModelDescriptor;
import java.util.Vector;

public class TLcdVectorModel extends ALcdModel implements ILcdModel {
    public TLcdVectorModel() {}
    public TLcdVectorModel(ILcdModelReference a0, TLcdMultilevelRasterModelDescriptor a1) {}
    public void addElement(Object a0, int a1) {}
    public void addElement(TLcdMultilevelRaster a0, int a1) {}
    public void addElements(Vector a0, int a1) {}
    public Object addModelListener(ILcdModelListener a0) { return null; }
    public Object canRemoveElement(Object a0) { return null; }
    public void elementChanged(Object a0, int a1) {}
    public Object elementsChanged(Vector a0, int a1) { return null; }
    public void fireCollectedModelChanges() {}
    public Object getCodeMask() { return null; }
    public ILcdModelDescriptor getModelDescriptor() { return null; }
    public ILcdModelReference getModelReference() { return null; }
    public void removeAllElements(int a0) {}
    public void removeElement(Object a0, int a1) {}
    public void removeElements(Vector a0, int a1) {}
    public Object removeModelListener(ILcdModelListener a0) { return null; }
}
