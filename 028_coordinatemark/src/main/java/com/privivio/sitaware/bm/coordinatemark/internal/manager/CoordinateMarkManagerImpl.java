/*
 * Owns the symbol-layer model that holds the marks: createMarker and deleteCoordinateMark add and
 * remove single objects in it, and createLayer binds the same model to a map layer whose
 * long-press listener hands a mark to the toolbar. The toolbar is built lazily on the first long
 * press. The position service and the STC availability flag are cached in fields so that a toolbar
 * built later starts with the latest values, while the setters forward new values to a toolbar
 * that already exists. Every method that touches the toolbar field is synchronized on the manager.
 */
package com.privivio.sitaware.bm.coordinatemark.internal.manager;

import com.privivio.sitaware.bm.coordinatemark.CoordinateMarkManager;
import com.privivio.sitaware.bm.coordinatemark.internal.CoordinateMarkGisModelObject;
import com.privivio.sitaware.bm.messaging.Messaging;
import com.privivio.sitaware.bm.sit.SitReportMenuProvider;
import com.privivio.sitaware.bm.symbollibrary.LayerId;
import com.privivio.sitaware.bm.symbollibrary.SymbolLayerModelImpl;
import com.privivio.sitaware.bm.symbollibrary.message.PositionMessageSender;
import com.privivio.sitaware.bm.symbollibrary.toolbar.CommonToolbarItems;
import com.privivio.sitaware.bm.userinformation.UserInformation;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.gis.GisLongPressEvent;
import com.privivio.sitaware.commons.gis.GisMouseEvent;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.GisSelectionListener;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolLayer;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolLayerModel;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.framework.license.License;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;
import com.privivio.sitaware.framework.utility.concurrent.CallFromEDT;
import com.privivio.sitaware.tactical.comms.service.position.PositionService;

import java.util.Collections;

/**
 * Keeps the Coordinate Marks in a symbol layer of their own; a long press on a mark opens its side panel through
 * the {@link CoordinateMarkToolbar}, which is built at the first selection.
 */
public class CoordinateMarkManagerImpl implements CoordinateMarkManager {

    /**
     * An empty anonymous implementation, created once per manager and handed to the toolbar when
     * it is built.
     */
    private final LayerId layerId = new LayerId() {
    };
    /**
     * Created with the manager, so marks added before createLayer are already in the model when a
     * layer is bound to it.
     */
    private final SymbolLayerModel model = new SymbolLayerModelImpl();
    private final GisComponent gis;
    private final SitReportMenuProvider reportMenuProvider;
    private final Messaging messaging;
    private final UserInformation userInformation;
    private final PersistenceStorage storage;
    private final SidePanel sidePanel;
    private final License license;
    /**
     * Null until the first long press on a mark; read and assigned only under the manager's
     * monitor.
     */
    private CoordinateMarkToolbar toolbar;
    /**
     * Cached together with the flag below so that a toolbar built after the setters ran still
     * receives both values.
     */
    private PositionService positionService;
    private boolean stcServiceAvailable;

    public CoordinateMarkManagerImpl(GisComponent gis, SitReportMenuProvider reportMenuProvider, Messaging messaging,
                                     UserInformation userInformation, PersistenceStorage storage, SidePanel sidePanel,
                                     License license) {
        this.gis = gis;
        this.reportMenuProvider = reportMenuProvider;
        this.messaging = messaging;
        this.userInformation = userInformation;
        this.storage = storage;
        this.sidePanel = sidePanel;
        this.license = license;
    }

    /**
     * Adds the Coordinate Mark layer to the map.
     *
     * @param priority the position of the layer among the others
     */
    @CallFromEDT
    public void createLayer(int priority) {
        // The layer renders the manager's own model, so later createMarker and
        // deleteCoordinateMark calls change what it shows.
        SymbolLayer<ShapeModelObject> layer = gis.getLayerControl().createSymbolLayer("Coordinate Mark Layer", model, priority);
        layer.addGisSelectionListener(new GisSelectionListener<ShapeModelObject>() {
            @Override
            public void objectSelected(ShapeModelObject object, GisMouseEvent event) {
            }

            @Override
            public void objectSelectedLongPress(ShapeModelObject object, GisLongPressEvent event) {
                // Skips events that are already consumed and objects of any other type. Consuming
                // the event tells listeners that check isConsumed, as this one does, to leave the
                // press alone.
                if (!event.isConsumed() && object instanceof CoordinateMarkGisModelObject) {
                    event.consume();
                    // getToolbar builds the toolbar on the first press, so its setup happens at
                    // the first long press rather than at layer creation.
                    getToolbar().handleObjectSelection((CoordinateMarkGisModelObject) object, layer, event);
                }
            }
        });
        layer.setVisible(true);
    }

    @Override
    public void createMarker(GisPoint point) {
        // Each call makes a new object with a new id, so creating a mark twice at the same point
        // gives two marks.
        model.addObjects(Collections.singletonList(new CoordinateMarkGisModelObject(point)));
    }

    void deleteCoordinateMark(CoordinateMarkGisModelObject coordinateMark) {
        // Package-private; removes the given object from the model by whatever matching the model
        // applies.
        model.removeObjects(Collections.singletonList(coordinateMark));
    }

    /**
     * Synchronized with getToolbar, so a value is either cached before construction reads it or
     * forwarded after the field has been assigned.
     */
    public synchronized void setPositionService(PositionService positionService) {
        this.positionService = positionService;
        if (toolbar != null) {
            toolbar.setPositionService(positionService);
        }
    }

    public synchronized void setStcServiceAvailable(boolean stcServiceAvailable) {
        this.stcServiceAvailable = stcServiceAvailable;
        if (toolbar != null) {
            toolbar.setStcServiceAvailable(stcServiceAvailable);
        }
    }

    private synchronized CoordinateMarkToolbar getToolbar() {
        // Builds the toolbar lazily under the lock; CommonToolbarItems and its
        // PositionMessageSender are created once, together with the toolbar.
        if (toolbar == null) {
            CommonToolbarItems commonToolbarItems = new CommonToolbarItems(messaging,
                    new PositionMessageSender(userInformation, gis.getGeoTools(), messaging), storage);
            toolbar = new CoordinateMarkToolbar(gis, this, reportMenuProvider, commonToolbarItems, layerId, sidePanel, license);
            // Hands over the values cached so far, because setters that ran before this point had
            // no toolbar to forward them to.
            toolbar.setPositionService(positionService);
            toolbar.setStcServiceAvailable(stcServiceAvailable);
        }
        return toolbar;
    }
}
