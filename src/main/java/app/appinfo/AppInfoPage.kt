package app.appinfo

/**
 * 应用信息
 */
class AppInfoPage {
    /** 分页标题  */
     var title:String="";
    /**权限内所有app列表  */
     var appInfoList:ArrayList<AppInfo>?=null;
    /**
     * 分页页号
     */
    var pageNumber:Int=1;
}
