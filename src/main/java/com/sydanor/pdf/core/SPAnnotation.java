/*
 * Wraps a native annotation handle together with its owning SPPage and forwards reads and edits to
 * native calls. Coordinates pass through the page's transforms. getRect applies the page-to-user
 * transform after the native read, and setRect applies the user-to-page transform before the
 * native write. Annotations on a page form a chain that getNext walks until it returns null.
 * getAssociatedField links an annotation to its form field. After delete the handle is zero, and
 * the object must not be used again.
 */
package com.sydanor.pdf.core;

public class SPAnnotation {

    /**
     * Native handle; it is 0 after delete.
     */
    private long mNativeAnnot;

    /**
     * The ordinals of these enums are passed to native code, so the order of the constants must
     * stay fixed.
     */
    public enum Appearance_Type {
        STANDARD,
        SIG
    }

    public enum Image_Type {
        JPEG,
        PNG
    }

    private SPPage mPage;

    /**
     * The page is kept for coordinate transforms, for its index and for the document handle. The
     * handle is stored as given.
     */
    public SPAnnotation (long handle, SPPage page) {
        mNativeAnnot = handle;
        mPage = page;
    }

    public String getSubtype() {
        return nativeAnnotSubtype(mNativeAnnot);
    }

    public long getType() {
        return nativeAnnotType(mNativeAnnot);
    }

    public int getPageIndex() {
        return mPage.getIndex();
    }

    public SPAnnotation getNext() {
        long nextAnnot = nativeAnnotNext(mNativeAnnot);
        // A zero handle from native code ends the chain and gives null.
        return nextAnnot != 0 ? new SPAnnotation(nextAnnot, mPage) : null;
    }

    public int getFlags() {
        return nativeAnnotFlags(mNativeAnnot);
    }

    public SPRect getRect() {
        float coords[] = new float[4];
        nativeAnnotRect(mNativeAnnot, coords);
        // The four native values go through the page-to-user transform before the SPRect is built
        // from them.
        mPage.transformPageToUser(coords);
        return new SPRect(coords[0], coords[1], coords[2], coords[3]);
    }

    public String getUniqueName() {
        return nativeAnnotUniqueName(mNativeAnnot);
    }

    public String getContents() { return nativeAnnotContents(mNativeAnnot); }

    public String getTitle() { return nativeAnnotTitle(mNativeAnnot); }

    public String getSubject() { return nativeAnnotSubject(mNativeAnnot); }

    public long setRect(float[] rect) {
        // The array goes through the page's user-to-page transform before native code receives it,
        // the reverse of getRect.
        mPage.transformUserToPage(rect);
        return nativeAnnotSetRect(mNativeAnnot, rect);
    }

    public long setBlendMode(String blendMode)
    {
        return nativeAnnotSetBlendMode(mNativeAnnot, blendMode);
    }

    public long setRotation(long rot)
    {
        return nativeAnnotSetRotation(mNativeAnnot, rot);
    }

    public long setImageAppearance(Appearance_Type appearance_type, Image_Type image_type, String image_path) {
        // Native code needs the document handle as well as the annotation; the handle comes from
        // the owning page.
        return nativeAnnotSetImageAppearance(mPage.getDocumentHandle(), mNativeAnnot, appearance_type.ordinal(), image_type.ordinal(), image_path);
    }

    public void delete() {
        nativeAnnotDelete(mNativeAnnot);
        // Clearing the handle stops later calls from passing the deleted native handle.
        mNativeAnnot = 0;
    }

    // Annot flags
    public void setFlags(int flags) {
        nativeAnnotSetFlags(mNativeAnnot, flags);
    }
    public boolean isInvisible() {
        int flags = nativeAnnotFlags(mNativeAnnot);
        // True when bit 0x01 or bit 0x02 is set; in PDF annotation flags these are the Invisible
        // and Hidden bits. Flags 0x02 or 0x03 give true, and 0x04 gives false.
        return (flags & 0x01) == 1 || (flags & 0x02) == 2;
    }
    public boolean isReadOnly() {
        int flags = nativeAnnotFlags(mNativeAnnot);
        // 0x40 is the ReadOnly bit, so flags 0x44 give true and 0x04 give false.
        return (flags & 0x40) == 0x40;
    }

    public String getCreationDate(){
        return nativeAnnotCreationDate(mNativeAnnot);
    }

    public String getModifiedDate(){
        return nativeAnnotModifiedDate(mNativeAnnot);
    }

    public long setContents(String contents) {
        return nativeAnnotSetContents(mNativeAnnot, contents);
    }

    public long setTransparency(float opacity) {
        return nativeAnnotSetTransparency(mNativeAnnot, opacity);
    }

    public long setColor(float[] color) {
        return nativeAnnotSetColor(mNativeAnnot, color);
    }

    public long setBorderWidth(float width){
        return nativeAnnotBorderWidth(mNativeAnnot, width);
    }

    public long setInkList(float[][] list, int[] count, int size){
        return nativeAnnotSetInkList(mNativeAnnot, list, count, size);
    }

    public long updateAppearance() {
        return nativeAnnotUpdateAppearance(mNativeAnnot);
    }


    /**
     * Like setImageAppearance, this passes the document handle and the enum's ordinal.
     */
    public long setFormAppearance(Appearance_Type appearance_type, float width, float height, byte[] font_data) {
        return nativeAnnotSetFormAppearance(mPage.getDocumentHandle(), mNativeAnnot, appearance_type.ordinal(), width, height, font_data);
    }

    public SPField getAssociatedField() {
        long field = nativeAnnotGetField(mNativeAnnot);
        // Returns null when native code reports no field with a zero handle.
        return field != 0 ? new SPField(field) : null;
    }

    public long setFormApByAbsoluteCoordinate(float llx, float lly, float urx, float ury, byte[] font_data){
        return nativeAnnotSetFormApAbsoluteCoordinate(mNativeAnnot, llx, lly, urx, ury, font_data);
    }

    public long setFontColor(float r, float g, float b){
        return nativeAnnotSetFontColor(mNativeAnnot, r, g, b);
    }

    public long setFontSize(float size){
        return nativeAnnotSetFontSize(mNativeAnnot, size);
    }

    public float getFontSize(){
        return nativeAnnotGetFontSize(mNativeAnnot);
    }

    public int getFontColor(){
        return nativeAnnotGetFontColor(mNativeAnnot);
    }

    public void setTitle(String title) {
        nativeAnnotSetTitle(mNativeAnnot, title);
    }

    public long saveToPNG(float zoom, String dest_path) {
        // The page's MEDIA box supplies the page bounds handed to native code along with the zoom.
        SPRect mediabox = mPage.getBounds(SPBoxEnum.MEDIA);
        return nativeAnnotSaveToPNG(mNativeAnnot, zoom, dest_path, mediabox.llx, mediabox.lly, mediabox.urx, mediabox.ury);
    }

    public void setReadOnly(boolean readOnly) {
        // Read-modify-write: every other flag bit keeps its current value.
        int nativeFlags = nativeAnnotFlags(mNativeAnnot);
        if (readOnly) {
            nativeFlags |= 0x40;  // setReadOnly
        } else {
            // 0xFFFFFFBF is the complement of 0x40, so this clears only the ReadOnly bit; flags
            // 0x44 become 0x04.
            nativeFlags &= 0xFFFFFFBF;
        }

        nativeAnnotSetFlags(mNativeAnnot, nativeFlags);
    }

    public void setCrossPageSeal(float zoom, float horizontal_flip_angle, int dest_page_index)
    {
        nativeAnnotSetPageSeal(mNativeAnnot, zoom, horizontal_flip_angle, dest_page_index);
    }

    /**
     * nativeAnnotSubtype()
     * Returns the annotation subtype as a string.
     */
    public native String nativeAnnotSubtype(long annot);

    public native long nativeAnnotType(long annot);

    /**
     * nativeAnnotNext()
     * Returns the next annotation in the page if it exists
     */
    public native long nativeAnnotNext(long annot);

    /**
     * nativeAnnotFlags()
     * Returns the annotation flags
     */
    public native int nativeAnnotFlags(long annot);

    /**
     * nativeAnnotRect()
     * Returns the annotation rect
     */
    public native long nativeAnnotRect(long annot, float[] rect);

    /**
     * nativeAnnotUniqueName()
     * Returns the annotation unique name
     */
    public native String nativeAnnotUniqueName(long annot);

    public native String nativeAnnotContents(long annot);

    public native String nativeAnnotTitle(long annot);

    public native String nativeAnnotSubject(long annot);

    public native long nativeAnnotSetRect(long annot, float[] rect);

    public native long nativeAnnotSetBlendMode(long annot, String mode);

    public native long nativeAnnotSetRotation(long annot, long rot);

    public native long nativeAnnotSetImageAppearance(long doc, long annot, int appearance_type, int image_type, String image_path);

    public native long nativeAnnotDelete(long annot);

    public native long nativeAnnotSetFlags(long annot, int flags);

    public native String nativeAnnotCreationDate(long annot);

    public native String nativeAnnotModifiedDate(long annot);

    public native long nativeAnnotSetContents(long annot, String contents);

    public native long nativeAnnotSetTransparency(long annot, float opacity);

    public native long nativeAnnotSetColor(long annot, float[]color);

    public native long nativeAnnotBorderWidth(long annot, float width);

    public native long nativeAnnotSetInkList(long annot, float[][] list, int[]count, int size);

    public native long nativeAnnotUpdateAppearance(long annot);

    public native long nativeAnnotSetFormAppearance(long doc, long annot, int appearance_type, float zoom, float box_zoom, byte[] font_data);

    public native long nativeAnnotGetField(long annot);

    public native long nativeAnnotSetFormApAbsoluteCoordinate(long annot, float llx, float lly, float urx, float ury, byte[] font_data);

    public native long nativeAnnotSetFontColor(long annot, float r, float g, float b);

    public native long nativeAnnotSetFontSize(long annot, float size);

    public native float nativeAnnotGetFontSize(long annot);

    public native int nativeAnnotGetFontColor(long annot);

    public native long nativeAnnotSetTitle(long annot, String s);

    public native int nativeAnnotSaveToPNG(long annot, float zoom, String dest_path, float mb_llx, float mb_lly, float mb_urx, float mb_ury);

    public native long nativeAnnotSetPageSeal(long annot, float zoom, float horizontal_flip_angle, int dest_page_index);
}
