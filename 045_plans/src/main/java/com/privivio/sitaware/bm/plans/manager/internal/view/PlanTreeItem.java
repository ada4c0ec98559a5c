/*
 * Controller for a plan row in the plans tree, showing a padlock when the plan is not editable and
 * a menu button that opens a context menu of plan actions. The action items are built once, on the
 * first menu open, and cached for later opens. Those actions are: open the properties dialog, add
 * or import layers, send the plan, show or hide all layers, and delete the plan. A properties save
 * writes through the plan service, then re-reads the plan into the plan field and refreshes the
 * tree. The menu lambdas read that field when they run, so they act on the refreshed plan.
 */
package com.privivio.sitaware.bm.plans.manager.internal.view;

import com.privivio.sitaware.bm.plans.R;
import com.privivio.sitaware.bm.plans.manager.internal.ImportLayerController;
import com.privivio.sitaware.bm.plans.manager.internal.PlanManagerImpl;
import com.privivio.sitaware.bm.plans.manager.internal.utils.PlanUtils;
import com.privivio.sitaware.bm.plans.service.PlanInfo;
import com.privivio.sitaware.bm.plans.service.internal.PlanServiceImpl;
import com.privivio.sitaware.commons.uilibrary.dialog.UIAlerts;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ButtonListener;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ConfirmDialogFactory;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalDialogFrame;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.ActionBarMenuItem;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;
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

import javax.swing.text.html.HTMLDocument;

import org.controlsfx.glyphfont.Glyph;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Controller class for plan tree item.
 */
public class PlanTreeItem extends AbstractPlanTreeItem {

    /**
     * Supplies the localized labels for the menu items and the delete confirmation dialog.
     */
    private static ResourceManager RM = new ResourceManager(new Class[]{PlanTreeItem.class});

    private final PlanManagerImpl planManager;
    private final PlanServiceImpl planServiceImpl;
    private final boolean isLocked;
    private final ConfigurationService configurationService;
    private final PersistenceStorage persistenceStorage;
    private final Logger logger = LoggerFactory.getLogger(PlanTreeItem.class);

    /**
     * Not final, because a successful properties save replaces it with the freshly loaded plan
     * info.
     */
    private PlanInfo plan;

    @FXML
    private Label padlock;
    @FXML
    private Button menuButton;

    private ContextMenu menuContext;
    /**
     * Set when the menu hides and cleared 200 ms later. A click on the button that closed the menu
     * then does not reopen it at once.
     */
    private boolean menuContextRecentlyClosed;
    /**
     * Read only once, in the constructor, so later plan mode changes do not reach this item.
     */
    private boolean isPlanMode;

    /**
     * Null until the first menu open. The lock and plan mode checks inside the builder are
     * therefore applied once.
     */
    private Collection<MenuItem> planActionItems;

    /**
     * Construct instance of plan header item.
     * @param name - name of plan.
     * @param isEditable - boolean containing information whether plan is in editable state.
     * @param planManager - plan manager.
     * @param planServiceImpl - service containing set of operations which can be used on plans.
     * @param configurationService - configuration service is used for getting specific configuration items.
     * @param persistenceStorage - service which allows for storing data into the Persistence Storage.
     */
    public PlanTreeItem(String name, PlanInfo plan, boolean isEditable,
                        PlanManagerImpl planManager, PlanServiceImpl planServiceImpl,
                        ConfigurationService configurationService, PersistenceStorage persistenceStorage) {

        super(name, null, GlyphReader.instance().getGlyph('\ue6e3'));
        this.plan = plan;
        this.planManager = planManager;
        this.planServiceImpl = planServiceImpl;
        this.configurationService = configurationService;
        this.persistenceStorage = persistenceStorage;
        // The view must be loaded before the padlock and menuButton fields are used below.
        FXUtils.loadFx(this, "PlanTreeItem");
        this.isLocked = !isEditable;
        this.isPlanMode = planManager.isPlanMode();
        setupMenuButton();
        if (!isEditable) {
            padlock.setGraphic(GlyphReader.instance().getGlyph('\ue685'));
        }
        // When the plan is editable the padlock is left out of layout, so it takes no space.
        padlock.setManaged(!isEditable);
    }

    private void setupMenuButton() {
        menuContext = new ContextMenu();
        Glyph menuGlyph = GlyphReader.instance().getGlyph('\ue6b5');
        menuButton.setGraphic(menuGlyph);
        // Closing the menu by clicking the button fires hidden before the button's click. The 200
        // ms window swallows that click instead of reopening the menu.
        menuContext.setOnHidden(event -> {
            menuContextRecentlyClosed = true;
            Timeline timeline = new Timeline(new KeyFrame(Duration.millis(200), frameEvent -> menuContextRecentlyClosed = false));
            timeline.play();
        });

        menuButton.addEventHandler(MouseEvent.MOUSE_CLICKED, event -> {
            if (!menuContextRecentlyClosed) {
                openMenuContext();
            }
        });
    }

    private void openMenuContext() {
        // Clearing first keeps the cached items from being added twice on repeated opens.
        menuContext.getItems().clear();
        menuContext.getItems().addAll(getPlanActionItems());
        menuContext.show(menuButton, Side.BOTTOM, 0, 0);
        // Moves focus from the button to its parent container.
        menuButton.getParent().requestFocus();
    }

    /**
     * Prepares plan model for Plan Properties dialog
     * @return plan model.
     */
    private PlanModel preparePlanModel() {
        // Builds the model from the current plan field. Prefix, postfix, classification id and
        // type id come from PlanUtils, and the document is a new empty HTMLDocument.
        PlanModel.PlanModelBuilder modelBuilder = new PlanModel.PlanModelBuilder()
                .planId(plan.getPlanId())
                .planName(plan.getName())
                .planPrefix(PlanUtils.getSecurityClassificationPrefix(plan))
                .planPostfix(PlanUtils.getSecurityClassificationPostfix(plan))
                .planClassification(PlanUtils.getSecurityClassificationId(plan.getClassification()))
                .planTypeId(PlanUtils.getPlanTypeId(plan.getType()))
                .document(new HTMLDocument())
                .lastModified(plan.getLastModificationTime());
        return modelBuilder.build();
    }

    /**
     * Returns Action bar menu items which can be used for performing plan specific action.
     * @return set of handled plan actions.
     */
    private Collection<MenuItem> getPlanActionItems() {
        // The list is built lazily, on first use. Every later call returns the same items, so
        // their labels, glyphs and handlers are fixed after the first open.
        if (planActionItems == null) {
            planActionItems = new ArrayList<>();
            // Plan properties
            ActionBarMenuItem propertiesItem = new ActionBarMenuItem(RM.getString("PlansSidePanel.Plan.ContextMenu.Item.PlanProperties"),
                    GlyphReader.instance().getGlyph('\ue645'),
                    event -> new PlanPropertiesDialog(preparePlanModel(), plan.isEditable() && isPlanMode, configurationService, persistenceStorage,
                            model -> {
                                try {
                                    // Writes the edited values by plan id. The last argument is
                                    // always an empty set.
                                    planServiceImpl.changePlanProperties(model.getPlanId(),
                                            model.getPlanName(),
                                            model.getPlanPrefix(),
                                            model.getPlanPostfix(),
                                            model.getPlanClassificationId(),
                                            model.getPlanTypeId(),
                                            Collections.emptySet());
                                    // Reloads by id so that the plan field and the tree refresh
                                    // both use the stored state, not the model.
                                    plan = planServiceImpl.getPlanInfoById(model.getPlanId());
                                    planManager.refreshPlanTree(plan);
                                } catch (Exception e) {
                                    // On any failure the plan field keeps its previous value and
                                    // the user sees a save error alert.
                                    logger.error("Error occurred while updating plan " + plan.getName(), e);
                                    UIAlerts.showAlert(R.R.getString("SavePlan.Error"), UIAlerts.ALERT_TYPE.ERROR);
                                }
                            },
                            planManager.getAppSettings(),
                            planManager.getClassificationsProvider())
            );
            planActionItems.add(propertiesItem);
            // New layer options
            if (!isLocked && isPlanMode) {
                // Layer creation and import are offered only when the plan was editable at
                // construction and plan mode was on.
                ActionBarMenuItem addLayerItem = new ActionBarMenuItem(RM.getString("PlansSidePanel.Plan.ContextMenu.Item.AddNewLayer"),
                        GlyphReader.instance().getGlyph('\ue6d4'),
                        event -> createLayer());
                planActionItems.add(addLayerItem);

                ActionBarMenuItem importLayerItem = new ActionBarMenuItem(RM.getString("PlansSidePanel.Plan.ContextMenu.Item.ImportLayer"),
                        GlyphReader.instance().getGlyph('\ue614'),
                        event -> importLayers());
                planActionItems.add(importLayerItem);
            }
            // Separators split the menu into groups: properties and layers, sending, visibility,
            // and deletion.
            planActionItems.add(new SeparatorMenuItem());
            // Send plan
            ActionBarMenuItem sendPlanItem = new ActionBarMenuItem(RM.getString("PlansSidePanel.Plan.ContextMenu.Item.SendPlan"),
                    GlyphReader.instance().getGlyph('\ue642'),
                    event -> planManager.sendPlan(plan));
            planActionItems.add(sendPlanItem);
            planActionItems.add(new SeparatorMenuItem());
            //Show, hide all layers (global visibility)
            ActionBarMenuItem changeAllLayersVisibilityItem = new ActionBarMenuItem(RM.getString("PlansSidePanel.Plan.ContextMenu.Item.ShowAllLayers"),
                    GlyphReader.instance().getGlyph('\ue6c5'),
                    event -> setAllPlanLayersVisible(this, true));
            planActionItems.add(changeAllLayersVisibilityItem);
            ActionBarMenuItem changeAllLayersItem = new ActionBarMenuItem(RM.getString("PlansSidePanel.Plan.ContextMenu.Item.HideAllLayers"),
                    GlyphReader.instance().getGlyph('\ue622'),
                    event -> setAllPlanLayersVisible(this, false));
            planActionItems.add(changeAllLayersItem);
            planActionItems.add(new SeparatorMenuItem());
            // Delete plan
            ActionBarMenuItem deletePlanItem = new ActionBarMenuItem(RM.getString("PlansSidePanel.Plan.ContextMenu.Item.DeletePlan"),
                    GlyphReader.instance().getGlyph('\ue6d2'),
                    event -> {
                        ButtonListener buttonListener = new ButtonListener() {
                            @Override
                            public void handleConfirm() {
                                // A false result from deletePlan shows an error alert. The tree
                                // refresh is queued on the FX thread either way.
                                if (!planManager.deletePlan(plan.getPlanId())) {
                                    UIAlerts.showAlert(R.R.getString("DeletePlan.Error"), UIAlerts.ALERT_TYPE.ERROR);
                                }
                                // Refresh plan list to remove plan from view
                                Platform.runLater(() -> planManager.refreshPlanTree(plan));
                            }

                            @Override
                            public void handleCancel() {}

                            @Override
                            public void handleCustom() {}
                        };

                        // Deletion happens only through handleConfirm. Cancel and the custom
                        // button do nothing, and the plan name is inserted into the confirmation
                        // message.
                        ModalDialogFrame confirmDialog = ConfirmDialogFactory.getInstance().createConfirmDialog(
                                buttonListener,
                                RM.getString("PlansSidePanel.DeletePlan.Confirm.Title"),
                                MessageFormat.format(RM.getString("PlansSidePanel.DeletePlan.Confirm.Message"), plan.getName()),
                                ConfirmDialogFactory.ConfirmDialogType.warning);
                        confirmDialog.show();

                    });
            planActionItems.add(deletePlanItem);
        }
        return planActionItems;
    }

    private void importLayers() {
        ImportLayerController importController = new ImportLayerController(plan, planManager, planServiceImpl, planManager.getAppSettings());
        importController.importLayers();
    }

    private void createLayer() {
        new LayerNameModalDialog(null, plan, planManager, planServiceImpl);
    }

    /**
     * Depth first walk over the children. Only LayerTreeItem nodes whose visibility differs from
     * the target are changed. Any child with children is descended into, including layers. For
     * example, plan, then folder, then layer: the folder is skipped as a non-layer but walked, and
     * the layer is toggled.
     */
    private void setAllPlanLayersVisible(final AbstractPlanTreeItem parentItem, final boolean visible) {
        for (AbstractPlanTreeItem treeItem : parentItem.getChildrenItems()) {
            if (treeItem instanceof LayerTreeItem && visible != ((LayerTreeItem) treeItem).isLayerVisible()) {
                ((LayerTreeItem) treeItem).setLayerVisible(visible);
            }
            if (treeItem.getChildrenItems().size() > 0) {
                setAllPlanLayersVisible(treeItem, visible);
            }
        }
    }

    @Override
    public void setExpanded(boolean expand) {
        // Only swaps the expand glyph. The collapsed glyph is the same one passed to the
        // constructor.
        if (expand) {
            setExpandGlyph(GlyphReader.instance().getGlyph('\ue6e4'));
        } else {
            setExpandGlyph(GlyphReader.instance().getGlyph('\ue6e3'));
        }
    }

    /**
     * Returns plan
     * @return plan info object.
     */
    public PlanInfo getPlan() {
        // After a successful properties save this is the reloaded instance, not the one given to
        // the constructor.
        return plan;
    }
}
