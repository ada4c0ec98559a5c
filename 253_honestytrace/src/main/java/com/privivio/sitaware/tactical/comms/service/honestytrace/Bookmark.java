/*
 * Holds one bookmark as a mutable record of id, text, time and duration in seconds, filled either
 * all at once by the full constructor or field by field through the setters; no value is checked.
 */
package com.privivio.sitaware.tactical.comms.service.honestytrace;

public class Bookmark {
	private long id;
	private String text;
	private long time;
	private long durationInSec;

	/**
	 * Leaves id, time and duration at zero and text null until the setters assign them.
	 */
	public Bookmark() {
	}

	public Bookmark(long id, String text, long time, long durationInSec) {
		this.id = id;
		this.text = text;
		this.time = time;
		this.durationInSec = durationInSec;
	}

	public long getId() {
		return id;
	}

	public String getText() {
		return text;
	}

	public long getTime() {
		return time;
	}

	public long getDurationInSec() {
		return durationInSec;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public void setDurationInSec(long durationInSec) {
		this.durationInSec = durationInSec;
	}

}
