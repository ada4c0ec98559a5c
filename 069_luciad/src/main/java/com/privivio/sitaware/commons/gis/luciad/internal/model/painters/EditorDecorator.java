/*
 * Lets callers reach the inner editor that a decorating editor wraps and forwards to.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.painters;

import com.luciad.view.gxy.ILcdGXYEditor;

public interface EditorDecorator {

    ILcdGXYEditor getDecoratedEditor();
}
