package com.privivio.sitaware.bm.position.internal.gislayer;

import com.privivio.sitaware.bm.position.UpdatePPGisPositionService;
import com.privivio.sitaware.bm.sidepanel.api.menuelements.MenuElementAction;
import com.privivio.sitaware.bm.sidepanel.api.menuelements.SelectableMenuElement;

/**
 * The Class MovePPGisSidePanelAction starts and stops moving the PPGis, by
 * triggering the {@link UpdatePPGisPositionService}.
 */
public class MovePPGisSidePanelAction implements MenuElementAction {

	private SelectableMenuElement movePPGisMenuElement;
	private UpdatePPGisPositionService updatePPGisPositionService;

	/**
	 * Instantiates a new move PPGis side panel action.
	 *
	 * @param movePPGisMenuElement the move PPGis selectable menu element
	 * @param updatePPGisPositionService the update PPGis position service
	 */
	public MovePPGisSidePanelAction(SelectableMenuElement movePPGisMenuElement,
									UpdatePPGisPositionService updatePPGisPositionService) {
		this.movePPGisMenuElement = movePPGisMenuElement;
		this.updatePPGisPositionService = updatePPGisPositionService;
	}

	/**
	 * Starts the {@link UpdatePPGisPositionService} when the selectable element has been selected,
	 * otherwise the {@link UpdatePPGisPositionService} is stopped.
	 */
	@Override
	public void doAction() {
		// The selection state is read when the action runs. A selected element starts moving, a
		// deselected one stops it, and each call makes exactly one of the two calls.
		if (movePPGisMenuElement.isSelected()) {
			updatePPGisPositionService.startMoving();
		} else {
			updatePPGisPositionService.stopMoving();
		}
	}
}
