/*
 * Builds one-line download statistics records and passes each to postCatch. Every public method
 * formats an event-specific description and calls downloadEvent, which puts the header from
 * getBaseInfo in front of it: tag, event tag, network type name and downloadType, joined by
 * separator. For example, downloadError(ctx, "g", "e") with downloadType 1 and network name N
 * gives "DownloadStatistics__download_error__N__1__g__e".
 */
package app.local.statistics

import android.content.Context
import android.text.TextUtils
import com.cyvozo.children.parents.am.modules.video.signal.statistics.NetUtils

class DownloadStatistics {

    companion object {
        val tag = "DownloadStatistics"
        /**
         * Shared by all instances through the companion, so reassigning it changes the format of
         * every later record.
         */
        var separator = "__"
    }


    /**
     * Read each time a record is built; while it is null, the header ends in the text null.
     */
    var downloadType: Int? = null

    fun downloadEvent(context: Context, event: String, message: String) {
        val stringBuilder = getBaseInfo(context, event)
        // An empty message leaves the record as the header alone.
        if (!TextUtils.isEmpty(message)) {
            stringBuilder.append(message)
        }
        postCatch(stringBuilder.toString())
    }


    fun downloadError(context: Context, gameName: String, error: String) {
        val eventDesc = separator + gameName + separator + error
        downloadEvent(context, DownloadType.downloadErrorTag, eventDesc)
    }

    fun downloadTime(context: Context, time: Long, gameName: String) {
        // The time is written as a millisecond count followed by the 毫秒 unit text, and the game
        // name comes after the separator.
        val eventDesc = time.toString() + "毫秒" + separator + gameName
        downloadEvent(context, DownloadType.downloadTimeTag, eventDesc)
    }

    fun unZipTime(context: Context, time: Long, gameName: String) {
        val eventDesc = time.toString() + "毫秒" + separator + gameName
        downloadEvent(context, DownloadType.downloadUnzipTimeTag, eventDesc)
    }


    fun errorNullGameId(context: Context, error: String) {
        downloadEvent(context, DownloadType.errorNullGameIdTag, separator + error)
    }

    fun errorNoFoundGameName(context: Context, error: String) {
        downloadEvent(context, DownloadType.errorNotFoundGameNameTag, separator + error)
    }

    private fun getBaseInfo(context: Context, eventTag: String): StringBuilder {
        val map = StringBuilder()
        map.append(tag).append(separator).append(eventTag)
                .append(separator)
                .append(getNet(context.applicationContext))
                .append(separator)
                .append(downloadType)
        return map
    }


    private fun getNet(context: Context): String {
        return NetUtils.getNetworkTypeName(context)
    }


    private fun postCatch(message: String) {
    }

    var userName: String? = null
    var isDebug: Boolean = false

}
