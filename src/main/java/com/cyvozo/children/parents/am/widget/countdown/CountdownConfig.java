/*
 * Holds the settings of a countdown display, collected through a fluent builder and read back
 * through getters. Each setter on CountdownBuilder or ArcStyle stores its value and returns the
 * same object for chaining. build() first runs sanitize(), which nulls out invalid or irrelevant
 * values, then wraps the builder. The config keeps a reference to that builder rather than copying
 * its fields, so each getter reads the builder's current field, and setters called on the builder
 * after build() change what the config returns. Boxed fields left unset read back as null.
 */
package com.cyvozo.children.parents.am.widget.countdown;

public class CountdownConfig {

    /**
     * The single source of every value, set by the private constructor, so a config exists only
     * through build().
     */
    private CountdownBuilder builder;


    /**
     * Integer constants accepted by setMode. sanitize treats MODE_DAY and MODE_MINUTE as the valid
     * bounds, so a new mode outside 0..2 needs that range changed too.
     */
    public static class Mode {
        public static final int MODE_DAY = 0;
        public static final int MODE_HOUR = 1;
        public static final int MODE_MINUTE = 2;
    }

    /**
     * Optional arc appearance. Every field is boxed, so null means not set, and getters return
     * null for anything never set.
     */
    public static class ArcStyle {
        private Float sweepAngle;
        private Float startAngle;
        private Float gapWidth;
        private Boolean fillEnabled;
        private Boolean dashed;
        private Integer startColor;
        private Integer endColor;
        private Integer dashCount;
        private Float dashLength;
        private Float dashGap;
        /**
         * Set by every setter, even one passing null, and never reset. sanitize uses it to drop an
         * ArcStyle that was attached but never configured.
         */
        private boolean dirty = false;

        public ArcStyle setStartColor(Integer startColor) {
            dirty = true;
            this.startColor = startColor;
            return this;
        }

        public ArcStyle setGapWidth(Float gapWidth) {
            dirty = true;
            this.gapWidth = gapWidth;
            return this;
        }

        public ArcStyle setStartAngle(Float startAngle) {
            dirty = true;
            this.startAngle = startAngle;
            return this;
        }

        public ArcStyle setSweepAngle(Float sweepAngle) {
            dirty = true;
            this.sweepAngle = sweepAngle;
            return this;
        }

        public Float getGapWidth() {
            return gapWidth;
        }

        public Float getStartAngle() {
            return startAngle;
        }

        public Float getSweepAngle() {
            return sweepAngle;
        }

        public Boolean getDashed() {
            return dashed;
        }

        public Boolean getFillEnabled() {
            return fillEnabled;
        }

        public ArcStyle setDashed(Boolean dashed) {
            dirty = true;
            this.dashed = dashed;
            return this;
        }

        public ArcStyle setFillEnabled(Boolean fillEnabled) {
            dirty = true;
            this.fillEnabled = fillEnabled;
            return this;
        }

        public ArcStyle setEndColor(Integer endColor) {
            dirty = true;
            this.endColor = endColor;
            return this;
        }

        public Integer getStartColor() {
            return startColor;
        }

        public Integer getEndColor() {
            return endColor;
        }

        public ArcStyle setDashCount(Integer dashCount) {
            dirty = true;
            this.dashCount = dashCount;
            return this;
        }

        public ArcStyle setDashGap(Float dashGap) {
            dirty = true;
            this.dashGap = dashGap;
            return this;
        }

        public Float getDashGap() {
            return dashGap;
        }

        public ArcStyle setDashLength(Float dashLength) {
            dirty = true;
            this.dashLength = dashLength;
            return this;
        }

        public Float getDashLength() {
            return dashLength;
        }

        public Integer getDashCount() {
            return dashCount;
        }
    }

    /**
     * CountdownConfig建造者
     */
    public static class CountdownBuilder {

        private Float strokeWidth; // stroke width of the bar
        private Integer color; // color of the bar
        private Float radius; // radius of the bar
        private Boolean showTick; // show ticker point or not
        private Boolean autoStart;
        private String dayLabel; // custom label for the days unit of time
        private String hourLabel; // custom label for the hours unit of time
        private String minuteLabel; // custom label for the minutes unit of time
        private String secondLabel; // custom label for the seconds unit of time
        private String millisLabel; // custom label for the milliseconds unit of time
        /**
         * Primitive, unlike its neighbours: it defaults to false and never reads back null.
         * setClockwise unboxes its Boolean argument, so passing null throws NullPointerException.
         */
        private boolean clockwise;
        private String titleText;
        private Boolean showLabel;
        private Boolean showSeconds;
        private Float arcWidth;
        private Float arcPadding;
        private ArcStyle arcStyle;
        private Float dotSize;
        private Float dotPadding;
        private Float borderWidth;
        private Float borderRadius;
        private Float dotRadius;
        private Float labelSize;
        private Integer textColor;
        private Float textSize;
        private Float timeTextSize;
        private Boolean showMillis;
        private Boolean showDays;
        private Boolean showMinutes;
        /**
         * Holds one of the Mode constants; any other value is reset to null by sanitize at build
         * time.
         */
        private Integer mode;

        public CountdownBuilder() {
        }

        /**
         * 是否自动启动
         */
        public CountdownBuilder setAutoStart(boolean autoStart) {
            this.autoStart = autoStart;
            return this;
        }

        public CountdownBuilder setShowTick(boolean showTick) {
            this.showTick = showTick;
            return this;
        }

        /**
         * 设置进度条颜色
         */
        public CountdownBuilder setColor(int color) {
            this.color = color;
            return this;
        }

        /**
         * 设置标题文字
         */
        public CountdownBuilder setTitleText(String value) {
            this.titleText = value;
            return this;
        }

        public CountdownBuilder setSecondLabel(String s) {
            this.secondLabel = s;
            return this;
        }

        public CountdownBuilder setMillisLabel(String s) {
            this.millisLabel = s;
            return this;
        }

        /**
         * Stored as given. No dp or sp conversion happens in this class, and unlike strokeWidth
         * and radius this value is not range-checked.
         */
        public CountdownBuilder setBorderWidth(float borderWidthDp) {
            this.borderWidth = borderWidthDp;
            return this;
        }

        public CountdownBuilder setBorderRadius(float borderRadiusDp) {
            this.borderRadius = borderRadiusDp;
            return this;
        }

        public CountdownBuilder setDotSize(float dotSizeDp) {
            this.dotSize = dotSizeDp;
            return this;
        }

        public CountdownBuilder setDotPadding(float dotPaddingDp) {
            this.dotPadding = dotPaddingDp;
            return this;
        }

        /**
         * A value of zero or below is accepted here but becomes null in sanitize; e.g.
         * setRadius(0f) followed by build() makes getRadius() return null.
         */
        public CountdownBuilder setRadius(float value) {
            this.radius = value;
            return this;
        }

        public CountdownBuilder setStrokeWidth(float value) {
            this.strokeWidth = value;
            return this;
        }

        public CountdownBuilder setDayLabel(String s) {
            this.dayLabel = s;
            return this;
        }

        public CountdownBuilder setTextColor(int color) {
            this.textColor = color;
            return this;
        }

        public CountdownBuilder setMinuteLabel(String minuteLabel) {
            this.minuteLabel = minuteLabel;
            return this;
        }

        public CountdownBuilder setTimeTextSize(float sp) {
            this.timeTextSize = sp;
            return this;
        }

        public CountdownBuilder setLabelSize(float sp) {
            this.labelSize = sp;
            return this;
        }

        public CountdownBuilder setDotRadius(float dp) {
            this.dotRadius = dp;
            return this;
        }

        public CountdownBuilder setArcWidth(float dp) {
            this.arcWidth = dp;
            return this;
        }

        public CountdownBuilder setHourLabel(String hourLabel) {
            this.hourLabel = hourLabel;
            return this;
        }

        public CountdownBuilder setTextSize(float sp) {
            this.textSize = sp;
            return this;
        }

        /**
         * These show flags accept null, which reads back as null rather than false.
         */
        public CountdownBuilder setShowMillis(Boolean showMillis) {
            this.showMillis = showMillis;
            return this;
        }

        public CountdownBuilder setShowDays(Boolean showDays) {
            this.showDays = showDays;
            return this;
        }

        public CountdownBuilder setShowMinutes(Boolean showMinutes) {
            this.showMinutes = showMinutes;
            return this;
        }

        public CountdownBuilder setMode(int mode) {
            this.mode = mode;
            return this;
        }

        public CountdownBuilder setArcPadding(float dp) {
            this.arcPadding = dp;
            return this;
        }

        public CountdownBuilder setShowSeconds(Boolean showSeconds) {
            this.showSeconds = showSeconds;
            return this;
        }

        /**
         * 设置是否顺时针
         */
        public CountdownBuilder setClockwise(Boolean value) {
            this.clockwise = value;
            return this;
        }

        public CountdownBuilder setShowLabel(Boolean showLabel) {
            this.showLabel = showLabel;
            return this;
        }

        /**
         * Runs once per build() and mutates the builder in place. Its changes therefore persist in
         * this builder and in any ArcStyle instance the caller still holds.
         */
        private void sanitize() {
            if ((strokeWidth != null) && (strokeWidth <= 0)) {
                strokeWidth = null;
            }
            if ((radius != null) && (radius <= 0)) {
                radius = null;
            }
            // An ArcStyle on which no setter was ever called is treated as absent, so
            // getArcStyle() returns null instead of an empty style.
            if ((arcStyle != null) && (!arcStyle.dirty)) {
                arcStyle = null;
            }
            if (arcStyle != null) {
                // Without fill enabled, the end colour and gap width are cleared, and a null flag
                // counts as disabled. These setter calls also mark the style dirty, which has no
                // effect because the dirty check has already run.
                if (arcStyle.getFillEnabled() == null || !arcStyle.getFillEnabled()) {
                    arcStyle.setEndColor(null);
                    arcStyle.setGapWidth(null);
                }

                // Same rule for dashes: unless dashed is explicitly true, dash count, length and
                // gap are cleared. For example, setDashCount(12) with dashed unset reads back
                // null.
                if (arcStyle.getDashed() == null || !arcStyle.getDashed()) {
                    arcStyle.setDashCount(null);
                    arcStyle.setDashLength(null);
                    arcStyle.setDashGap(null);
                }
                // A non-positive sweep is discarded, which leaves the angle unset.
                if (arcStyle.getSweepAngle() != null && arcStyle.getSweepAngle() <= 0) {
                    arcStyle.setSweepAngle(null);
                }
            }
            // Out-of-range modes are discarded rather than rejected; e.g. mode 5 becomes null
            // while mode 1 stays.
            if (mode != null && (mode < Mode.MODE_DAY || mode > Mode.MODE_MINUTE)) {
                mode = null;
            }
        }

        /**
         * Stores the instance itself, so later edits to that ArcStyle show through the config, and
         * sanitize edits it directly.
         */
        public CountdownBuilder setArcStyle(ArcStyle ArcStyle) {
            this.arcStyle = ArcStyle;
            return this;
        }

        /**
         * Calling build() twice returns two configs backed by the same builder, so they always
         * report identical values.
         */
        public CountdownConfig build() {
            sanitize();
            return new CountdownConfig(this);
        }

    }

    /**
     * Each getter below reads straight from the builder and applies no default.
     */
    public Boolean getShowDays() {
        return builder.showDays;
    }

    public Boolean getShowMinutes() {
        return builder.showMinutes;
    }

    public Boolean getAutoStart() {
        return builder.autoStart;
    }

    public Boolean getShowTick() {
        return builder.showTick;
    }

    public ArcStyle getArcStyle() {
        return builder.arcStyle;
    }

    public String getDayLabel() {
        return builder.dayLabel;
    }

    public String getHourLabel() {
        return builder.hourLabel;
    }

    public Float getArcWidth() {
        return builder.arcWidth;
    }

    public Float getArcPadding() {
        return builder.arcPadding;
    }

    public Integer getMode() {
        return builder.mode;
    }

    public String getMinuteLabel() {
        return builder.minuteLabel;
    }

    public Float getTextSize() {
        return builder.textSize;
    }

    public Float getTimeTextSize() {
        return builder.timeTextSize;
    }

    public Float getLabelSize() {
        return builder.labelSize;
    }

    public String getTitleText() {
        return builder.titleText;
    }

    public Float getDotRadius() {
        return builder.dotRadius;
    }

    public String getSecondLabel() {
        return builder.secondLabel;
    }

    public Float getBorderWidth() {
        return builder.borderWidth;
    }

    public Float getBorderRadius() {
        return builder.borderRadius;
    }

    public String getMillisLabel() {
        return builder.millisLabel;
    }

    public Float getDotSize() {
        return builder.dotSize;
    }

    public Float getDotPadding() {
        return builder.dotPadding;
    }

    public Integer getTextColor() {
        return builder.textColor;
    }

    public Float getRadius() {
        return builder.radius;
    }

    public Integer getColor() {
        return builder.color;
    }

    public Float getStrokeWidth() {
        return builder.strokeWidth;
    }

    /**
     * Autoboxes the primitive field, so unlike the other getters this one never returns null.
     */
    public Boolean getClockwise() {
        return builder.clockwise;
    }

    public Boolean getShowLabel() {
        return builder.showLabel;
    }

    public Boolean getShowSeconds() {
        return builder.showSeconds;
    }

    public Boolean getShowMillis() {
        return builder.showMillis;
    }

    /**
     * Private, so the only way in is CountdownBuilder.build(), which guarantees that sanitize()
     * has run.
     */
    private CountdownConfig(CountdownBuilder builder) {
        this.builder = builder;
    }


}
