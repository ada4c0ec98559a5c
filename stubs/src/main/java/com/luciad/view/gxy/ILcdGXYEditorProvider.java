// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.gxy;

public interface ILcdGXYEditorProvider {
    ILcdGXYEditor getGXYEditor(Object object);
}
