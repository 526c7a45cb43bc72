package com.sydanor.pdf.core;

/**
 * Page boxes; the ordinal is passed to the engine (see SPDocument.getPageBounds).
 */
public enum SPBoxEnum {
	MEDIA,
	CROP
}
