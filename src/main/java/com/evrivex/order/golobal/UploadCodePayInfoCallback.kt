/*
 * Stores the code pay info from an upload result on the ShopInfoManger. Whatever result.data holds
 * replaces the stored value.
 */
package com.evrivex.order.golobal

import com.evrivex.order.http.Result
import com.evrivex.order.utils.payment.codepay.CodePayInfo

internal class UploadCodePayInfoCallback(private val manger: ShopInfoManger) :
    (Result<CodePayInfo>) -> Unit {
    override fun invoke(result: Result<CodePayInfo>) {
        manger.codePayInfo = result.data
    }
}
