/*
 * Gives the labeling engine one label obstacle for each decluttered group whose state is not
 * STATIC. The shared calculator fills in each obstacle for its group, so groups being decluttered
 * or stabilized are treated as obstacles for other labels.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.controller.declutter.luciad;

import com.luciad.view.gxy.ILcdGXYLabelObstacleProvider;
import com.luciad.view.gxy.ILcdGXYView;
import com.luciad.view.gxy.TLcdGXYLabelObstacle;
import com.privivio.sitaware.commons.gis.luciad.internal.controller.declutter.DeclutteredGroup;
import com.privivio.sitaware.commons.gis.luciad.internal.controller.declutter.DeclutteredGroupsRepository;
import com.privivio.sitaware.commons.gis.luciad.internal.controller.declutter.DeclutteringState;

import java.awt.Graphics;
import java.util.ArrayList;
import java.util.List;

class LuciadDeclutteredLabelObstacleProvider implements ILcdGXYLabelObstacleProvider {

	private final DeclutteredGroupsRepository repository;
	private final LuciadDeclutteredLabelLocationsCalculator calculator;

	LuciadDeclutteredLabelObstacleProvider(DeclutteredGroupsRepository repository, LuciadDeclutteredLabelLocationsCalculator calculator) {
		this.repository = repository;
		this.calculator = calculator;
	}

	@Override
	public List getLabelObstacles(Graphics graphics, ILcdGXYView gxyView) {
		List<TLcdGXYLabelObstacle> obstacles = new ArrayList<>();
		
		for (DeclutteredGroup declutteredGroup : repository.getAllGroups()) {
			
			// A group whose state is still null is not STATIC, so it also gets an obstacle.
			if (!DeclutteringState.STATIC.equals(declutteredGroup.getState())) {
				// This cast requires the repository to hold only LuciadDeclutteredGroup instances.
				LuciadDeclutteredGroup group = (LuciadDeclutteredGroup) declutteredGroup;
				// A fresh obstacle is created on each call and filled in place by the calculator,
				// so obstacles are never reused between calls.
				TLcdGXYLabelObstacle obstacle = new TLcdGXYLabelObstacle();
				
				calculator.updateLabelObstacleSFCT(group, obstacle);
				
				obstacles.add(obstacle);
			}
		}
		
		return obstacles;
	}
}
