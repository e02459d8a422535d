package com.evrivex.order.online.manager.qroo2pos.retry

import com.evrivex.order.online.control.transfer.http.request.ReqQROrderSendBody

/**
 * @DESC QR重发
 */
class QrRetryTaskException(message: String, val reqQROrderSendBody: ReqQROrderSendBody): Exception(message)
