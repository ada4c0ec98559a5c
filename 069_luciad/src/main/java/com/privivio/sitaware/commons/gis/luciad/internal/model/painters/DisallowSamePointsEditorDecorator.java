package com.privivio.sitaware.commons.gis.luciad.internal.model.painters;

import com.luciad.shape.shape2D.TLcdLonLatPoint;
import com.luciad.view.gxy.ILcdGXYContext;
import com.luciad.view.gxy.ILcdGXYEditor;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolModelObjectType;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.SymbolObjectToLuciadObjectAdapter;

import java.awt.Graphics;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * This class decorates the main editor and rejects an edit when the edited point would be placed on
 * a coordinate already used by another point of the symbol.
 */
public class DisallowSamePointsEditorDecorator implements ILcdGXYEditor, EditorDecorator {

    /**
     * The wrapped editor; every call except edit is delegated to it unchanged.
     */
    private ILcdGXYEditor editor;
    /**
     * Kept next to the wrapped editor's own object so that isValidSymbol can read the symbol's
     * points without asking the editor.
     */
    private Object object;

    public DisallowSamePointsEditorDecorator(ILcdGXYEditor editor) {
        this.editor = editor;
    }

    @Override
    public void setObject(Object newObject) {
        // The wrapped editor gets the object first; getObject reads it back from the editor, not
        // from this field.
        editor.setObject(newObject);
        this.object = newObject;
    }

    @Override
    public Object getObject() {
        return editor.getObject();
    }

    @Override
    public boolean edit(Graphics graphics, int mode, ILcdGXYContext context) {
        // The position is checked first, so the wrapped editor never sees an edit that would
        // duplicate a point.
        return isValidSymbol(context, mode) && editor.edit(graphics, mode, context);
    }

    @Override
    public int getCreationClickCount() {
        return editor.getCreationClickCount();
    }

    @Override
    public boolean acceptSnapTarget(Graphics graphics, ILcdGXYContext context) {
        return editor.acceptSnapTarget(graphics, context);
    }

    @Override
    public String getDisplayName() {
        return editor.getDisplayName();
    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener propertyChangeListener) {
        editor.addPropertyChangeListener(propertyChangeListener);
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener propertyChangeListener) {
        editor.removePropertyChangeListener(propertyChangeListener);
    }

    @Override
    public Object clone() {
        // The copy wraps its own clone of the editor and starts with the same object.
        DisallowSamePointsEditorDecorator copy = new DisallowSamePointsEditorDecorator((ILcdGXYEditor) this.editor.clone());
        copy.object = this.object;
        return copy;
    }

    /**
     * Checks whether the currently edited point is in a valid position. Valid means that no two
     * points of the symbol share the same coordinate.
     *
     * @param context The GXY view context of the edited point, used to convert view coordinates to model coordinates so that they can be compared to the model coordinates of the other points
     * @param mKey    The edit mode; the position is only validated when the 0x100 flag is set
     * @return True if the position of the point is valid, false otherwise
     */
    private boolean isValidSymbol(ILcdGXYContext context, int mKey) {
        // Stays true when the mode lacks bit 0x100 or the symbol has no points.
        boolean result = true;

        // Requires setObject to have been given a SymbolObjectToLuciadObjectAdapter whose GIS
        // object is a SymbolModelObject; otherwise the cast fails.
        SymbolObjectToLuciadObjectAdapter adapter = (SymbolObjectToLuciadObjectAdapter) this.object;
        SymbolModelObject obj = (SymbolModelObject) adapter.getGisObject();

        if ((mKey & 0x100) != 0) {
            List<GisPoint> listCopy = new ArrayList<>(obj.getPoints());
            if (listCopy.size() > 0) {
                if (obj.getType() == SymbolModelObjectType.ARROW
                        || obj.getType() == SymbolModelObjectType.TWO_POINT_ARROW) {
                    // Ignore the last point in the arrow case
                    listCopy.remove(listCopy.size() - 1);
                }

                // GisPoint is built latitude first, the reverse of TLcdLonLatPoint's order.
                TLcdLonLatPoint point = new TLcdLonLatPoint(PainterUtil.getPointFromContextInModelCoordinates(context));
                listCopy.add(new GisPoint(point.getLat(), point.getLon()));
                // For example, points A, B, C with the pointer on B give [A, B, C, B], so the set
                // holds 3 of 4 entries and the edit is rejected.
                result = !hasDuplicates(listCopy);
            }
        }

        return result;
    }

    /**
     * Relies on GisPoint's equals and hashCode, so points match only on exactly equal coordinates.
     */
    private boolean hasDuplicates(List<GisPoint> modifiedList) {
        Set<GisPoint> set;
        set = new HashSet<>(modifiedList);
        return set.size() < modifiedList.size();
    }

    @Override
    public ILcdGXYEditor getDecoratedEditor() {
        return this.editor;
    }
}
