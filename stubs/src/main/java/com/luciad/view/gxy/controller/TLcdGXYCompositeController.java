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

    public void addGXYController(ILcdGXYController controller) {
        controllers.add(controller);
        if (getGXYView() != null) controller.startInteraction(getGXYView());
    }
    public ILcdGXYController getGXYController(int index) { return controllers.get(index); }
    public int getGXYControllerCount() { return controllers.size(); }
    public void removeGXYController(int index) {
        ILcdGXYController removed = controllers.remove(index);
        if (getGXYView() != null) removed.terminateInteraction(getGXYView());
    }
    public void startInteraction(ILcdGXYView view) {
        super.startInteraction(view);
        for (ILcdGXYController controller : controllers) controller.startInteraction(view);
    }
    public void terminateInteraction(ILcdGXYView view) {
        for (ILcdGXYController controller : controllers) controller.terminateInteraction(view);
        super.terminateInteraction(view);
    }
    public void handleAWTEvent(AWTEvent aEvent) {
        for (ILcdGXYController controller : new ArrayList<>(controllers)) {
            if (controller instanceof ILcdAWTEventListener) ((ILcdAWTEventListener) controller).handleAWTEvent(aEvent);
        }
    }
    /**
     * Only presses, releases and drags reach child controllers, and only children extending
     * ALcdGXYSmartController; clicks, moves, enters and exits are dropped, whereas the library's
     * composite passes each event to every child that listens for it.
     */
    public void mousePressed(MouseEvent event) { for (ILcdGXYController c : new ArrayList<>(controllers)) if (c instanceof ALcdGXYSmartController) ((ALcdGXYSmartController) c).mousePressed(event); }
    public void mouseReleased(MouseEvent event) { for (ILcdGXYController c : new ArrayList<>(controllers)) if (c instanceof ALcdGXYSmartController) ((ALcdGXYSmartController) c).mouseReleased(event); }
    public void mouseDragged(MouseEvent event) { for (ILcdGXYController c : new ArrayList<>(controllers)) if (c instanceof ALcdGXYSmartController) ((ALcdGXYSmartController) c).mouseDragged(event); }
}
