package com.privivio.sitaware.commons.gis.luciad.internal.model.layer;

import com.luciad.model.ILcdModel;
import com.luciad.util.ILcdFilter;
import com.luciad.util.ILcdInterval;
import com.luciad.view.ILcdLabelDependencyProvider;
import com.luciad.view.ILcdView;
import com.luciad.view.TLcdLabelIdentifier;
import com.luciad.view.TLcdLabelLocation;
import com.luciad.view.TLcdLabelLocations;
import com.luciad.view.gxy.ILcdGXYEditorProvider;
import com.luciad.view.gxy.ILcdGXYLabelPainterProvider;
import com.luciad.view.gxy.ILcdGXYLayer;
import com.luciad.view.gxy.ILcdGXYPainterProvider;
import com.privivio.sitaware.commons.gis.layer.GisModelObject;
import com.privivio.sitaware.commons.gis.luciad.internal.controller.declutter.luciad.LuciadCurrentlyDeclutteredObjectsFilter;
import com.privivio.sitaware.commons.gis.luciad.internal.controller.declutter.luciad.LuciadDeclutterableObjectsFilter;
import com.privivio.sitaware.commons.gis.luciad.internal.model.painters.ConditionalLabelPainterProvider;
import com.privivio.sitaware.commons.gis.luciad.internal.model.painters.DeclutterAnchorPainter;
import com.privivio.sitaware.commons.gis.luciad.internal.model.painters.DeclutterLabelPainterProvider;
import com.privivio.sitaware.commons.gis.luciad.internal.model.painters.DeclutterPainterProvider;
import com.privivio.sitaware.commons.gis.luciad.internal.model.painters.ScaleController;

/**
 * Abstract class containing non-base interaction that is required to handle declutterable layers.
 *
 */
abstract class DeclutteringLayer<T extends GisModelObject,
        U extends ModelObjectToLuciadObjectAdapter<T>> extends BasicLayer<T, U> {
    /**
     * Holds label visibility and the label scale range for this layer; the overrides at the end of
     * the class read and write it instead of the base layer's own settings.
     */
    private final ScaleController labelScaleController = new ScaleController(this);

    DeclutteringLayer(ILcdModel lcdModel, String layerName) {
        super(lcdModel, layerName);
        // The base layer's range is copied into the controller here, before init() clears the base
        // layer's range.
        labelScaleController.setLabelScaleRange(getLabelScaleRange());
        init();
    }

    /**
     * Runs once from the constructor. super.setLabelScaleRange is called explicitly because the
     * override in this class forwards to the controller, so the base layer itself never scales
     * labels.
     */
    private void init() {
        // For correct behavior when multiple labels are attached
        setLabeled(true);
        setEditable(true);
        setSelectable(true);
        setLabelsEditable(true);

        setSelectionLabeled(true);

        // Disable scaled labels on declutterable layer (use label scale controller instead)
        super.setLabelScaleRange(null);
        setPaintLabelsScaleRatioInterval(null);
    }

    /**
     * Sets up the decorating painter providers.
     */
    protected final void setupPainterProviders() {
        // The subclass providers are read once, before any setter below replaces the layer's
        // providers with the decorated ones.
        ILcdGXYPainterProvider painterProvider = getPainterProvider();
        ILcdGXYEditorProvider editorProvider = getEditorProvider();
        ILcdGXYLabelPainterProvider labelPainterProvider = getLabelPainterProvider();

        // The declutter filter MUST be an instance of this type for labels to behave correctly
        ILcdFilter<Object> declutterableObjectsFilter = new LuciadDeclutterableObjectsFilter();

        //Decorate with declutter objects painter
        setGXYPainterProvider(new DeclutterPainterProvider(painterProvider, getAnchorPainter(), declutterableObjectsFilter));
        // The editor provider is set back as it is; only the painter and label painter providers
        // are decorated.
        setGXYEditorProvider(editorProvider);

        //Decorate with conditional label painter.
        ConditionalLabelPainterProvider scalableLabelPainterProvider = new ConditionalLabelPainterProvider(labelPainterProvider, labelScaleController);

        // Decorate with DeclutterLabelPainterProvider
        DeclutterLabelPainterProvider declutterLabelPainterProvider = new DeclutterLabelPainterProvider(
                painterProvider,
                editorProvider,
                scalableLabelPainterProvider,
                declutterableObjectsFilter);

        // One DeclutterLabelPainterProvider instance serves as both label painter and label editor
        // provider, so painting and editing a label go through the same object.
        setGXYLabelPainterProvider(declutterLabelPainterProvider);
        setGXYLabelEditorProvider(declutterLabelPainterProvider);
    }

    /**
     * Returns the undecorated providers, which setupPainterProviders wraps.
     */
    protected abstract ILcdGXYPainterProvider getPainterProvider();

    protected abstract ILcdGXYEditorProvider getEditorProvider();

    protected abstract ILcdGXYLabelPainterProvider getLabelPainterProvider();

    /**
     * Get the anchor painter used for this layer. Default behaviour is the {@link
     * DeclutterAnchorPainter} that paints a dotted line from the declutter label point to the actual
     * object.
     */
    protected ILcdGXYPainterProvider getAnchorPainter() {
        //Object painter that paints anchor from label to decluttered object
        ILcdFilter<Object> currentlyDeclutteredObjectsFilter
                = new LuciadCurrentlyDeclutteredObjectsFilter(this);

        // Each call creates a new filter bound to this layer.
        return new DeclutterAnchorPainter(currentlyDeclutteredObjectsFilter);
    }

    /**
     * Provide default label location so all labels can be moved.
     */
    public void setupLabelLocations() {
        // Shared default location that all labels of the layer start from before per-label
        // defaults are applied.
        TLcdLabelLocation defaultLabelLocation = new TLcdLabelLocation(20, 20, 0., -1);
        TLcdLabelLocations labelLocations = createLabelLocations(this, defaultLabelLocation);
        labelLocations.setLayer(this);
        setLabelLocations(labelLocations);
    }

    private static TLcdLabelLocations createLabelLocations(ILcdGXYLayer gxyLayer, TLcdLabelLocation defaultLocation) {
        // Every label other than label 0, sublabel 0 depends on label 0, sublabel 0 of the same
        // object. That label declares no dependency, so no cycle can form.
        ILcdLabelDependencyProvider offsetDependencyProvider = (label, dependingLabelsSFCT) -> {
            if (label.getLabelIndex() != 0 || label.getSubLabelIndex() != 0) {
                dependingLabelsSFCT.add(new TLcdLabelIdentifier(label.getLayer(), label.getDomainObject(), 0, 0));
            }
        };

        return new TLcdLabelLocations(gxyLayer, defaultLocation, offsetDependencyProvider) {
            @Override
            public void getDefaultLabelLocationSFCT(Object domainObjectSFCTE, int index, int labelIndex, ILcdView view, TLcdLabelLocation ALcdLabelLocation) {
                //Handle any special cases.
                super.getDefaultLabelLocationSFCT(domainObjectSFCTE, index, labelIndex, view, ALcdLabelLocation);
                // Only the first label is marked as the body label; the others keep the defaults
                // set by super.
                if (index == 0 && labelIndex == 0) {
                    ALcdLabelLocation.setBodyLabel(true);
                }
            }
        };
    }

    @Override
    public boolean isLabelsDisplayed() {
        // Visibility is held by the scale controller, not by the base layer flag.
        return labelScaleController.isLabelsDisplayed();
    }

    @Override
    public void setLabelsDisplayed(boolean displayLabels) {
        labelScaleController.setLabelsDisplayed(displayLabels);
    }

    @Override
    public void setLabelScaleRange(ILcdInterval labelScaleRange) {
        // The range goes to the controller; the base layer's own range stays null as init() left
        // it.
        labelScaleController.setLabelScaleRange(labelScaleRange);
    }
}
