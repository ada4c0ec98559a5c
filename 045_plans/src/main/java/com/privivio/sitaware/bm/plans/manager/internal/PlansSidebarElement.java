/*
 * Adds a sidebar button that opens the plans side panel when pressed. The constructor stores the
 * services it is given, sets the button glyph and wires the button action to openPlansSidePanel.
 * That method hands the work to the Swing event thread, where the panel is built on the first
 * press and the same instance is reopened on every later press. The stored services are used only
 * to build that panel.
 */
package com.privivio.sitaware.bm.plans.manager.internal;

import com.privivio.sitaware.bm.application.api.Application;
import com.privivio.sitaware.bm.plans.manager.internal.view.PlansSidePanel;
import com.privivio.sitaware.bm.plans.service.internal.PlanServiceImpl;
import com.privivio.sitaware.bm.sidepanel.api.sidebar.SidebarElement;
import com.privivio.sitaware.commons.osk.OnScreenKeyboardController;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;

import javax.swing.SwingUtilities;

/**
 * Button to be added to the Sidebar in the application.
 *
 */
public class PlansSidebarElement extends SidebarElement {
    private final SidePanel sidePanel;
    private final Application application;
    private final PersistenceStorage storage;
    private final PlanServiceImpl planService;
    private final PlanManagerImpl planManager;
    private final OnScreenKeyboardController osk;
    private final ConfigurationService configService;
    
    /**
     * Null until the first press. It is read and written only inside the invokeLater task, so only
     * on the Swing event thread.
     */
    private PlansSidePanel plansSidePanel;

    PlansSidebarElement(SidePanel sidePanel, 
            PlanServiceImpl planService, PlanManagerImpl planManager, OnScreenKeyboardController osk, 
            PersistenceStorage storage, ConfigurationService configService, Application application) {
        super(5);
        this.osk = osk;
        this.storage = storage;
        this.sidePanel = sidePanel;
        this.application = application;
        this.planService = planService;
        this.planManager = planManager;
        this.configService = configService;
        
        setGraphic(GlyphReader.instance().getGlyph('\ue629'));
        setOnAction(event -> openPlansSidePanel());
    }

    private void openPlansSidePanel() {
        // Panel creation and openPanel both run later on the Swing event thread, whatever thread
        // the button action fires on.
        SwingUtilities.invokeLater(() -> {
            sidePanel.openPanel(getOrCreatePlansSidePanel());
        });
    }

    /**
     * Lazily creates the plans side panel on first use and stores it in the private field.
     */
    private PlansSidePanel getOrCreatePlansSidePanel() {
        if (plansSidePanel == null) {
            // Built once. Each later press passes this same instance to openPanel, so the panel's
            // state carries over between openings.
            plansSidePanel = new PlansSidePanel(sidePanel, osk, planService, planManager, storage, configService,
                                                application);
        }
        return plansSidePanel;
    }
}
