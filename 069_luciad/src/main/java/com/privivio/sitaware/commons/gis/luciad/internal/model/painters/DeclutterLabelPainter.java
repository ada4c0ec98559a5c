package com.privivio.sitaware.commons.gis.luciad.internal.model.painters;

import com.luciad.view.gxy.ILcdGXYContext;
import com.luciad.view.gxy.ILcdGXYEditor;
import com.luciad.view.gxy.ILcdGXYLabelEditor;
import com.luciad.view.gxy.ILcdGXYLabelPainter;
import com.luciad.view.gxy.ILcdGXYPainter;
import com.luciad.view.gxy.ILcdGXYPainterStyle;
import com.luciad.view.gxy.painter.TLcdGXYCompositeLabelPainter;
import com.luciad.view.gxy.painter.TLcdGXYLabelPainterAdapter;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;

/**
 * Decorating painters for symbols and text labels, which can be used by declutterers
 * to branch off the label painting to a separate label painter.
 * <p>
 * It essentially provides declutterers with a convenient way to share label painters.
 */
public class DeclutterLabelPainter extends TLcdGXYCompositeLabelPainter {

  private final ILcdGXYPainter symbolPainter;
  private final ILcdGXYEditor symbolEditor;
  private ILcdGXYLabelPainter textLabelPainter;

  /**
   * Both fields must be assigned before addLabelPainter runs, because the overridden
   * addLabelPainter reads symbolEditor.
   */
  DeclutterLabelPainter(ILcdGXYPainter symbolPainter, ILcdGXYEditor symbolEditor) {
    this.symbolPainter = symbolPainter;
    this.symbolEditor = symbolEditor;
	TLcdGXYLabelPainterAdapter symbolLabelPainter= createSymbolLabelPainter();
	// The adapter serves as both the painter and the editor of the symbol label.
	addLabelPainter(symbolLabelPainter, symbolLabelPainter);
  }

  @Override
  public DeclutterLabelPainter clone() {
    // The clone shares the symbol painter and editor but starts with no text label painter.
    return new DeclutterLabelPainter(symbolPainter, symbolEditor);
  }

  private TLcdGXYLabelPainterAdapter createSymbolLabelPainter() {
	TLcdGXYLabelPainterAdapter painterAdapter = new TLcdGXYLabelPainterAdapter(symbolPainter, symbolEditor);
    // Restricts the symbol label to a single candidate position.
    painterAdapter.setPositionList(new int[]{ 8 });
    painterAdapter.setPinStyle(new DeclutteringPinStyle(painterAdapter.getPinStyle()));
    // The adapter paints the same object that the symbol painter currently holds.
    painterAdapter.setObject(symbolPainter.getObject());
    return painterAdapter;
  }

  /**
   * Keeps at most one text label painter: the previous one is removed first, and null just leaves
   * none.
   */
  void setTextLabelPainter(ILcdGXYLabelPainter textLabelPainter) {
	removeLabelPainter(this.textLabelPainter);
	this.textLabelPainter = textLabelPainter;
	if(textLabelPainter != null){
		addLabelPainter(textLabelPainter);
	}
  }

  boolean isUsingSymbolPainter(ILcdGXYPainter symbolPainter) {
    return this.symbolPainter == symbolPainter;
  }

  boolean hasTextLabelPainter(ILcdGXYLabelPainter textLabelPainter) {
    // Two text label painters match when both are non-null and hold the same object. A null on
    // either side never matches.
    return this.textLabelPainter != null && textLabelPainter != null && this.textLabelPainter.getObject() == textLabelPainter.getObject();
  }

  @Override
  public void addLabelPainter(ILcdGXYLabelPainter aLabelPainter, ILcdGXYLabelEditor aLabelEditor) {
     super.addLabelPainter(aLabelPainter, getLabelEditor(aLabelEditor));
  }

  /**
   * Without a symbol editor, label painters are registered with no editor, which leaves labels on
   * this painter non-editable.
   */
  private ILcdGXYLabelEditor getLabelEditor(ILcdGXYLabelEditor aLabelEditor) {
     return symbolEditor == null ? null : aLabelEditor;
  }

  /***
   * An <code>ILcdGXYPainterStyle</code> that ensures that the pin is painted with a line width of 1.
   * This is needed to prevent pins from accidentally inheriting the line width of the underlying geometry style.
   * In particular, this is important for geometries that strictly require a particular line width.
   */
  private static class DeclutteringPinStyle implements ILcdGXYPainterStyle {

    private final ILcdGXYPainterStyle originalStyle;

    private DeclutteringPinStyle(ILcdGXYPainterStyle originalStyle) {
      this.originalStyle = originalStyle;
    }

    @Override
    public void setupGraphics(Graphics aGraphics, Object aObject, int aFlags, ILcdGXYContext aGXYContext) {
      Graphics2D graphics = (Graphics2D) aGraphics;
      // The 1-pixel stroke is set before the original style runs. The cast assumes a Graphics2D.
      graphics.setStroke(new BasicStroke(1f));
      originalStyle.setupGraphics(aGraphics, aObject, aFlags, aGXYContext);
    }
  }
}
