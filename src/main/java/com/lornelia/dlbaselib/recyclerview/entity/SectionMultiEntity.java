/*
 * An item that holds either a section header string or a data value of type T. Subclasses supply
 * its item type.
 */
package com.lornelia.dlbaselib.recyclerview.entity;

import java.io.Serializable;

import model.MultiItemEntity;

public abstract class SectionMultiEntity<T> implements Serializable, MultiItemEntity {
	public T t;
	public boolean isHeader;
	public String header;

	@Override
	public abstract int getItemType();

	public SectionMultiEntity(boolean isHeader, String header) {
		this.isHeader = isHeader;
		this.header = header;
		this.t = null;
	}

	/**
	 * The data constructor marks the entity as a non-header with no header text.
	 */
	public SectionMultiEntity(T t) {
		this.isHeader = false;
		this.header = null;
		this.t = t;
	}
}
