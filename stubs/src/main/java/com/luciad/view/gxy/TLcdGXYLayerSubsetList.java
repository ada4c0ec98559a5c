// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.gxy;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Objects of layers, per layer (a controller's snap targets). */
public class TLcdGXYLayerSubsetList implements ILcdGXYLayerSubsetList {
    private final Map<ILcdGXYLayer, List<Object>> elements = new LinkedHashMap<>();

    public void addElement(Object element, ILcdGXYLayer gxyLayer) { elements.computeIfAbsent(gxyLayer, layer -> new ArrayList<>()).add(element); }
}
