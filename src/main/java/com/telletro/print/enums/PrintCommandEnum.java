/*
 * Pairs numeric codes with raw printer command byte sequences, and getAllFormat collects the byte
 * arrays of every constant in declaration order.
 */
package com.telletro.print.enums;

import java.util.ArrayList;
import java.util.List;

/**
 * 打印指令
 */
public enum PrintCommandEnum {


    /**
     * 打印机初始化
     */
    INIT(1,new byte[]{0x1B,0x40}),

    /**
     * 设置标准模式
     */
    STANDARD_MODE(2,new byte[]{0x1B,0x53}),

    /**
     * 撤销反色显示
     */
    CANCEL_REVERSE_DISPLAY(3,new byte[]{}),

    /**
     * 打印走纸换行
     */
    PRINT_PAPER_FEED(4,new byte[]{0x0A, 0x0A, 0x0A}),

    /**
     * 切纸
     */
    CUT_PAPER(5,new byte[]{}),

    /**
     * 响铃提示
     */
    CUE_TONE(6,new byte[]{});

    public Integer type;
    /**
     * This field is public and mutable. The getter and getAllFormat hand out this same array, so
     * writing into it changes the constant for every later caller.
     */
    public byte[] commandByte;

    PrintCommandEnum(int type, byte[] commandByte) {
        this.type = type;
        this.commandByte = commandByte;
    }

    public Integer getType() {
        return type;
    }

    public byte[] getCommandByte() {
        return commandByte;
    }

    /**
     * 获取所有的指令实列
     */
    public static List<byte[]> getAllFormat(){
        // The order follows values(), with INIT first and CUE_TONE last.
        List<byte[]> returnList = new ArrayList<>();
        for(PrintCommandEnum val : PrintCommandEnum.values()){
            returnList.add(val.getCommandByte());
        }
        return returnList;
    }
}
