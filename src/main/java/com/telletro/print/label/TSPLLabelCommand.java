/*
 * Builds TSPL text in three parts from the shared config: the head gives label size and gap, the
 * body opens a BITMAP command, and the foot adds the print count and the sound setting. The body
 * string ends with a comma, so the caller places the bitmap bytes right after it.
 */
package com.telletro.print.label;

/**
 * Tspl 小票指令
 **/
public class TSPLLabelCommand extends LabelCommand {

    private final int dotMultiple = 8;

    public TSPLLabelCommand(LabelCommandConfig labelCommandConfig) {
        this.labelCommandConfig = labelCommandConfig;
    }

    @Override
    public String headCommandBuild() {
        StringBuilder label = new StringBuilder();
        String size = "SIZE " + labelCommandConfig.getLabelWidth() + " mm," + labelCommandConfig.getLabelHeight() + " mm";
        String gap = "GAP  " + labelCommandConfig.getVerticalDistance() + " mm," + labelCommandConfig.getOffset() + " mm";
        label.append(size).append("\n");
        label.append(gap).append("\n");
        return label.toString();
    }


    @Override
    public String bodyCommandBuild(int hexSize, int printHeight) {
        // With x=2 and y=3 the command starts "BITMAP 16,24,", followed by the bytes per row and
        // the row count.
        Integer x = labelCommandConfig.getX() * dotMultiple;
        Integer y = labelCommandConfig.getY() * dotMultiple;
        String graphicCommand = "BITMAP " + x + "," + y + "," + hexSize + "," + printHeight + ",0,";
        return graphicCommand;
    }

    @Override
    public String footCommandBuild() {
        StringBuilder label = new StringBuilder();
        String print = "PRINT " + labelCommandConfig.getCopy();
        String soundLevel = "SOUND " + labelCommandConfig.getSoundLevel() + "," + labelCommandConfig.getSoundInterval() + "";
        // The leading newline separates the foot from whatever precedes it; nothing follows the
        // SOUND line.
        label.append("\n").append(print).append("\n").append(soundLevel);
        return label.toString();
    }
}
