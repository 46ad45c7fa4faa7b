/*
 * Holds shared constants: map keys for request arguments, base server URLs for three environments
 * with the matching environment names, and an SDK version string.
 */
package com.cyvozo.media.net

internal object ZMNetConst {
    /**
     * These keys match the ones ZMMediaLogRequestArgs reads and writes, for example "url" for the
     * host.
     */
    const val URL: String = "url"
    const val LESSON_UID = "lessonUid"
    const val MOBILE = "mobile"
    const val CHANNEL = "channel"
    const val PLATFORM = "platform"
    const val DEBUG = "debug"
    const val FILE_PATH = "filePath"
    const val FILE_NAME = "fileName"
    const val SESSION_ID: String = "sessionId"
    const val ENV = "env"

    const val SERVER_URL_UAT: String = "http://172.31.119.50:8080"
    const val SERVER_URL_FAT: String = "http://10.29.180.192:8080"
    const val SERVER_URL_PRO: String = "https://media-service.example/gateway/avs-record-playback"

    const val ZMNET_SERVER_UAT: String = "uat"
    const val ZMNET_SERVER_FAT: String = "fat"
    const val ZMNET_SERVER_PRO: String = "pro"

    const val VERSION_NAME: String = "3.1.0.202"

}
