package com.privivio.sitaware.bm.symbollibrary.internal.guardzones.util;

import com.privivio.sitaware.bm.symbollibrary.SymbolGisObject;
import com.privivio.sitaware.bm.symbollibrary.SymbolLibraryResourceManager;
import com.privivio.sitaware.bm.symbollibrary.internal.guardzones.dto.GuardZone;
import com.privivio.sitaware.bm.symbollibrary.internal.guardzones.view.GuardZoneContent;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.SidePanelUtil;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.view.details.content.DetailsDialogUtil;
import com.privivio.sitaware.bm.symbolsresources.SymbolSearch;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolProperty;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ButtonListener;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ButtonListenerAdapter;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ConfirmDialogFactory;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalDialogFrame;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SymbolExtensionPoint5;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.TextArea;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.symbolcode.SymbolCodeTypeHelper;

import java.util.Collection;
import java.util.GregorianCalendar;
import java.util.Map;
import java.util.Optional;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Provides a number of utility methods for displaying elements of the GuardZone
 * user interface.
 */
public class GuardZoneUtil {

    /**
     * Instance of the ResourceManager.
     */
    private static final ResourceManager RM = SymbolLibraryResourceManager.getRM();

    /**
     * Fallback name, used when no name can be derived from the shape.
     */
    private static final String NO_NAME_GUARD_ZONE = RM.getString("Guard.Zones.NoName");

    /**
     * Shows confirm dialog for cancelling changes, without cancel button.
     */
    public static void showRevertValuesDialogWithoutCancel() {
        ModalDialogFrame dialogFrame = ConfirmDialogFactory.getInstance()
                .createConfirmDialog(
                        RM.getString("ChangesNotSaved.Header"),
                        RM.getString("Guard.Zones.ChangesNotSaved.Text"),
                        true, false,
                        ConfirmDialogFactory.ConfirmDialogType.warning, 185);
        dialogFrame.show();
    }

    /**
     * Shows confirm dialog for when the guard zone active time period is passed.
     * @param guardZoneContent guard zone setup panel
     * @param okAction action on ok
     */
    public static void showRevertDataDialog(GuardZoneContent guardZoneContent, Runnable okAction) {
        // Button listener
        ButtonListener buttonListener = new ButtonListenerAdapter() {
            // Restores the earlier time values before okAction runs.
            @Override
            public void handleConfirm() {
                guardZoneContent.setOldTimeValues();
                okAction.run();
            }
        };
        // Create and show the dialog frame.
        ModalDialogFrame confirmDialog = ConfirmDialogFactory.getInstance()
                .createConfirmDialog(buttonListener,
                RM.getString("Guard.Zones.ReturnDate.Title"),
                RM.getString("Guard.Zones.ReturnDate.Message"),
                ConfirmDialogFactory.ConfirmDialogType.warning);
        confirmDialog.show();
    }

    /**
     * Checks if guard zone is active on build up and build up end time.
     * @param from effective from
     * @param to effective to
     * @return true if object is in the active time period, false otherwise
     */
    public static boolean isGuardZoneTimeActive(XMLGregorianCalendar from, XMLGregorianCalendar to) {
        // Check if any effective time is set
        if (from == null && to == null) {
            return true;
        }
        XMLGregorianCalendar now;
        try {
            // If the current time cannot be built, now stays null and every case with at least one
            // bound yields false.
            now = getXMLGregorianCalendarNow();
        } catch (DatatypeConfigurationException e) {
            now = null;
        }
        // if both times are set, verify if current date is in the specified time period
        if (from != null && to != null) {
            // Both bounds set: from must be strictly before to, and now strictly between them.
            // With from 10:00 and to 12:00, now 11:00 gives true, while now 12:00 or from equal to
            // to gives false.
            return from.compare(to) < 0 && isTimeActive(from, to, now);
            // if only one time is set, check if current time is before effective to
        } else if (now != null) {
            // Only one bound set: only to means active until to, only from means active after
            // from. Both comparisons are strict.
            if (from == null) {
                return now.compare(to) < 0;
            } else {
                // or if current time is after effective from
                return now.compare(from) > 0;
            }
        }
        return false;
    }

    private static boolean isTimeActive(XMLGregorianCalendar from,
            XMLGregorianCalendar to, XMLGregorianCalendar now) {
        // A null now means the current time is unknown and counts as inactive.
        return Optional.ofNullable(now)
                .map(nowTime -> nowTime.compare(from) > 0 &&
                nowTime.compare(to) < 0).orElse(false);
    }

    private static XMLGregorianCalendar getXMLGregorianCalendarNow()
            throws DatatypeConfigurationException {
        GregorianCalendar gregorianCalendar = new GregorianCalendar();
        DatatypeFactory datatypeFactory = DatatypeFactory.newInstance();
        return datatypeFactory.newXMLGregorianCalendar(gregorianCalendar);
    }

    /**
     * Checks if guard zone extension is set on symbol.
     * @param symbol symbol
     * @return true if extension is present and false otherwise
     */
    public static boolean isGuardZoneCreated(Symbol symbol) {
        // Any null link in the extension chain throws, and the catch turns that into false.
        try {
            SymbolExtensionPoint5 symbolExtensionPoint5 = symbol.getSymbolExtensionPoint()
                    .getExtension().getExtension()
                    .getExtension().getExtension();
            return symbolExtensionPoint5 != null;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns if guard zone is active on symbol.
     * @param symbol symbol
     * @return true if guard zone is active
     */
    public static boolean isGuardZoneActive(Symbol symbol) {
        try {
            SymbolExtensionPoint5 symbolExtensionPoint5 = symbol.getSymbolExtensionPoint()
                    .getExtension().getExtension()
                    .getExtension().getExtension();
            // The flag is read as a Boolean. A null value fails on unboxing and is caught, so an
            // unset flag reads as false.
            return symbolExtensionPoint5.isIsGuardZoneActive();
        } catch (Exception e) {
            return false;
        }
    }

    private static String getGuardZoneName(SymbolSearch symbolSearch, ShapeModelObject guardZone) {
        // Tactical graphics use their NAME property, falling back to the library name when the
        // property is null or empty. Other shapes use the sketch object name.
        if (SymbolCodeTypeHelper.isTacticalGraphics(guardZone.getSymbolCode().getSymbolCode())) {
            return Optional.ofNullable(DetailsDialogUtil.safeGetProperty(guardZone, SymbolProperty.NAME))
                    .map(name -> {
                        if (name.isEmpty()) {
                            return SidePanelUtil.getTacticalGraphicName(symbolSearch, guardZone);
                        }
                        return name;
                    })
                    .orElse(SidePanelUtil.getTacticalGraphicName(symbolSearch, guardZone));
        } else {
            return SidePanelUtil.getSketchObjectName(guardZone);
        }
    }

    /**
     * Gets guard zone object.
     * @param shapeModelObject shape model object
     * @param effectiveFrom effective from date
     * @param effectiveTo effective to date
     * @param active is active
     * @param symbolSearch symbol search
     * @return guard zone object
     */
    public static GuardZone getGuardZone(ShapeModelObject shapeModelObject,
            XMLGregorianCalendar effectiveFrom, XMLGregorianCalendar effectiveTo,
            boolean active, SymbolSearch symbolSearch) {

        // Null for anything that is not a SymbolGisObject, so callers must check the result.
        if (!(shapeModelObject instanceof SymbolGisObject)) {
            return null;
        }
        GuardZone guardZone = new GuardZone();
        final String guardZoneName = getGuardZoneName(symbolSearch, shapeModelObject);

        // A null or empty name becomes the fallback name, so the result always has a non-empty
        // name when that text is non-empty.
        guardZone.setName(guardZoneName != null && !guardZoneName.isEmpty() ? guardZoneName
                : NO_NAME_GUARD_ZONE);
        guardZone.setShapeModelObject(shapeModelObject);
        guardZone.setEffectiveFrom(effectiveFrom);
        guardZone.setEffectiveTo(effectiveTo);
        guardZone.setActive(active);
        return guardZone;
    }

    /**
     * Gets guard zone object.
     * @param shapeModelObject shape model object
     * @param symbolSearch symbol search
     * @return guard zone object
     */
    public static GuardZone getGuardZone(ShapeModelObject shapeModelObject,
            SymbolSearch symbolSearch) {
        if (!(shapeModelObject instanceof SymbolGisObject)) {
            return null;
        }
        Symbol symbol = ((SymbolGisObject) shapeModelObject).getSymbol();
        // Building the helper adds any missing extension points to the symbol, so this read also
        // changes the symbol.
        GuardZonesHelper helper = new GuardZonesHelper(symbol);
        return GuardZoneUtil.getGuardZone(shapeModelObject, helper.getGuardZoneEffectiveFrom(),
                helper.getGuardZoneEffectiveTo(), helper.isGuardZoneActive(), symbolSearch);
    }

    /**
     * Checks if the guard zone is supported for shapeModelObject. Guard zone  is not supported for text area and other shapes.
     * @param selectedObject shape model object
     * @return true if object supports guard zone, false otherwise
     */
    public static boolean isGuardZoneSupported(ShapeModelObject selectedObject) {
        if (!(selectedObject instanceof SymbolGisObject)) {
            return false;
        }
        switch (selectedObject.getType()) {
            case AREA:
            case CIRCLE:
            case SECTOR:
            case ELLIPSE:
                return true;
            case RECTANGLE:
                // A rectangle only qualifies when its symbol is not a TextArea.
                return !(((SymbolGisObject) selectedObject).getSymbol() instanceof TextArea);
            // Corridors qualify like areas. Every type not listed is unsupported.
            case CORRIDOR:
                return true;
            default:
                return false;
        }
    }

    /**
     * Checks whether an alert should be shown.
     * @param intersectingObjects the current collection of intersecting shapeModelObjects
     * @param previousGuardZones  the previous collection of intersecting shapeModelObjects
     * @return true if an alert should be shown
     */
    public static boolean shouldShowAlert(Collection<ShapeModelObject> intersectingObjects,
            Collection<ShapeModelObject> previousGuardZones) {
        int oldSize = previousGuardZones.size();
        int newSize = intersectingObjects.size();
        // No intersections never alert. Any change in count alerts, even when zones were only
        // left.
        if (newSize == 0) {
            return false;
        } else if (oldSize != 0 && newSize == oldSize) {
            // We only want to show dialog and log message if there are new intersections.
            for (ShapeModelObject newGuardZone : intersectingObjects) {
                if (!previousGuardZones.contains(newGuardZone)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Checks whether an alert should be shown.
     * @param guardZones the current list of all guard zone objects
     * @param newIntersectedGuardZones the new collection of intersecting shapeModelObjects
     * @param recentlyIntersectedGuardZones  the previous collection of intersecting shapeModelObjects
     * @return true if an alert should be shown
     */
    public static boolean shouldShowAlert(Map<ShapeModelObject, GuardZone> guardZones, Collection<ShapeModelObject> newIntersectedGuardZones, Collection<ShapeModelObject> recentlyIntersectedGuardZones) {
        int oldSize = recentlyIntersectedGuardZones.size();
        int newSize = newIntersectedGuardZones.size();
        if (newSize == 0) {
            return false;
        } else if (oldSize != 0 && newSize == oldSize) {
            // Only alert for guard zones whose alert delay period has run out.
            for (ShapeModelObject newGuardZone : newIntersectedGuardZones) {
                // Every object in newIntersectedGuardZones must be a key in guardZones, or get
                // returns null and this call throws.
                if (!guardZones.get(newGuardZone).isTimePeriodActive()) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }
}
