/*
 * Names the two label printer command languages, whose codes 1 and 2 LabelCommandFactory compares
 * against.
 */
package com.telletro.print.enums;

/**
 * 标签打印指令语言
 */
public enum LabelPLEnum {


    /**
     * TSPL 指令
     */
    TSPL(1),
    /**
     * ZPL 指令
     */
    ZPL(2);

    public Integer getType() {
        return type;
    }

    public Integer type;

    LabelPLEnum(int type) {
        this.type = type;
    }
}
