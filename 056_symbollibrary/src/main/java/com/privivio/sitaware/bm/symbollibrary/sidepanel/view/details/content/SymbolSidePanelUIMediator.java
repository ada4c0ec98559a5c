/*
 * Decides which fields of the symbol details panel are shown or enabled for a given symbol and
 * symbol code. getComponentsVisibility first resolves a DialogMode from the panel's editing,
 * creation and read-only state, the active symbol's location, the layer type and the code. It then
 * builds a ComponentsVisibilityDTO with the builder for that mode and overlays time,
 * issuing-authority and altitude flags that apply in every mode. Nothing is cached, so each call
 * reflects the panel's active symbol and mode at that moment.
 */
package com.privivio.sitaware.bm.symbollibrary.sidepanel.view.details.content;

import com.privivio.sitaware.bm.symbollibrary.Context;
import com.privivio.sitaware.bm.symbollibrary.LayerType;
import com.privivio.sitaware.bm.symbollibrary.internal.rangefans.RangeFansHelper;
import com.privivio.sitaware.bm.symbollibrary.sidepanel.view.details.SymbolDetailsDialogContent;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Point;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode.LocationTypeEnum;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.symbolcode.SymbolCodeCache;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.symbolcode.SymbolCodeHelper;

/**
 * Symbol side panel UI mediator, handles the calculations for which side panel fields are displayed.
 */
public class SymbolSidePanelUIMediator {

    /**
     * Current Context.
     */
    private final Context context;

    /**
     * Content Panel.
     */
    private final SymbolDetailsDialogContent symbolDetailsDialogContent;

    /**
     * Constructor.
     *
     * @param context                   Current Context.
     * @param symbolDetailsDialogContent Content Panel.
     */
    public SymbolSidePanelUIMediator(Context context, SymbolDetailsDialogContent symbolDetailsDialogContent) {
        this.context = context;
        this.symbolDetailsDialogContent = symbolDetailsDialogContent;
    }

    /**
     * Get components visibility.
     *
     * @param symbol The symbol.
     * @param symbolCode The symbol's code.
     * @return The components visibility.
     */
    public ComponentsVisibilityDTO getComponentsVisibility(Symbol symbol, String symbolCode) {
        DialogMode mode = getDialogMode(symbolCode);

        // Modes without a case keep this fresh DTO, so setDialogMode below never gets null.
        ComponentsVisibilityDTO dto = new ComponentsVisibilityDTO();

        switch (mode) {
            case EDIT_UNIT:
            	dto = getUnitSymbolComponentsVisibility(symbolCode);
            	break;
            // UNKNOWN shares this builder, so an unresolved mode still shows name, comment,
            // hostility and planned.
            case EDIT_TACTICAL_GRAPHIC_AS_UNIT:
            case UNKNOWN:
            case EDIT_NON_FL_TACTICAL_GRAPHICS:
            	dto = getNonFLTacticalGraphicsVisibility();
            	break;
            case EDIT_OR_CREATE_TACTICAL_GRAPHICS:
                //Special handling of elements visibility
            	dto = getTacticalGraphicsComponentsVisibility(symbolCode);
            	break;
            case UNSUPPORTED_CUSTOM_UNIT:
            	dto = getUnsupportedCustomSymbolVisibility(symbolCode);
            	break;
			default:
				//Keep going
        }

        // Runs after the switch so every builder's DTO carries the mode, and the flags below
        // overwrite any builder value because they depend only on the code, not the mode.
        dto.setDialogMode(mode);

        //Boolean values are "false" by default
        dto.setTimeVisible(SymbolCodeHelper.isTacticalGraphicWithTime(symbolCode));
        dto.setIssuingAuthorityVisible(SymbolCodeHelper.isTacticalGraphicWithIssuingAuthority(symbolCode));
        dto.setAltitudeVisible(SymbolCodeHelper.isSymbolWithAltitude(symbolCode));
        // The altitude type selector is also shown for sector or circular range fans, even when
        // the code has no min/max altitude fields.
        dto.setAltitudeTypeVisible(SymbolCodeHelper.isTacticalGraphicsWithMinMaxAltitude(symbolCode) || RangeFansHelper.isRangeFanSectorOrCircular(symbol));
        dto.setAltitudeMinMaxVisible(SymbolCodeHelper.isTacticalGraphicsWithMinMaxAltitude(symbolCode));

        return dto;
    }

    /**
     * Get visibility parameters for unsupported custom symbols.
     *
     * @param symbolCode The symbol's code.
     * @return Visibility parameters.
     */
    private ComponentsVisibilityDTO getUnsupportedCustomSymbolVisibility(String symbolCode) {
        // Only name, comment, planned and possibly status are set, so hostility, location and type
        // stay hidden for unsupported custom symbols.
        ComponentsVisibilityDTO dto = new ComponentsVisibilityDTO();

        dto.setNameVisible(true);
        dto.setCommentVisible(true);
        dto.setPlannedVisible(true);
        // Status is shown only when the code is a unit, installation or equipment.
        dto.setStatusVisible(SymbolCodeHelper.isUnit(symbolCode)
                        || SymbolCodeHelper.isInstallation(symbolCode)
                        || SymbolCodeHelper.isEquipment(symbolCode));

        return dto;
    }

    /**
     * Get visibility parameters for non free-lance (non SIT) tactical graphics.
     *
     * @return Visibility parameters.
     */
    private ComponentsVisibilityDTO getNonFLTacticalGraphicsVisibility() {
        ComponentsVisibilityDTO dto = new ComponentsVisibilityDTO();

        dto.setNameVisible(true);
        // Observation time follows the panel's isSit flag rather than the symbol code.
        dto.setObservationTimeVisible(symbolDetailsDialogContent.isSit());
        dto.setCommentVisible(true);
        dto.setHostilitySelectionVisible(true);
        dto.setPlannedVisible(true);

        return dto;
    }

    /**
     * Get visibility parameters for tactical graphics components.
     * @param symbolCode SymbolCode
     * @return Visibility parameters.
     */
    private ComponentsVisibilityDTO getTacticalGraphicsComponentsVisibility(String symbolCode) {
        // Invisible values
        boolean unitSize = false;
        boolean location = false;
        boolean organisational = false;
        boolean occupant = false;

        // Visible values
        boolean planned = SymbolCodeHelper.isTacticalGraphics(symbolCode);

        // The location field is shown only for graphics whose cached location type is POINT.
        LocationTypeEnum locationType = SymbolCodeCache.instance().getLocationType(symbolCode);
        if (LocationTypeEnum.POINT.equals(locationType)) {
            location = true;
        }

        // The checks are ordered and the first match wins, so a code that is both a boundary line
        // and a battle position gets unit size and organisation fields but not occupant.
        if (SymbolCodeHelper.isBoundaryLine(symbolCode)) { // This covers organization
            unitSize = true;
            organisational = true;
        } else if (SymbolCodeHelper.isBattlePosition(symbolCode)) {
            occupant = true;
            unitSize = true;
        } else if (SymbolCodeHelper.isEmplacement(symbolCode)) {
            unitSize = true;
        }

        ComponentsVisibilityDTO dto = new ComponentsVisibilityDTO();

        // Echelon/HQ type is enabled only when the code also counts as a unit.
        dto.setEchelonHQTypeEnabled(SymbolCodeHelper.isUnit(symbolCode));
        dto.setSizeSelectionVisible(unitSize);
        dto.setNameVisible(true);
        dto.setObservationTimeVisible(symbolDetailsDialogContent.isSit());
        dto.setRightOrganizationVisible(organisational);
        dto.setLeftOrganizationVisible(organisational);
        dto.setOccupantVisible(occupant);
        dto.setCommentVisible(true);
        dto.setHostilitySelectionVisible(true);
        dto.setLocationVisible(location);
        dto.setPlannedVisible(planned);
        dto.setMineTypeVisible(SymbolCodeHelper.isMinefield(symbolCode));

        return dto;
    }

    /**
     * Get visibility parameters for unit and unit-like custom symbol components.
     *
     * @param symbolCode Symbol code of the unit symbol.
     * @return Visibility parameters.
     */
    private ComponentsVisibilityDTO getUnitSymbolComponentsVisibility(String symbolCode) {
        ComponentsVisibilityDTO dto = new ComponentsVisibilityDTO();

        // Computed once because it drives both the status field and the planned field.
        boolean operationalCondition = SymbolCodeHelper.isUnit(symbolCode) || SymbolCodeHelper.isInstallation(symbolCode) || SymbolCodeHelper.isEquipment(symbolCode);
        dto.setEchelonHQTypeEnabled(SymbolCodeHelper.isUnit(symbolCode));
        dto.setCommentVisible(true);
        dto.setTypeSelectionVisible(true);
        dto.setSymbolIconVisible(true);
        dto.setHostilitySelectionVisible(!SymbolCodeHelper.isEmergencyNaturalEvents(symbolCode));
        // Size and mobility are exclusive: equipment gets mobility and no size selector, every
        // other code the reverse.
        dto.setSizeSelectionVisible(!SymbolCodeHelper.isEquipment(symbolCode));
        dto.setMobilitySelectionVisible(SymbolCodeHelper.isEquipment(symbolCode));
        dto.setNameVisible(true);
        dto.setLocationVisible(true);
        dto.setObservationTimeVisible(symbolDetailsDialogContent.isSit());
        dto.setStatusVisible(operationalCondition);
        dto.setPlannedVisible(isPlannedVisible(symbolCode, operationalCondition));

        return dto;
    }

    /**
     * Planned is shown for status-capable codes and additionally for CIMIC and indirect fire
     * codes.
     */
    private boolean isPlannedVisible(String symbolCode, boolean operationalCondition) {
        return operationalCondition || SymbolCodeHelper.isCIMIC(symbolCode) || SymbolCodeHelper.isIndirectFire(symbolCode);
    }

    /**
     * Resolve dialog mode.
     * @param symbolCode SymbolCode
     *
     * @return DialogMode
     */
    private DialogMode getDialogMode(String symbolCode) {
        boolean isTacticalGraphics = SymbolCodeHelper.isTacticalGraphics(symbolCode);

        // Unit modes need editing or read-only mode, a non-tactical code, and an active symbol
        // whose location is a Point; instanceof is false when the location is null.
        if ((symbolDetailsDialogContent.isEditingMode()  || context.isReadOnlyMode())
                && !isTacticalGraphics && (symbolDetailsDialogContent.getActiveSymbol() != null)
                && symbolDetailsDialogContent.getActiveSymbol().getLocation() instanceof Point) {
            // The GIS layer control decides whether the active object can be drawn internally; if
            // not, the reduced custom-symbol field set is used.
            boolean isInternallySupported = context.getGisComponent().getLayerControl().isSymbolSupported(
                    symbolDetailsDialogContent.getActiveGisObject(), false);
            return isInternallySupported ? DialogMode.EDIT_UNIT : DialogMode.UNSUPPORTED_CUSTOM_UNIT;
        } else {
            boolean creationSupported = canCreateTacticalGraphics(symbolCode);
            // Reaching the else branch needs edit, create or read-only mode plus a creatable
            // tactical graphic code, so a creatable graphic in read-only mode gets
            // EDIT_OR_CREATE_TACTICAL_GRAPHICS.
            if (!(symbolDetailsDialogContent.isEditingMode() || symbolDetailsDialogContent.isCreationMode() || context.isReadOnlyMode())
                    || !isTacticalGraphics || !creationSupported) {
                // Example: editing a tactical graphic whose location type is not creatable gives
                // EDIT_TACTICAL_GRAPHIC_AS_UNIT on a SIT layer and EDIT_NON_FL_TACTICAL_GRAPHICS
                // on any other layer.
                if ((symbolDetailsDialogContent.isEditingMode() && isTacticalGraphics && !creationSupported) || context.isReadOnlyMode()) {
                    if (LayerType.SIT.equals(context.getLayerType())) {
                        return DialogMode.EDIT_TACTICAL_GRAPHIC_AS_UNIT;
                    } else {
                        return DialogMode.EDIT_NON_FL_TACTICAL_GRAPHICS;
                    }
                }
            } else {
                return DialogMode.EDIT_OR_CREATE_TACTICAL_GRAPHICS;
            }
        }

        // Reached, for example, in creation mode with a non-tactical code, or when none of the
        // editing, creation or read-only modes is active.
        return DialogMode.UNKNOWN;
    }

    /**
     * Is tactical graphic supported for creation
     * @param symbolCode SymbolCode
     * @return boolean
     */
    private boolean canCreateTacticalGraphics(String symbolCode) {
        // Only the six listed location types are creatable; any other type, or a null one, yields
        // false because equals is called on the constant.
        LocationTypeEnum locationType = SymbolCodeCache.instance().getLocationType(symbolCode);
            return LocationTypeEnum.AREA.equals(locationType) || LocationTypeEnum.ARROW.equals(locationType)
                    || LocationTypeEnum.LINE.equals(locationType) || LocationTypeEnum.POINT.equals(locationType)
                    || LocationTypeEnum.TWO_POINT_ARROW.equals(locationType)
                    || LocationTypeEnum.TWO_POINT_LINE.equals(locationType);
    }
}
