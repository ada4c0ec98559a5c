/*
 * Holds one template table row: a name plus two boolean flags, each kept in a JavaFX property a
 * table column can use, with sorting and equality based on the name.
 */
package com.privivio.sitaware.bm.holdingsclient.internal.javafx.items;

import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleStringProperty;

public class HoldingsTemplateTableItem implements Comparable<HoldingsTemplateTableItem> {
	private SimpleStringProperty name;
	private SimpleBooleanProperty isTemplate;
	private SimpleBooleanProperty isSubordinateTemplate;

	/**
	 * Constructor
	 * @param name {@link String} name
	 * @param isTemplate {@link Boolean} user template
	 * @param isSubordinateTemplate {@link Boolean} commander template
	 */
	public HoldingsTemplateTableItem(String name, Boolean isTemplate, Boolean isSubordinateTemplate) {
		// The Boolean arguments are unboxed, so a null flag throws NullPointerException.
		this.name = new SimpleStringProperty(name);
		this.isTemplate = new SimpleBooleanProperty(isTemplate);
		this.isSubordinateTemplate = new SimpleBooleanProperty(isSubordinateTemplate);
	}

	public String getName() {
		return name.get();
	}

	public void setName(String name) {
		this.name.set(name);
	}

	public Boolean getTemplate() {
		return isTemplate.get();
	}

	public void setTemplate(Boolean template) {
		isTemplate.set(template);
	}

	public Boolean getSubordinateTemplate() {
		return isSubordinateTemplate.get();
	}

	public void setSubordinateTemplate(Boolean subordinateTemplate) {
		isSubordinateTemplate.set(subordinateTemplate);
	}

	public SimpleBooleanProperty getSubordinateTemplateProperty() {
		return isSubordinateTemplate;
	}

	public SimpleBooleanProperty getTemplateProperty() {
		return isTemplate;
	}

	public SimpleStringProperty getNameProperty() {
		return name;
	}

	@Override
	public int compareTo(HoldingsTemplateTableItem otherItem) {
		// Sorts case-insensitively by lowercasing both names; a null name on either side throws.
		return this.getName().toLowerCase().compareTo(otherItem.getName().toLowerCase());
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;
		HoldingsTemplateTableItem that = (HoldingsTemplateTableItem) o;
		// Equality and hashCode use the exact name, so names that differ only in case compare as 0
		// yet are not equal.
		return getName().equals(that.getName());
	}

	@Override
	public int hashCode() {
		return getName().hashCode();
	}
}
