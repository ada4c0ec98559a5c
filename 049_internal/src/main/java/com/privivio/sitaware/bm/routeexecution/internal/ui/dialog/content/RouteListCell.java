/*
 * Shows one route item as a grid cell with labels for the route name, plan name, layer name and
 * layer modification time. The constructor stores the item and then loads the RouteListCell FXML
 * layout onto this pane. That load fills the @FXML labels, and initialize copies the item's values
 * into them.
 */
package com.privivio.sitaware.bm.routeexecution.internal.ui.dialog.content;

import com.privivio.sitaware.bm.routeexecution.internal.ui.dialog.model.RouteItem;
import com.privivio.sitaware.commons.uilibrary.javafx.FXUtils;
import com.privivio.sitaware.framework.utility.util.DateUtil;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.PlanLayer;

import java.util.Date;

import javafx.fxml.FXML;
import javafx.scene.control.Label;
import javafx.scene.layout.GridPane;

/**
 * UI element used as a cell of a route list.
 */
public class RouteListCell extends GridPane {
    @FXML
    private Label routeName;
    @FXML
    private Label planName;
    @FXML
    private Label layerName;
    @FXML
    private Label time;

    private static final ResourceManager RM = new ResourceManager(RouteListCell.class);
    private final RouteItem routeItem;

    /**
     * Creates a new Route list cell with the given RouteItem
     * @param routeItem RouteItem that will be shown in the cell
     */
    public RouteListCell(RouteItem routeItem) {
        // Must be assigned before the layout is loaded, because initialize reads it once the FXML
        // labels are injected.
        this.routeItem = routeItem;

        FXUtils.loadFx(this, "RouteListCell");
    }

    @FXML
    public void initialize() {
        routeName.setText(getRouteName());
        planName.setText(routeItem.getPlan().getName());
        layerName.setText(routeItem.getLayer().getName());
        time.setText(DateUtil.showDateInZulu(getLayerModificationTime(routeItem.getLayer())));
    }

    private String getRouteName() {
        String routeName = routeItem.getRoute().getName();
        // A null, empty or whitespace-only name falls back to the localized no-name text, so the
        // cell never shows a blank route name.
        return routeName == null || routeName.trim().isEmpty() ? RM.getString("RouteExecution.SelectRoute.Dialog.Route.NoName") : routeName;
    }

    private Date getLayerModificationTime(PlanLayer layer) {
        // A missing timestamp maps to Date(0), the epoch, so the time label still gets a value
        // instead of failing.
        return layer.getTimestamp() != null ? layer.getTimestamp().toGregorianCalendar().getTime() : new Date(0);
    }
}
