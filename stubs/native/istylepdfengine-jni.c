/*
 * Replaces the native PDF engine libistylepdfengine-jni.so of com.sydanor.pdf.core (which cannot be had).
 * Each JNI function forwards the call to a static method of the same name in
 * com.sydanor.pdf.engine.<Class>Natives (stubs/java), passing the calling object first; the Java side does
 * the work with PDFBox and BouncyCastle. FindClass resolves through the caller's class loader.
 */
#include <jni.h>

static jmethodID find(JNIEnv *env, const char *cls, const char *name, const char *sig, jclass *out) {
    *out = (*env)->FindClass(env, cls);
    if (*out == NULL) return NULL;
    return (*env)->GetStaticMethodID(env, *out, name, sig);
}

JNIEXPORT jstring JNICALL Java_com_sydanor_pdf_core_SPAnnotation_nativeAnnotSubtype(JNIEnv *env, jobject self, jlong a0) {
    jclass c; jmethodID m = find(env, "com/sydanor/pdf/engine/SPAnnotationNatives", "nativeAnnotSubtype", "(Lcom/sydanor/pdf/core/SPAnnotation;J)Ljava/lang/String;", &c);
    return m == NULL ? NULL : (jstring)(*env)->CallStaticObjectMethod(env, c, m, self, a0);
}

JNIEXPORT jlong JNICALL Java_com_sydanor_pdf_core_SPAnnotation_nativeAnnotType(JNIEnv *env, jobject self, jlong a0) {
    jclass c; jmethodID m = find(env, "com/sydanor/pdf/engine/SPAnnotationNatives", "nativeAnnotType", "(Lcom/sydanor/pdf/core/SPAnnotation;J)J", &c);
    return m == NULL ? 0 : (*env)->CallStaticLongMethod(env, c, m, self, a0);
}

JNIEXPORT jlong JNICALL Java_com_sydanor_pdf_core_SPAnnotation_nativeAnnotNext(JNIEnv *env, jobject self, jlong a0) {
    jclass c; jmethodID m = find(env, "com/sydanor/pdf/engine/SPAnnotationNatives", "nativeAnnotNext", "(Lcom/sydanor/pdf/core/SPAnnotation;J)J", &c);
    return m == NULL ? 0 : (*env)->CallStaticLongMethod(env, c, m, self, a0);
}

JNIEXPORT jint JNICALL Java_com_sydanor_pdf_core_SPAnnotation_nativeAnnotFlags(JNIEnv *env, jobject self, jlong a0) {
    jclass c; jmethodID m = find(env, "com/sydanor/pdf/engine/SPAnnotationNatives", "nativeAnnotFlags", "(Lcom/sydanor/pdf/core/SPAnnotation;J)I", &c);
    return m == NULL ? 0 : (*env)->CallStaticIntMethod(env, c, m, self, a0);
}

JNIEXPORT jlong JNICALL Java_com_sydanor_pdf_core_SPAnnotation_nativeAnnotRect(JNIEnv *env, jobject self, jlong a0, jfloatArray a1) {
    jclass c; jmethodID m = find(env, "com/sydanor/pdf/engine/SPAnnotationNatives", "nativeAnnotRect", "(Lcom/sydanor/pdf/core/SPAnnotation;J[F)J", &c);
    return m == NULL ? 0 : (*env)->CallStaticLongMethod(env, c, m, self, a0, a1);
}

JNIEXPORT jstring JNICALL Java_com_sydanor_pdf_core_SPAnnotation_nativeAnnotUniqueName(JNIEnv *env, jobject self, jlong a0) {
    jclass c; jmethodID m = find(env, "com/sydanor/pdf/engine/SPAnnotationNatives", "nativeAnnotUniqueName", "(Lcom/sydanor/pdf/core/SPAnnotation;J)Ljava/lang/String;", &c);
    return m == NULL ? NULL : (jstring)(*env)->CallStaticObjectMethod(env, c, m, self, a0);
}

JNIEXPORT jstring JNICALL Java_com_sydanor_pdf_core_SPAnnotation_nativeAnnotContents(JNIEnv *env, jobject self, jlong a0) {
    jclass c; jmethodID m = find(env, "com/sydanor/pdf/engine/SPAnnotationNatives", "nativeAnnotContents", "(Lcom/sydanor/pdf/core/SPAnnotation;J)Ljava/lang/String;", &c);
    return m == NULL ? NULL : (jstring)(*env)->CallStaticObjectMethod(env, c, m, self, a0);
}

JNIEXPORT jstring JNICALL Java_com_sydanor_pdf_core_SPAnnotation_nativeAnnotTitle(JNIEnv *env, jobject self, jlong a0) {
    jclass c; jmethodID m = find(env, "com/sydanor/pdf/engine/SPAnnotationNatives", "nativeAnnotTitle", "(Lcom/sydanor/pdf/core/SPAnnotation;J)Ljava/lang/String;", &c);
    return m == NULL ? NULL : (jstring)(*env)->CallStaticObjectMethod(env, c, m, self, a0);
}

JNIEXPORT jstring JNICALL Java_com_sydanor_pdf_core_SPAnnotation_nativeAnnotSubject(JNIEnv *env, jobject self, jlong a0) {
    jclass c; jmethodID m = find(env, "com/sydanor/pdf/engine/SPAnnotationNatives", "nativeAnnotSubject", "(Lcom/sydanor/pdf/core/SPAnnotation;J)Ljava/lang/String;", &c);
    return m == NULL ? NULL : (jstring)(*env)->CallStaticObjectMethod(env, c, m, self, a0);
}

JNIEXPORT jlong JNICALL Java_com_sydanor_pdf_core_SPAnnotation_nativeAnnotSetRect(JNIEnv *env, jobject self, jlong a0, jfloatArray a1) {
    jclass c; jmethodID m = find(env, "com/sydanor/pdf/engine/SPAnnotationNatives", "nativeAnnotSetRect", "(Lcom/sydanor/pdf/core/SPAnnotation;J[F)J", &c);
    return m == NULL ? 0 : (*env)->CallStaticLongMethod(env, c, m, self, a0, a1);
}

JNIEXPORT jlong JNICALL Java_com_sydanor_pdf_core_SPAnnotation_nativeAnnotSetBlendMode(JNIEnv *env, jobject self, jlong a0, jstring a1) {
    jclass c; jmethodID m = find(env, "com/sydanor/pdf/engine/SPAnnotationNatives", "nativeAnnotSetBlendMode", "(Lcom/sydanor/pdf/core/SPAnnotation;JLjava/lang/String;)J", &c);
    return m == NULL ? 0 : (*env)->CallStaticLongMethod(env, c, m, self, a0, a1);
}

JNIEXPORT jlong JNICALL Java_com_sydanor_pdf_core_SPAnnotation_nativeAnnotSetRotation(JNIEnv *env, jobject self, jlong a0, jlong a1) {
    jclass c; jmethodID m = find(env, "com/sydanor/pdf/engine/SPAnnotationNatives", "nativeAnnotSetRotation", "(Lcom/sydanor/pdf/core/SPAnnotation;JJ)J", &c);
    return m == NULL ? 0 : (*env)->CallStaticLongMethod(env, c, m, self, a0, a1);
}

JNIEXPORT jlong JNICALL Java_com_sydanor_pdf_core_SPAnnotation_nativeAnnotSetImageAppearance(JNIEnv *env, jobject self, jlong a0, jlong a1, jint a2, jint a3, jstring a4) {
    jclass c; jmethodID m = find(env, "com/sydanor/pdf/engine/SPAnnotationNatives", "nativeAnnotSetImageAppearance", "(Lcom/sydanor/pdf/core/SPAnnotation;JJIILjava/lang/String;)J", &c);
    return m == NULL ? 0 : (*env)->CallStaticLongMethod(env, c, m, self, a0, a1, a2, a3, a4);
}

JNIEXPORT jlong JNICALL Java_com_sydanor_pdf_core_SPAnnotation_nativeAnnotDelete(JNIEnv *env, jobject self, jlong a0) {
    jclass c; jmethodID m = find(env, "com/sydanor/pdf/engine/SPAnnotationNatives", "nativeAnnotDelete", "(Lcom/sydanor/pdf/core/SPAnnotation;J)J", &c);
    return m == NULL ? 0 : (*env)->CallStaticLongMethod(env, c, m, self, a0);
}

JNIEXPORT jlong JNICALL Java_com_sydanor_pdf_core_SPAnnotation_nativeAnnotSetFlags(JNIEnv *env, jobject self, jlong a0, jint a1) {
    jclass c; jmethodID m = find(env, "com/sydanor/pdf/engine/SPAnnotationNatives", "nativeAnnotSetFlags", "(Lcom/sydanor/pdf/core/SPAnnotation;JI)J", &c);
    return m == NULL ? 0 : (*env)->CallStaticLongMethod(env, c, m, self, a0, a1);
}

JNIEXPORT jstring JNICALL Java_com_sydanor_pdf_core_SPAnnotation_nativeAnnotCreationDate(JNIEnv *env, jobject self, jlong a0) {
    jclass c; jmethodID m = find(env, "com/sydanor/pdf/engine/SPAnnotationNatives", "nativeAnnotCreationDate", "(Lcom/sydanor/pdf/core/SPAnnotation;J)Ljava/lang/String;", &c);
    return m == NULL ? NULL : (jstring)(*env)->CallStaticObjectMethod(env, c, m, self, a0);
}

JNIEXPORT jstring JNICALL Java_com_sydanor_pdf_core_SPAnnotation_nativeAnnotModifiedDate(JNIEnv *env, jobject self, jlong a0) {
    jclass c; jmethodID m = find(env, "com/sydanor/pdf/engine/SPAnnotationNatives", "nativeAnnotModifiedDate", "(Lcom/sydanor/pdf/core/SPAnnotation;J)Ljava/lang/String;", &c);
    return m == NULL ? NULL : (jstring)(*env)->CallStaticObjectMethod(env, c, m, self, a0);
}

JNIEXPORT jlong JNICALL Java_com_sydanor_pdf_core_SPAnnotation_nativeAnnotSetContents(JNIEnv *env, jobject self, jlong a0, jstring a1) {
    jclass c; jmethodID m = find(env, "com/sydanor/pdf/engine/SPAnnotationNatives", "nativeAnnotSetContents", "(Lcom/sydanor/pdf/core/SPAnnotation;JLjava/lang/String;)J", &c);
    return m == NULL ? 0 : (*env)->CallStaticLongMethod(env, c, m, self, a0, a1);
}

JNIEXPORT jlong JNICALL Java_com_sydanor_pdf_core_SPAnnotation_nativeAnnotSetTransparency(JNIEnv *env, jobject self, jlong a0, jfloat a1) {
    jclass c; jmethodID m = find(env, "com/sydanor/pdf/engine/SPAnnotationNatives", "nativeAnnotSetTransparency", "(Lcom/sydanor/pdf/core/SPAnnotation;JF)J", &c);
    return m == NULL ? 0 : (*env)->CallStaticLongMethod(env, c, m, self, a0, a1);
}

JNIEXPORT jlong JNICALL Java_com_sydanor_pdf_core_SPAnnotation_nativeAnnotSetColor(JNIEnv *env, jobject self, jlong a0, jfloatArray a1) {
    jclass c; jmethodID m = find(env, "com/sydanor/pdf/engine/SPAnnotationNatives", "nativeAnnotSetColor", "(Lcom/sydanor/pdf/core/SPAnnotation;J[F)J", &c);
    return m == NULL ? 0 : (*env)->CallStaticLongMethod(env, c, m, self, a0, a1);
}

JNIEXPORT jlong JNICALL Java_com_sydanor_pdf_core_SPAnnotation_nativeAnnotBorderWidth(JNIEnv *env, jobject self, jlong a0, jfloat a1) {
    jclass c; jmethodID m = find(env, "com/sydanor/pdf/engine/SPAnnotationNatives", "nativeAnnotBorderWidth", "(Lcom/sydanor/pdf/core/SPAnnotation;JF)J", &c);
    return m == NULL ? 0 : (*env)->CallStaticLongMethod(env, c, m, self, a0, a1);
}

JNIEXPORT jlong JNICALL Java_com_sydanor_pdf_core_SPAnnotation_nativeAnnotSetInkList(JNIEnv *env, jobject self, jlong a0, jobjectArray a1, jintArray a2, jint a3) {
    jclass c; jmethodID m = find(env, "com/sydanor/pdf/engine/SPAnnotationNatives", "nativeAnnotSetInkList", "(Lcom/sydanor/pdf/core/SPAnnotation;J[[F[II)J", &c);
    return m == NULL ? 0 : (*env)->CallStaticLongMethod(env, c, m, self, a0, a1, a2, a3);
}

JNIEXPORT jlong JNICALL Java_com_sydanor_pdf_core_SPAnnotation_nativeAnnotUpdateAppearance(JNIEnv *env, jobject self, jlong a0) {
    jclass c; jmethodID m = find(env, "com/sydanor/pdf/engine/SPAnnotationNatives", "nativeAnnotUpdateAppearance", "(Lcom/sydanor/pdf/core/SPAnnotation;J)J", &c);
    return m == NULL ? 0 : (*env)->CallStaticLongMethod(env, c, m, self, a0);
}

JNIEXPORT jlong JNICALL Java_com_sydanor_pdf_core_SPAnnotation_nativeAnnotSetFormAppearance(JNIEnv *env, jobject self, jlong a0, jlong a1, jint a2, jfloat a3, jfloat a4, jbyteArray a5) {
    jclass c; jmethodID m = find(env, "com/sydanor/pdf/engine/SPAnnotationNatives", "nativeAnnotSetFormAppearance", "(Lcom/sydanor/pdf/core/SPAnnotation;JJIFF[B)J", &c);
    return m == NULL ? 0 : (*env)->CallStaticLongMethod(env, c, m, self, a0, a1, a2, a3, a4, a5);
}

JNIEXPORT jlong JNICALL Java_com_sydanor_pdf_core_SPAnnotation_nativeAnnotGetField(JNIEnv *env, jobject self, jlong a0) {
    jclass c; jmethodID m = find(env, "com/sydanor/pdf/engine/SPAnnotationNatives", "nativeAnnotGetField", "(Lcom/sydanor/pdf/core/SPAnnotation;J)J", &c);
    return m == NULL ? 0 : (*env)->CallStaticLongMethod(env, c, m, self, a0);
}

JNIEXPORT jlong JNICALL Java_com_sydanor_pdf_core_SPAnnotation_nativeAnnotSetFormApAbsoluteCoordinate(JNIEnv *env, jobject self, jlong a0, jfloat a1, jfloat a2, jfloat a3, jfloat a4, jbyteArray a5) {
    jclass c; jmethodID m = find(env, "com/sydanor/pdf/engine/SPAnnotationNatives", "nativeAnnotSetFormApAbsoluteCoordinate", "(Lcom/sydanor/pdf/core/SPAnnotation;JFFFF[B)J", &c);
    return m == NULL ? 0 : (*env)->CallStaticLongMethod(env, c, m, self, a0, a1, a2, a3, a4, a5);
}

JNIEXPORT jlong JNICALL Java_com_sydanor_pdf_core_SPAnnotation_nativeAnnotSetFontColor(JNIEnv *env, jobject self, jlong a0, jfloat a1, jfloat a2, jfloat a3) {
    jclass c; jmethodID m = find(env, "com/sydanor/pdf/engine/SPAnnotationNatives", "nativeAnnotSetFontColor", "(Lcom/sydanor/pdf/core/SPAnnotation;JFFF)J", &c);
    return m == NULL ? 0 : (*env)->CallStaticLongMethod(env, c, m, self, a0, a1, a2, a3);
}

JNIEXPORT jlong JNICALL Java_com_sydanor_pdf_core_SPAnnotation_nativeAnnotSetFontSize(JNIEnv *env, jobject self, jlong a0, jfloat a1) {
    jclass c; jmethodID m = find(env, "com/sydanor/pdf/engine/SPAnnotationNatives", "nativeAnnotSetFontSize", "(Lcom/sydanor/pdf/core/SPAnnotation;JF)J", &c);
    return m == NULL ? 0 : (*env)->CallStaticLongMethod(env, c, m, self, a0, a1);
}

JNIEXPORT jfloat JNICALL Java_com_sydanor_pdf_core_SPAnnotation_nativeAnnotGetFontSize(JNIEnv *env, jobject self, jlong a0) {
    jclass c; jmethodID m = find(env, "com/sydanor/pdf/engine/SPAnnotationNatives", "nativeAnnotGetFontSize", "(Lcom/sydanor/pdf/core/SPAnnotation;J)F", &c);
    return m == NULL ? 0 : (*env)->CallStaticFloatMethod(env, c, m, self, a0);
}

JNIEXPORT jint JNICALL Java_com_sydanor_pdf_core_SPAnnotation_nativeAnnotGetFontColor(JNIEnv *env, jobject self, jlong a0) {
    jclass c; jmethodID m = find(env, "com/sydanor/pdf/engine/SPAnnotationNatives", "nativeAnnotGetFontColor", "(Lcom/sydanor/pdf/core/SPAnnotation;J)I", &c);
    return m == NULL ? 0 : (*env)->CallStaticIntMethod(env, c, m, self, a0);
}

JNIEXPORT jlong JNICALL Java_com_sydanor_pdf_core_SPAnnotation_nativeAnnotSetTitle(JNIEnv *env, jobject self, jlong a0, jstring a1) {
    jclass c; jmethodID m = find(env, "com/sydanor/pdf/engine/SPAnnotationNatives", "nativeAnnotSetTitle", "(Lcom/sydanor/pdf/core/SPAnnotation;JLjava/lang/String;)J", &c);
    return m == NULL ? 0 : (*env)->CallStaticLongMethod(env, c, m, self, a0, a1);
}

JNIEXPORT jint JNICALL Java_com_sydanor_pdf_core_SPAnnotation_nativeAnnotSaveToPNG(JNIEnv *env, jobject self, jlong a0, jfloat a1, jstring a2, jfloat a3, jfloat a4, jfloat a5, jfloat a6) {
    jclass c; jmethodID m = find(env, "com/sydanor/pdf/engine/SPAnnotationNatives", "nativeAnnotSaveToPNG", "(Lcom/sydanor/pdf/core/SPAnnotation;JFLjava/lang/String;FFFF)I", &c);
    return m == NULL ? 0 : (*env)->CallStaticIntMethod(env, c, m, self, a0, a1, a2, a3, a4, a5, a6);
}

JNIEXPORT jlong JNICALL Java_com_sydanor_pdf_core_SPAnnotation_nativeAnnotSetPageSeal(JNIEnv *env, jobject self, jlong a0, jfloat a1, jfloat a2, jint a3) {
    jclass c; jmethodID m = find(env, "com/sydanor/pdf/engine/SPAnnotationNatives", "nativeAnnotSetPageSeal", "(Lcom/sydanor/pdf/core/SPAnnotation;JFFI)J", &c);
    return m == NULL ? 0 : (*env)->CallStaticLongMethod(env, c, m, self, a0, a1, a2, a3);
}

JNIEXPORT jstring JNICALL Java_com_sydanor_pdf_core_SPBookmark_nativeBookmarkGetTitle(JNIEnv *env, jobject self, jlong a0) {
    jclass c; jmethodID m = find(env, "com/sydanor/pdf/engine/SPBookmarkNatives", "nativeBookmarkGetTitle", "(Lcom/sydanor/pdf/core/SPBookmark;J)Ljava/lang/String;", &c);
    return m == NULL ? NULL : (jstring)(*env)->CallStaticObjectMethod(env, c, m, self, a0);
}

JNIEXPORT jlong JNICALL Java_com_sydanor_pdf_core_SPBookmark_nativeBookmarkGetChild(JNIEnv *env, jobject self, jlong a0) {
    jclass c; jmethodID m = find(env, "com/sydanor/pdf/engine/SPBookmarkNatives", "nativeBookmarkGetChild", "(Lcom/sydanor/pdf/core/SPBookmark;J)J", &c);
    return m == NULL ? 0 : (*env)->CallStaticLongMethod(env, c, m, self, a0);
}

JNIEXPORT jlong JNICALL Java_com_sydanor_pdf_core_SPBookmark_nativeBookmarkGetNext(JNIEnv *env, jobject self, jlong a0) {
    jclass c; jmethodID m = find(env, "com/sydanor/pdf/engine/SPBookmarkNatives", "nativeBookmarkGetNext", "(Lcom/sydanor/pdf/core/SPBookmark;J)J", &c);
    return m == NULL ? 0 : (*env)->CallStaticLongMethod(env, c, m, self, a0);
}

JNIEXPORT jlong JNICALL Java_com_sydanor_pdf_core_SPBookmark_nativeBookmarkGetDest(JNIEnv *env, jobject self, jlong a0) {
    jclass c; jmethodID m = find(env, "com/sydanor/pdf/engine/SPBookmarkNatives", "nativeBookmarkGetDest", "(Lcom/sydanor/pdf/core/SPBookmark;J)J", &c);
    return m == NULL ? 0 : (*env)->CallStaticLongMethod(env, c, m, self, a0);
}

JNIEXPORT jint JNICALL Java_com_sydanor_pdf_core_SPDestination_nativeDestGetType(JNIEnv *env, jobject self, jlong a0) {
    jclass c; jmethodID m = find(env, "com/sydanor/pdf/engine/SPDestinationNatives", "nativeDestGetType", "(Lcom/sydanor/pdf/core/SPDestination;J)I", &c);
    return m == NULL ? 0 : (*env)->CallStaticIntMethod(env, c, m, self, a0);
}

JNIEXPORT jint JNICALL Java_com_sydanor_pdf_core_SPDestination_nativeDestGotoPage(JNIEnv *env, jobject self, jlong a0) {
    jclass c; jmethodID m = find(env, "com/sydanor/pdf/engine/SPDestinationNatives", "nativeDestGotoPage", "(Lcom/sydanor/pdf/core/SPDestination;J)I", &c);
    return m == NULL ? 0 : (*env)->CallStaticIntMethod(env, c, m, self, a0);
}

JNIEXPORT jfloat JNICALL Java_com_sydanor_pdf_core_SPDestination_nativeDestGotoPageZoom(JNIEnv *env, jobject self, jlong a0) {
    jclass c; jmethodID m = find(env, "com/sydanor/pdf/engine/SPDestinationNatives", "nativeDestGotoPageZoom", "(Lcom/sydanor/pdf/core/SPDestination;J)F", &c);
    return m == NULL ? 0 : (*env)->CallStaticFloatMethod(env, c, m, self, a0);
}

JNIEXPORT jlong JNICALL Java_com_sydanor_pdf_core_SPDestination_nativeDestGotoPageRect(JNIEnv *env, jobject self, jlong a0, jfloatArray a1) {
    jclass c; jmethodID m = find(env, "com/sydanor/pdf/engine/SPDestinationNatives", "nativeDestGotoPageRect", "(Lcom/sydanor/pdf/core/SPDestination;J[F)J", &c);
    return m == NULL ? 0 : (*env)->CallStaticLongMethod(env, c, m, self, a0, a1);
}

JNIEXPORT jlong JNICALL Java_com_sydanor_pdf_core_SPDocument_nativeDocumentOpen(JNIEnv *env, jobject self, jstring a0) {
    jclass c; jmethodID m = find(env, "com/sydanor/pdf/engine/SPDocumentNatives", "nativeDocumentOpen", "(Lcom/sydanor/pdf/core/SPDocument;Ljava/lang/String;)J", &c);
    return m == NULL ? 0 : (*env)->CallStaticLongMethod(env, c, m, self, a0);
}

JNIEXPORT jlong JNICALL Java_com_sydanor_pdf_core_SPDocument_nativeDocumentClose(JNIEnv *env, jobject self, jlong a0) {
    jclass c; jmethodID m = find(env, "com/sydanor/pdf/engine/SPDocumentNatives", "nativeDocumentClose", "(Lcom/sydanor/pdf/core/SPDocument;J)J", &c);
    return m == NULL ? 0 : (*env)->CallStaticLongMethod(env, c, m, self, a0);
}

JNIEXPORT jlong JNICALL Java_com_sydanor_pdf_core_SPDocument_nativeDocumentAuthenticate(JNIEnv *env, jobject self, jlong a0, jstring a1) {
    jclass c; jmethodID m = find(env, "com/sydanor/pdf/engine/SPDocumentNatives", "nativeDocumentAuthenticate", "(Lcom/sydanor/pdf/core/SPDocument;JLjava/lang/String;)J", &c);
    return m == NULL ? 0 : (*env)->CallStaticLongMethod(env, c, m, self, a0, a1);
}

JNIEXPORT jlong JNICALL Java_com_sydanor_pdf_core_SPDocument_nativeDocumentGetPageBounds(JNIEnv *env, jobject self, jlong a0, jlong a1, jlong a2, jfloatArray a3) {
    jclass c; jmethodID m = find(env, "com/sydanor/pdf/engine/SPDocumentNatives", "nativeDocumentGetPageBounds", "(Lcom/sydanor/pdf/core/SPDocument;JJJ[F)J", &c);
    return m == NULL ? 0 : (*env)->CallStaticLongMethod(env, c, m, self, a0, a1, a2, a3);
}

JNIEXPORT jlong JNICALL Java_com_sydanor_pdf_core_SPDocument_nativeDocumentGetPageRotate(JNIEnv *env, jobject self, jlong a0, jlong a1) {
    jclass c; jmethodID m = find(env, "com/sydanor/pdf/engine/SPDocumentNatives", "nativeDocumentGetPageRotate", "(Lcom/sydanor/pdf/core/SPDocument;JJ)J", &c);
    return m == NULL ? 0 : (*env)->CallStaticLongMethod(env, c, m, self, a0, a1);
}

JNIEXPORT jlong JNICALL Java_com_sydanor_pdf_core_SPDocument_nativeDocumentRenderPageToBitmap(JNIEnv *env, jobject self, jlong a0, jlong a1, jfloat a2, jintArray a3, jobject a4) {
    jclass c; jmethodID m = find(env, "com/sydanor/pdf/engine/SPDocumentNatives", "nativeDocumentRenderPageToBitmap", "(Lcom/sydanor/pdf/core/SPDocument;JJF[ILandroid/graphics/Bitmap;)J", &c);
    return m == NULL ? 0 : (*env)->CallStaticLongMethod(env, c, m, self, a0, a1, a2, a3, a4);
}

JNIEXPORT jstring JNICALL Java_com_sydanor_pdf_core_SPDocument_nativeDocumentVerifyPfxPwd(JNIEnv *env, jobject self, jstring a0, jstring a1) {
    jclass c; jmethodID m = find(env, "com/sydanor/pdf/engine/SPDocumentNatives", "nativeDocumentVerifyPfxPwd", "(Lcom/sydanor/pdf/core/SPDocument;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", &c);
    return m == NULL ? NULL : (jstring)(*env)->CallStaticObjectMethod(env, c, m, self, a0, a1);
}

JNIEXPORT jstring JNICALL Java_com_sydanor_pdf_core_SPDocument_nativeDocumentVerifyPfxBytePwd(JNIEnv *env, jobject self, jbyteArray a0, jstring a1) {
    jclass c; jmethodID m = find(env, "com/sydanor/pdf/engine/SPDocumentNatives", "nativeDocumentVerifyPfxBytePwd", "(Lcom/sydanor/pdf/core/SPDocument;[BLjava/lang/String;)Ljava/lang/String;", &c);
    return m == NULL ? NULL : (jstring)(*env)->CallStaticObjectMethod(env, c, m, self, a0, a1);
}

JNIEXPORT jlong JNICALL Java_com_sydanor_pdf_core_SPDocument_nativeDocumentModified(JNIEnv *env, jobject self, jlong a0) {
    jclass c; jmethodID m = find(env, "com/sydanor/pdf/engine/SPDocumentNatives", "nativeDocumentModified", "(Lcom/sydanor/pdf/core/SPDocument;J)J", &c);
    return m == NULL ? 0 : (*env)->CallStaticLongMethod(env, c, m, self, a0);
}

JNIEXPORT jlong JNICALL Java_com_sydanor_pdf_core_SPDocument_nativeDocumentSave(JNIEnv *env, jobject self, jlong a0) {
    jclass c; jmethodID m = find(env, "com/sydanor/pdf/engine/SPDocumentNatives", "nativeDocumentSave", "(Lcom/sydanor/pdf/core/SPDocument;J)J", &c);
    return m == NULL ? 0 : (*env)->CallStaticLongMethod(env, c, m, self, a0);
}

JNIEXPORT jlong JNICALL Java_com_sydanor_pdf_core_SPDocument_nativeDocumentSaveAs(JNIEnv *env, jobject self, jlong a0, jstring a1) {
    jclass c; jmethodID m = find(env, "com/sydanor/pdf/engine/SPDocumentNatives", "nativeDocumentSaveAs", "(Lcom/sydanor/pdf/core/SPDocument;JLjava/lang/String;)J", &c);
    return m == NULL ? 0 : (*env)->CallStaticLongMethod(env, c, m, self, a0, a1);
}

JNIEXPORT jlong JNICALL Java_com_sydanor_pdf_core_SPDocument_nativeDocumentRefreshPage(JNIEnv *env, jobject self, jlong a0, jlong a1, jboolean a2) {
    jclass c; jmethodID m = find(env, "com/sydanor/pdf/engine/SPDocumentNatives", "nativeDocumentRefreshPage", "(Lcom/sydanor/pdf/core/SPDocument;JJZ)J", &c);
    return m == NULL ? 0 : (*env)->CallStaticLongMethod(env, c, m, self, a0, a1, a2);
}

JNIEXPORT jlong JNICALL Java_com_sydanor_pdf_core_SPDocument_nativeDocumentInsertBlankPage(JNIEnv *env, jobject self, jlong a0, jfloat a1, jfloat a2, jint a3, jint a4) {
    jclass c; jmethodID m = find(env, "com/sydanor/pdf/engine/SPDocumentNatives", "nativeDocumentInsertBlankPage", "(Lcom/sydanor/pdf/core/SPDocument;JFFII)J", &c);
    return m == NULL ? 0 : (*env)->CallStaticLongMethod(env, c, m, self, a0, a1, a2, a3, a4);
}

JNIEXPORT jlong JNICALL Java_com_sydanor_pdf_core_SPDocument_nativeDocumentGetBookmarks(JNIEnv *env, jobject self, jlong a0) {
    jclass c; jmethodID m = find(env, "com/sydanor/pdf/engine/SPDocumentNatives", "nativeDocumentGetBookmarks", "(Lcom/sydanor/pdf/core/SPDocument;J)J", &c);
    return m == NULL ? 0 : (*env)->CallStaticLongMethod(env, c, m, self, a0);
}

JNIEXPORT jlong JNICALL Java_com_sydanor_pdf_core_SPField_nativeFieldNext(JNIEnv *env, jobject self, jlong a0) {
    jclass c; jmethodID m = find(env, "com/sydanor/pdf/engine/SPFieldNatives", "nativeFieldNext", "(Lcom/sydanor/pdf/core/SPField;J)J", &c);
    return m == NULL ? 0 : (*env)->CallStaticLongMethod(env, c, m, self, a0);
}

JNIEXPORT jlong JNICALL Java_com_sydanor_pdf_core_SPField_nativeFieldDelete(JNIEnv *env, jobject self, jlong a0) {
    jclass c; jmethodID m = find(env, "com/sydanor/pdf/engine/SPFieldNatives", "nativeFieldDelete", "(Lcom/sydanor/pdf/core/SPField;J)J", &c);
    return m == NULL ? 0 : (*env)->CallStaticLongMethod(env, c, m, self, a0);
}

JNIEXPORT jint JNICALL Java_com_sydanor_pdf_core_SPField_nativeFieldGetFlags(JNIEnv *env, jobject self, jlong a0) {
    jclass c; jmethodID m = find(env, "com/sydanor/pdf/engine/SPFieldNatives", "nativeFieldGetFlags", "(Lcom/sydanor/pdf/core/SPField;J)I", &c);
    return m == NULL ? 0 : (*env)->CallStaticIntMethod(env, c, m, self, a0);
}

JNIEXPORT jlong JNICALL Java_com_sydanor_pdf_core_SPField_nativeFieldGetRect(JNIEnv *env, jobject self, jlong a0, jfloatArray a1) {
    jclass c; jmethodID m = find(env, "com/sydanor/pdf/engine/SPFieldNatives", "nativeFieldGetRect", "(Lcom/sydanor/pdf/core/SPField;J[F)J", &c);
    return m == NULL ? 0 : (*env)->CallStaticLongMethod(env, c, m, self, a0, a1);
}

JNIEXPORT jlong JNICALL Java_com_sydanor_pdf_core_SPField_nativeFieldGetType(JNIEnv *env, jobject self, jlong a0) {
    jclass c; jmethodID m = find(env, "com/sydanor/pdf/engine/SPFieldNatives", "nativeFieldGetType", "(Lcom/sydanor/pdf/core/SPField;J)J", &c);
    return m == NULL ? 0 : (*env)->CallStaticLongMethod(env, c, m, self, a0);
}

JNIEXPORT jstring JNICALL Java_com_sydanor_pdf_core_SPField_nativeFieldGetName(JNIEnv *env, jobject self, jlong a0) {
    jclass c; jmethodID m = find(env, "com/sydanor/pdf/engine/SPFieldNatives", "nativeFieldGetName", "(Lcom/sydanor/pdf/core/SPField;J)Ljava/lang/String;", &c);
    return m == NULL ? NULL : (jstring)(*env)->CallStaticObjectMethod(env, c, m, self, a0);
}

JNIEXPORT jstring JNICALL Java_com_sydanor_pdf_core_SPField_nativeFieldGetDA(JNIEnv *env, jobject self, jlong a0) {
    jclass c; jmethodID m = find(env, "com/sydanor/pdf/engine/SPFieldNatives", "nativeFieldGetDA", "(Lcom/sydanor/pdf/core/SPField;J)Ljava/lang/String;", &c);
    return m == NULL ? NULL : (jstring)(*env)->CallStaticObjectMethod(env, c, m, self, a0);
}

JNIEXPORT jstring JNICALL Java_com_sydanor_pdf_core_SPField_nativeFieldGetAlternateName(JNIEnv *env, jobject self, jlong a0) {
    jclass c; jmethodID m = find(env, "com/sydanor/pdf/engine/SPFieldNatives", "nativeFieldGetAlternateName", "(Lcom/sydanor/pdf/core/SPField;J)Ljava/lang/String;", &c);
    return m == NULL ? NULL : (jstring)(*env)->CallStaticObjectMethod(env, c, m, self, a0);
}

JNIEXPORT jstring JNICALL Java_com_sydanor_pdf_core_SPField_nativeFieldGetMappintName(JNIEnv *env, jobject self, jlong a0) {
    jclass c; jmethodID m = find(env, "com/sydanor/pdf/engine/SPFieldNatives", "nativeFieldGetMappintName", "(Lcom/sydanor/pdf/core/SPField;J)Ljava/lang/String;", &c);
    return m == NULL ? NULL : (jstring)(*env)->CallStaticObjectMethod(env, c, m, self, a0);
}

JNIEXPORT jstring JNICALL Java_com_sydanor_pdf_core_SPField_nativeFieldGetValue(JNIEnv *env, jobject self, jlong a0) {
    jclass c; jmethodID m = find(env, "com/sydanor/pdf/engine/SPFieldNatives", "nativeFieldGetValue", "(Lcom/sydanor/pdf/core/SPField;J)Ljava/lang/String;", &c);
    return m == NULL ? NULL : (jstring)(*env)->CallStaticObjectMethod(env, c, m, self, a0);
}

JNIEXPORT jlong JNICALL Java_com_sydanor_pdf_core_SPField_nativeFieldSetValue(JNIEnv *env, jobject self, jlong a0, jstring a1) {
    jclass c; jmethodID m = find(env, "com/sydanor/pdf/engine/SPFieldNatives", "nativeFieldSetValue", "(Lcom/sydanor/pdf/core/SPField;JLjava/lang/String;)J", &c);
    return m == NULL ? 0 : (*env)->CallStaticLongMethod(env, c, m, self, a0, a1);
}

JNIEXPORT jlong JNICALL Java_com_sydanor_pdf_core_SPField_nativeFieldSetName(JNIEnv *env, jobject self, jlong a0, jstring a1) {
    jclass c; jmethodID m = find(env, "com/sydanor/pdf/engine/SPFieldNatives", "nativeFieldSetName", "(Lcom/sydanor/pdf/core/SPField;JLjava/lang/String;)J", &c);
    return m == NULL ? 0 : (*env)->CallStaticLongMethod(env, c, m, self, a0, a1);
}

JNIEXPORT jlong JNICALL Java_com_sydanor_pdf_core_SPField_nativeFieldCreateSig(JNIEnv *env, jobject self, jlong a0) {
    jclass c; jmethodID m = find(env, "com/sydanor/pdf/engine/SPFieldNatives", "nativeFieldCreateSig", "(Lcom/sydanor/pdf/core/SPField;J)J", &c);
    return m == NULL ? 0 : (*env)->CallStaticLongMethod(env, c, m, self, a0);
}

JNIEXPORT jlong JNICALL Java_com_sydanor_pdf_core_SPField_nativeFieldGetSignature(JNIEnv *env, jobject self, jlong a0) {
    jclass c; jmethodID m = find(env, "com/sydanor/pdf/engine/SPFieldNatives", "nativeFieldGetSignature", "(Lcom/sydanor/pdf/core/SPField;J)J", &c);
    return m == NULL ? 0 : (*env)->CallStaticLongMethod(env, c, m, self, a0);
}

JNIEXPORT jint JNICALL Java_com_sydanor_pdf_core_SPField_nativeFieldGetPageIndex(JNIEnv *env, jobject self, jlong a0) {
    jclass c; jmethodID m = find(env, "com/sydanor/pdf/engine/SPFieldNatives", "nativeFieldGetPageIndex", "(Lcom/sydanor/pdf/core/SPField;J)I", &c);
    return m == NULL ? 0 : (*env)->CallStaticIntMethod(env, c, m, self, a0);
}

JNIEXPORT jlong JNICALL Java_com_sydanor_pdf_core_SPField_nativeFieldClearSignature(JNIEnv *env, jobject self, jlong a0) {
    jclass c; jmethodID m = find(env, "com/sydanor/pdf/engine/SPFieldNatives", "nativeFieldClearSignature", "(Lcom/sydanor/pdf/core/SPField;J)J", &c);
    return m == NULL ? 0 : (*env)->CallStaticLongMethod(env, c, m, self, a0);
}

JNIEXPORT jlong JNICALL Java_com_sydanor_pdf_core_SPField_nativeFieldCheckBtn(JNIEnv *env, jobject self, jlong a0) {
    jclass c; jmethodID m = find(env, "com/sydanor/pdf/engine/SPFieldNatives", "nativeFieldCheckBtn", "(Lcom/sydanor/pdf/core/SPField;J)J", &c);
    return m == NULL ? 0 : (*env)->CallStaticLongMethod(env, c, m, self, a0);
}

JNIEXPORT jint JNICALL Java_com_sydanor_pdf_core_SPField_nativeFieldGetOptLen(JNIEnv *env, jobject self, jlong a0) {
    jclass c; jmethodID m = find(env, "com/sydanor/pdf/engine/SPFieldNatives", "nativeFieldGetOptLen", "(Lcom/sydanor/pdf/core/SPField;J)I", &c);
    return m == NULL ? 0 : (*env)->CallStaticIntMethod(env, c, m, self, a0);
}

JNIEXPORT jstring JNICALL Java_com_sydanor_pdf_core_SPField_nativeFieldGetOptString(JNIEnv *env, jobject self, jlong a0, jint a1) {
    jclass c; jmethodID m = find(env, "com/sydanor/pdf/engine/SPFieldNatives", "nativeFieldGetOptString", "(Lcom/sydanor/pdf/core/SPField;JI)Ljava/lang/String;", &c);
    return m == NULL ? NULL : (jstring)(*env)->CallStaticObjectMethod(env, c, m, self, a0, a1);
}

JNIEXPORT jlong JNICALL Java_com_sydanor_pdf_core_SPField_nativeFieldGetWidgetInfo(JNIEnv *env, jobject self, jlong a0, jobject a1) {
    jclass c; jmethodID m = find(env, "com/sydanor/pdf/engine/SPFieldNatives", "nativeFieldGetWidgetInfo", "(Lcom/sydanor/pdf/core/SPField;JLcom/sydanor/pdf/core/SPFieldInfo;)J", &c);
    return m == NULL ? 0 : (*env)->CallStaticLongMethod(env, c, m, self, a0, a1);
}

JNIEXPORT jint JNICALL Java_com_sydanor_pdf_core_SPField_nativeFieldGetWidgetFlags(JNIEnv *env, jobject self, jlong a0) {
    jclass c; jmethodID m = find(env, "com/sydanor/pdf/engine/SPFieldNatives", "nativeFieldGetWidgetFlags", "(Lcom/sydanor/pdf/core/SPField;J)I", &c);
    return m == NULL ? 0 : (*env)->CallStaticIntMethod(env, c, m, self, a0);
}

JNIEXPORT jlong JNICALL Java_com_sydanor_pdf_core_SPField_nativeFieldSetFlags(JNIEnv *env, jobject self, jlong a0, jint a1) {
    jclass c; jmethodID m = find(env, "com/sydanor/pdf/engine/SPFieldNatives", "nativeFieldSetFlags", "(Lcom/sydanor/pdf/core/SPField;JI)J", &c);
    return m == NULL ? 0 : (*env)->CallStaticLongMethod(env, c, m, self, a0, a1);
}

JNIEXPORT jlong JNICALL Java_com_sydanor_pdf_core_SPField_nativeFieldSetDA(JNIEnv *env, jobject self, jlong a0, jstring a1) {
    jclass c; jmethodID m = find(env, "com/sydanor/pdf/engine/SPFieldNatives", "nativeFieldSetDA", "(Lcom/sydanor/pdf/core/SPField;JLjava/lang/String;)J", &c);
    return m == NULL ? 0 : (*env)->CallStaticLongMethod(env, c, m, self, a0, a1);
}

JNIEXPORT jlong JNICALL Java_com_sydanor_pdf_core_SPField_nativeFieldClone(JNIEnv *env, jobject self, jlong a0) {
    jclass c; jmethodID m = find(env, "com/sydanor/pdf/engine/SPFieldNatives", "nativeFieldClone", "(Lcom/sydanor/pdf/core/SPField;J)J", &c);
    return m == NULL ? 0 : (*env)->CallStaticLongMethod(env, c, m, self, a0);
}

JNIEXPORT jlong JNICALL Java_com_sydanor_pdf_core_SPFields_nativeFieldsLoad(JNIEnv *env, jobject self, jlong a0) {
    jclass c; jmethodID m = find(env, "com/sydanor/pdf/engine/SPFieldsNatives", "nativeFieldsLoad", "(Lcom/sydanor/pdf/core/SPFields;J)J", &c);
    return m == NULL ? 0 : (*env)->CallStaticLongMethod(env, c, m, self, a0);
}

JNIEXPORT jlong JNICALL Java_com_sydanor_pdf_core_SPFields_nativeFieldsCreate(JNIEnv *env, jobject self, jlong a0, jint a1) {
    jclass c; jmethodID m = find(env, "com/sydanor/pdf/engine/SPFieldsNatives", "nativeFieldsCreate", "(Lcom/sydanor/pdf/core/SPFields;JI)J", &c);
    return m == NULL ? 0 : (*env)->CallStaticLongMethod(env, c, m, self, a0, a1);
}

JNIEXPORT jint JNICALL Java_com_sydanor_pdf_core_SPFields_nativeFieldsSigFlags(JNIEnv *env, jobject self, jlong a0) {
    jclass c; jmethodID m = find(env, "com/sydanor/pdf/engine/SPFieldsNatives", "nativeFieldsSigFlags", "(Lcom/sydanor/pdf/core/SPFields;J)I", &c);
    return m == NULL ? 0 : (*env)->CallStaticIntMethod(env, c, m, self, a0);
}

JNIEXPORT jlong JNICALL Java_com_sydanor_pdf_core_SPFields_nativeFieldsSignatureCount(JNIEnv *env, jobject self, jlong a0) {
    jclass c; jmethodID m = find(env, "com/sydanor/pdf/engine/SPFieldsNatives", "nativeFieldsSignatureCount", "(Lcom/sydanor/pdf/core/SPFields;J)J", &c);
    return m == NULL ? 0 : (*env)->CallStaticLongMethod(env, c, m, self, a0);
}

JNIEXPORT jlong JNICALL Java_com_sydanor_pdf_core_SPPage_nativePageLoad(JNIEnv *env, jobject self, jlong a0, jlong a1) {
    jclass c; jmethodID m = find(env, "com/sydanor/pdf/engine/SPPageNatives", "nativePageLoad", "(Lcom/sydanor/pdf/core/SPPage;JJ)J", &c);
    return m == NULL ? 0 : (*env)->CallStaticLongMethod(env, c, m, self, a0, a1);
}

JNIEXPORT jlong JNICALL Java_com_sydanor_pdf_core_SPPage_nativePageFree(JNIEnv *env, jobject self, jlong a0) {
    jclass c; jmethodID m = find(env, "com/sydanor/pdf/engine/SPPageNatives", "nativePageFree", "(Lcom/sydanor/pdf/core/SPPage;J)J", &c);
    return m == NULL ? 0 : (*env)->CallStaticLongMethod(env, c, m, self, a0);
}

JNIEXPORT jlong JNICALL Java_com_sydanor_pdf_core_SPPage_nativePageBounds(JNIEnv *env, jobject self, jlong a0, jlong a1, jfloatArray a2) {
    jclass c; jmethodID m = find(env, "com/sydanor/pdf/engine/SPPageNatives", "nativePageBounds", "(Lcom/sydanor/pdf/core/SPPage;JJ[F)J", &c);
    return m == NULL ? 0 : (*env)->CallStaticLongMethod(env, c, m, self, a0, a1, a2);
}

JNIEXPORT jlong JNICALL Java_com_sydanor_pdf_core_SPPage_nativePageRotation(JNIEnv *env, jobject self, jlong a0) {
    jclass c; jmethodID m = find(env, "com/sydanor/pdf/engine/SPPageNatives", "nativePageRotation", "(Lcom/sydanor/pdf/core/SPPage;J)J", &c);
    return m == NULL ? 0 : (*env)->CallStaticLongMethod(env, c, m, self, a0);
}

JNIEXPORT jlong JNICALL Java_com_sydanor_pdf_core_SPPage_nativePageLoadLinks(JNIEnv *env, jobject self, jlong a0) {
    jclass c; jmethodID m = find(env, "com/sydanor/pdf/engine/SPPageNatives", "nativePageLoadLinks", "(Lcom/sydanor/pdf/core/SPPage;J)J", &c);
    return m == NULL ? 0 : (*env)->CallStaticLongMethod(env, c, m, self, a0);
}

JNIEXPORT jlong JNICALL Java_com_sydanor_pdf_core_SPPage_nativePageLoadAnnots(JNIEnv *env, jobject self, jlong a0) {
    jclass c; jmethodID m = find(env, "com/sydanor/pdf/engine/SPPageNatives", "nativePageLoadAnnots", "(Lcom/sydanor/pdf/core/SPPage;J)J", &c);
    return m == NULL ? 0 : (*env)->CallStaticLongMethod(env, c, m, self, a0);
}

JNIEXPORT jlong JNICALL Java_com_sydanor_pdf_core_SPPage_nativePageAddAnnotation(JNIEnv *env, jobject self, jlong a0, jlong a1) {
    jclass c; jmethodID m = find(env, "com/sydanor/pdf/engine/SPPageNatives", "nativePageAddAnnotation", "(Lcom/sydanor/pdf/core/SPPage;JJ)J", &c);
    return m == NULL ? 0 : (*env)->CallStaticLongMethod(env, c, m, self, a0, a1);
}

JNIEXPORT jlong JNICALL Java_com_sydanor_pdf_core_SPPage_nativePageTransformUser(JNIEnv *env, jobject self, jlong a0, jint a1, jfloatArray a2) {
    jclass c; jmethodID m = find(env, "com/sydanor/pdf/engine/SPPageNatives", "nativePageTransformUser", "(Lcom/sydanor/pdf/core/SPPage;JI[F)J", &c);
    return m == NULL ? 0 : (*env)->CallStaticLongMethod(env, c, m, self, a0, a1, a2);
}

JNIEXPORT jlong JNICALL Java_com_sydanor_pdf_core_SPPage_nativePageTransformUserPt(JNIEnv *env, jobject self, jlong a0, jint a1, jfloatArray a2) {
    jclass c; jmethodID m = find(env, "com/sydanor/pdf/engine/SPPageNatives", "nativePageTransformUserPt", "(Lcom/sydanor/pdf/core/SPPage;JI[F)J", &c);
    return m == NULL ? 0 : (*env)->CallStaticLongMethod(env, c, m, self, a0, a1, a2);
}

JNIEXPORT jlong JNICALL Java_com_sydanor_pdf_core_SPPage_nativePageTransformDevPt(JNIEnv *env, jobject self, jlong a0, jfloat a1, jlong a2, jint a3, jfloatArray a4) {
    jclass c; jmethodID m = find(env, "com/sydanor/pdf/engine/SPPageNatives", "nativePageTransformDevPt", "(Lcom/sydanor/pdf/core/SPPage;JFJI[F)J", &c);
    return m == NULL ? 0 : (*env)->CallStaticLongMethod(env, c, m, self, a0, a1, a2, a3, a4);
}

JNIEXPORT jlong JNICALL Java_com_sydanor_pdf_core_SPPage_nativePageIsOverlapAnnot(JNIEnv *env, jobject self, jlong a0, jfloat a1, jfloat a2) {
    jclass c; jmethodID m = find(env, "com/sydanor/pdf/engine/SPPageNatives", "nativePageIsOverlapAnnot", "(Lcom/sydanor/pdf/core/SPPage;JFF)J", &c);
    return m == NULL ? 0 : (*env)->CallStaticLongMethod(env, c, m, self, a0, a1, a2);
}

JNIEXPORT jlong JNICALL Java_com_sydanor_pdf_core_SPPage_nativePageLoadText(JNIEnv *env, jobject self, jlong a0) {
    jclass c; jmethodID m = find(env, "com/sydanor/pdf/engine/SPPageNatives", "nativePageLoadText", "(Lcom/sydanor/pdf/core/SPPage;J)J", &c);
    return m == NULL ? 0 : (*env)->CallStaticLongMethod(env, c, m, self, a0);
}

JNIEXPORT jlong JNICALL Java_com_sydanor_pdf_core_SPPage_nativePageFreeText(JNIEnv *env, jobject self, jlong a0, jlong a1, jlong a2) {
    jclass c; jmethodID m = find(env, "com/sydanor/pdf/engine/SPPageNatives", "nativePageFreeText", "(Lcom/sydanor/pdf/core/SPPage;JJJ)J", &c);
    return m == NULL ? 0 : (*env)->CallStaticLongMethod(env, c, m, self, a0, a1, a2);
}

JNIEXPORT jlong JNICALL Java_com_sydanor_pdf_core_SPPage_nativePageSearchFirst(JNIEnv *env, jobject self, jlong a0, jlong a1, jstring a2, jboolean a3, jboolean a4) {
    jclass c; jmethodID m = find(env, "com/sydanor/pdf/engine/SPPageNatives", "nativePageSearchFirst", "(Lcom/sydanor/pdf/core/SPPage;JJLjava/lang/String;ZZ)J", &c);
    return m == NULL ? 0 : (*env)->CallStaticLongMethod(env, c, m, self, a0, a1, a2, a3, a4);
}

JNIEXPORT jlong JNICALL Java_com_sydanor_pdf_core_SPPage_nativePageSearchNext(JNIEnv *env, jobject self, jlong a0) {
    jclass c; jmethodID m = find(env, "com/sydanor/pdf/engine/SPPageNatives", "nativePageSearchNext", "(Lcom/sydanor/pdf/core/SPPage;J)J", &c);
    return m == NULL ? 0 : (*env)->CallStaticLongMethod(env, c, m, self, a0);
}

JNIEXPORT jlong JNICALL Java_com_sydanor_pdf_core_SPPage_nativePageSearchResultRect(JNIEnv *env, jobject self, jlong a0, jlong a1, jlong a2, jfloatArray a3) {
    jclass c; jmethodID m = find(env, "com/sydanor/pdf/engine/SPPageNatives", "nativePageSearchResultRect", "(Lcom/sydanor/pdf/core/SPPage;JJJ[F)J", &c);
    return m == NULL ? 0 : (*env)->CallStaticLongMethod(env, c, m, self, a0, a1, a2, a3);
}

JNIEXPORT jlong JNICALL Java_com_sydanor_pdf_core_SPPage_nativePageFieldWidget(JNIEnv *env, jobject self, jlong a0, jlong a1) {
    jclass c; jmethodID m = find(env, "com/sydanor/pdf/engine/SPPageNatives", "nativePageFieldWidget", "(Lcom/sydanor/pdf/core/SPPage;JJ)J", &c);
    return m == NULL ? 0 : (*env)->CallStaticLongMethod(env, c, m, self, a0, a1);
}

JNIEXPORT jlong JNICALL Java_com_sydanor_pdf_core_SPPage_nativePageAddField(JNIEnv *env, jobject self, jlong a0, jlong a1) {
    jclass c; jmethodID m = find(env, "com/sydanor/pdf/engine/SPPageNatives", "nativePageAddField", "(Lcom/sydanor/pdf/core/SPPage;JJ)J", &c);
    return m == NULL ? 0 : (*env)->CallStaticLongMethod(env, c, m, self, a0, a1);
}

JNIEXPORT jlong JNICALL Java_com_sydanor_pdf_core_SPPages_nativePagesCount(JNIEnv *env, jobject self, jlong a0) {
    jclass c; jmethodID m = find(env, "com/sydanor/pdf/engine/SPPagesNatives", "nativePagesCount", "(Lcom/sydanor/pdf/core/SPPages;J)J", &c);
    return m == NULL ? 0 : (*env)->CallStaticLongMethod(env, c, m, self, a0);
}

JNIEXPORT jintArray JNICALL Java_com_sydanor_pdf_core_SPSignature_nativeSigGetByteRange(JNIEnv *env, jobject self, jlong a0) {
    jclass c; jmethodID m = find(env, "com/sydanor/pdf/engine/SPSignatureNatives", "nativeSigGetByteRange", "(Lcom/sydanor/pdf/core/SPSignature;J)[I", &c);
    return m == NULL ? NULL : (jintArray)(*env)->CallStaticObjectMethod(env, c, m, self, a0);
}

JNIEXPORT jlong JNICALL Java_com_sydanor_pdf_core_SPSignature_nativeSigSaveSM2(JNIEnv *env, jobject self, jlong a0, jstring a1, jbyteArray a2, jstring a3) {
    jclass c; jmethodID m = find(env, "com/sydanor/pdf/engine/SPSignatureNatives", "nativeSigSaveSM2", "(Lcom/sydanor/pdf/core/SPSignature;JLjava/lang/String;[BLjava/lang/String;)J", &c);
    return m == NULL ? 0 : (*env)->CallStaticLongMethod(env, c, m, self, a0, a1, a2, a3);
}

JNIEXPORT jlong JNICALL Java_com_sydanor_pdf_core_SPSignature_nativeSigSavePKCS1(JNIEnv *env, jobject self, jlong a0, jstring a1, jbyteArray a2, jstring a3) {
    jclass c; jmethodID m = find(env, "com/sydanor/pdf/engine/SPSignatureNatives", "nativeSigSavePKCS1", "(Lcom/sydanor/pdf/core/SPSignature;JLjava/lang/String;[BLjava/lang/String;)J", &c);
    return m == NULL ? 0 : (*env)->CallStaticLongMethod(env, c, m, self, a0, a1, a2, a3);
}

JNIEXPORT jlong JNICALL Java_com_sydanor_pdf_core_SPSignature_nativeSigSetByteContent(JNIEnv *env, jobject self, jlong a0, jbyteArray a1) {
    jclass c; jmethodID m = find(env, "com/sydanor/pdf/engine/SPSignatureNatives", "nativeSigSetByteContent", "(Lcom/sydanor/pdf/core/SPSignature;J[B)J", &c);
    return m == NULL ? 0 : (*env)->CallStaticLongMethod(env, c, m, self, a0, a1);
}

JNIEXPORT jbyteArray JNICALL Java_com_sydanor_pdf_core_SPSignature_nativeSigGetCertByte(JNIEnv *env, jobject self, jlong a0) {
    jclass c; jmethodID m = find(env, "com/sydanor/pdf/engine/SPSignatureNatives", "nativeSigGetCertByte", "(Lcom/sydanor/pdf/core/SPSignature;J)[B", &c);
    return m == NULL ? NULL : (jbyteArray)(*env)->CallStaticObjectMethod(env, c, m, self, a0);
}

JNIEXPORT void JNICALL Java_com_sydanor_pdf_core_SPSignature_nativeSigParseInfo(JNIEnv *env, jobject self, jlong a0) {
    jclass c; jmethodID m = find(env, "com/sydanor/pdf/engine/SPSignatureNatives", "nativeSigParseInfo", "(Lcom/sydanor/pdf/core/SPSignature;J)V", &c);
    if (m != NULL) (*env)->CallStaticVoidMethod(env, c, m, self, a0);
}

JNIEXPORT jlong JNICALL Java_com_sydanor_pdf_core_SPSignature_nativeSigFree(JNIEnv *env, jobject self, jlong a0) {
    jclass c; jmethodID m = find(env, "com/sydanor/pdf/engine/SPSignatureNatives", "nativeSigFree", "(Lcom/sydanor/pdf/core/SPSignature;J)J", &c);
    return m == NULL ? 0 : (*env)->CallStaticLongMethod(env, c, m, self, a0);
}

JNIEXPORT jstring JNICALL Java_com_sydanor_pdf_core_SPSignature_nativeSignDate(JNIEnv *env, jobject self, jlong a0) {
    jclass c; jmethodID m = find(env, "com/sydanor/pdf/engine/SPSignatureNatives", "nativeSignDate", "(Lcom/sydanor/pdf/core/SPSignature;J)Ljava/lang/String;", &c);
    return m == NULL ? NULL : (jstring)(*env)->CallStaticObjectMethod(env, c, m, self, a0);
}

JNIEXPORT jlong JNICALL Java_com_sydanor_pdf_core_SPSignature_nativeSigSetName(JNIEnv *env, jobject self, jlong a0, jstring a1) {
    jclass c; jmethodID m = find(env, "com/sydanor/pdf/engine/SPSignatureNatives", "nativeSigSetName", "(Lcom/sydanor/pdf/core/SPSignature;JLjava/lang/String;)J", &c);
    return m == NULL ? 0 : (*env)->CallStaticLongMethod(env, c, m, self, a0, a1);
}

JNIEXPORT jlong JNICALL Java_com_sydanor_pdf_core_SPSignature_nativeSigSaveByFile(JNIEnv *env, jobject self, jlong a0, jstring a1, jstring a2, jstring a3) {
    jclass c; jmethodID m = find(env, "com/sydanor/pdf/engine/SPSignatureNatives", "nativeSigSaveByFile", "(Lcom/sydanor/pdf/core/SPSignature;JLjava/lang/String;Ljava/lang/String;Ljava/lang/String;)J", &c);
    return m == NULL ? 0 : (*env)->CallStaticLongMethod(env, c, m, self, a0, a1, a2, a3);
}

JNIEXPORT jlong JNICALL Java_com_sydanor_pdf_core_SPSignature_nativeSigSaveByMem(JNIEnv *env, jobject self, jlong a0, jstring a1, jbyteArray a2, jstring a3) {
    jclass c; jmethodID m = find(env, "com/sydanor/pdf/engine/SPSignatureNatives", "nativeSigSaveByMem", "(Lcom/sydanor/pdf/core/SPSignature;JLjava/lang/String;[BLjava/lang/String;)J", &c);
    return m == NULL ? 0 : (*env)->CallStaticLongMethod(env, c, m, self, a0, a1, a2, a3);
}

JNIEXPORT jlong JNICALL Java_com_sydanor_pdf_core_SPSignature_nativeSigVerify(JNIEnv *env, jobject self, jlong a0, jlong a1, jstring a2) {
    jclass c; jmethodID m = find(env, "com/sydanor/pdf/engine/SPSignatureNatives", "nativeSigVerify", "(Lcom/sydanor/pdf/core/SPSignature;JJLjava/lang/String;)J", &c);
    return m == NULL ? 0 : (*env)->CallStaticLongMethod(env, c, m, self, a0, a1, a2);
}

JNIEXPORT jlong JNICALL Java_com_sydanor_pdf_core_SPSignature_nativeSigVerifyPkcs1(JNIEnv *env, jobject self, jlong a0, jlong a1, jstring a2) {
    jclass c; jmethodID m = find(env, "com/sydanor/pdf/engine/SPSignatureNatives", "nativeSigVerifyPkcs1", "(Lcom/sydanor/pdf/core/SPSignature;JJLjava/lang/String;)J", &c);
    return m == NULL ? 0 : (*env)->CallStaticLongMethod(env, c, m, self, a0, a1, a2);
}

JNIEXPORT jlong JNICALL Java_com_sydanor_pdf_core_SPSignature_nativeSigSM2Verify(JNIEnv *env, jobject self, jlong a0, jlong a1, jstring a2, jstring a3) {
    jclass c; jmethodID m = find(env, "com/sydanor/pdf/engine/SPSignatureNatives", "nativeSigSM2Verify", "(Lcom/sydanor/pdf/core/SPSignature;JJLjava/lang/String;Ljava/lang/String;)J", &c);
    return m == NULL ? 0 : (*env)->CallStaticLongMethod(env, c, m, self, a0, a1, a2, a3);
}

JNIEXPORT jstring JNICALL Java_com_sydanor_pdf_core_SPSignature_nativeSigGetSubFilter(JNIEnv *env, jobject self, jlong a0) {
    jclass c; jmethodID m = find(env, "com/sydanor/pdf/engine/SPSignatureNatives", "nativeSigGetSubFilter", "(Lcom/sydanor/pdf/core/SPSignature;J)Ljava/lang/String;", &c);
    return m == NULL ? NULL : (jstring)(*env)->CallStaticObjectMethod(env, c, m, self, a0);
}
