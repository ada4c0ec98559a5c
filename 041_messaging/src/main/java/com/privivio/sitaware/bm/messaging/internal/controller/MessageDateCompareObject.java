/*
 * Immutable holder that pairs a message with a send time and a flag telling whether the message is
 * in storage. It carries only these three values and defines no comparison of its own.
 */
package com.privivio.sitaware.bm.messaging.internal.controller;

import com.privivio.sitaware.tactical.comms.service.messaging.dom.Message;

import java.util.Date;

public class MessageDateCompareObject  {
	
	private final Date sendTime;
	private final Message message;
	private final boolean inStorage;

	public MessageDateCompareObject(Date sendTime, Message message, boolean inStorage) {
		this.sendTime = sendTime;
		this.message = message;
		this.inStorage = inStorage;
	}
	
	public Date getSendTime() {
		return sendTime;
	}

	public Message getMessage() {
		return message;
	}

	public boolean isInStorage() {
		return inStorage;
	}

}
