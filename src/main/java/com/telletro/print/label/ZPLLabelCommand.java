/*
 * Each of the three build methods returns an empty string, so choosing ZPL in the factory yields
 * no command text.
 */
package com.telletro.print.label;

/**
 * Zpl 小票指令
 **/
public class ZPLLabelCommand extends LabelCommand {

    public ZPLLabelCommand(LabelCommandConfig labelCommandConfig) {
        this.labelCommandConfig = labelCommandConfig;
    }

    @Override
    public String headCommandBuild() {
        return "";
    }

    @Override
    public String bodyCommandBuild(int hexSize, int printHeight) {
        return "";
    }

    @Override
    public String footCommandBuild() {
        return "";
    }
}
