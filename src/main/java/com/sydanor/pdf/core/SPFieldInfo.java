package com.sydanor.pdf.core;

/**
 * Widget layout of a form field, filled by the engine (SPField.getFieldInfo): maximum length
 * (0 = no limit) and horizontal / vertical alignment (0 left/top, 1 centre, 2 right/bottom).
 */
public class SPFieldInfo {
	public int mMaxlen;
	public int mHalign;
	public int mValign;
}
