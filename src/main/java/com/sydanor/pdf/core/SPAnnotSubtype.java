package com.sydanor.pdf.core;

/**
 * Annotation subtypes; the ordinal is passed to the engine by SPPage.addAnnotation and compared
 * with SPAnnotation.getType(). Subtypes without a constant here report SP_ANNOT_UNKNOWN.
 */
public enum SPAnnotSubtype {
	SP_ANNOT_UNKNOWN,
	SP_ANNOT_TEXT,
	SP_ANNOT_FREE_TEXT,
	SP_ANNOT_LINE,
	SP_ANNOT_STAMP,
	SP_ANNOT_INK,
	SP_ANNOT_WIDGET
}
