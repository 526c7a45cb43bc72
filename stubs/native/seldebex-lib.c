/*
 * Stand-in for the native library "seldebex-lib" (the soft key store of com.seldebex.hnxacasoftkey, which can't be
 * had). Each JNI function of NativeMethods forwards to the static Java method of the same name in
 * com.seldebex.hnxacasoftkey.nativemethod.SeldebexLib (stubs/java), which does the work on BouncyCastle.
 * FindClass resolves through the caller's class loader, so the Java side is the one loaded next to NativeMethods.
 */
#include <jni.h>

static jclass lib(JNIEnv *env) {
    return (*env)->FindClass(env, "com/seldebex/hnxacasoftkey/nativemethod/SeldebexLib");
}

static jmethodID fn(JNIEnv *env, jclass k, const char *name, const char *sig) {
    return (*env)->GetStaticMethodID(env, k, name, sig);
}

#define JNI(ret, name) JNIEXPORT ret JNICALL Java_com_seldebex_hnxacasoftkey_nativemethod_NativeMethods_##name

JNI(jint, ksSetProv)(JNIEnv *env, jobject self, jstring a, jint b, jobjectArray c) {
    jclass k = lib(env);
    return (*env)->CallStaticIntMethod(env, k, fn(env, k, "ksSetProv", "(Ljava/lang/String;I[Ljava/lang/String;)I"), a, b, c);
}

JNI(jint, ksSetParam)(JNIEnv *env, jobject self, jstring a, jstring b) {
    jclass k = lib(env);
    return (*env)->CallStaticIntMethod(env, k, fn(env, k, "ksSetParam", "(Ljava/lang/String;Ljava/lang/String;)I"), a, b);
}

JNI(jstring, ksGetCert)(JNIEnv *env, jobject self, jint a) {
    jclass k = lib(env);
    return (jstring) (*env)->CallStaticObjectMethod(env, k, fn(env, k, "ksGetCert", "(I)Ljava/lang/String;"), a);
}

JNI(jint, ksSaveCert)(JNIEnv *env, jobject self, jstring a, jstring b, jstring c) {
    jclass k = lib(env);
    return (*env)->CallStaticIntMethod(env, k, fn(env, k, "ksSaveCert", "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)I"), a, b, c);
}

JNI(jint, ksGenRandom)(JNIEnv *env, jobject self, jbyteArray a, jint b) {
    jclass k = lib(env);
    return (*env)->CallStaticIntMethod(env, k, fn(env, k, "ksGenRandom", "([BI)I"), a, b);
}

JNI(jstring, ksHashData)(JNIEnv *env, jobject self, jstring a, jint b) {
    jclass k = lib(env);
    return (jstring) (*env)->CallStaticObjectMethod(env, k, fn(env, k, "ksHashData", "(Ljava/lang/String;I)Ljava/lang/String;"), a, b);
}

JNI(jstring, ksGenKeyPair)(JNIEnv *env, jobject self) {
    jclass k = lib(env);
    return (jstring) (*env)->CallStaticObjectMethod(env, k, fn(env, k, "ksGenKeyPair", "()Ljava/lang/String;"));
}

JNI(jstring, ksMakeP10)(JNIEnv *env, jobject self, jstring a, jint b) {
    jclass k = lib(env);
    return (jstring) (*env)->CallStaticObjectMethod(env, k, fn(env, k, "ksMakeP10", "(Ljava/lang/String;I)Ljava/lang/String;"), a, b);
}

JNI(jint, ksChangePin)(JNIEnv *env, jobject self, jstring a, jstring b) {
    jclass k = lib(env);
    return (*env)->CallStaticIntMethod(env, k, fn(env, k, "ksChangePin", "(Ljava/lang/String;Ljava/lang/String;)I"), a, b);
}

JNI(jstring, ksSignHashData)(JNIEnv *env, jobject self, jbyteArray a) {
    jclass k = lib(env);
    return (jstring) (*env)->CallStaticObjectMethod(env, k, fn(env, k, "ksSignHashData", "([B)Ljava/lang/String;"), a);
}

JNI(jstring, ksSignData)(JNIEnv *env, jobject self, jstring a, jint b) {
    jclass k = lib(env);
    return (jstring) (*env)->CallStaticObjectMethod(env, k, fn(env, k, "ksSignData", "(Ljava/lang/String;I)Ljava/lang/String;"), a, b);
}

JNI(jstring, ksSymmEncrypt)(JNIEnv *env, jobject self, jstring a, jstring b, jint c) {
    jclass k = lib(env);
    return (jstring) (*env)->CallStaticObjectMethod(env, k, fn(env, k, "ksSymmEncrypt", "(Ljava/lang/String;Ljava/lang/String;I)Ljava/lang/String;"), a, b, c);
}

JNI(jstring, ksSymmDecrypt)(JNIEnv *env, jobject self, jstring a, jstring b, jint c) {
    jclass k = lib(env);
    return (jstring) (*env)->CallStaticObjectMethod(env, k, fn(env, k, "ksSymmDecrypt", "(Ljava/lang/String;Ljava/lang/String;I)Ljava/lang/String;"), a, b, c);
}

JNI(jstring, ksMakeEnvelope)(JNIEnv *env, jobject self, jstring a, jstring b) {
    jclass k = lib(env);
    return (jstring) (*env)->CallStaticObjectMethod(env, k, fn(env, k, "ksMakeEnvelope", "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;"), a, b);
}

JNI(jstring, ksOpenEnvelope)(JNIEnv *env, jobject self, jstring a) {
    jclass k = lib(env);
    return (jstring) (*env)->CallStaticObjectMethod(env, k, fn(env, k, "ksOpenEnvelope", "(Ljava/lang/String;)Ljava/lang/String;"), a);
}

JNI(jint, ksGetLastErrorCode)(JNIEnv *env, jobject self) {
    jclass k = lib(env);
    return (*env)->CallStaticIntMethod(env, k, fn(env, k, "ksGetLastErrorCode", "()I"));
}

JNI(jstring, ksGetLastErrorMsg)(JNIEnv *env, jobject self) {
    jclass k = lib(env);
    return (jstring) (*env)->CallStaticObjectMethod(env, k, fn(env, k, "ksGetLastErrorMsg", "()Ljava/lang/String;"));
}

JNI(jint, ksOpenApp)(JNIEnv *env, jobject self) {
    jclass k = lib(env);
    return (*env)->CallStaticIntMethod(env, k, fn(env, k, "ksOpenApp", "()I"));
}

JNI(jint, ksSignDataByte)(JNIEnv *env, jobject self, jbyteArray a, jint b, jint c, jbyteArray d, jintArray e) {
    jclass k = lib(env);
    return (*env)->CallStaticIntMethod(env, k, fn(env, k, "ksSignDataByte", "([BII[B[I)I"), a, b, c, d, e);
}

JNI(jint, ksSignHashDataByte)(JNIEnv *env, jobject self, jbyteArray a, jint b, jbyteArray c, jintArray d) {
    jclass k = lib(env);
    return (*env)->CallStaticIntMethod(env, k, fn(env, k, "ksSignHashDataByte", "([BI[B[I)I"), a, b, c, d);
}

JNI(jint, ksSymmEncryptByte)(JNIEnv *env, jobject self, jbyteArray a, jint b, jbyteArray c, jint d, jbyteArray e, jint f, jlong g, jbyteArray h, jintArray i) {
    jclass k = lib(env);
    return (*env)->CallStaticIntMethod(env, k, fn(env, k, "ksSymmEncryptByte", "([BI[BI[BIJ[B[I)I"), a, b, c, d, e, f, g, h, i);
}

JNI(jint, ksSymmDecryptByte)(JNIEnv *env, jobject self, jbyteArray a, jint b, jbyteArray c, jint d, jbyteArray e, jint f, jlong g, jbyteArray h, jintArray i) {
    jclass k = lib(env);
    return (*env)->CallStaticIntMethod(env, k, fn(env, k, "ksSymmDecryptByte", "([BI[BI[BIJ[B[I)I"), a, b, c, d, e, f, g, h, i);
}

JNI(jint, ksMakeEnvelopeByte)(JNIEnv *env, jobject self, jbyteArray a, jint b, jbyteArray c, jint d, jbyteArray e, jintArray f) {
    jclass k = lib(env);
    return (*env)->CallStaticIntMethod(env, k, fn(env, k, "ksMakeEnvelopeByte", "([BI[BI[B[I)I"), a, b, c, d, e, f);
}

JNI(jint, ksOpenEnvelopeByte)(JNIEnv *env, jobject self, jbyteArray a, jint b, jbyteArray c, jintArray d) {
    jclass k = lib(env);
    return (*env)->CallStaticIntMethod(env, k, fn(env, k, "ksOpenEnvelopeByte", "([BI[B[I)I"), a, b, c, d);
}

JNI(jint, ksHashDataByte)(JNIEnv *env, jobject self, jbyteArray a, jint b, jint c, jbyteArray d, jintArray e) {
    jclass k = lib(env);
    return (*env)->CallStaticIntMethod(env, k, fn(env, k, "ksHashDataByte", "([BII[B[I)I"), a, b, c, d, e);
}

JNI(jint, ksDeleteApp)(JNIEnv *env, jobject self) {
    jclass k = lib(env);
    return (*env)->CallStaticIntMethod(env, k, fn(env, k, "ksDeleteApp", "()I"));
}
