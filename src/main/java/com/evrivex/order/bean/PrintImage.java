package com.evrivex.order.bean;

/**
 * One line of an image ticket: name, count and money texts.
 */
public class PrintImage {
    public String first;
    public String second;
    public String third;

    public PrintImage(String first, String second, String third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
