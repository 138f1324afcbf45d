/*
 * Native part of the game screen: NinjaRunActivity hands its activity over once it is created,
 * and Rope asks for the spacing of its pieces on every frame it hangs.
 */
#include <jni.h>

static jobject activity = NULL;

/* Keeps the activity it is handed, replacing the one kept before. */
JNIEXPORT void JNICALL
Java_com_solbelor_NinjaRun_NinjaRunActivity_jniPassHander(JNIEnv *env, jobject self, jobject act)
{
	if (activity != NULL) {
		(*env)->DeleteGlobalRef(env, activity);
	}
	activity = act == NULL ? NULL : (*env)->NewGlobalRef(env, act);
}

/* Horizontal spacing of the rope pieces from the ninja (x2) to the rope's end (x1). */
JNIEXPORT jint JNICALL
Java_com_solbelor_NinjaRun_obj_Rope_jniCaculateX(JNIEnv *env, jobject self, jint x1, jint x2,
		jint segments)
{
	return (x1 - x2 - 10) / (segments - 1);
}

/*
 * Extra vertical spacing that spreads the pieces, each drawn 10 px above the last, from the
 * ninja (y1) up to the rope's end (y2): 0 when the rope has just been attached.
 */
JNIEXPORT jint JNICALL
Java_com_solbelor_NinjaRun_obj_Rope_jniCaculateY(JNIEnv *env, jobject self, jint y1, jint y2,
		jint segments)
{
	return (y1 - y2 - 10) / (segments - 1) - 10;
}
