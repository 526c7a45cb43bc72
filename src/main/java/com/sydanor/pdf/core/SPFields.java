/*
 * Gives access to the form fields of one open document through its native handle. getRootField
 * starts a chain that callers walk with SPField.getNext, and the two rect methods walk that chain
 * to group field rectangles by page index. Field types cross the native boundary as FieldType
 * ordinals, both when a field is created and when getType results are compared.
 */
package com.sydanor.pdf.core;

import java.util.ArrayList;
import java.util.TreeMap;

/**
 * SPFields is designed for fetching field(including AcroForm and signature) property.<br>
 */
public final class SPFields {
	/**
	 * Constants are matched to native type codes by ordinal, so reordering them or inserting one
	 * changes which type the native code sees.
	 */
	public enum FieldType {
		PUSH_BTN,
		CHECK_BTN,
		RADIO_BTN,
		TEXT,
		COMBOX,
		LISTBOX,
		SIGNATURE,
		UNKNOWN
	};
	
	private long mNativeDoc;
	/**
	 * Unsigned signature-field rectangles keyed by page index, in ascending page order because
	 * this is a TreeMap. getUnsignedFieldsRects(true) clears and rebuilds it, and getFieldsRects
	 * adds to it.
	 */
	private TreeMap<Integer, ArrayList<SPRect>> mUnsignedField = new TreeMap<Integer, ArrayList<SPRect>>();
	public SPFields(long handle) {
		mNativeDoc = handle;
	}
	
	public int getSigFlags() {
		return nativeFieldsSigFlags(mNativeDoc);
	}
	
	public SPField getRootField() {
		SPField field = null;
		long rootField = nativeFieldsLoad(mNativeDoc);
		if(rootField != 0)
			field = new SPField(rootField);
		
		return field;
	}
	
	public SPField createFormField(FieldType type) {
		SPField field = null;
		long rootField = nativeFieldsCreate(mNativeDoc, type.ordinal());
		if(rootField != 0)
			field = new SPField(rootField);
		
		return field;
	}
	
	public long getSignatureCount() {
		return nativeFieldsSignatureCount(mNativeDoc);
	}
	
	public TreeMap<Integer, ArrayList<SPRect>> getUnsignedFieldsRects(boolean refresh) {
		// With refresh false the previous map is returned as is, and it stays empty until a
		// refresh has run.
		if(refresh) {
			mUnsignedField.clear();
			
			SPField field = getRootField();
			while(field != null) {
				if(field.getType() == FieldType.SIGNATURE.ordinal()) {
					// A signature field whose getSignature returns null has no signature attached,
					// so its rect is recorded.
					if(field.getSignature() == null) {
						int pageIndex = field.getPageIndex();
						if(mUnsignedField.containsKey(pageIndex)) {
							mUnsignedField.get(pageIndex).add(field.getRect());
						}
						else {
							ArrayList<SPRect> rectArray = new ArrayList<SPRect>();
							rectArray.add(field.getRect());
							mUnsignedField.put(field.getPageIndex(), rectArray);
						}
					}
				}
				field = field.getNext();
			}
		}
		
		return mUnsignedField;
	}
	
	public TreeMap<Integer, ArrayList<SPRect>> getFieldsRects() {
		TreeMap<Integer, ArrayList<SPRect>> formFields = new TreeMap<Integer, ArrayList<SPRect>>();
		
		SPField field = getRootField();
		while(field != null) {
			if(field.getType() == FieldType.SIGNATURE.ordinal()) {
				if(field.getSignature() == null) {
					
					int pageIndex = field.getPageIndex();
					if(mUnsignedField.containsKey(pageIndex)) {
						mUnsignedField.get(pageIndex).add(field.getRect());
					}
					else {
						ArrayList<SPRect> rectArray = new ArrayList<SPRect>();
						rectArray.add(field.getRect());
						mUnsignedField.put(field.getPageIndex(), rectArray);
					}
				}
			}
			else {
				if(field.isReadOnly() || field.isInvisible()) {
					// The field must be advanced before continue; otherwise the loop would revisit
					// the same field forever.
					field = field.getNext();
					continue;
				}
				else {
					// Example: writable, visible text fields with rects r1 and r2 on page 0 and r3
					// on page 2 produce {0: [r1, r2], 2: [r3]}.
					int pageIndex = field.getPageIndex();
					if(formFields.containsKey(pageIndex)) {
						formFields.get(pageIndex).add(field.getRect());
					}
					else {
						ArrayList<SPRect> rectArray = new ArrayList<SPRect>();
						rectArray.add(field.getRect());
						formFields.put(field.getPageIndex(), rectArray);
					}
				}
			}
			
			
			field = field.getNext();
		}
		return formFields;
	}
	
	
// ======================================================================
// Native Methods
// ======================================================================
	public native long nativeFieldsLoad(long document);
	public native long nativeFieldsCreate(long document, int type);
	public native int nativeFieldsSigFlags(long document);
	public native long nativeFieldsSignatureCount(long document);
}
