/*
 * Stand-in for the native library "WLDecoder" that com.elvevia.wl.WLDecoder loads (the vendor's
 * integrity-code ("WL") decoder, a device part that can't be had). It implements that class's four
 * native methods: the picture is made black and white, its QR code is handed on to zxing through
 * JNI, and the WL check answers as a decoder that finds no integrity code.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static jint mobileModel;

JNIEXPORT void JNICALL Java_com_elvevia_wl_WLDecoder_SetDecodeQRMobileModel(JNIEnv *env, jclass cls, jint model)
{
    mobileModel = model;
}

/* One flag per pixel: true where the pixel is darker than the picture's mean grey. */
JNIEXPORT jbooleanArray JNICALL Java_com_elvevia_wl_WLDecoder_NGetRGBDataDecodeBitmap(JNIEnv *env, jobject self,
        jintArray pixels, jint width, jint height)
{
    jsize n = width * height;
    jint *argb = (*env)->GetIntArrayElements(env, pixels, NULL);
    unsigned char *grey = malloc(n > 0 ? n : 1);
    jboolean *dark = malloc(n > 0 ? n : 1);
    long long sum = 0;
    jsize i;
    for (i = 0; i < n; i++) {
        jint p = argb[i];
        grey[i] = (unsigned char) ((((p >> 16) & 0xff) * 299 + ((p >> 8) & 0xff) * 587 + (p & 0xff) * 114) / 1000);
        sum += grey[i];
    }
    (*env)->ReleaseIntArrayElements(env, pixels, argb, JNI_ABORT);
    for (i = 0; i < n; i++) {
        dark[i] = grey[i] * (long long) n < sum ? JNI_TRUE : JNI_FALSE;
    }
    jbooleanArray out = (*env)->NewBooleanArray(env, n);
    (*env)->SetBooleanArrayRegion(env, out, 0, n, dark);
    free(grey);
    free(dark);
    return out;
}

static jobjectArray strings(JNIEnv *env, int count, const char **values)
{
    jobjectArray out = (*env)->NewObjectArray(env, count, (*env)->FindClass(env, "java/lang/String"), NULL);
    int i;
    for (i = 0; i < count; i++) {
        (*env)->SetObjectArrayElement(env, out, i, (*env)->NewStringUTF(env, values[i]));
    }
    return out;
}

static jobject create(JNIEnv *env, const char *name, const char *signature, jobject argument)
{
    jclass cls = (*env)->FindClass(env, name);
    return (*env)->NewObject(env, cls, (*env)->GetMethodID(env, cls, "<init>", signature), argument);
}

/* {text, points as "x,y;x,y;..."}, or two empty strings when zxing finds no QR code. */
JNIEXPORT jobjectArray JNICALL Java_com_elvevia_wl_WLDecoder_NDecodeZXingQR(JNIEnv *env, jobject self,
        jbooleanArray imgData, jint width, jint height)
{
    const char *none[] = { "", "" };
    jsize n = width * height;
    jboolean *dark = (*env)->GetBooleanArrayElements(env, imgData, NULL);
    jbyteArray luminance = (*env)->NewByteArray(env, n);
    jbyte *grey = (*env)->GetByteArrayElements(env, luminance, NULL);
    jsize i;
    for (i = 0; i < n; i++) {
        grey[i] = dark[i] ? 0 : (jbyte) 0xff;
    }
    (*env)->ReleaseByteArrayElements(env, luminance, grey, 0);
    (*env)->ReleaseBooleanArrayElements(env, imgData, dark, JNI_ABORT);

    jclass sourceClass = (*env)->FindClass(env, "com/valrirel/library/barcode/scan/PlanarYUVLuminanceSource");
    jobject source = (*env)->NewObject(env, sourceClass,
            (*env)->GetMethodID(env, sourceClass, "<init>", "([BIIIIII)V"), luminance, width, height, 0, 0, width, height);
    jobject binarizer = create(env, "com/google/zxing/common/HybridBinarizer", "(Lcom/google/zxing/LuminanceSource;)V", source);
    jobject bitmap = create(env, "com/google/zxing/BinaryBitmap", "(Lcom/google/zxing/Binarizer;)V", binarizer);
    jclass readerClass = (*env)->FindClass(env, "com/google/zxing/qrcode/QRCodeReader");
    jobject reader = (*env)->NewObject(env, readerClass, (*env)->GetMethodID(env, readerClass, "<init>", "()V"));
    jobject result = (*env)->CallObjectMethod(env, reader, (*env)->GetMethodID(env, readerClass, "decode",
            "(Lcom/google/zxing/BinaryBitmap;)Lcom/google/zxing/Result;"), bitmap);
    if ((*env)->ExceptionCheck(env) || result == NULL) {
        (*env)->ExceptionClear(env);
        return strings(env, 2, none);
    }
    jclass resultClass = (*env)->GetObjectClass(env, result);
    jstring text = (*env)->CallObjectMethod(env, result,
            (*env)->GetMethodID(env, resultClass, "getText", "()Ljava/lang/String;"));
    jobjectArray points = (*env)->CallObjectMethod(env, result,
            (*env)->GetMethodID(env, resultClass, "getResultPoints", "()[Lcom/google/zxing/ResultPoint;"));
    jclass pointClass = (*env)->FindClass(env, "com/google/zxing/ResultPoint");
    jmethodID getX = (*env)->GetMethodID(env, pointClass, "getX", "()F");
    jmethodID getY = (*env)->GetMethodID(env, pointClass, "getY", "()F");
    jsize count = points == NULL ? 0 : (*env)->GetArrayLength(env, points);
    char *joined = malloc(count * 32 + 1);
    joined[0] = '\0';
    for (i = 0; i < count; i++) {
        jobject point = (*env)->GetObjectArrayElement(env, points, i);
        sprintf(joined + strlen(joined), "%s%.1f,%.1f", i > 0 ? ";" : "",
                (*env)->CallFloatMethod(env, point, getX), (*env)->CallFloatMethod(env, point, getY));
    }
    const char *chars = (*env)->GetStringUTFChars(env, text, NULL);
    const char *found[] = { chars, joined };
    jobjectArray out = strings(env, 2, found);
    (*env)->ReleaseStringUTFChars(env, text, chars);
    free(joined);
    return out;
}

/*
 * {"0", url, reason}: no integrity code is found. With no server data for the QR code the reason is
 * the one the scanner tells the user about ("QRCode Not Exist in Server").
 */
JNIEXPORT jobjectArray JNICALL Java_com_elvevia_wl_WLDecoder_NDecodeWL(JNIEnv *env, jobject self,
        jbooleanArray imgData, jint width, jint height, jstring subject, jstring secondobj)
{
    jsize dataLength = secondobj == NULL ? 0 : (*env)->GetStringLength(env, secondobj);
    const char *result[] = { "0", "", dataLength == 0 ? "QRCode Not Exist in Server" : "WL Code Not Found" };
    return strings(env, 3, result);
}
