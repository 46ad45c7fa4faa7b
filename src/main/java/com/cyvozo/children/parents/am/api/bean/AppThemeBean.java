/*
 * Describes theme packs: a list of ThemePacksBean entries, each with an id, name, release version,
 * start and end times and a ContextBean of image and colour strings for the home screen,
 * navigation bar and bottom tabs. The tab images sit one level deeper, in TabsIconBean, which
 * gives each of four tabs a TabBean holding a normal and a selected image. Most ContextBean
 * getters turn null into an empty string, but the appointment and invite icons, the tab icon set,
 * the tab font colours and every TabBean and ThemePacksBean getter return what is stored and may
 * give null.
 */
package com.cyvozo.children.parents.am.api.bean;

import java.util.List;

/**
 * 主题包的数据结构
 */
public class AppThemeBean {


    /**
     * Its type declares no fields, so it carries nothing beyond whether it is present.
     */
    private FlickerAdBean flickerAd;

    /**
     * May be null; getThemePacks returns it without a fallback, so check it before iterating.
     */
    private List<ThemePacksBean> themePacks;

    public FlickerAdBean getFlickerAd() {
        return flickerAd;
    }

    public List<ThemePacksBean> getThemePacks() {
        return themePacks;
    }

    public void setFlickerAd(FlickerAdBean flickerAd) {
        this.flickerAd = flickerAd;
    }

    public void setThemePacks(List<ThemePacksBean> themePacks) {
        this.themePacks = themePacks;
    }

    public static class FlickerAdBean {
    }

    /**
     * One theme pack; every getter returns the stored value unchanged, so strings and the context
     * can be null and numbers read 0 when unset.
     */
    public static class ThemePacksBean {

        private ContextBean context;
        /**
         * Together with startedAt it marks the span of the pack; both are plain longs with no unit
         * conversion in this class.
         */
        private long endedAt;
        private int id;
        private String name;
        /**
         * Kept as a string, so any ordering of release versions is left to the caller.
         */
        private String releaseVersion;
        private long startedAt;

        /**
         * Returns the nested context as stored; null means the pack supplies no assets.
         */
        public ContextBean getContext() {
            return context;
        }

        public long getEndedAt() {
            return endedAt;
        }

        /**
         * Numeric id of the pack; 0 when unset, since nothing here assigns a default.
         */
        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getReleaseVersion() {
            return releaseVersion;
        }

        public long getStartedAt() {
            return startedAt;
        }

        public void setContext(ContextBean context) {
            this.context = context;
        }

        public void setEndedAt(long endedAt) {
            this.endedAt = endedAt;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setReleaseVersion(String releaseVersion) {
            this.releaseVersion = releaseVersion;
        }

        public void setStartedAt(long startedAt) {
            this.startedAt = startedAt;
        }

        /**
         * Values pass through as plain strings; no colour or image parsing happens here.
         */
        public static class ContextBean {

            private String appointmentIcon;

            private String bottomBackgroundTab;//底部导航栏背景

            private String homeBackgroundAvatar;//头像背景

            private String homeBackgroundLayer;//叠加背景

            private String homeBackgroundNavigation;//导航背景

            private String homeFeatureAiLessonIcon;//人工智能课的入口

            private String homeFeatureOperationIcon;

            private String homeFeatureScheduleIcon;//日程表的入口

            private String homeNameNormalFontColor;//名字字体颜色

            private String inviteFriendIcon;//邀好友图标

            private String navigationBarMessageIcon;

            private String navigationBarTaskIcon;

            /**
             * Nested tab image set, read through getTabsIcon, which does no null check.
             */
            private TabsIconBean tabsIcon;

            private String tabsNormalFontColor;//底部的字体颜色

            private String tabsSelectFontColor;//选择的底部字体颜色

            /**
             * Returns null when unset, unlike most getters in this class.
             */
            public String getAppointmentIcon() {
                return appointmentIcon;
            }

            /**
             * The same empty-string fallback holds for every getter from here to
             * getNavigationBarTaskIcon except getInviteFriendIcon, so for those a caller can test
             * isEmpty() alone to detect a missing value.
             */
            public String getBottomBackgroundTab() {
                return bottomBackgroundTab == null ? "" : bottomBackgroundTab;
            }

            public String getHomeBackgroundAvatar() {
                return homeBackgroundAvatar == null ? "" : homeBackgroundAvatar;
            }

            public String getHomeBackgroundLayer() {
                return homeBackgroundLayer == null ? "" : homeBackgroundLayer;
            }

            public String getHomeBackgroundNavigation() {
                return homeBackgroundNavigation == null ? "" : homeBackgroundNavigation;
            }

            public String getHomeFeatureAiLessonIcon() {
                return homeFeatureAiLessonIcon == null ? "" : homeFeatureAiLessonIcon;
            }

            public String getHomeFeatureOperationIcon() {
                return homeFeatureOperationIcon == null ? "" : homeFeatureOperationIcon;
            }

            public String getHomeFeatureScheduleIcon() {
                return homeFeatureScheduleIcon == null ? "" : homeFeatureScheduleIcon;
            }

            public String getHomeNameNormalFontColor() {
                return homeNameNormalFontColor == null ? "" : homeNameNormalFontColor;
            }

            /**
             * No fallback, so this can return null.
             */
            public String getInviteFriendIcon() {
                return inviteFriendIcon;
            }

            public String getNavigationBarMessageIcon() {
                return navigationBarMessageIcon == null ? "" : navigationBarMessageIcon;
            }

            public String getNavigationBarTaskIcon() {
                return navigationBarTaskIcon == null ? "" : navigationBarTaskIcon;
            }

            /**
             * May be null; check it before reading any of the four tab entries.
             */
            public TabsIconBean getTabsIcon() {
                return tabsIcon;
            }

            /**
             * Both tab font colour getters, this one and getTabsSelectFontColor, return null when
             * unset.
             */
            public String getTabsNormalFontColor() {
                return tabsNormalFontColor;
            }

            public String getTabsSelectFontColor() {
                return tabsSelectFontColor;
            }

            public void setAppointmentIcon(String appointmentIcon) {
                this.appointmentIcon = appointmentIcon;
            }

            public void setBottomBackgroundTab(String bottomBackgroundTab) {
                this.bottomBackgroundTab = bottomBackgroundTab;
            }

            public void setHomeBackgroundAvatar(String homeBackgroundAvatar) {
                this.homeBackgroundAvatar = homeBackgroundAvatar;
            }

            public void setHomeBackgroundLayer(String homeBackgroundLayer) {
                this.homeBackgroundLayer = homeBackgroundLayer;
            }

            public void setHomeBackgroundNavigation(String homeBackgroundNavigation) {
                this.homeBackgroundNavigation = homeBackgroundNavigation;
            }

            public void setHomeFeatureAiLessonIcon(String homeFeatureAiLessonIcon) {
                this.homeFeatureAiLessonIcon = homeFeatureAiLessonIcon;
            }

            public void setHomeFeatureOperationIcon(String homeFeatureOperationIcon) {
                this.homeFeatureOperationIcon = homeFeatureOperationIcon;
            }

            public void setHomeFeatureScheduleIcon(String homeFeatureScheduleIcon) {
                this.homeFeatureScheduleIcon = homeFeatureScheduleIcon;
            }

            public void setHomeNameNormalFontColor(String homeNameNormalFontColor) {
                this.homeNameNormalFontColor = homeNameNormalFontColor;
            }

            public void setInviteFriendIcon(String inviteFriendIcon) {
                this.inviteFriendIcon = inviteFriendIcon;
            }

            public void setNavigationBarMessageIcon(String navigationBarMessageIcon) {
                this.navigationBarMessageIcon = navigationBarMessageIcon;
            }

            public void setNavigationBarTaskIcon(String navigationBarTaskIcon) {
                this.navigationBarTaskIcon = navigationBarTaskIcon;
            }

            public void setTabsIcon(TabsIconBean tabsIcon) {
                this.tabsIcon = tabsIcon;
            }

            public void setTabsNormalFontColor(String tabsNormalFontColor) {
                this.tabsNormalFontColor = tabsNormalFontColor;
            }

            public void setTabsSelectFontColor(String tabsSelectFontColor) {
                this.tabsSelectFontColor = tabsSelectFontColor;
            }

            /**
             * Groups the tab images: one TabBean each for the finished-course, home, mine and
             * studying tabs, and any of them may be null.
             */
            public static class TabsIconBean {

                private TabBean finishedCourse;

                private TabBean home;

                private TabBean mine;

                private TabBean studying;

                public TabBean getFinishedCourse() {
                    return finishedCourse;
                }

                public TabBean getHome() {
                    return home;
                }

                public TabBean getMine() {
                    return mine;
                }

                public TabBean getStudying() {
                    return studying;
                }

                public void setFinishedCourse(TabBean finishedCourse) {
                    this.finishedCourse = finishedCourse;
                }

                public void setHome(TabBean home) {
                    this.home = home;
                }

                public void setMine(TabBean mine) {
                    this.mine = mine;
                }

                public void setStudying(TabBean studying) {
                    this.studying = studying;
                }

                /**
                 * Normal and selected image of one tab. Both getters can return null, so a tab may
                 * have one state set and not the other.
                 */
                public static class TabBean {

                    private String normal;
                    private String selected;

                    public String getNormal() {
                        return normal;
                    }

                    public String getSelected() {
                        return selected;
                    }

                    public void setNormal(String normal) {
                        this.normal = normal;
                    }

                    public void setSelected(String selected) {
                        this.selected = selected;
                    }
                }
            }
        }
    }
}
