/*
 * Picks a LabelCommand implementation for a printer language code and passes it the same config
 * object rather than a copy.
 */
package com.telletro.print.label;

import com.telletro.print.enums.LabelPLEnum;

/**
 * 标签小票指令工厂
 **/
public class LabelCommandFactory {


    /**
     * 根据标签类型和标签设置配置生成具体的小票对象
     *
     * @param type               标签小票类型
     * @param labelCommandConfig 标签配置对象
     * @return com.telletro.print.label.LabelCommand
     **/
    public static LabelCommand getLabelCommand(Integer type, LabelCommandConfig labelCommandConfig) {
        // A null or unrecognised type falls through to the last branch and gets TSPL, so callers
        // never receive null.
        if (LabelPLEnum.TSPL.getType() == type) {
            return new TSPLLabelCommand(labelCommandConfig);
        } else if (LabelPLEnum.ZPL.getType() == type) {
            return new ZPLLabelCommand(labelCommandConfig);
        } else {
            return new TSPLLabelCommand(labelCommandConfig);
        }
    }
}
