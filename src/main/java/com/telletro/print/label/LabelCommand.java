package com.telletro.print.label;

/**
 * 标签小票指令
 **/
public abstract class LabelCommand {

    LabelCommandConfig labelCommandConfig = null;

    /**
     * @return java.lang.String 头部指令
     **/
    public abstract String headCommandBuild();

    /**
     * @param hexSize     每行字节数
     * @param printHeight 打印高度
     * @return java.lang.String body指令
     **/
    public abstract String bodyCommandBuild(int hexSize, int printHeight);

    /**
     * @return java.lang.String foot指令
     **/
    public abstract String footCommandBuild();
}
