/*
 * Holds one installed app's details plus the user, device and IMEI identifiers attached to it. The
 * three setters return the same instance so calls can be chained, and toString prints only name,
 * size, install time and the two flags.
 */
package app.appinfo

class AppInfo {
     var appName: String? = null //应用名称
     var packageName: String? = null//应用包名
     var apkSize: String? = null//应用大小
     var firstInstallTime:Long = 0 //应用安装时间
     var isUserApp:Boolean = false//是否是用户安装的应用
     /**
      * Typed as Boolean from the false initializer on the next line.
      */
     var isSD// 是否安装在SD卡上
                                                     = false
     var userId:String? = null
     var deviceId:String?=null
     var imei:String?=null

    fun setDeviceId(deviceId: String?): AppInfo {
        this.deviceId = deviceId
        return this
    }

    fun setImei(imei: String?): AppInfo {
        this.imei = imei
        return this
    }

    fun setUserId(userId: String?): AppInfo {
        this.userId = userId
        return this
    }

    override fun toString(): String {
        return "AppInfo{" +
                "appName='" + appName + '\'' +
                ", apkSize='" + apkSize + '\'' +
                ", firstInstallTime='" + firstInstallTime + '\'' +
                ", isUserApp=" + isUserApp +
                ", isSD=" + isSD +
                '}'
    }
}
