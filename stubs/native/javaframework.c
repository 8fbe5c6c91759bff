/*
 * Stand-in for the native document server's side of the JNI libraries "javaframework",
 * "StrsService", "StrsInDataQueue" and "StrsInputStream". Each native method of the project hands
 * its arguments (the receiving object first, for instance methods) to the static method of the
 * same name in standin.NativeHost and returns its result. The logic is all in NativeHost.
 */
#include <jni.h>

static jclass host(JNIEnv *env)
{
	static jclass c;
	if (!c)
		c = (*env)->NewGlobalRef(env, (*env)->FindClass(env, "standin/NativeHost"));
	return c;
}

static jmethodID method(JNIEnv *env, jmethodID *m, const char *name, const char *signature)
{
	if (!*m)
		*m = (*env)->GetStaticMethodID(env, host(env), name, signature);
	return *m;
}

JNIEXPORT jint JNICALL Java_garvizo_database_StrsInputStream_internalRead(JNIEnv *env, jobject self, jlong a0, jbyteArray a1, jint a2, jint a3)
{
	static jmethodID m;
	return (*env)->CallStaticIntMethod(env, host(env), method(env, &m, "internalRead", "(Lgarvizo/database/StrsInputStream;J[BII)I"), self, a0, a1, a2, a3);
}

JNIEXPORT jobject JNICALL Java_garvizo_jni_context_ConnectionProviderImpl_internalGetConnection(JNIEnv *env, jobject self, jlong a0, jstring a1)
{
	static jmethodID m;
	return (*env)->CallStaticObjectMethod(env, host(env), method(env, &m, "internalGetConnection", "(Lgarvizo/jni/context/ConnectionProviderImpl;JLjava/lang/String;)Ljava/sql/Connection;"), self, a0, a1);
}

JNIEXPORT jint JNICALL Java_garvizo_connector_StrsInDataQueue_internalPut(JNIEnv *env, jobject self, jlong a0, jbyte a1)
{
	static jmethodID m;
	return (*env)->CallStaticIntMethod(env, host(env), method(env, &m, "internalPut", "(Lgarvizo/connector/StrsInDataQueue;JB)I"), self, a0, a1);
}

JNIEXPORT jint JNICALL Java_garvizo_connector_StrsInDataQueue_internalPutArray(JNIEnv *env, jobject self, jlong a0, jbyteArray a1, jint a2)
{
	static jmethodID m;
	return (*env)->CallStaticIntMethod(env, host(env), method(env, &m, "internalPutArray", "(Lgarvizo/connector/StrsInDataQueue;J[BI)I"), self, a0, a1, a2);
}

JNIEXPORT jint JNICALL Java_garvizo_connector_StrsInDataQueue_internalPutString(JNIEnv *env, jobject self, jlong a0, jstring a1)
{
	static jmethodID m;
	return (*env)->CallStaticIntMethod(env, host(env), method(env, &m, "internalPutString", "(Lgarvizo/connector/StrsInDataQueue;JLjava/lang/String;)I"), self, a0, a1);
}

JNIEXPORT jint JNICALL Java_garvizo_connector_StrsInDataQueue_internalSignalEvent(JNIEnv *env, jobject self, jlong a0, jint a1)
{
	static jmethodID m;
	return (*env)->CallStaticIntMethod(env, host(env), method(env, &m, "internalSignalEvent", "(Lgarvizo/connector/StrsInDataQueue;JI)I"), self, a0, a1);
}

JNIEXPORT void JNICALL Java_garvizo_connector_StrsInDataQueue_internalSetExtJobId(JNIEnv *env, jobject self, jlong a0, jstring a1)
{
	static jmethodID m;
	(*env)->CallStaticVoidMethod(env, host(env), method(env, &m, "internalSetExtJobId", "(Lgarvizo/connector/StrsInDataQueue;JLjava/lang/String;)V"), self, a0, a1);
}

JNIEXPORT jlong JNICALL Java_garvizo_connector_StrsInDataQueue_internalGetInternalJobId(JNIEnv *env, jobject self, jlong a0)
{
	static jmethodID m;
	return (*env)->CallStaticLongMethod(env, host(env), method(env, &m, "internalGetInternalJobId", "(Lgarvizo/connector/StrsInDataQueue;J)J"), self, a0);
}

JNIEXPORT void JNICALL Java_garvizo_connector_StrsInDataQueue_internalSetJobName(JNIEnv *env, jobject self, jlong a0, jstring a1)
{
	static jmethodID m;
	(*env)->CallStaticVoidMethod(env, host(env), method(env, &m, "internalSetJobName", "(Lgarvizo/connector/StrsInDataQueue;JLjava/lang/String;)V"), self, a0, a1);
}

JNIEXPORT void JNICALL Java_garvizo_connector_StrsInDataQueue_internalSetJobOwner(JNIEnv *env, jobject self, jlong a0, jstring a1)
{
	static jmethodID m;
	(*env)->CallStaticVoidMethod(env, host(env), method(env, &m, "internalSetJobOwner", "(Lgarvizo/connector/StrsInDataQueue;JLjava/lang/String;)V"), self, a0, a1);
}

JNIEXPORT void JNICALL Java_garvizo_connector_StrsInDataQueue_internalSetHeaderValue(JNIEnv *env, jobject self, jlong a0, jstring a1, jstring a2, jboolean a3)
{
	static jmethodID m;
	(*env)->CallStaticVoidMethod(env, host(env), method(env, &m, "internalSetHeaderValue", "(Lgarvizo/connector/StrsInDataQueue;JLjava/lang/String;Ljava/lang/String;Z)V"), self, a0, a1, a2, a3);
}

JNIEXPORT void JNICALL Java_garvizo_connector_StrsInDataQueue_internalSetJobPriority(JNIEnv *env, jobject self, jlong a0, jint a1)
{
	static jmethodID m;
	(*env)->CallStaticVoidMethod(env, host(env), method(env, &m, "internalSetJobPriority", "(Lgarvizo/connector/StrsInDataQueue;JI)V"), self, a0, a1);
}

JNIEXPORT void JNICALL Java_garvizo_connector_StrsService_internalWriteMsg(JNIEnv *env, jobject self, jlong a0, jint a1, jint a2, jstring a3)
{
	static jmethodID m;
	(*env)->CallStaticVoidMethod(env, host(env), method(env, &m, "internalWriteMsg", "(Lgarvizo/connector/StrsService;JIILjava/lang/String;)V"), self, a0, a1, a2, a3);
}

JNIEXPORT jint JNICALL Java_garvizo_connector_StrsService_internalIsLicensed(JNIEnv *env, jobject self, jlong a0, jstring a1)
{
	static jmethodID m;
	return (*env)->CallStaticIntMethod(env, host(env), method(env, &m, "internalIsLicensed", "(Lgarvizo/connector/StrsService;JLjava/lang/String;)I"), self, a0, a1);
}

JNIEXPORT jint JNICALL Java_garvizo_connector_StrsService_internalUpdateExternalStatusCompletion(JNIEnv *env, jobject self, jlong a0, jstring a1, jstring a2)
{
	static jmethodID m;
	return (*env)->CallStaticIntMethod(env, host(env), method(env, &m, "internalUpdateExternalStatusCompletion", "(Lgarvizo/connector/StrsService;JLjava/lang/String;Ljava/lang/String;)I"), self, a0, a1, a2);
}

JNIEXPORT jstring JNICALL Java_garvizo_jni_NativeSupportServicesImpl_internalGetMessage(JNIEnv *env, jclass cls, jlong a0)
{
	static jmethodID m;
	return (*env)->CallStaticObjectMethod(env, host(env), method(env, &m, "internalGetMessage", "(J)Ljava/lang/String;"), a0);
}

JNIEXPORT jstring JNICALL Java_garvizo_jni_NativeSupportServicesImpl_internalGetLastErrorMessage(JNIEnv *env, jclass cls)
{
	static jmethodID m;
	return (*env)->CallStaticObjectMethod(env, host(env), method(env, &m, "internalGetLastErrorMessage", "()Ljava/lang/String;"));
}

JNIEXPORT jlong JNICALL Java_garvizo_jni_io_NativeStreamAdapterImpl_internalRead(JNIEnv *env, jobject self, jlong a0, jbyteArray a1, jint a2, jint a3, jintArray a4)
{
	static jmethodID m;
	return (*env)->CallStaticLongMethod(env, host(env), method(env, &m, "internalRead", "(Lgarvizo/jni/io/NativeStreamAdapterImpl;J[BII[I)J"), self, a0, a1, a2, a3, a4);
}

JNIEXPORT jlong JNICALL Java_garvizo_jni_io_NativeStreamAdapterImpl_internalWrite(JNIEnv *env, jobject self, jlong a0, jbyteArray a1, jint a2, jint a3, jintArray a4)
{
	static jmethodID m;
	return (*env)->CallStaticLongMethod(env, host(env), method(env, &m, "internalWrite", "(Lgarvizo/jni/io/NativeStreamAdapterImpl;J[BII[I)J"), self, a0, a1, a2, a3, a4);
}

JNIEXPORT jlong JNICALL Java_garvizo_jni_io_NativeStreamAdapterImpl_internalSeek(JNIEnv *env, jobject self, jlong a0, jlong a1, jbyte a2)
{
	static jmethodID m;
	return (*env)->CallStaticLongMethod(env, host(env), method(env, &m, "internalSeek", "(Lgarvizo/jni/io/NativeStreamAdapterImpl;JJB)J"), self, a0, a1, a2);
}

JNIEXPORT jlong JNICALL Java_garvizo_jni_io_NativeStreamAdapterImpl_internalFlush(JNIEnv *env, jobject self, jlong a0)
{
	static jmethodID m;
	return (*env)->CallStaticLongMethod(env, host(env), method(env, &m, "internalFlush", "(Lgarvizo/jni/io/NativeStreamAdapterImpl;J)J"), self, a0);
}

JNIEXPORT jlong JNICALL Java_garvizo_jni_io_NativeStreamAdapterImpl_internalCreateFileStream(JNIEnv *env, jclass cls, jstring a0, jboolean a1, jboolean a2, jboolean a3, jlongArray a4)
{
	static jmethodID m;
	return (*env)->CallStaticLongMethod(env, host(env), method(env, &m, "internalCreateFileStream", "(Ljava/lang/String;ZZZ[J)J"), a0, a1, a2, a3, a4);
}

JNIEXPORT jlong JNICALL Java_garvizo_jni_io_NativeStreamAdapterImpl_internalCreateCoreTemporaryStream(JNIEnv *env, jclass cls, jlongArray a0)
{
	static jmethodID m;
	return (*env)->CallStaticLongMethod(env, host(env), method(env, &m, "internalCreateCoreTemporaryStream", "([J)J"), a0);
}

JNIEXPORT jlong JNICALL Java_garvizo_jni_io_NativeStreamAdapterImpl_internalDisposeStream(JNIEnv *env, jclass cls, jlongArray a0)
{
	static jmethodID m;
	return (*env)->CallStaticLongMethod(env, host(env), method(env, &m, "internalDisposeStream", "([J)J"), a0);
}

JNIEXPORT jlong JNICALL Java_garvizo_jni_context_OutputDataItemCollectionImpl_internalAcquireOutputDataItemCollectionReaderWriter(JNIEnv *env, jobject self, jlong a0, jlongArray a1)
{
	static jmethodID m;
	return (*env)->CallStaticLongMethod(env, host(env), method(env, &m, "internalAcquireOutputDataItemCollectionReaderWriter", "(Lgarvizo/jni/context/OutputDataItemCollectionImpl;J[J)J"), self, a0, a1);
}

JNIEXPORT jlong JNICALL Java_garvizo_jni_context_OutputDataItemCollectionImpl_internalReleaseOutputDataItemCollectionReaderWriter(JNIEnv *env, jobject self, jlong a0, jlongArray a1)
{
	static jmethodID m;
	return (*env)->CallStaticLongMethod(env, host(env), method(env, &m, "internalReleaseOutputDataItemCollectionReaderWriter", "(Lgarvizo/jni/context/OutputDataItemCollectionImpl;J[J)J"), self, a0, a1);
}

JNIEXPORT jlong JNICALL Java_garvizo_jni_context_TCPIPClientConnectionProfileImpl_internalGetTCPIPClientConnectionProfile(JNIEnv *env, jobject self, jlong a0, jlong a1, jobject a2)
{
	static jmethodID m;
	return (*env)->CallStaticLongMethod(env, host(env), method(env, &m, "internalGetTCPIPClientConnectionProfile", "(Lgarvizo/jni/context/TCPIPClientConnectionProfileImpl;JJLgarvizo/jni/context/TCPIPClientConnectionProfileImpl;)J"), self, a0, a1, a2);
}

JNIEXPORT jlong JNICALL Java_garvizo_jni_context_SecureChannelProfileImpl_internalGetSecureChannelProfile(JNIEnv *env, jobject self, jlong a0, jlong a1, jobject a2)
{
	static jmethodID m;
	return (*env)->CallStaticLongMethod(env, host(env), method(env, &m, "internalGetSecureChannelProfile", "(Lgarvizo/jni/context/SecureChannelProfileImpl;JJLgarvizo/jni/context/SecureChannelProfileImpl;)J"), self, a0, a1, a2);
}

JNIEXPORT jlong JNICALL Java_garvizo_jni_context_MetaDataCollectionImpl_internalGetMetaData(JNIEnv *env, jobject self, jlong a0, jobjectArray a1)
{
	static jmethodID m;
	return (*env)->CallStaticLongMethod(env, host(env), method(env, &m, "internalGetMetaData", "(Lgarvizo/jni/context/MetaDataCollectionImpl;J[Lgarvizo/context/MetaData;)J"), self, a0, a1);
}

JNIEXPORT jlong JNICALL Java_garvizo_jni_context_MetaDataCollectionImpl_internalSetMetaData(JNIEnv *env, jobject self, jlong a0, jobjectArray a1)
{
	static jmethodID m;
	return (*env)->CallStaticLongMethod(env, host(env), method(env, &m, "internalSetMetaData", "(Lgarvizo/jni/context/MetaDataCollectionImpl;J[Lgarvizo/context/MetaData;)J"), self, a0, a1);
}

JNIEXPORT jlong JNICALL Java_garvizo_jni_context_MetaDataCollectionImpl_internalEnumerateMetaData(JNIEnv *env, jobject self, jlong a0, jobjectArray a1, jobjectArray a2, jobject a3)
{
	static jmethodID m;
	return (*env)->CallStaticLongMethod(env, host(env), method(env, &m, "internalEnumerateMetaData", "(Lgarvizo/jni/context/MetaDataCollectionImpl;J[Ljava/lang/String;[Ljava/lang/String;Ljava/util/Collection;)J"), self, a0, a1, a2, a3);
}

JNIEXPORT jlong JNICALL Java_garvizo_jni_context_LogServiceImpl_internalGetLogLevel(JNIEnv *env, jobject self, jlong a0, jstring a1, jintArray a2)
{
	static jmethodID m;
	return (*env)->CallStaticLongMethod(env, host(env), method(env, &m, "internalGetLogLevel", "(Lgarvizo/jni/context/LogServiceImpl;JLjava/lang/String;[I)J"), self, a0, a1, a2);
}

JNIEXPORT jlong JNICALL Java_garvizo_jni_context_LogServiceImpl_internalGetLogMessage(JNIEnv *env, jobject self, jlong a0, jstring a1, jint a2, jint a3, jobjectArray a4)
{
	static jmethodID m;
	return (*env)->CallStaticLongMethod(env, host(env), method(env, &m, "internalGetLogMessage", "(Lgarvizo/jni/context/LogServiceImpl;JLjava/lang/String;II[Ljava/lang/String;)J"), self, a0, a1, a2, a3, a4);
}

JNIEXPORT jlong JNICALL Java_garvizo_jni_context_LogServiceImpl_internalLog(JNIEnv *env, jobject self, jlong a0, jstring a1, jstring a2, jint a3)
{
	static jmethodID m;
	return (*env)->CallStaticLongMethod(env, host(env), method(env, &m, "internalLog", "(Lgarvizo/jni/context/LogServiceImpl;JLjava/lang/String;Ljava/lang/String;I)J"), self, a0, a1, a2, a3);
}

JNIEXPORT jlong JNICALL Java_garvizo_jni_context_LogServiceImpl_internalLogEx(JNIEnv *env, jobject self, jlong a0, jstring a1, jint a2, jint a3, jstring a4, jint a5, jstring a6, jstring a7, jstring a8, jint a9, jstring a10, jobjectArray a11, jobject a12)
{
	static jmethodID m;
	return (*env)->CallStaticLongMethod(env, host(env), method(env, &m, "internalLogEx", "(Lgarvizo/jni/context/LogServiceImpl;JLjava/lang/String;IILjava/lang/String;ILjava/lang/String;Ljava/lang/String;Ljava/lang/String;ILjava/lang/String;[Ljava/lang/String;Ljava/lang/Throwable;)J"), self, a0, a1, a2, a3, a4, a5, a6, a7, a8, a9, a10, a11, a12);
}

JNIEXPORT jlong JNICALL Java_garvizo_jni_context_CertificateStoreProfileImpl_internalGetCertificateStoreProfile(JNIEnv *env, jobject self, jlong a0, jlong a1, jobject a2)
{
	static jmethodID m;
	return (*env)->CallStaticLongMethod(env, host(env), method(env, &m, "internalGetCertificateStoreProfile", "(Lgarvizo/jni/context/CertificateStoreProfileImpl;JJLgarvizo/jni/context/CertificateStoreProfileImpl;)J"), self, a0, a1, a2);
}

JNIEXPORT jlong JNICALL Java_garvizo_jni_context_CertificateStoreProfileImpl_internalResolveCertificateReference(JNIEnv *env, jobject self, jstring a0, jobjectArray a1)
{
	static jmethodID m;
	return (*env)->CallStaticLongMethod(env, host(env), method(env, &m, "internalResolveCertificateReference", "(Lgarvizo/jni/context/CertificateStoreProfileImpl;Ljava/lang/String;[Ljava/lang/String;)J"), self, a0, a1);
}

JNIEXPORT jlong JNICALL Java_garvizo_jni_context_CertificateStoreProfileImpl_internalResolvePrivateKeyReference(JNIEnv *env, jobject self, jstring a0, jobjectArray a1)
{
	static jmethodID m;
	return (*env)->CallStaticLongMethod(env, host(env), method(env, &m, "internalResolvePrivateKeyReference", "(Lgarvizo/jni/context/CertificateStoreProfileImpl;Ljava/lang/String;[Ljava/lang/String;)J"), self, a0, a1);
}

JNIEXPORT jlong JNICALL Java_garvizo_jni_context_InputDataItemCollectionImpl_internalAcquireInputDataItemCollectionReader(JNIEnv *env, jobject self, jlong a0, jlongArray a1)
{
	static jmethodID m;
	return (*env)->CallStaticLongMethod(env, host(env), method(env, &m, "internalAcquireInputDataItemCollectionReader", "(Lgarvizo/jni/context/InputDataItemCollectionImpl;J[J)J"), self, a0, a1);
}

JNIEXPORT jlong JNICALL Java_garvizo_jni_context_InputDataItemCollectionImpl_internalReleaseInputDataItemCollectionReader(JNIEnv *env, jobject self, jlong a0, jlong a1)
{
	static jmethodID m;
	return (*env)->CallStaticLongMethod(env, host(env), method(env, &m, "internalReleaseInputDataItemCollectionReader", "(Lgarvizo/jni/context/InputDataItemCollectionImpl;JJ)J"), self, a0, a1);
}

JNIEXPORT jlong JNICALL Java_garvizo_jni_context_NativeInterfaceStubImpl_internalAcquireInterface(JNIEnv *env, jobject self, jintArray a0, jintArray a1, jlongArray a2)
{
	static jmethodID m;
	return (*env)->CallStaticLongMethod(env, host(env), method(env, &m, "internalAcquireInterface", "(Lgarvizo/jni/context/NativeInterfaceStubImpl;[I[I[J)J"), self, a0, a1, a2);
}

JNIEXPORT jlong JNICALL Java_garvizo_jni_context_NativeInterfaceStubImpl_internalReleaseInterface(JNIEnv *env, jobject self, jintArray a0, jintArray a1, jlongArray a2)
{
	static jmethodID m;
	return (*env)->CallStaticLongMethod(env, host(env), method(env, &m, "internalReleaseInterface", "(Lgarvizo/jni/context/NativeInterfaceStubImpl;[I[I[J)J"), self, a0, a1, a2);
}

JNIEXPORT jlong JNICALL Java_garvizo_jni_context_SimpleAuthenticationProfileImpl_internalGetSimpleAuthenticationProfile(JNIEnv *env, jobject self, jlong a0, jlong a1, jobject a2)
{
	static jmethodID m;
	return (*env)->CallStaticLongMethod(env, host(env), method(env, &m, "internalGetSimpleAuthenticationProfile", "(Lgarvizo/jni/context/SimpleAuthenticationProfileImpl;JJLgarvizo/jni/context/SimpleAuthenticationProfileImpl;)J"), self, a0, a1, a2);
}

JNIEXPORT jlong JNICALL Java_garvizo_jni_context_SecurityProfileCollectionImpl_internalGetProfile(JNIEnv *env, jobject self, jlong a0, jstring a1, jobject a2)
{
	static jmethodID m;
	return (*env)->CallStaticLongMethod(env, host(env), method(env, &m, "internalGetProfile", "(Lgarvizo/jni/context/SecurityProfileCollectionImpl;JLjava/lang/String;Lgarvizo/jni/context/SecurityProfileFactoryImpl;)J"), self, a0, a1, a2);
}

JNIEXPORT jlong JNICALL Java_garvizo_jni_context_RuntimeServiceImpl_internalRequestShutdown(JNIEnv *env, jobject self, jlong a0, jstring a1, jint a2)
{
	static jmethodID m;
	return (*env)->CallStaticLongMethod(env, host(env), method(env, &m, "internalRequestShutdown", "(Lgarvizo/jni/context/RuntimeServiceImpl;JLjava/lang/String;I)J"), self, a0, a1, a2);
}

JNIEXPORT jlong JNICALL Java_garvizo_jni_context_DataItemCollectionImpl_internalGetNamedDataItem(JNIEnv *env, jobject self, jlong a0, jstring a1, jlong a2, jobject a3)
{
	static jmethodID m;
	return (*env)->CallStaticLongMethod(env, host(env), method(env, &m, "internalGetNamedDataItem", "(Lgarvizo/jni/context/DataItemCollectionImpl;JLjava/lang/String;JLgarvizo/jni/context/DataItemImpl;)J"), self, a0, a1, a2, a3);
}

JNIEXPORT jlong JNICALL Java_garvizo_jni_context_DataItemCollectionImpl_internalGetDataItem(JNIEnv *env, jobject self, jlong a0, jint a1, jlong a2, jobject a3)
{
	static jmethodID m;
	return (*env)->CallStaticLongMethod(env, host(env), method(env, &m, "internalGetDataItem", "(Lgarvizo/jni/context/DataItemCollectionImpl;JIJLgarvizo/jni/context/DataItemImpl;)J"), self, a0, a1, a2, a3);
}

JNIEXPORT jlong JNICALL Java_garvizo_jni_context_DataItemCollectionImpl_internalAddDataItem(JNIEnv *env, jobject self, jlong a0, jobject a1)
{
	static jmethodID m;
	return (*env)->CallStaticLongMethod(env, host(env), method(env, &m, "internalAddDataItem", "(Lgarvizo/jni/context/DataItemCollectionImpl;JLgarvizo/context/DataItem;)J"), self, a0, a1);
}

JNIEXPORT jlong JNICALL Java_garvizo_jni_context_WSClientConnectionProfileImpl_internalGetWSClientConnectionProfile(JNIEnv *env, jobject self, jlong a0, jlong a1, jobject a2)
{
	static jmethodID m;
	return (*env)->CallStaticLongMethod(env, host(env), method(env, &m, "internalGetWSClientConnectionProfile", "(Lgarvizo/jni/context/WSClientConnectionProfileImpl;JJLgarvizo/jni/context/WSClientConnectionProfileImpl;)J"), self, a0, a1, a2);
}

JNIEXPORT jlong JNICALL Java_garvizo_jni_context_ConfigurationImpl_internalGetConfiguration(JNIEnv *env, jobject self, jlong a0, jobjectArray a1)
{
	static jmethodID m;
	return (*env)->CallStaticLongMethod(env, host(env), method(env, &m, "internalGetConfiguration", "(Lgarvizo/jni/context/ConfigurationImpl;J[Lgarvizo/service/Configuration;)J"), self, a0, a1);
}

JNIEXPORT jlong JNICALL Java_garvizo_jni_context_VariablesCollectionImpl_internalGetVariables(JNIEnv *env, jobject self, jlong a0, jobjectArray a1)
{
	static jmethodID m;
	return (*env)->CallStaticLongMethod(env, host(env), method(env, &m, "internalGetVariables", "(Lgarvizo/jni/context/VariablesCollectionImpl;J[Lgarvizo/context/DataItem;)J"), self, a0, a1);
}

JNIEXPORT jlong JNICALL Java_garvizo_jni_context_VariablesCollectionImpl_internalGetArraySize(JNIEnv *env, jobject self, jlong a0, jstring a1, jintArray a2)
{
	static jmethodID m;
	return (*env)->CallStaticLongMethod(env, host(env), method(env, &m, "internalGetArraySize", "(Lgarvizo/jni/context/VariablesCollectionImpl;JLjava/lang/String;[I)J"), self, a0, a1, a2);
}

JNIEXPORT jlong JNICALL Java_garvizo_jni_context_VariablesCollectionImpl_internalGetArray(JNIEnv *env, jobject self, jlong a0, jstring a1, jobjectArray a2)
{
	static jmethodID m;
	return (*env)->CallStaticLongMethod(env, host(env), method(env, &m, "internalGetArray", "(Lgarvizo/jni/context/VariablesCollectionImpl;JLjava/lang/String;[Lgarvizo/context/DataValue;)J"), self, a0, a1, a2);
}

JNIEXPORT jlong JNICALL Java_garvizo_jni_context_VariablesCollectionImpl_internalSetVariables(JNIEnv *env, jobject self, jlong a0, jobjectArray a1)
{
	static jmethodID m;
	return (*env)->CallStaticLongMethod(env, host(env), method(env, &m, "internalSetVariables", "(Lgarvizo/jni/context/VariablesCollectionImpl;J[Lgarvizo/context/DataItem;)J"), self, a0, a1);
}

JNIEXPORT jlong JNICALL Java_garvizo_jni_context_SQLClientConnectionProfileImpl_internalGetSQLClientConnectionProfile(JNIEnv *env, jobject self, jlong a0, jlong a1, jobject a2)
{
	static jmethodID m;
	return (*env)->CallStaticLongMethod(env, host(env), method(env, &m, "internalGetSQLClientConnectionProfile", "(Lgarvizo/jni/context/SQLClientConnectionProfileImpl;JJLgarvizo/jni/context/SQLClientConnectionProfileImpl;)J"), self, a0, a1, a2);
}

