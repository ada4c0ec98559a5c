package com.privivio.sitaware.bm.symbollibrary.sidepanel.action;

import com.privivio.sitaware.bm.symbollibrary.Context;
import com.privivio.sitaware.bm.symbollibrary.message.PositionMessageSender;
import com.privivio.sitaware.bm.symbollibrary.toolbar.dom.SendPositionItem;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;

/**
 * Action which sends the current position as a message for the given item.
 */
public class SendPositionAction extends PositionSymbolAction {

	private final SendPositionItem item;
	private final GisPoint position;
	private final PositionMessageSender messageSender;
	private final SidePanel sidePanel;

	/**
	 * Constructor.
	 * 
	 * @param item
	 *            the item click of this action.
	 * @param context
	 *            context
	 * @param position
	 *            position
	 * @param messageSender
	 *            PositionMessageSender used to send the click position depending
	 *            on item name
	 * @param sidePanel
	 *            side panel
	 */
	public SendPositionAction(SendPositionItem item, Context context, GisPoint position,
			PositionMessageSender messageSender, SidePanel sidePanel) {
		// The click position is kept as a fallback. getCurrentPosition replaces it with the
		// selected object's position when that exists.
		super(context);
		this.item = item;
		this.position = position;
		this.messageSender = messageSender;
		this.sidePanel = sidePanel;
	}

	@Override
	public void doAction() {
		// The position is resolved when the action runs, not when it is built, so a selection made
		// in between is used.
		GisPoint currentPosition = getCurrentPosition(position);
		messageSender.sendMessage(currentPosition, item);
	}
}
