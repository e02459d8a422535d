package com.evrivex.order.bean.printer;

import java.io.Serializable;
import java.util.List;

/**
 * <Pre>
 * ClassName: com.evrivex.order.bean.printer
 * TypeName: LabelTask
 * Describe:
 * </Pre>
 **/
public class LabelTask implements Serializable {

    /**
     * Changing this id stops previously serialized label tasks from deserializing.
     */
    public static final long serialVersionUID = 1;

    public int num;//数字 类型 标签打印数
    public List<String> list;//[]集合：按照数组顺序打印

    public LabelTask() {
    }

    public LabelTask(int num, List<String> list) {
        this.num = num;
        this.list = list;
    }
}
