/*
 * Reads installed packages from the PackageManager. getUserApps builds an AppInfo for each
 * package, stamps it with the WorkSpaceConfig identifiers and keeps only non-system ones;
 * isPackageInstalled answers by trying a lookup.
 */
package app.appinfo

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.text.format.Formatter
import java.io.File

/**
 * brief : PackageManager的工具类
 */
object AppInfoCollector {
    /**
     * 通过PackageManager获取所有非系统应用程序
     */
    fun getUserApps(context: Context): ArrayList<AppInfo> {
        val packageManager = context.packageManager
        // With flags 0, every package, system ones included, is fully built (label, file size)
        // before the system check drops it.
        val packageInfoList = packageManager.getInstalledPackages(0)
        val app_list=ArrayList<AppInfo>()
        for (packageInfo in packageInfoList) {
            val appInfo=AppInfo()
            appInfo.userId=com.zm.worklibrary.WorkSpaceConfig.getUserId()
            appInfo.deviceId =com.zm.worklibrary.WorkSpaceConfig.getDeviceId()
            appInfo.imei = com.zm.worklibrary.WorkSpaceConfig.getIMei()
            appInfo.packageName = packageInfo.packageName
            appInfo.firstInstallTime=packageInfo.firstInstallTime
            appInfo.appName = packageInfo.applicationInfo.loadLabel(packageManager).toString()
            val sourceDir = packageInfo.applicationInfo.sourceDir
            // Size is the length of the base APK at sourceDir, made readable by Formatter.
            appInfo.apkSize = Formatter.formatFileSize(context, File(sourceDir).length())
            if ((packageInfo.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM) == 0){
                app_list.add (appInfo)
            }
        }
        return app_list
    }

    fun isPackageInstalled(context: Context?, packageName: String?): Boolean {
        if (context == null || packageName == null) {
            return false
        }
        var packageInfo: PackageInfo? = null
        try {
            packageInfo = context.getPackageManager().getPackageInfo(
                    packageName, PackageManager.GET_GIDS)
        } catch (e: PackageManager.NameNotFoundException) {
        }
        // A missing package throws NameNotFoundException, which is swallowed so packageInfo stays
        // null and false is returned.
        return packageInfo != null
    }

}
