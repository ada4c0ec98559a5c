/*
 * Sets up the Luciad side of decluttering and installs a label placer on the map panel as a side
 * effect of construction. The placer runs a composite labeling algorithm that asks the algorithm
 * provider which algorithm fits each label. It also uses a composite obstacle provider built from
 * a default provider, limited by a model filter, and a decluttered-group provider. A single label
 * locations calculator is shared by the algorithm provider and the obstacle provider, and a new
 * group factory is returned on each request.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.controller.declutter.luciad;

import com.luciad.model.ILcdModel;
import com.luciad.util.ILcdFilter;
import com.luciad.view.gxy.TLcdGXYCompositeLabelObstacleProvider;
import com.luciad.view.gxy.labeling.ILcdGXYViewLabelPlacer;
import com.luciad.view.gxy.labeling.TLcdGXYLabelPlacer;
import com.luciad.view.gxy.labeling.algorithm.TLcdGXYCompositeLabelingAlgorithm;
import com.luciad.view.map.TLcdMapJPanel;
import com.privivio.sitaware.commons.gis.luciad.internal.controller.declutter.DeclutteredGroupFactory;
import com.privivio.sitaware.commons.gis.luciad.internal.controller.declutter.DeclutteredGroupsRepository;
import com.privivio.sitaware.commons.gis.luciad.internal.controller.declutter.DeclutteringConfiguration;

/**
 * LuciadDeclutteringConfiguration contains all Luciad related entities and configuration which are required to
 * declutter LuciadObjects.
 */
public class LuciadDeclutteringConfiguration implements DeclutteringConfiguration {

    private final TLcdMapJPanel mapPanel;
    private final DeclutteredGroupsRepository repository;
    private final LuciadDeclutteredLabelLocationsCalculator calculator;

    /**
     * Creates the instance of the luciad decluttering configuration and installs its label placer on the map panel.
     */
    public LuciadDeclutteringConfiguration(TLcdMapJPanel mapPanel, DeclutteredGroupsRepository repository) {
        this.mapPanel = mapPanel;
        this.repository = repository;
        // The calculator is created before the placer is built, because createGXYViewLabelPlacer
        // hands this instance to both the algorithm provider and an obstacle provider.
        this.calculator = new LuciadDeclutteredLabelLocationsCalculator(mapPanel);

        mapPanel.setGXYViewLabelPlacer(createGXYViewLabelPlacer());
    }

    private ILcdGXYViewLabelPlacer createGXYViewLabelPlacer() {
        LuciadDeclutteringAlgorithmProvider algorithmProvider = new LuciadDeclutteringAlgorithmProvider(repository,
                calculator);
        TLcdGXYCompositeLabelingAlgorithm compositeAlgorithm = new TLcdGXYCompositeLabelingAlgorithm(algorithmProvider);
        TLcdGXYLabelPlacer labelPlacer = new TLcdGXYLabelPlacer(compositeAlgorithm);
        TLcdGXYCompositeLabelObstacleProvider compositeLabelObstacleProvider = new TLcdGXYCompositeLabelObstacleProvider();
        // The default obstacle provider only takes models accepted by DeclutterableModelFilter,
        // while the decluttered provider reads group data from the repository and the shared
        // calculator.
        compositeLabelObstacleProvider.addGXYLabelObstacleProvider(new LuciadDefaultLabelObstacleProvider(new DeclutterableModelFilter()));
        compositeLabelObstacleProvider.addGXYLabelObstacleProvider(new LuciadDeclutteredLabelObstacleProvider(repository, calculator));
        labelPlacer.setLabelObstacleProvider(compositeLabelObstacleProvider);
        return labelPlacer;
    }

    @Override
    public DeclutteredGroupFactory getDeclutteredGroupFactory() {
        // Each call returns a new factory bound to the same map panel.
        return new LuciadDeclutteredGroupFactory(mapPanel);
    }

    /**
     * Filter for the symbol and realtime models.
     */
    private static class DeclutterableModelFilter implements ILcdFilter<ILcdModel> {

        @Override
        public boolean accept(ILcdModel model) {
            // The type name is matched exactly against two literals; calling equals on the literal
            // makes a null type name simply fail to match.
            String typeName = model.getModelDescriptor().getTypeName();
            return isSymbolModel(typeName) || isRealtimeModel(typeName);
        }

        private boolean isSymbolModel(String typeName) {
            return "SYMBOL_TYPE".equals(typeName);
        }

        private boolean isRealtimeModel(String typeName) {
            return "REALTIME".equals(typeName);
        }
    }
}
