/*
 * Lazily builds the "print_image" path under external storage, computed once.
 */
package com.evrivex.order.prints

import android.os.Environment

internal val filePath by lazy {
    Environment.getExternalStorageDirectory().toString() + "/print_image"
}
