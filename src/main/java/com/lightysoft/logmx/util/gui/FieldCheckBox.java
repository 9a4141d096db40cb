package com.lightysoft.logmx.util.gui;

import javax.swing.JCheckBox;

import unnamed.EntryField;

/**
 * A check box labelled with an entry field's name.
 */
public final class FieldCheckBox extends JCheckBox {

	private final EntryField field;

	public FieldCheckBox(EntryField field) {

		super(field.getName());
		this.field = field;
	}

	public EntryField getField() {

		return field;
	}
}
