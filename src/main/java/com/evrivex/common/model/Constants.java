/*
 * Holds the command label string used to create a print task.
 */
package com.evrivex.common.model;

public class Constants {
//    打印任务创建命令
    public static final String LABEL_PRINT_TASK_ADD= "printtask/add";

}
