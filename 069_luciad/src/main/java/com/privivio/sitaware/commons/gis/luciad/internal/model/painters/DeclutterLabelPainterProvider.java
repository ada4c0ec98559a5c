/*
 * Builds label painters and label editors for the view. Objects accepted by the decluttering
 * filter are routed through a DeclutterLabelPainter taken from the process-wide
 * DeclutterPainterCache. Other objects get the wrapped label painter, and no label editor. The
 * shared painter combines the object's symbol painter, taken from the original painter provider,
 * with its text label painter. Each call fetches these afresh, so the cached painter can be kept
 * or replaced when either one changes.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.painters;

import com.luciad.util.ILcdFilter;
import com.luciad.view.gxy.ILcdGXYEditor;
import com.luciad.view.gxy.ILcdGXYEditorProvider;
import com.luciad.view.gxy.ILcdGXYLabelEditor;
import com.luciad.view.gxy.ILcdGXYLabelEditorProvider;
import com.luciad.view.gxy.ILcdGXYLabelPainter;
import com.luciad.view.gxy.ILcdGXYLabelPainterProvider;
import com.luciad.view.gxy.ILcdGXYPainter;
import com.luciad.view.gxy.ILcdGXYPainterProvider;

/**
 * Provides label painters decorated with <code>DeclutterLabelPainter</code>s,
 * which declutterers can use to branch off painting
 * of a labels to a separate shared decorating label painter.
 */
public class DeclutterLabelPainterProvider implements ILcdGXYLabelPainterProvider, ILcdGXYLabelEditorProvider {

	private final ILcdGXYEditorProvider originalEditorProvider;
	private final ILcdGXYPainterProvider originalPainterProvider;
	private final ILcdGXYLabelPainterProvider labelPainterProvider;
	private final ILcdFilter<Object> declutteringFilter;
	private final DeclutterPainterCache painterCache;
	/**
	 * The cache is the shared singleton, so every provider instance reads and writes the same
	 * maps.
	 */
	public DeclutterLabelPainterProvider(ILcdGXYPainterProvider originalPainterProvider, ILcdGXYEditorProvider originalEditorProvider, ILcdGXYLabelPainterProvider labelPainterProvider, ILcdFilter<Object> declutteringFilter) {
		painterCache = DeclutterPainterCache.instance();
		this.originalPainterProvider = originalPainterProvider;
		this.originalEditorProvider = originalEditorProvider;
		this.labelPainterProvider = labelPainterProvider;
		this.declutteringFilter = declutteringFilter;
	}

	@Override
	public ILcdGXYLabelPainter getGXYLabelPainter(Object aObject) {
		// A cached painter is reused only if it still wraps the same symbol painter and, when the
		// label painter is non-null, a text label painter for the same object. Otherwise a new one
		// is built and stored, overwriting the entry for this object.
		if (declutteringFilter.accept(aObject)) { // decluttered objects are painted through a shared declutter label painter
			ILcdGXYPainter symbolPainter = getAndUpdateSymbolPainter(aObject);
			ILcdGXYLabelPainter labelPainter = labelPainterProvider.getGXYLabelPainter(aObject);
			DeclutterLabelPainter declutterLabelPainter = painterCache.lookUpLabelPainter(aObject, symbolPainter, labelPainter);
			if(declutterLabelPainter == null) {
				declutterLabelPainter = createDeclutteringLabelPainter(aObject, symbolPainter, null);
				painterCache.cacheLabelPainter(aObject, declutterLabelPainter);
			}
			// Runs on every call, whether the painter came from the cache or was just built, so
			// the painter always holds the current text label painter.
			declutterLabelPainter.setTextLabelPainter(labelPainter);
			declutterLabelPainter.setObject(aObject);
			return declutterLabelPainter;
		} else { // otherwise return original label painter
		   return labelPainterProvider.getGXYLabelPainter(aObject);
		}
	}

	/**
	 * Label editors are kept in their own cache map, separate from the painters. Unlike the
	 * painter path, a cached editor is returned without checking whether its symbol painter is
	 * still current. Objects that are not decluttered get null.
	 */
	public ILcdGXYLabelEditor getGXYLabelEditor(Object aObject) {
		if(declutteringFilter.accept(aObject)) {
			DeclutterLabelPainter declutterLabelEditor = painterCache.lookUpLabelEditor(aObject);
			if(declutterLabelEditor == null) {
				declutterLabelEditor = createDeclutteringLabelPainter(aObject, getAndUpdateSymbolPainter(aObject), getSymbolEditor(aObject));
                painterCache.cacheLabelEditor(aObject, declutterLabelEditor);
			}
			declutterLabelEditor.setTextLabelPainter(labelPainterProvider.getGXYLabelPainter(aObject));
			return declutterLabelEditor;
		} else {
			return null;
		}
	}

	/**
	 * A shallow copy, so the clone shares the wrapped providers, the filter and the cache.
	 */
	@Override
	public DeclutterLabelPainterProvider clone() {
		try {
			return (DeclutterLabelPainterProvider) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new UnsupportedOperationException("Cloning is not supported", e);
		}
	}

	private DeclutterLabelPainter createDeclutteringLabelPainter(Object aObject, ILcdGXYPainter symbolPainter, ILcdGXYEditor symbolEditor) {
	  DeclutterLabelPainter declutterLabelPainter = new DeclutterLabelPainter(symbolPainter, symbolEditor);
      declutterLabelPainter.setObject(aObject);
	  return declutterLabelPainter;
	}

	/**
	 * Only forwards to the original provider. The cache's real-time painter map is not consulted
	 * here.
	 */
	private ILcdGXYPainter getAndUpdateSymbolPainter(Object aObject) {
		return originalPainterProvider.getGXYPainter(aObject);
	}

	private ILcdGXYEditor getSymbolEditor(Object aObject) {
	   return originalEditorProvider.getGXYEditor(aObject);
	}

}
