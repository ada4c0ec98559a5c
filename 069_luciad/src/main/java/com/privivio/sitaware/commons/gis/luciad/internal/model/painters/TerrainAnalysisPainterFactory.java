package com.privivio.sitaware.commons.gis.luciad.internal.model.painters;

import com.luciad.gui.TLcdSymbol;
import com.luciad.shape.ILcdPoint;
import com.luciad.shape.shape2D.TLcdLonLatEllipse;
import com.luciad.shape.shape2D.TLcdLonLatPolyline;
import com.luciad.view.gxy.ILcdGXYPainter;
import com.luciad.view.gxy.TLcdG2DLineStyle;
import com.luciad.view.gxy.painter.ALcdGXYAreaPainter;
import com.luciad.view.gxy.painter.TLcdGXYEllipsePainter;
import com.luciad.view.gxy.painter.TLcdGXYIconPainter;
import com.luciad.view.gxy.painter.TLcdGXYPointListPainter;

import java.awt.Color;

public class TerrainAnalysisPainterFactory {
    public static ILcdGXYPainter getPainter(Object obj){
        if(obj == null){
            throw new IllegalArgumentException("object cannot be null");
        }

        ILcdGXYPainter painter;

        // The checks run in this order, so an object matching more than one type gets the first
        // matching painter.
        if(obj instanceof TLcdLonLatEllipse){
            painter = new TLcdGXYEllipsePainter();
            setLineStyle(painter);
        } else if(obj instanceof TLcdLonLatPolyline){
            painter = new TLcdGXYPointListPainter(4);
            setLineStyle(painter);
        } else if(obj instanceof ILcdPoint){
            painter = new TLcdGXYIconPainter();
            ((TLcdGXYIconPainter)painter).setIcon(new TLcdSymbol(1, 7, Color.PINK));
        } else {
            throw new IllegalStateException("unsupported terrain object type");
        }

        painter.setObject(obj);

        return painter;
    }

    private static void setLineStyle(ILcdGXYPainter painter) {
        // Only area painters can take a line style here; any other painter passed in throws.
        if(painter instanceof ALcdGXYAreaPainter){
            TLcdG2DLineStyle lineStyle = new TLcdG2DLineStyle();
            lineStyle.setLineWidth(3.0);
            lineStyle.setColor(Color.BLACK);
            ((ALcdGXYAreaPainter)painter).setLineStyle(lineStyle);
        } else {
            throw new IllegalStateException("the painter " + painter.toString() + " cannot be styled");
        }
    }
}
