/*
 * Native part of sw.superb.idphotoandroid.FaceArt (library "idphoto").
 *
 * nativeProcessFilter maps every ARGB pixel through a 4096x4096 colour table: 256 levels per
 * channel, laid out as 16x16 tiles of 256x256. Blue picks the tile (column b % 16, row b / 16),
 * red is x and green is y inside it. The pixel takes the table's RGB and keeps its own alpha.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

#define TABLE_SIDE 4096

static jbyte *model_data = NULL;
static jint model_length = 0;

JNIEXPORT jboolean JNICALL
Java_sw_superb_idphotoandroid_FaceArt_nativeInitializeModel(JNIEnv *env, jclass clazz,
                                                            jbyteArray model, jint length) {
    if (model == NULL || length <= 0 || (*env)->GetArrayLength(env, model) < length) {
        return JNI_FALSE;
    }
    jbyte *copy = malloc((size_t) length);
    if (copy == NULL) {
        return JNI_FALSE;
    }
    (*env)->GetByteArrayRegion(env, model, 0, length, copy);
    free(model_data);
    model_data = copy;
    model_length = length;
    return JNI_TRUE;
}

JNIEXPORT void JNICALL
Java_sw_superb_idphotoandroid_FaceArt_nativeProcessFilter(JNIEnv *env, jclass clazz,
                                                          jintArray image, jint width, jint height,
                                                          jintArray filter) {
    jsize count = (jsize) width * height;
    if (image == NULL || filter == NULL || count <= 0
            || (*env)->GetArrayLength(env, image) < count
            || (*env)->GetArrayLength(env, filter) < TABLE_SIDE * TABLE_SIDE) {
        return;
    }
    jint *pixels = (*env)->GetIntArrayElements(env, image, NULL);
    jint *table = (*env)->GetIntArrayElements(env, filter, NULL);
    for (jsize i = 0; i < count; i++) {
        unsigned int p = (unsigned int) pixels[i];
        unsigned int r = (p >> 16) & 0xFF, g = (p >> 8) & 0xFF, b = p & 0xFF;
        unsigned int x = (b % 16) * 256 + r;
        unsigned int y = (b / 16) * 256 + g;
        unsigned int mapped = (unsigned int) table[y * TABLE_SIDE + x];
        pixels[i] = (jint) ((p & 0xFF000000u) | (mapped & 0x00FFFFFFu));
    }
    (*env)->ReleaseIntArrayElements(env, filter, table, JNI_ABORT);
    (*env)->ReleaseIntArrayElements(env, image, pixels, 0);
}
