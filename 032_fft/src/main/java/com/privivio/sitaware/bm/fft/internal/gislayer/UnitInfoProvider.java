/*
 * Builds the Swing info panel shown for a selected unit on the map. getObjectInfoContent first
 * fills an ObjectInfo with position, superior, staff call signs and subordinate text through the
 * build helpers. An anonymous ObjectInfoPanelRenderer then lays out rows under the same resource
 * labels, adding a subordinates panel when any subordinate has a display name and, when enabled, a
 * colored status square. The unit controller supplies positions, display names and FFT state to
 * both the text and the Swing components, and the details handler selects the unit's map object.
 */
package com.privivio.sitaware.bm.fft.internal.gislayer;

import com.privivio.sitaware.bm.admin.unit.CallsignReference;
import com.privivio.sitaware.bm.admin.unit.OrganizationalReference;
import com.privivio.sitaware.bm.admin.unit.Status;
import com.privivio.sitaware.bm.admin.unit.Unit;
import com.privivio.sitaware.bm.admin.unit.UnitReference;
import com.privivio.sitaware.bm.fft.internal.R;
import com.privivio.sitaware.bm.fft.internal.manager.UnitController;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.ObjectInfoProvider;
import com.privivio.sitaware.commons.gis.layer.GisModelObject;
import com.privivio.sitaware.commons.gis.util.ui.ObjectInfo;
import com.privivio.sitaware.commons.gis.util.ui.ObjectInfoPanelRenderer;
import com.privivio.sitaware.framework.utility.util.CallSignUtils;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Provider of the object info panel when an unit is selected.
 */
public class UnitInfoProvider implements ObjectInfoProvider {

    private final GisComponent gisComponent;
    private final UnitController unitController;
    /**
     * When false, the renderer stops after the no-position row, so no status row or surrounding
     * blank lines are added.
     */
    private final boolean includeStatusInfo;

    public UnitInfoProvider(UnitController unitController, GisComponent gisComponent, boolean includeStatusInfo) {
        this.unitController = unitController;
        this.gisComponent = gisComponent;
        this.includeStatusInfo = includeStatusInfo;
    }

    @Override
    public JComponent getObjectInfoContent(GisModelObject gisObject) {
        // Only UnitGisObject is accepted, because the cast and getObject below depend on that
        // type.
        if (!(gisObject instanceof UnitGisObject)) {
            throw new IllegalArgumentException("Incorrect type of gis model object: " + gisObject.getClass().getName());
        }

        final UnitGisObject unitGisObject = (UnitGisObject) gisObject;
        final Unit unit = unitGisObject.getObject();
        ObjectInfo oi = new ObjectInfo();
        // The values are gathered before the renderer is created, under the same label keys that
        // setupObjectInfo uses for its rows.
        buildObjectInfo(oi, unitGisObject, unit);

        ObjectInfoPanelRenderer infoRenderer = new ObjectInfoPanelRenderer(oi) {
            @Override
            public void setupObjectInfo() {
                addHeader(unit.getDisplayName());
                // Each row takes the next index, so rows appear in the order they are added and
                // optional rows never leave gaps.
                int i = 0;
                addInfoLine(R.R.getString("ObjectInfo.Position"), ++i);
                addInfoLine(R.R.getString("Label.Superior"), ++i);
                addInfoLine(R.R.getString("Label.Staff"), ++i);
                // The subordinates row is added only when at least one subordinate yields
                // display-name text, which matches what SubordinatesPanel keeps after filtering.
                if (hasSubordinates(unit.getSubordinates())) {
                    addInfoComponent(new SubordinatesPanel(unit.getSubordinates()),
                            R.R.getString("Label.Subordinates"), ++i, false);
                }
                addInfoMultiLine(R.R.getString("Label.NoPositionFor"), ++i);

                // The status section is skipped when the flag is off or the unit has no status
                // entries.
                if (!includeStatusInfo || unit.getStatus().isEmpty()) {
                    return;
                }

                addNewLine(++i);
                // Only the status entry whose index is 0 is shown, taking the first match if
                // several exist.
                final Optional optional = unit.getStatus().stream().filter(status -> status.getIndex() == 0).findFirst();

                if (Optional.empty().equals(optional) || !optional.isPresent()) {
                    // Statuses exist but none has index 0, so a dash is shown in place of the
                    // colored square.
                    addInfoComponent(new JLabel("-"), R.R.getString("Label.Status"), ++i, false);
                } else {
                    addInfoComponent(new StatusComponent(((Status) optional.get()).getValue()),
                            R.R.getString("Label.Status"), ++i, false);
                }

                addNewLine(++i);
            }
        };

        return infoRenderer.getComponent();
    }

    /**
     * Fills oi in a fixed order: position, superior if one is found, staff, then subordinates. It
     * also sets the details handler and returns the same instance.
     */
    private ObjectInfo buildObjectInfo(ObjectInfo oi, final UnitGisObject gisObject, Unit unit) {

        buildPositionInfo(oi, unitController.getPosition(unit));

        // Get superior for unit
        Unit superior = unitController.getUnitClientHandler().getSuperior(unit);
        // A unit without a superior gets no Superior value.
        if (superior != null) {
            oi.add(R.R.getString("Label.Superior"), superior.getDisplayName());
        }

        buildStaffInfo(oi, unit.getStaff());
        buildSubordinatesInfo(oi, unit.getSubordinates());

        // Set action to being performed when the "details" button is clicked
        oi.setDetailsHandler(event -> {
            // Clicking details selects this unit's map object through the layer control captured
            // when the panel was built.
            gisComponent.getLayerControl().selectObject(gisObject);
        });

        return oi;
    }

    /**
     * Skips staff entries with a null call sign and passes the remaining call signs, in list
     * order, to CallSignUtils to build the Staff text.
     */
    private ObjectInfo buildStaffInfo(ObjectInfo oi, List<CallsignReference> staff) {
        List<String> callSigns = new ArrayList<>();

        for (CallsignReference item : staff) {
            final String cs = item.getCallsign();
            if (cs != null) {
                callSigns.add(cs);
            }
        }

        oi.add(R.R.getString("Label.Staff"), CallSignUtils.buildCallSignLabel(callSigns));
        return oi;
    }

    private ObjectInfo buildPositionInfo(ObjectInfo oi, GisPoint position) {
        // The position is turned into text by the component's geo tools, so its format follows
        // those tools.
        oi.add(R.R.getString("ObjectInfo.Position"), gisComponent.getGeoTools().getTextualRepresentation(position));
        return oi;
    }

    /**
     * Writes two values. Subordinates holds the names joined by commas, for example a call sign A1
     * and a unit reference resolving to Bravo give "A1,Bravo". NoPositionFor holds one line per
     * subordinate that lacks FFT or whose FFT is inactive. An empty list adds neither value.
     */
    private ObjectInfo buildSubordinatesInfo(ObjectInfo oi, List<OrganizationalReference> subordinates) {
        if (subordinates.size() > 0) {
            final StringBuilder sb = new StringBuilder();
            final StringBuilder positions = new StringBuilder();
            for (OrganizationalReference item : subordinates) {
                // A comma goes in before every item except the first, so the joined text has no
                // leading separator.
                if (sb.length() > 0) {
                    sb.append(",");
                }

                // A subordinate without FFT is listed as "(no position)" only if it has a
                // non-empty display name. One that has FFT but is not active is listed as
                // "(lost)".
                if (!unitController.hasFft(item)) {
                    final String displayName = unitController.getDisplayName(item);
                    if (displayName != null && !displayName.isEmpty()) {
                        positions.append(unitController.getDisplayName(item));
                        positions.append(" (no position)");
                        positions.append("\n");
                    }
                } else if (!unitController.isFftActive(item)) {
                    positions.append(unitController.getDisplayName(item));
                    positions.append(" (lost)");
                    positions.append("\n");
                }
                if (item instanceof CallsignReference) {
                    sb.append(((CallsignReference) item).getCallsign());
                } else if (item instanceof UnitReference) {
                    // A unit reference is resolved through its FQN to a unit's display name, and
                    // the raw FQN is shown when no unit is found.
                    final String fqn = ((UnitReference) item).getFQN();
                    final Unit unit = unitController.getUnitClientHandler().getUnitFromFQN(fqn);
                    if (unit != null) {
                        sb.append(unit.getDisplayName());
                    } else {
                        sb.append(fqn);
                    }
                }
            }
            oi.add(R.R.getString("Label.Subordinates"), sb.toString().trim());
            oi.add(R.R.getString("Label.NoPositionFor"), positions.toString());
        }
        return oi;
    }

    /**
     * Returns true only when the list is non-empty and the display names appended together give a
     * non-empty string.
     */
    private boolean hasSubordinates(List<OrganizationalReference> subordinates) {

        final StringBuilder sb = new StringBuilder();
        for (OrganizationalReference r : subordinates) {
            sb.append(unitController.getDisplayName(r));
        }

        return !subordinates.isEmpty() && !sb.toString().isEmpty();
    }

    /**
     * Inner class responsible for colored status icon.
     */
    private static class StatusComponent extends JPanel {

        /**
         * Each status color has a plain and a "Selected" resource entry with the same default. The
         * square is painted with the Selected variant.
         */
        private static final Color BLACK = R.R.getColor("Colored.Black", new Color(0));
        private static final Color BLACK_SELECTED = R.R.getColor("Colored.Black.Selected", new Color(0));
        private static final Color RED = R.R.getColor("Colored.Red", new Color(0xD85441));
        private static final Color RED_SELECTED = R.R.getColor("Colored.Red.Selected", new Color(0xD85441));
        private static final Color YELLOW = R.R.getColor("Colored.Yellow", new Color(0xDAA520));
        private static final Color YELLOW_SELECTED = R.R.getColor("Colored.Yellow.Selected", new Color(0xDAA520));
        private static final Color GREEN = R.R.getColor("Colored.Green", new Color(0x53905E));
        private static final Color GREEN_SELECTED = R.R.getColor("Colored.Green.Selected", new Color(0x53905E));

        private Color baseColor;
        /**
         * Inset in pixels on the top and left of the drawn square, and subtracted twice from the
         * height.
         */
        private int margin = 2;

        public StatusComponent(String color) {
            baseColor = resolveColor(color);
            setFocusable(false);
            // At the preferred 50x30 size the square is drawn at (2,2), 45 wide and 26 high, with
            // a stroke of 45 * 0.05 = 2.25.
            setPreferredSize(new Dimension(50, 30));
        }

        @Override
        protected void paintComponent(Graphics g) {
            super.paintComponent(g);

            //Check if the color is known
            if (baseColor != null) {
                Graphics2D g2 = (Graphics2D) g;

                int height = (this.getHeight() - (2 * margin));
                // The width comes from the full component height at a 1.5 ratio, not from the
                // component width.
                int width = (int) (this.getHeight() * 1.5);

                g2.setColor(getSelectedColor());
                g2.fill(new Rectangle(margin, margin, width, height));

                float stroke = (float) (width * 0.05);
                g2.setStroke(new BasicStroke(stroke));
                g2.drawRect(margin, margin, width, height);
            }
        }

        private Color getSelectedColor() {
            // Identity comparison works because baseColor is always one of these constants or
            // null, as set by resolveColor.
            if (baseColor == BLACK) {
                return BLACK_SELECTED;
            }
            if (baseColor == RED) {
                return RED_SELECTED;
            }
            if (baseColor == YELLOW) {
                return YELLOW_SELECTED;
            }
            if (baseColor == GREEN) {
                return GREEN_SELECTED;
            }
            return null;
        }

        /**
         * Method for getting a Color-representation of a status.
         *
         * @param statusValue status value
         * @return a Color object representing the status
         */
        private Color resolveColor(String statusValue) {
            if (statusValue != null) {
                // The status value is parsed as a decimal integer: 0 gives black, 1 red, 2 yellow
                // and 3 green. Any other number gives null, so nothing is painted.
                Integer colorValue = Integer.valueOf(statusValue);
                if (colorValue != null) {
                    switch (colorValue) {
                        case 0:
                            return BLACK;
                        case 1:
                            return RED;
                        case 2:
                            return YELLOW;
                        case 3:
                            return GREEN;
                    }
                }
            }
            return null;
        }

    }

    /**
     * Inner class responsible for subordinates panel.
     */
    private class SubordinatesPanel extends JPanel {

        /**
         * Kept as given. sortAndFilter works on a copy, so this list is never reordered.
         */
        private final List<OrganizationalReference> subordinates;

        public SubordinatesPanel(List<OrganizationalReference> subordinates) {
            this.subordinates = subordinates;
            setupUI();
        }

        private void setupUI() {
            setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

            final List<OrganizationalReference> items = sortAndFilter();

            for (int i = 0, size = items.size(); i < size; i++) {
                final OrganizationalReference r = items.get(i);
                final String displayName = unitController.getDisplayName(r);
                final JLabel label = new JLabel();
                // Every label except the last gets a trailing ", ", so the FlowLayout row reads as
                // a comma-separated list.
                if (i != size - 1) {
                    label.setText(displayName + ", ");
                } else {
                    label.setText(displayName);
                }
                // A label is drawn in the value colour when the subordinate has FFT and FFT is
                // active, and in grey otherwise.
                applyStyle(label, unitController.hasFft(r) && unitController.isFftActive(r));
                add(label);
            }
        }

        private void applyStyle(JLabel label, boolean isEnabled) {
            label.setForeground(isEnabled ? R.R.getColor("ObjectInfo.Value.Color", Color.BLACK) : Color.GRAY);
            label.setFont(com.privivio.sitaware.commons.gis.R.R.getFont("ObjectInfo.Value.FontStyle", "ObjectInfo.Value.FontSize"));
        }

        private List<OrganizationalReference> sortAndFilter() {
            // Works on a copy, drops subordinates whose display name is null or empty, then moves
            // those with active FFT ahead of the others. For example, [A inactive, B active]
            // becomes [B, A]. List.sort is stable, so each group keeps its original relative
            // order.
            final List<OrganizationalReference> items = new ArrayList<>(subordinates);
            final Iterator<OrganizationalReference> it = items.iterator();
            while (it.hasNext()) {
                final OrganizationalReference r = it.next();
                final String displayName = unitController.getDisplayName(r);
                if (displayName == null || displayName.isEmpty()) {
                    it.remove();
                }
            }
            items.sort((o1, o2) -> {
                if (unitController.hasFft(o1) && unitController.isFftActive(o1)) {
                    if (unitController.hasFft(o2) && unitController.isFftActive(o2)) {
                        return 0;
                    } else {
                        return -1;
                    }
                }
                // Here o1 is not active, so o1 goes after an active o2, and two inactive entries
                // count as equal.
                return unitController.hasFft(o2) && unitController.isFftActive(o2) ? 1 : 0;
            });
            return items;
        }
    }
}
