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

    public void addLabelPainter(ILcdGXYLabelPainter labelPainter) {
        addLabelPainter(labelPainter, labelPainter instanceof ILcdGXYLabelEditor ? (ILcdGXYLabelEditor) labelPainter : null);
    }
    public void addLabelPainter(ILcdGXYLabelPainter labelPainter, ILcdGXYLabelEditor labelEditor) { labelPainters.add(labelPainter); labelEditors.add(labelEditor); }
    public void removeLabelPainter(ILcdGXYLabelPainter labelPainter) {
        int index = labelPainters.indexOf(labelPainter);
        if (index >= 0) { labelPainters.remove(index); labelEditors.remove(index); }
    }
    public void setObject(Object object) {
        super.setObject(object);
        for (ILcdGXYLabelPainter painter : labelPainters) painter.setObject(object);
        for (ILcdGXYLabelEditor editor : labelEditors) if (editor != null) editor.setObject(object);
    }
    public Object clone() {
        TLcdGXYCompositeLabelPainter copy = (TLcdGXYCompositeLabelPainter) super.clone();
        copy.labelPainters = new ArrayList<>(labelPainters);
        copy.labelEditors = new ArrayList<>(labelEditors);
        return copy;
    }
}
