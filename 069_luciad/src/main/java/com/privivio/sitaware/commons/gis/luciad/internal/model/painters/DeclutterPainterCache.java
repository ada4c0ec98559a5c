/*
 * Holds a single shared instance with three soft-keyed maps from a model object to its declutter
 * label painter, its declutter label editor and a real-time painter. Callers first look up an
 * entry, then store a new one on a miss. A change to the FFT symbology setting empties all three
 * maps, so painters built under the old setting are dropped.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.painters;

import com.luciad.view.gxy.ILcdGXYLabelPainter;
import com.luciad.view.gxy.ILcdGXYPainter;
import com.privivio.sitaware.commons.gis.luciad.internal.util.GisUserSettingsUtil;
import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingListener;
import com.privivio.sitaware.framework.utility.weakref.SoftKeyHashMap;

/**
 * Used to cache painters and label painters for use by declutterers.
 * <p>
 * This is done to share painter and label painter instances across the interface,
 * which enables declutterers to branch off painting to decorating label painters.
 */
public class DeclutterPainterCache implements SettingListener {

  private static final DeclutterPainterCache INSTANCE = new DeclutterPainterCache();

  public static DeclutterPainterCache instance() {
    return INSTANCE;
  }

  /**
   * The maps use soft keys, so an entry can disappear once its model object is no longer strongly
   * referenced. A lookup may then return null even for an object cached earlier.
   */
  private final SoftKeyHashMap<Object,DeclutterLabelPainter> objectToLabelPainter = new SoftKeyHashMap<>();
  private final SoftKeyHashMap<Object,DeclutterLabelPainter> objectToLabelEditor = new SoftKeyHashMap<>();
  private final SoftKeyHashMap<Object,ILcdGXYPainter> cachedObjectToPainter = new SoftKeyHashMap<>();

  private DeclutterPainterCache() {
  }

  /**
   * Clears caches when the FFT symbology setting changes.
   */
  @Override
  public void settingChanged(Setting setting, Object oldValue, Object newValue) {
    // Any other setting leaves the caches intact.
    if(GisUserSettingsUtil.FFT_SYMBOLOGY_ENABLED.equals(setting)) {
      clear();
    }
  }

  private void clear() {
    objectToLabelPainter.clear();
    objectToLabelEditor.clear();
    cachedObjectToPainter.clear();
  }

  public DeclutterLabelPainter lookUpLabelPainter(Object aObject, ILcdGXYPainter symbolPainter, ILcdGXYLabelPainter textLabelPainter) {
	DeclutterLabelPainter labelPainter = objectToLabelPainter.get(aObject);
	// A hit needs the same symbol painter instance. When the text label painter is given, the
	// cached one must also paint the same object. A null text label painter skips that second
	// check. Any mismatch returns null, and the stale entry stays in the map until it is
	// overwritten.
	if(labelPainter != null && labelPainter.isUsingSymbolPainter(symbolPainter) && (textLabelPainter == null || labelPainter.hasTextLabelPainter(textLabelPainter))) {
		return labelPainter;
	} else {
		return null;
	}
  }

  public void cacheLabelPainter(Object aObject, DeclutterLabelPainter labelPainter) {
	  objectToLabelPainter.put(aObject, labelPainter);
  }

  public DeclutterLabelPainter lookUpLabelEditor(Object aObject) {
     return objectToLabelEditor.get(aObject);
  }

  public void cacheLabelEditor(Object aObject, DeclutterLabelPainter labelEditor) {
     objectToLabelEditor.put(aObject, labelEditor);
  }

  /**
   * Lookup only. Entries are added by cacheRealTimePainter and removed when the setting changes or
   * the key is reclaimed.
   */
  public ILcdGXYPainter lookUpRealTimePainter(Object aObject) {
    return cachedObjectToPainter.get(aObject);
  }

  public void cacheRealTimePainter(Object aObject, ILcdGXYPainter realTimePainter) {
    cachedObjectToPainter.put(aObject, realTimePainter);
  }
}
