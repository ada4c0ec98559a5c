// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.gxy.painter;

import com.luciad.view.gxy.ILcdGXYLabelEditor;
import com.luciad.view.gxy.ILcdGXYLabelPainter;
import com.luciad.view.gxy.TLcdGXYLabelPainter;
import java.util.ArrayList;
import java.util.List;

/** Holds its label painters with their editors and hands them the object. */
public class TLcdGXYCompositeLabelPainter extends TLcdGXYLabelPainter {
    private List<ILcdGXYLabelPainter> labelPainters = new ArrayList<>();
    private List<ILcdGXYLabelEditor> labelEditors = new ArrayList<>();

    public void addLabelPainter(ILcdGXYLabelPainter a0) {
        addLabelPainter(a0, a0 instanceof ILcdGXYLabelEditor ? (ILcdGXYLabelEditor) a0 : null);
    }
    public void addLabelPainter(ILcdGXYLabelPainter a0, ILcdGXYLabelEditor a1) { labelPainters.add(a0); labelEditors.add(a1); }
    public void removeLabelPainter(ILcdGXYLabelPainter a0) {
        int index = labelPainters.indexOf(a0);
        if (index >= 0) { labelPainters.remove(index); labelEditors.remove(index); }
    }
    public void setObject(Object a0) {
        super.setObject(a0);
        for (ILcdGXYLabelPainter painter : labelPainters) painter.setObject(a0);
        for (ILcdGXYLabelEditor editor : labelEditors) if (editor != null) editor.setObject(a0);
    }
    public Object clone() {
        TLcdGXYCompositeLabelPainter copy = (TLcdGXYCompositeLabelPainter) super.clone();
        copy.labelPainters = new ArrayList<>(labelPainters);
        copy.labelEditors = new ArrayList<>(labelEditors);
        return copy;
    }
}
