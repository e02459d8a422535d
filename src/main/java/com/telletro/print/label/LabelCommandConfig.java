/*
 * Holds the label settings that TSPLLabelCommand reads when it builds its text commands: size and
 * gap for the head, x and y for the bitmap origin, and copies and sound for the foot. The fields
 * are public and also have getters and setters. The eight-argument constructor leaves
 * verticalDistance, offset and soundInterval at their defaults.
 */
package com.telletro.print.label;

public class LabelCommandConfig {
    /**
     * 标签宽度
     */
    public int labelWidth;
    /**
     * 标签高度
     */
    public int labelHeight;
    /**
     * 标签垂直间距
     */
    public int verticalDistance = 4;
    /**
     * 标签垂直偏移
     */
    public int offset = 0;
    /**
     * 左右偏移
     */
    public int x = 0;

    /**
     * 上下偏移
     */
    public int y = 0;


    /**
     * 打印份数
     */
    public int copy;

    /**
     * 标签宽度（px）
     */
    public int labelWidthPx;

    /**
     * 标签高度（px）
     */
    public int labelHeightPx;

    /**
     * 声音级别
     */
    public int soundLevel;

    /**
     * 蜂鸣间隔
     */
    public int soundInterval = 200;

    /**
     * Leaves width, height, copies and sound level at 0, so a TSPL head built from this config
     * reads "SIZE 0 mm,0 mm".
     */
    public LabelCommandConfig() {
    }

    /**
     * The TSPL BITMAP command multiplies x and y by 8, so x=2 places the image at 16; copy becomes
     * the PRINT count.
     */
    public LabelCommandConfig(int labelWidth, int labelHeight, int labelWidthPx, int labelHeightPx, int x, int y, int copy, int soundLevel) {
        this.labelWidth = labelWidth;
        this.labelHeight = labelHeight;
        this.labelWidthPx = labelWidthPx;
        this.labelHeightPx = labelHeightPx;
        this.x = x;
        this.y = y;
        this.copy = copy;
        this.soundLevel = soundLevel;
    }

    public int getLabelWidth() {
        return labelWidth;
    }

    public void setLabelWidth(int labelWidth) {
        this.labelWidth = labelWidth;
    }

    public int getLabelHeight() {
        return labelHeight;
    }

    public void setLabelHeight(int labelHeight) {
        this.labelHeight = labelHeight;
    }

    public int getVerticalDistance() {
        return verticalDistance;
    }

    public void setVerticalDistance(int verticalDistance) {
        this.verticalDistance = verticalDistance;
    }

    public int getOffset() {
        return offset;
    }

    /**
     * The offset is the second GAP value, after verticalDistance, which gives "GAP  4 mm,0 mm"
     * with the defaults.
     */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getCopy() {
        return copy;
    }

    public void setCopy(int copy) {
        this.copy = copy;
    }

    public int getSoundLevel() {
        return soundLevel;
    }

    public void setSoundLevel(int soundLevel) {
        this.soundLevel = soundLevel;
    }

    public int getSoundInterval() {
        return soundInterval;
    }

    /**
     * The interval is sent as the second SOUND argument; with the default it reads, for example,
     * "SOUND 2,200".
     */
    public void setSoundInterval(int soundInterval) {
        this.soundInterval = soundInterval;
    }

    public int getLabelWidthPx() {
        return labelWidthPx;
    }

    public void setLabelWidthPx(int labelWidthPx) {
        this.labelWidthPx = labelWidthPx;
    }

    public int getLabelHeightPx() {
        return labelHeightPx;
    }

    public void setLabelHeightPx(int labelHeightPx) {
        this.labelHeightPx = labelHeightPx;
    }
}
