/*
 * Describes one printable content entry with font, bold and layout flags, and entries can nest
 * through the child and remarkChild lists to form a tree.
 */
package com.evrivex.order.printer

/**
 * Every property has a default, so Content() builds an empty entry, and only lineSpace starts
 * non-zero, at 3.
 */
data class Content(
    var contentType: Int = 0,
    var selected: Int = 0,
    var content: List<String>? = null,
    var fontSize: Int = 0,
    //0默认 1中号字 2大号字 3超大号字
    var bold: Int = 0,
    //0表示没有加粗,1标识加粗
    var block: Block? = null,
    var lineSpace: Int? = 3,
    //行间距
    var child: MutableList<Content>? = null,
    var remarkChild: MutableList<Content>? = null,
    var backgroundColor: Int = 0,
    var underLine: Int = 0,
    var borderLine: MutableList<String>? = null,
    var location: List<String>? = null, //位置，如 bottom
)
