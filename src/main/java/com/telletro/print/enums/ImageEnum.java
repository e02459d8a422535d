/*
 * Maps numeric codes to lowercase image file extensions, and getAllFormat lists every extension in
 * declaration order: png, jpg, jpeg, bmp.
 */
package com.telletro.print.enums;

import java.util.ArrayList;
import java.util.List;

public enum ImageEnum {

    /**
     * png
     */
    PNG(1,"png"),

    /**
     * jpg
     */
    JPG(2,"jpg"),

    /**
     * jpeg
     */
    JPEG(3,"jpeg"),

    /**
     * bmp
     */
    BMP(4,"bmp");

    public Integer type;
    public String format;

    ImageEnum(int type, String format) {
        this.type = type;
        this.format = format;
    }

    public Integer getType() {
        return type;
    }

    public String getFormat() {
        return format;
    }

    /**
     * 获取所有图片格式
     */
    public static List<String> getAllFormat(){
        // A new list is built on each call, so callers may change it without affecting the enum.
        List<String> returnList = new ArrayList<>();
        for(ImageEnum val : ImageEnum.values()){
            returnList.add(val.getFormat());
        }
        return returnList;
    }
}
