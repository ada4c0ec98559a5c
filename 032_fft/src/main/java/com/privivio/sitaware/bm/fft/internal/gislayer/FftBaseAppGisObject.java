/*
 * Holds one tracked object for the realtime map layer: a position, a fixed id, label features, a
 * timestamp, a wrapped payload of type T, a symbol code and contact, captured and superior
 * details. Whether the object is active is worked out on each call from how long ago its timestamp
 * was, compared with a fixed limit. Equality and hashing rest only on the id, so an object keeps
 * its identity while its other fields are updated in place. The symbol code is never stored as
 * null, because an unusable code is replaced by a generic fallback.
 */
package com.privivio.sitaware.bm.fft.internal.gislayer;

import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.GisSymbolCode;
import com.privivio.sitaware.commons.gis.layer.realtime.RealtimeSymbolGisObject;
import com.privivio.sitaware.commons.gis.layer.realtime.TacticalStatusSymbolGisObject;
import com.privivio.sitaware.framework.time.SystemTimeProvider;

public class FftBaseAppGisObject<T> implements RealtimeSymbolGisObject, TacticalStatusSymbolGisObject {

    /**
     * The position, labels, timestamp and selection flag are volatile, so a thread reading them
     * sees the latest write; the other mutable fields are plain.
     */
    private volatile GisPoint position;
    private final Object id;
    private volatile String[] labelFeatures;
	private volatile long timestamp;
	private volatile boolean isSelected = false;
	private T object;
	/**
	 * This is the largest age, measured as current time minus timestamp, at which isActive still
	 * reports true. It is fixed at construction.
	 */
	private final long timeToBecomeInactive;
    private GisSymbolCode gisSymbolCode;
    /**
     * This is the fallback code that setSymbolCode stores when the given code is missing or has
     * the wrong length.
     */
    private static final String GENERIC_EQUIPMENT_CODE = "SFG*E-----*****";
    private boolean inContact;
    private boolean captured;
    private RealtimeSymbolGisObject superior;

    public FftBaseAppGisObject(GisPoint position, Object id, String[] labelFeatures, long timestamp, T object, GisSymbolCode symbolCode, long timeToBecomeInactive) {
        this.position = position;
        this.id = id;
        this.labelFeatures = labelFeatures;
        this.timestamp = timestamp;
        this.object = object;
        this.timeToBecomeInactive = timeToBecomeInactive;
        // Going through setSymbolCode instead of assigning the field means the fallback also
        // applies at construction.
        setSymbolCode(symbolCode);
    }

	@Override
	public GisPoint getPosition() {
		return position;
	}

	public void setPosition(GisPoint gisPoint) {
		position = gisPoint;
	}

	@Override
	public boolean isActive() {
		// For example, with timestamp 1000 and limit 500 the object is active up to time 1500
		// inclusive and inactive from 1501. Calling setTimestamp makes it active again.
		return SystemTimeProvider.getTime() - getTimestamp() <= timeToBecomeInactive;
	}

	@Override
	public boolean isUnit() {
		// This type always reports false.
		return false;
	}

	public String[] getLabelFeatures() {
		return labelFeatures;
	}

    public void setLabelFeatures(String[] labelFeatures) {
        this.labelFeatures = labelFeatures;
    }

    public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	@Override
	public Object getId() {
		return id;
	}
		
	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean selected) {
		isSelected = selected;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;

		FftBaseAppGisObject that = (FftBaseAppGisObject) o;

		// Only the id is compared. Two instances with the same id but different positions or
		// payloads are equal. Because getClass must match exactly, a subclass instance never
		// equals a base instance. A null id throws NullPointerException here.
		return id.equals(that.id);

	}

	@Override
	public int hashCode() {
		// The hash is based on the id, which matches equals, so the object can be used as a hash
		// key while its mutable fields change.
		return id.hashCode();
	}

	public T getObject() {
		return object;
	}

	public void setObject(T object) {
		this.object = object;
	}

    public GisSymbolCode getSymbolCode() {
        return gisSymbolCode;
    }

    private boolean isSymbolCodeLengthValid(final String symbolCode) {
        // The caller has already ruled out null and empty strings, so only the length of exactly
        // 15 is tested here.
        return symbolCode.length() == 15;
    }

    public void setSymbolCode(GisSymbolCode symbolCode) {
        // If the code is null, empty or not 15 characters long, the generic code with a null
        // second argument is stored. For example, a 3-character code is replaced, while a
        // 15-character code is kept as given.
        if (symbolCode == null || symbolCode.getSymbolCode() == null || symbolCode.getSymbolCode().isEmpty() || !isSymbolCodeLengthValid(symbolCode.getSymbolCode())) {
            gisSymbolCode = new GisSymbolCode(GENERIC_EQUIPMENT_CODE, null);
        } else {
            gisSymbolCode = symbolCode;
        }
    }

    public void setInContact(boolean inContact) {
        this.inContact = inContact;
    }

    public void setCaptured(boolean captured) {
        this.captured = captured;
    }

    public boolean isInContact() {
        return inContact;
    }

    public boolean isCaptured() {
        return captured;
    }

    public RealtimeSymbolGisObject getSuperior() {
        return superior;
    }

    public void setSuperior(RealtimeSymbolGisObject superior) {
        this.superior = superior;
    }
}
