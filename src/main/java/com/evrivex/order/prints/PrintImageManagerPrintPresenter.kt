/*
 * Lazily fetched PrintPresenter singleton shared within this module.
 */
package com.evrivex.order.prints

import com.evrivex.order.mvp.presenter.PrintPresenter

internal val printPresenter by lazy {
    PrintPresenter.getInstance()
}
