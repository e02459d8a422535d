/*
 * Shows a caller-supplied view in a dialog whose width is scaled from the screen width and whose
 * height wraps its content.
 */
package com.evrivex.order.online.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.Size
import android.view.View
import android.view.ViewGroup

import com.evrivex.order.common.ext.setSize
import com.evrivex.order.common.util.DimensionTools

class PrintTestDialog(context: Context, private val contentView: View) : Dialog(context) {

    private fun getSize(): Size {
        // 512px wide on a 1920px-wide screen, scaled to the actual screen width
        val width = (DimensionTools.getScreenWidth() * 512f / 1920).toInt()
        return Size(width, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(contentView)
        // This runs after setContentView, so the view is already part of the dialog when it is
        // sized.
        contentView.setSize(getSize())
    }
}
