// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.gxy.controller;

import com.luciad.input.ILcdAWTEventListener;
import com.luciad.view.gxy.ILcdGXYController;
import com.luciad.view.gxy.ILcdGXYView;
import java.awt.AWTEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

/** Holds its controllers, starts and ends their interaction and hands them the input. */
public class TLcdGXYCompositeController extends ALcdGXYSmartController implements ILcdAWTEventListener {
    private final List<ILcdGXYController> controllers = new ArrayList<>();

    public void addGXYController(ILcdGXYController a0) {
        controllers.add(a0);
        if (getGXYView() != null) a0.startInteraction(getGXYView());
    }
    public ILcdGXYController getGXYController(int a0) { return controllers.get(a0); }
    public int getGXYControllerCount() { return controllers.size(); }
    public void removeGXYController(int a0) {
        ILcdGXYController removed = controllers.remove(a0);
        if (getGXYView() != null) removed.terminateInteraction(getGXYView());
    }
    public void startInteraction(ILcdGXYView a0) {
        super.startInteraction(a0);
        for (ILcdGXYController controller : controllers) controller.startInteraction(a0);
    }
    public void terminateInteraction(ILcdGXYView a0) {
        for (ILcdGXYController controller : controllers) controller.terminateInteraction(a0);
        super.terminateInteraction(a0);
    }
    public void handleAWTEvent(AWTEvent a0) {
        for (ILcdGXYController controller : new ArrayList<>(controllers)) {
            if (controller instanceof ILcdAWTEventListener) ((ILcdAWTEventListener) controller).handleAWTEvent(a0);
        }
    }
    public void mousePressed(MouseEvent a0) { for (ILcdGXYController c : new ArrayList<>(controllers)) if (c instanceof ALcdGXYSmartController) ((ALcdGXYSmartController) c).mousePressed(a0); }
    public void mouseReleased(MouseEvent a0) { for (ILcdGXYController c : new ArrayList<>(controllers)) if (c instanceof ALcdGXYSmartController) ((ALcdGXYSmartController) c).mouseReleased(a0); }
    public void mouseDragged(MouseEvent a0) { for (ILcdGXYController c : new ArrayList<>(controllers)) if (c instanceof ALcdGXYSmartController) ((ALcdGXYSmartController) c).mouseDragged(a0); }
}
