package com.privivio.sitaware.bm.honestytrace.internal.panel;

import com.privivio.sitaware.bm.symbollibrary.gpx.dom.GpxType;
import com.privivio.sitaware.commons.uilibrary.button.ColorPickerService;
import com.privivio.sitaware.commons.uilibrary.javafx.modals.ModalListItem;
import com.privivio.sitaware.framework.persistencestorage.PersistenceId;

import java.awt.Color;
import java.util.Objects;

import javafx.application.Platform;
import javafx.beans.property.SimpleStringProperty;
import javafx.scene.Node;

/**
 * A ModalListItem for representing a HonestyTrace in a modal HonestyTraceModal.
 * <p>
 * A HonestyTrace list item will look like; [X] Name [color picker icon]
 * X i the checkbox icon - reflecting if the SideTrace should be drawn.
 * color picker icon opens up a color picker. The SideTrace will be presented on the map with that color if checked.
 * </p>
 */
public class HonestyTraceModalItem extends ModalListItem {

    private final PersistenceId persistenceId;
    private boolean isNameReadOnly;
    private ColorPickerService colorPickerService;
    private Runnable onCheckChanged;
    private Runnable onColorChanged;
    private SimpleStringProperty displayNameProperty;
    private HonestyTracePanelElement honestyTracePanelElement; //Lazy instantiation
    private GpxType gpxType;

    /**
     * Uses the file name as display name. The one runnable handles check, name and colour changes.
     */
    public HonestyTraceModalItem(PersistenceId persistenceId, boolean isSelected, ColorPickerService colorPickerService, Runnable onCheckChanged) {
        this(persistenceId, isSelected, persistenceId.getName(), false, colorPickerService, onCheckChanged);
    }

    public HonestyTraceModalItem(PersistenceId persistenceId, boolean isSelected, String displayName, boolean isNameReadOnly, ColorPickerService colorPickerService, Runnable onCheckChanged) {
        // onCheckChanged also serves as the colour handler.
        this(persistenceId, isSelected, displayName, isNameReadOnly, colorPickerService, onCheckChanged, onCheckChanged);
    }

    /**
     * Create new HonestyTrace list item for modal list.
     *
     * @param persistenceId Persistence ID of added SideTrace
     * @param isSelected Boolean indicating by default if SideTrace is selected or not.
     * @param displayName Name of SideTrace item in list
     * @param isNameReadOnly Boolean indicating if the display name should be editable by the user.
     * @param colorPickerService Color picker service for picking new color for SideTrace.
     * @param onCheckChanged Runnable for handling if user chooses to draw SideTrace on map or not.
     * @param onColorChanged Runnable for handling if user chooses a new color.
     */
    public HonestyTraceModalItem(PersistenceId persistenceId, boolean isSelected, String displayName, boolean isNameReadOnly, ColorPickerService colorPickerService, Runnable onCheckChanged, Runnable onColorChanged) {
        super(displayName, null, isSelected);
        this.persistenceId = persistenceId;
        this.isNameReadOnly = isNameReadOnly;
        this.colorPickerService = colorPickerService;
        this.onCheckChanged = onCheckChanged;
        this.onColorChanged = onColorChanged;
        displayNameProperty = new SimpleStringProperty(displayName);

        /*
        Update the text when the panel element display name change
        If no new name has been applied the display name is set back to original file name.
         */
        displayNameProperty.addListener((observableValue, oldValue, newValue) -> {
            if (newValue != null && oldValue != null && newValue.equals(oldValue)) {
                return;
            }
            if (newValue == null || newValue.length() == 0) {
                setText(persistenceId.getName());
                // This set re-enters the listener with the file name, which sets the same text and
                // runs onCheckChanged. The outer call then runs it again, so clearing the name
                // fires onCheckChanged twice.
                displayNameProperty.set(persistenceId.getName());
            } else {
                if(!newValue.equals(persistenceId.getName())){
                    setText(persistenceId.getName() + " (" + newValue + ")");
                } else {
                    setText(persistenceId.getName());
                }
            }
            // Any name change runs onCheckChanged, never onColorChanged.
            onCheckChanged.run();
        });
    }

    /**
     * Lazy instantiation pattern
     */
    private void initPanelElement() {
        if (honestyTracePanelElement == null) {
            // Built on first use by any accessor. It shares displayNameProperty, so name edits
            // made in the element pass through the listener above.
            honestyTracePanelElement = new HonestyTracePanelElement(displayNameProperty, colorPickerService, isNameReadOnly, onCheckChanged, onCheckChanged, onColorChanged);
        }
    }

    /**
     * @return the panel element.
     */
    Node getPanelElement() {
        initPanelElement();
        return honestyTracePanelElement;
    }

    public String getFileName() {
        return persistenceId.getName();
    }

    public void setGpxType(GpxType gpxType) {
        initPanelElement();
        // Queued through setGpxValid, so it runs after any earlier, still pending
        // setGpxValid call on the FX application thread.
        setGpxValid(true);
        this.gpxType = gpxType;
    }

    public GpxType getGpxType() {
        return gpxType;
    }

    public Color getColor() {
        initPanelElement();
        return honestyTracePanelElement.getColor();
    }

    public PersistenceId getPersistenceId() {
        return persistenceId;
    }

    public boolean shouldBeDrawn() {
        initPanelElement();
        return honestyTracePanelElement.isSelected();
    }

    public String getDisplayName() {
        return displayNameProperty.get();
    }

    public void setGpxValid(boolean gpxValid) {
        // Deferred to the FX application thread, so callers off that thread do not touch the
        // element directly. The change is not visible when this returns.
        Platform.runLater(() -> {
            initPanelElement();
            honestyTracePanelElement.setGpxValid(gpxValid);
        });
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        HonestyTraceModalItem that = (HonestyTraceModalItem) o;
        return isNameReadOnly == that.isNameReadOnly &&
                Objects.equals(persistenceId, that.persistenceId) &&
                Objects.equals(getDisplayName(), that.getDisplayName()) &&
                Objects.equals(gpxType, that.gpxType);
    }

    @Override
    public int hashCode() {
        return Objects.hash(persistenceId, isNameReadOnly, getDisplayName(), gpxType);
    }

}
