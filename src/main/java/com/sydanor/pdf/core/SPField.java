/*
 * Wraps one native form-field handle and sends each query or edit to a native call keyed by that
 * handle. Fields form a chain: getNext returns a new wrapper for the following handle, or null at
 * the end, and SPFields walks every field of a document this way. Flag setters read the current
 * flags and OR in one bit, so the other bits survive. After delete the handle is zero and the
 * wrapper should not be used again.
 */
package com.sydanor.pdf.core;

public final class SPField {

	private long mNativeField;
	/**
	 * Filled by getFieldInfo on first use and never refreshed after that. Each wrapper object has
	 * its own cache, so two wrappers built from the same handle fill it separately.
	 */
	public SPFieldInfo mInfo;
	
	public SPField(long handle) {
		mNativeField = handle;
	}
	
	public long getHandle() {
		return mNativeField;
	}

	public void delete() {
		nativeFieldDelete(mNativeField);
		
		// Zeroed so later calls pass 0 to native code instead of the released handle.
		mNativeField = 0;
	}

	public SPField getNext() {
		SPField field = null;
		long nextField = nativeFieldNext(mNativeField);
		if (nextField != 0)
			field = new SPField(nextField);
		
		return field;
	}

	public int getFlags() {
		return nativeFieldGetFlags(mNativeField);
	}

	public SPRect getRect() {
		// Java zero-fills the array, so if the native call writes nothing the result is a rect of
		// four zeros; the native return value is not checked.
		float[] bounds = new float[4];
		nativeFieldGetRect(mNativeField, bounds);
		return new SPRect(bounds[0], bounds[1], bounds[2], bounds[3]);
	}

	public long getType() {
		return nativeFieldGetType(mNativeField);
	}

	public String getName() {
		return nativeFieldGetName(mNativeField);
	}
	
	//可选名称
	public String getAlternateName() {
		return nativeFieldGetAlternateName(mNativeField);
	}
	
	//映射名称
	public String getMappingName(){
		return nativeFieldGetMappintName(mNativeField);
	}

	public String getValue() {
		return nativeFieldGetValue(mNativeField);
	}

	public long setValue(String value) {
		return nativeFieldSetValue(mNativeField, value);
	}

	public SPSignature createSignature() {
		long nativeSig = nativeFieldCreateSig(mNativeField);
		// The signature wrapper keeps both the field handle and the signature handle; a zero
		// signature handle yields null.
		return (nativeSig != 0 ? new SPSignature(mNativeField, nativeSig) : null);
	}
	
	public long setName(String name) {
		return nativeFieldSetName(mNativeField, name);
	}
	
	public SPSignature getSignature() {
		long nativeSig = nativeFieldGetSignature(mNativeField);
		return (nativeSig != 0 ? new SPSignature(mNativeField, nativeSig) : null);
	}
	
	public int getPageIndex() {
		
		return nativeFieldGetPageIndex(mNativeField);
	}
	
	public boolean isReadOnly() {
		// Bit 0 of the field flags marks read-only; for example, flags 0x1001 give true here and
		// also true in isMulitiline.
		return (nativeFieldGetFlags(mNativeField) & 1) == 1;
	}
	
	public void checkButtonState() {
		nativeFieldCheckBtn(mNativeField);
	}
	
	public long clearSignature() {
		return nativeFieldClearSignature(mNativeField);
	}
	
	public String[] getComboxContent() {
		int count = nativeFieldGetOptLen(mNativeField);
		// A count of zero or less yields null rather than an empty array, so callers must check
		// for null.
		if (count > 0) {
			String[] result = new String[count];
			for (int i = 0; i < count; i++) {
				result[i] = nativeFieldGetOptString(mNativeField, i);
			}
			return result;
		}
		return null;
		
		
	}
	
	public SPFieldInfo getFieldInfo() {
		if(mInfo == null) {
			mInfo = new SPFieldInfo();
			nativeFieldGetWidgetInfo(mNativeField, mInfo);
		}
		return mInfo;
	}
	
	public void setReadOnly() {
		int flags = nativeFieldGetFlags(mNativeField);
		
		// The OR keeps every other flag bit; for example, flags 0x1000 become 0x1001.
		nativeFieldSetFlags(mNativeField, (flags | 1));
	}
	
	public String getDefaultAppearance() {
		return nativeFieldGetDA(mNativeField);
	}
	
	public void setDefaultAppearance(String da) {
		nativeFieldSetDA(mNativeField, da);
	}
	
	public void setMulitiline() {
		int flags = nativeFieldGetFlags(mNativeField);
		nativeFieldSetFlags(mNativeField, (flags | (1 << 12)));
	}
	
	public boolean isMulitiline() {
		int flags = nativeFieldGetFlags(mNativeField);
		return (flags & (1 << 12)) == (1 << 12);
	}
	
	public boolean isInvisible() {
		int flags = nativeFieldGetWidgetFlags(mNativeField);
		// Reads the widget's own flags, not the field flags; a set bit in either of the two lowest
		// positions counts as invisible, so the values 1, 2 and 3 all give true.
		return (flags & (1 << 0)) == (1 << 0) || (flags & (1 << 1)) == (1 << 1);
	}
	
	@Override
	public SPField clone() {
		SPField field = null;
		long newfield = nativeFieldClone(mNativeField);
		if (newfield != 0)
			field = new SPField(newfield);
		
		return field;
	}
	
// ======================================================================
// Native Methods
// ======================================================================
	public native long nativeFieldNext(long handle);
	public native long nativeFieldDelete(long handle);
	public native int nativeFieldGetFlags(long handle);
	public native long nativeFieldGetRect(long handle, float[] rect);
	public native long nativeFieldGetType(long handle);
	public native String nativeFieldGetName(long handle);
	public native String nativeFieldGetDA(long handle);
	public native String nativeFieldGetAlternateName(long handle);
	public native String nativeFieldGetMappintName(long handle);
	public native String nativeFieldGetValue(long handle);
	public native long nativeFieldSetValue(long handle, String value);
	public native long nativeFieldSetName(long handle, String name);
	public native long nativeFieldCreateSig(long handle);
	public native long nativeFieldGetSignature(long handle);
	public native int nativeFieldGetPageIndex(long handle);
	public native long nativeFieldClearSignature(long handle);
	public native long nativeFieldCheckBtn(long handle);
	public native int nativeFieldGetOptLen(long handle);
	public native String nativeFieldGetOptString(long handle, int index);
	public native long nativeFieldGetWidgetInfo(long handle, SPFieldInfo info);
	public native int nativeFieldGetWidgetFlags(long handle);
	public native long nativeFieldSetFlags(long handle, int flags);
	public native long nativeFieldSetDA(long handle, String da);
	public native long nativeFieldClone(long handle);
}
