package com.privivio.sitaware.bm.plans.manager.internal.view;

import com.privivio.sitaware.bm.plans.manager.internal.commands.CopyAllCommand;
import com.privivio.sitaware.bm.plans.manager.internal.commands.CopyCommand;
import com.privivio.sitaware.bm.plans.manager.internal.commands.PasteCommand;
import com.privivio.sitaware.bm.plans.manager.internal.utils.PlanTextUtil;
import com.privivio.sitaware.bm.plans.service.PlanInfo;
import com.privivio.sitaware.commons.osk.OnScreenKeyboardController;
import com.privivio.sitaware.commons.uilibrary.DisplayUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.HTMLEditor;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanelWidth;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.ActionBarMenuItem;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.SidePanelActionBar;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import java.awt.MouseInfo;
import java.awt.Point;
import java.util.ArrayList;
import java.util.List;

import javafx.application.Platform;
import javafx.geometry.Insets;
import javafx.geometry.NodeOrientation;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;
import javafx.scene.web.WebView;

/**
 * The side panel containing the plan's HTML content.
 */
public class PlanTextSidePanel extends SidePanelActionBar {

    private static final ResourceManager RM = new ResourceManager(PlanTextSidePanel.class);

    private PlansSidePanel plansSidePanel;
    private HTMLEditor htmlEditor;
    private boolean isEditable;
    private PlanInfo planInfo;
    private String planTextPart;
    private PlanTextTreeItem.SavePlanTextAction savePlanTextAction;

    /**
     * Constructor for the Plan Text side panel.
     *
     * @param service            the side panel service.
     * @param plansSidePanel     the Plan's side panel this panel appears on.
     * @param initialWidth       initial side panel width.
     * @param canGoFullScreen    <code>true</code> if this side panel can be the full screen and <code>false</code> otherwise.
     * @param headerText         the header text for the side panel.
     * @param oskController      the OSK controller.
     */
    public PlanTextSidePanel(SidePanel service, PlansSidePanel plansSidePanel, SidePanelWidth initialWidth,
            boolean canGoFullScreen, String headerText, OnScreenKeyboardController oskController) {
        super(service, plansSidePanel, initialWidth, canGoFullScreen, headerText, oskController);
        this.plansSidePanel = plansSidePanel;
        // Shrinks the editor by the keyboard height when the keyboard appears and restores it when
        // the keyboard hides. It acts only on real visibility transitions, so repeated events with
        // the same value do not add up. Nothing happens before the editor exists.
        oskController.getVisibilityProperty().addListener((observable, wasOskVisible, isOskVisible) -> {
            if (htmlEditor != null) {
                if (isOskVisible && !wasOskVisible) {
                    updateHeight(htmlEditor.layoutBoundsProperty().getValue().getHeight() - oskController.getHeight());
                } else if (!isOskVisible && wasOskVisible) {
                    updateHeight(htmlEditor.layoutBoundsProperty().getValue().getHeight() + oskController.getHeight());
                }
            }
        });
    }

    /**
     * Method used for updating plan text editor height when osk is visible or hidden.
     *
     * @param newHeight the new editor height
     */
    private void updateHeight(double newHeight) {
        // Preferred, minimum and maximum heights are all set to the same value, which pins the
        // height so layout cannot override it.
        htmlEditor.setPrefHeight(newHeight);
        htmlEditor.setMinHeight(newHeight);
        htmlEditor.setMaxHeight(newHeight);
    }

    /**
     * Initializes HTML Editor.
     */
    private void initEditor(VBox parent) {
        htmlEditor = new HTMLEditor(isEditable);
        WebView webView = htmlEditor.getWebView();
        htmlEditor.setStyle("-fx-background-insets: 0");
        webView.prefHeightProperty().addListener((observable, oldValue, newValue) -> {
            //Clear the text selection when the pointer is below the web view
            Platform.runLater(() -> {
                Point p = MouseInfo.getPointerInfo().getLocation();
                // Clears the selection only when the pointer is more than 105 pixels below the web
                // view's height. The same 105-pixel margin limits the editor height in initEditor.
                if (p.getY() > webView.getHeight() + 105) {
                    // The script supports both document.selection and window.getSelection,
                    // whichever the page provides.
                    webView.getEngine().executeScript(" (function clearSelection() {\n"
                            + "    if (window.document.selection) {"
                            + "        document.selection.empty();"
                            + "    } else if (window.getSelection) {\n"
                            + "        window.getSelection().removeAllRanges();\n"
                            + "    }\n"
                            + "})()");
                }

            });

        });
        // Binding the width to the parent container is why initEditor needs the container passed
        // in.
        htmlEditor.maxWidthProperty().bind(parent.widthProperty());
        // The editor is never taller than the screen height minus 105 pixels.
        htmlEditor.setMaxHeight(DisplayUtils.getScreenHeightPixels() - 105);
        VBox.setVgrow(htmlEditor, Priority.ALWAYS);
    }

    /**
     * Sets up HTML editor action: "Copy", "Paste" and "Copy All".
     *
     * @param isEditable whether the editor is editable. If not, only copying actions are added.
     */
    private void setupActions(boolean isEditable) {
        GlyphReader glyph = GlyphReader.instance();
        // Copy and Copy All are always offered; Paste is added only when the editor is editable.
        List<ActionBarMenuItem> actions = new ArrayList<ActionBarMenuItem>() {
            {
                add(new ActionBarMenuItem(RM.getString("PlanTextSidePanel.Copy"), glyph.getGlyph('\ue614'),
                        event -> new CopyCommand(htmlEditor).execute()));
                add(new ActionBarMenuItem(RM.getString("PlanTextSidePanel.CopyAll"), glyph.getGlyph('\ue965'),
                        event -> new CopyAllCommand(htmlEditor).execute()));
            }
        };
        if (isEditable) {
            actions.add(new ActionBarMenuItem(RM.getString("PlanTextSidePanel.Paste"), glyph.getGlyph('\ue613'),
                    event -> new PasteCommand(htmlEditor).execute()));
        }

        setActions(actions);
    }

    /**
     * Opens and populates Plan Text side panel with given header.
     * @param header Header of the side panel.
     */
    void openSidePanel(String header) {
        // setEditable and setPlanTextPart must be called before this method. isEditable decides
        // the actions and the editor mode, and planTextPart becomes the initial content.
        VBox panelContainer = createSidePanelContainer();
        setupActions(isEditable);
        setHeaderText(header);
        initEditor(panelContainer);
        setContents(panelContainer);
        htmlEditor.setHtmlText(planTextPart);
        panelContainer.getChildren().add(htmlEditor);
        plansSidePanel.switchToPanel(this);
    }

    private VBox createSidePanelContainer() {
        VBox panelContainer = new VBox();
        panelContainer.setStyle("-fx-background-color: swfl-white");
        final int SIDE_PANEL_LEFT_PADDING = 10;
        panelContainer.setPadding(new Insets(0., 0., 0., SIDE_PANEL_LEFT_PADDING));
        if (DisplayUtils.isRTL()) {
            panelContainer.setNodeOrientation(NodeOrientation.RIGHT_TO_LEFT);
        }
        return panelContainer;
    }

    /**
     * Gets HTML content from the editor and saves it to the file if the
     * content differs from the original one.
     */
    private void saveTextToFile() {
        // Saves only when the text differs from planTextPart, then refreshes the plan's tree item
        // so it reflects the saved text.
        String htmlText = htmlEditor.getHtmlText();
        if (PlanTextUtil.planTextPartWasChanged(planTextPart, htmlText)) {
            savePlanTextAction.execute(htmlText);
            this.plansSidePanel.refreshPlanTreeItem(planInfo);
        }
    }

    @Override
    protected void navigateBack() {
        // Both navigating back and destroying save before delegating to the superclass, so edits
        // are kept however the panel closes. Read-only panels never save.
        if (isEditable) {
            saveTextToFile();
        }
        super.navigateBack();
    }

    @Override
    public void destroy() {
        if (isEditable) {
            saveTextToFile();
        }
        super.destroy();
    }

    void setSaveTextAction(PlanTextTreeItem.SavePlanTextAction savePlanTextAction) {
        this.savePlanTextAction = savePlanTextAction;
    }

    void setPlanInfo(PlanInfo planInfo) {
        this.planInfo = planInfo;
    }

    void setEditable(boolean editable) {
        isEditable = editable;
    }

    void setPlanTextPart(String planTextPart) {
        this.planTextPart = planTextPart;
    }
}
