/*
 * Shows one plan layer as a leaf row in the plan tree. It holds a draw button, shown only for
 * editable layers, and a context menu with rename, GPX export and delete actions. It keeps a local
 * visibility flag that drives the selected or unselected style, and tells the plan manager when
 * that flag changes. It listens to the plan manager so that only the layer that is currently
 * editable keeps the highlighted draw glyph. Drawing touches both UI threads: the editable layer
 * is set on the Swing thread, and styling is done on the JavaFX thread.
 */
package com.privivio.sitaware.bm.plans.manager.internal.view;

import com.privivio.sitaware.bm.plans.R;
import com.privivio.sitaware.bm.plans.manager.PlanManager;
import com.privivio.sitaware.bm.plans.manager.internal.PlanManagerImpl;
import com.privivio.sitaware.bm.plans.service.PlanInfo;
import com.privivio.sitaware.bm.plans.service.PlanLayerInfo;
import com.privivio.sitaware.bm.plans.service.internal.PlanServiceImpl;
import com.privivio.sitaware.bm.symbollibrary.layerexport.ExportToGPXController;
import com.privivio.sitaware.commons.uilibrary.dialog.UIAlerts;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ButtonListener;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ButtonListenerAdapter;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ConfirmDialogFactory;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalDialogFrame;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.ActionBarMenuItem;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import javafx.animation.KeyFrame;
import javafx.animation.Timeline;
import javafx.application.Platform;
import javafx.fxml.FXML;
import javafx.geometry.Side;
import javafx.scene.control.Button;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.Label;
import javafx.scene.control.MenuItem;
import javafx.scene.control.SeparatorMenuItem;
import javafx.scene.input.MouseEvent;
import javafx.util.Duration;

import javax.swing.SwingUtilities;

import org.controlsfx.glyphfont.Glyph;

/**
 * Representation of the layer in the plan tree.
 *
 */

public class LayerTreeItem extends AbstractPlanTreeItem implements PlanManager.PlanManagerListener {

    private final PlanLayerInfo planLayerInfo;
    
    private final PlanInfo plan;

    private final PlanServiceImpl planServiceImpl;
    
    @FXML
    private Button drawButton;
    @FXML
    private Button menuButton;
    @FXML
    private Label displayName;
    
    /**
     * Created once in setupMenuButton, and its items are rebuilt each time it opens.
     */
    private ContextMenu menuContext;
    
    /**
     * Set for 200 ms after the menu hides, so the click that closed the menu does not reopen it at
     * once.
     */
    private boolean menuContextRecentlyClosed;
    
    /**
     * True while this row shows the highlighted draw glyph as the chosen drawing layer.
     */
    private boolean isDrawableLayer;
    
    private PlanManagerImpl planManager;
    
    /**
     * Local copy read from the plan manager in the constructor; setLayerVisible updates both this
     * copy and the manager.
     */
    private boolean isLayerVisible;
    
    /**
     * Read only once, in the constructor, so later changes to plan mode do not reach this row.
     */
    private boolean isPlanMode;

    private static ResourceManager RM = new ResourceManager(LayerTreeItem.class);
    
    /**
     * Constructs an instance of the LayerTreeItem controller.
     *
     * @param planLayerInfo layer plan info
     * @param planManager plan manager
     * @param planServiceImpl plan service
     */
    public LayerTreeItem(PlanLayerInfo planLayerInfo, PlanManagerImpl planManager, PlanInfo plan, PlanServiceImpl planServiceImpl) {
        // Layers are given no expand glyph, because they have no children to expand.
        super(planLayerInfo.getName(), GlyphReader.instance().getGlyph('\ue64d'));
        this.planServiceImpl = planServiceImpl;
        // Loads the FXML before the other fields are set, because drawButton, menuButton and
        // displayName must be injected before the steps below use them.
        FXUtils.loadFx(this, "LayerTreeItem");
        this.plan = plan;
        this.isLayerVisible = planManager.isLayerVisible(planLayerInfo);
        this.planLayerInfo = planLayerInfo;
        this.planManager = planManager;
        this.isPlanMode = planManager.isPlanMode();
        // Registers for layerActivated calls, so the draw highlight can be cleared when another
        // layer becomes editable.
        planManager.addPlanManagerListener(this);

        setSelectedStyle();
        setupMenuButton();

        if(planLayerInfo.isEditable()) {
            isDrawableLayer = false;
            // Editable layers show the draw glyph, and the button can be clicked only in plan
            // mode.
            drawButton.setGraphic(GlyphReader.instance().getGlyph('\ue6ca'));
            drawButton.setDisable(!isPlanMode);
        } else {
            // Non-editable layers leave the draw button out of layout.
            drawButton.setManaged(false);
        }

        // In plan mode, the layer that is already the editable one starts with the highlighted
        // draw glyph. This comes after the draw glyph above is set, so the highlight stays on it.
        if (isPlanMode && planLayerInfo.getId().equals(planManager.getCurrentlyEditablePlanLayerId())) {
            setDrawable(true);
        }
        
        drawButton.addEventHandler(MouseEvent.MOUSE_CLICKED, (event) -> {
            drawButtonClick();
        });
    }
    /**
     * @param isVisible Set the visibility of layer and redraw it on map
     */
    public void setLayerVisible(boolean isVisible) {
        this.isLayerVisible = isVisible;
        setSelectedStyle();
        // The style and the manager both get the new value, unlike setSelected, which only
        // restyles.
        this.planManager.setLayerVisible(planLayerInfo, isLayerVisible);
    }

    /**
     * @return If layer is visible or not
     */
    public boolean isLayerVisible() {
        return isLayerVisible;
    }

    /**
     * Set style class for the selected/un-selected styles
     */
    private void setSelectedStyle() {
        // Queued on the JavaFX thread, so this method can be called from any thread.
        Platform.runLater(() -> {
            if (isLayerVisible) {
                FXUtils.replaceStyleClass(this, "unselected_layer", "selected_layer");
            } else {
                FXUtils.replaceStyleClass(this, "selected_layer", "unselected_layer");
            }
        });
    }

    public PlanLayerInfo getPlanLayerInfo() {
        return planLayerInfo;
    }
    
    @Override
    public void mouseClickEvent() {
        // Clears any inline style on the button itself. The draw highlight sits on the button's
        // graphic, so this does not remove it.
        drawButton.setStyle("");
    }
    
    @Override
    public Collection<AbstractPlanTreeItem> getChildrenItems() {
        // Layers are leaves, so the tree always gets an empty, unmodifiable list for them.
        return Collections.<AbstractPlanTreeItem>emptyList();
    }
    
    /**
     * Action for the draw button.
     */
    public void drawButtonClick() {
        // The flag is set at once, while the highlight is applied later on the JavaFX thread.
        isDrawableLayer = true;

        planManager.showDrawSidePanel();
        SwingUtilities.invokeLater(() -> {
            // The editable layer is changed on the Swing event thread, while the panel and the
            // styling stay on the JavaFX side.
            planManager.setCurrentlyEditablePlanLayer(planLayerInfo.getId());
        });

        Platform.runLater(()-> {
            // Drawing on a layer also makes it visible, and setLayerVisible passes this on to the
            // plan manager.
            setLayerVisible(true);
            drawButton.getGraphic().setStyle("-fx-text-fill: swfl-link;");
        });
        

    }

    @Override
    public void layerActivated(PlanLayerInfo layer) {

        // Clears the highlight only if this row had it and another layer has now become editable.
        // The layer argument is not read; the check asks the manager directly.
        if (!planLayerInfo.getId().equals(planManager.getCurrentlyEditablePlanLayerId()) && isDrawableLayer) {
            isDrawableLayer = false;
            setDrawable(false);
        }
        
    }
    
    /**
     * Decorate layer to the drawing/selected mode
     * @param drawable If layer is currently drawable or not
     */
    private void setDrawable(boolean drawable) {
        // Grey marks an idle draw button, and the link colour marks the layer chosen for drawing.
        this.isDrawableLayer = drawable;
        if (drawable) {
            drawButton.getGraphic().setStyle("-fx-text-fill: swfl-link;");
        } else {
            drawButton.getGraphic().setStyle("-fx-text-fill: swfl-grey40;");
        }
    };

    private void setupMenuButton() {
        menuContext = new ContextMenu();
        Glyph menuGlyph = GlyphReader.instance().getGlyph('\ue6b5');
        menuButton.setGraphic(menuGlyph);

        // Wait and reset context flag to avoid opening context again
        menuContext.setOnHidden(event -> {
            // The 200 ms timeline clears the flag, so the menu can be opened again after that
            // delay.
            menuContextRecentlyClosed = true;
            Timeline timeline = new Timeline(new KeyFrame(Duration.millis(200), e -> menuContextRecentlyClosed = false));
            timeline.play();
        });
        
        menuButton.addEventHandler(MouseEvent.MOUSE_CLICKED, event -> {
            // Ignores a click that comes during the 200 ms after the menu closed.
            if (!menuContextRecentlyClosed) {
                openMenuContext();
            }
        });
    }

    private void openMenuContext() {
        menuContext.getItems().clear();
        // Rebuilt on every open so the items match the layer's current state.
        menuContext.getItems().addAll(createLayerActionItems());
        menuContext.show(menuButton, Side.BOTTOM, 0, 0);
        // Moves focus to the button's parent after the menu shows.
        menuButton.getParent().requestFocus();
    }

    private Collection<MenuItem> createLayerActionItems() {
        Collection<MenuItem> layerActionItems = new ArrayList<>();
        // Rename and delete appear only for editable layers in plan mode. Such a layer gets 4
        // items: rename, export, separator and delete. Any other layer gets only export.
        if (planLayerInfo.isEditable() && isPlanMode) {
            layerActionItems.add(new ActionBarMenuItem(RM.getString("LayerTreeItem.RenameLayer"),
                    GlyphReader.instance().getGlyph('\ue63c'),
                    event -> renameLayer()));
        }

        layerActionItems.add(new ActionBarMenuItem(RM.getString("LayerTreeItem.GPXExport"),
                GlyphReader.instance().getGlyph('\ue602'),
                event -> gpxExport()));

        if (planLayerInfo.isEditable() && isPlanMode) {
            layerActionItems.add(new SeparatorMenuItem());
            layerActionItems.add(new ActionBarMenuItem(RM.getString("LayerTreeItem.DeleteLayer"),
                    GlyphReader.instance().getGlyph('\ue6d2'),
                    event -> deleteLayer()));
        }
        
        return layerActionItems;
    }

    private void deleteLayer() {
        // A plan with one layer cannot lose that layer alone, so the user is asked to delete the
        // whole plan.
        if(plan.getLayers().size() == 1) {
            confirmDeleteLastLayer();
        } else {
            confirmDeleteLayer();
        }
    }

    private void confirmDeleteLayer() {
        ButtonListener buttonListenerLayer = new ButtonListenerAdapter() {
            @Override
            public void handleConfirm() {
                // deleteLayer returns false when it fails, and an error alert is shown instead of
                // a thrown exception.
                if (!planManager.deleteLayer(planLayerInfo.getId())) {
                    UIAlerts.showAlert(R.R.getString("DeletePlanLayer.Error"), UIAlerts.ALERT_TYPE.ERROR);
                }
            }
        };
        ModalDialogFrame confirmDialog = ConfirmDialogFactory.getInstance().createConfirmDialog(
                buttonListenerLayer,
                RM.getString("PlansSidePanel.DeleteLayer.Confirm.Title"),
                MessageFormat.format(RM.getString("PlansSidePanel.DeleteLayer.Confirm.Message"), planLayerInfo.getName()),
                ConfirmDialogFactory.ConfirmDialogType.warning);
        confirmDialog.show();
    }

    private void confirmDeleteLastLayer() {
        ButtonListener buttonListenerPlan = new ButtonListenerAdapter() {
            @Override
            public void handleConfirm() {
                // Deletes the whole plan, then refreshes the tree after this handler returns.
                planManager.deletePlan(plan.getPlanId());
                Platform.runLater(() -> planManager.refreshPlanTree(plan));
            }
        };
        ModalDialogFrame confirmDialogDeletePlan = ConfirmDialogFactory.getInstance().createConfirmDialog(
                buttonListenerPlan,
                RM.getString("PlansSidePanel.DeletePlan.Confirm.Title"),
                MessageFormat.format(RM.getString("DeleteAllLayersDialog.Message"), plan.getName()),
                ConfirmDialogFactory.ConfirmDialogType.warning);

        confirmDialogDeletePlan.show();
    }

    private void renameLayer() {

        // Building the dialog shows it, so no reference needs to be kept.
        new LayerNameModalDialog(planLayerInfo, plan, planManager, planServiceImpl) {

            @Override
            public void okAction() {
                // Queued, so it runs after super.okAction has finished. It then shows the new
                // name, the restored old name after a failed save, or the unchanged name if the
                // input was invalid.
                Platform.runLater(() -> LayerTreeItem.this.displayName.setText(LayerTreeItem.this.planLayerInfo.getName()));
                super.okAction();
            }
        };
    }

    private void gpxExport() {
        // Hands the layer's name and its symbols to the GPX export controller, which takes over
        // from there.
        new ExportToGPXController(planLayerInfo.getName(), planLayerInfo.getPlanLayer().getSymbols().getSymbol());
    }

    public void setSelected() {
        // Marks the layer visible and restyles it without telling the plan manager.
        this.isLayerVisible = true;
        setSelectedStyle();
    }
}
