/*
 * Downloads a theme pack's images into SkinResourceManager's resource directory and records the
 * pack as installed once every file has arrived. The release version decides whether to act: an
 * empty version only clears expired resources, and a version already recorded with a non-empty
 * directory skips the work. Otherwise one download task is built for each non-empty icon URL. Each
 * file is named by a fixed prefix plus the version and the URL's extension. Text colours are
 * applied at once, while the files download in parallel through a FileDownloadQueueSet. The
 * version and validity window are written only when the completed count reaches the number of
 * tasks, which is what isUpdateNeeded compares against next time.
 */
package com.cyvozo.children.parents.am.service;

import android.text.TextUtils;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadQueueSet;
import com.liulishuo.filedownloader.FileDownloader;
import com.cyvozo.children.parents.am.api.bean.AppThemeBean;
import com.cyvozo.children.parents.am.util.SkinResourceManager;
import com.cyvozo.lib_common.util.FileUtils2;
import com.cyvozo.lib_common.util.StringUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ThemeDownloader {
    private static ThemeDownloader instance;

    private ThemeDownloader() {

    }

    /**
     * Lazy singleton with a double check. The lock is the SkinResourceManager class object, not
     * this class.
     */
    public static ThemeDownloader getInstance() {
        if (instance == null) {
            synchronized (SkinResourceManager.class) {
                if (instance == null) {
                    instance = new ThemeDownloader();
                }
            }
        }
        return instance;
    }

    /**
     * themePacks must be non-null. Its release version is read before anything else.
     */
    public void downloadThemePacks(final AppThemeBean.ThemePacksBean themePacks) {
        // With no release version there is nothing to fetch, but expired resources are still
        // cleared.
        if (TextUtils.isEmpty(themePacks.getReleaseVersion())) {
            SkinResourceManager.getInstance().clearIfExpired();
            return;
        }
        // Skips the download when this version is already recorded and the resource directory
        // holds files.
        if (!isUpdateNeeded(themePacks.getReleaseVersion())) {
            return;
        }
        // Checked after the version test, so a pack with a version but no context bean returns
        // without clearing anything.
        if (themePacks.getContext() == null) return;

        SkinResourceManager.getInstance().clearIfExpired();
        List<BaseDownloadTask> downloadTasks = new ArrayList<>(10);
        // The version is part of every file name. For example, prefix "gif_home_friend", version
        // "12" and a URL whose extension is "gif" give gif_home_friend12.gif.
        String downloadSignature = themePacks.getReleaseVersion();
        if (themePacks.getContext().getTabsIcon() != null) {
            // Rows 0 to 3 of this table belong to home, studying, finishedCourse and mine. Column
            // 0 names the normal icon and column 1 the selected icon.
            String[][] tabIconPairs = SkinResourceManager.getInstance().getTabIconPairs();
            AppThemeBean.ThemePacksBean.ContextBean.TabsIconBean.TabBean home = themePacks.getContext().getTabsIcon().getHome();
            // A tab is themed only when its selected URL is present. An empty normal URL is then
            // skipped inside addDownloadTask, so a tab can end up with only its selected icon.
            if (home != null && !TextUtils.isEmpty(home.getSelected())) {
                addDownloadTask(downloadTasks, home.getNormal(), downloadSignature, tabIconPairs[0][0]);
                addDownloadTask(downloadTasks, home.getSelected(), downloadSignature, tabIconPairs[0][1]);
            }

            AppThemeBean.ThemePacksBean.ContextBean.TabsIconBean.TabBean studying = themePacks.getContext().getTabsIcon().getStudying();
            if (studying != null && !TextUtils.isEmpty(studying.getSelected())) {
                addDownloadTask(downloadTasks, studying.getNormal(), downloadSignature, tabIconPairs[1][0]);
                addDownloadTask(downloadTasks, studying.getSelected(), downloadSignature, tabIconPairs[1][1]);
            }

            AppThemeBean.ThemePacksBean.ContextBean.TabsIconBean.TabBean finishedCourse = themePacks.getContext().getTabsIcon().getFinishedCourse();
            if (finishedCourse != null && !TextUtils.isEmpty(finishedCourse.getSelected())) {
                addDownloadTask(downloadTasks, finishedCourse.getNormal(), downloadSignature, tabIconPairs[2][0]);
                addDownloadTask(downloadTasks, finishedCourse.getSelected(), downloadSignature, tabIconPairs[2][1]);
            }

            AppThemeBean.ThemePacksBean.ContextBean.TabsIconBean.TabBean mine = themePacks.getContext().getTabsIcon().getMine();
            if (mine != null && !TextUtils.isEmpty(mine.getSelected())) {
                addDownloadTask(downloadTasks, mine.getNormal(), downloadSignature, tabIconPairs[3][0]);
                addDownloadTask(downloadTasks, mine.getSelected(), downloadSignature, tabIconPairs[3][1]);
            }
        }

        // Already known to be non-null from the check above.
        AppThemeBean.ThemePacksBean.ContextBean context = themePacks.getContext();
        if (!StringUtils2.isEmpty(context.getInviteFriendIcon())) {
            addDownloadTask(downloadTasks, themePacks.getContext().getInviteFriendIcon(),
                    downloadSignature, "gif_home_friend");
        }

        if (!StringUtils2.isEmpty(context.getAppointmentIcon())) {
            addDownloadTask(downloadTasks, themePacks.getContext().getAppointmentIcon(),
                    downloadSignature, "gif_home_get");
        }

        if (!StringUtils2.isEmpty(context.getHomeFeatureScheduleIcon())) {
            addDownloadTask(downloadTasks, context.getHomeFeatureScheduleIcon(),
                    downloadSignature, "icon_home_timetable");
        }

        if (!StringUtils2.isEmpty(context.getHomeFeatureOperationIcon())) {
            addDownloadTask(downloadTasks, context.getHomeFeatureOperationIcon(),
                    downloadSignature, "icon_home_compass");
        }

        if (!StringUtils2.isEmpty(context.getHomeFeatureAiLessonIcon())) {
            addDownloadTask(downloadTasks, context.getHomeFeatureAiLessonIcon(),
                    downloadSignature, "icon_home_ai_course");
        }

        if (!StringUtils2.isEmpty(context.getNavigationBarTaskIcon())) {
            addDownloadTask(downloadTasks, context.getNavigationBarTaskIcon(),
                    downloadSignature, "navigationBarTaskIcon");
        }

        if (!StringUtils2.isEmpty(context.getNavigationBarMessageIcon())) {
            addDownloadTask(downloadTasks, context.getNavigationBarMessageIcon(),
                    downloadSignature, "navigationBarMessageIcon");
        }

        if (!StringUtils2.isEmpty(context.getHomeBackgroundNavigation())) {
            addDownloadTask(downloadTasks, context.getHomeBackgroundNavigation(),
                    downloadSignature, "homeBackgroundNavigation");
        }

        if (!StringUtils2.isEmpty(context.getHomeBackgroundLayer())) {
            addDownloadTask(downloadTasks, context.getHomeBackgroundLayer(),
                    downloadSignature, "homeBackgroundLayer");
        }

        if (!StringUtils2.isEmpty(context.getHomeBackgroundAvatar())) {
            addDownloadTask(downloadTasks, context.getHomeBackgroundAvatar(),
                    downloadSignature, "homeBackgroundAvatar");
        }

        if (!StringUtils2.isEmpty(context.getBottomBackgroundTab())) {
            addDownloadTask(downloadTasks, context.getBottomBackgroundTab(),
                    downloadSignature, "bottomBackgroundTab");
        }

        // Colours are set right away and do not wait for the downloads.
        SkinResourceManager.getInstance().setHomeNameFontColor(context.getHomeNameNormalFontColor());
        SkinResourceManager.getInstance().setTabTextColors(themePacks.getContext().getTabsNormalFontColor(),
                themePacks.getContext().getTabsSelectFontColor());
        // Counted per batch, so completions of an earlier batch still running do not count here.
        // totalCount is fixed when the listener is built.
        final int[] batchCompleted = {0};
        // With no tasks, completed never runs, so the version is not recorded. The same holds when
        // a task never completes. In both cases isUpdateNeeded keeps returning true for that
        // version.
        final int totalCount = downloadTasks.size();
        FileDownloadQueueSet mQueueTasks = new FileDownloadQueueSet(new FileDownloadListener() {
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                // 等待下载
            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                // 任务的下载进度

            }

            @Override
            protected void completed(BaseDownloadTask task) {
                // 任务进入完成状态，全部完成后记录本次主题版本与有效期
                batchCompleted[0]++;
                // Runs once, when the last task of this batch completes. Failed tasks never raise
                // the count.
                if (batchCompleted[0] == totalCount) {
                    SkinResourceManager.getInstance().setDownloadId(themePacks.getReleaseVersion());
                    SkinResourceManager.getInstance().setResStartTime(themePacks.getStartedAt());
                    SkinResourceManager.getInstance().setResEndTime(themePacks.getEndedAt());
                }

            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                // 暂停下载

            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                // 下载出现错误
            }

            @Override
            protected void warn(BaseDownloadTask task) {
            }
        });
        // Turns off per-task progress callbacks, since progress here does nothing.
        mQueueTasks.disableCallbackProgressTimes();
        // Each failing task is retried up to 2 more times before error is called.
        mQueueTasks.setAutoRetryTimes(2);
        // Runs the tasks in parallel rather than one after another.
        mQueueTasks.downloadTogether(downloadTasks);
        // Nothing downloads until start is called, after the queue has been configured.
        mQueueTasks.start();
    }

    /**
     * Empty URLs are ignored. The task tag is the URL's hash code, and the path is the resource
     * directory plus nameFront, the signature and the URL's extension.
     */
    public void addDownloadTask(List<BaseDownloadTask> taskList, String url, String signture, String nameFront) {
        if (!TextUtils.isEmpty(url)) {
            taskList.add(FileDownloader.getImpl().create(url).setTag(url.hashCode()).setPath(SkinResourceManager.getInstance().getResDir() +
                    File.separator + nameFront + signture + "." + FileUtils2.getExtension(url)));
        }

    }

    // 版本与已下载的不同，或资源目录为空时需要重新下载
    public boolean isUpdateNeeded(String version) {
        // File.list returns null when the directory is missing or cannot be read, and that counts
        // the same as an empty directory.
        File file = new File(SkinResourceManager.getInstance().getResDir());
        String[] list = file.list();
        // An empty version never asks for an update.
        if (!TextUtils.isEmpty(version)) {
            return !version.equals(SkinResourceManager.getInstance().getDownloadId())
                    || list == null || list.length == 0;
        }
        return false;
    }
}
