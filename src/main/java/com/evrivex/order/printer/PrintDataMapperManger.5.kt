package com.evrivex.order.printer

import android.text.TextUtils
import com.alibaba.fastjson.JSONObject
import com.evrivex.enginelib.business.bean.LanguageDetailVO
import com.evrivex.enginelib.entity.PrintSchemeEntity
import com.evrivex.order.app.AppManager
import com.evrivex.order.base.ActivtyInstance
import com.evrivex.order.bean.order.OrderBean
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.http.api.ApiConstants
import com.evrivex.order.log.LocalLoggerManger
import com.evrivex.order.mvp.model.CacheModel
import com.evrivex.order.utils.BitmapUtils
import com.evrivex.order.utils.QRCodeUtil

/**
 * Stateless mapper that turns the ticket config JSON and print scheme into CommonInfo blocks for a
 * receipt.
 */
object PrintDataMapperManger {
    /**
     * 小票顶部标题(打印机名称)
     */
    fun fillPrinterNameInfo(
        ticketConfigJson: JSONObject,
        firstPrintingScheme: PrintSchemeEntity
    ): CommonInfo? {
        // The title block has one content item holding the scheme name, sized by "size_1_0" with
        // line spacing from the same "printName" config.
        val jsonObject = ticketConfigJson.getJSONObject("printName")
        val printName =
            CommonInfo()
        val contentList = ArrayList<Content?>()
        val mainTitle = firstPrintingScheme.name
        val firstTitleList = ArrayList<String>()
        firstTitleList.add(mainTitle)
        val firstTitleContent =
            Content()
        firstTitleContent.content = firstTitleList
        firstTitleContent.fontSize = wrapFontSize(jsonObject.getInteger("size_1_0"))
        contentList.add(firstTitleContent)
        printName?.block = Block(getLineSpace(jsonObject))
        printName?.contentList = contentList
        return printName
    }

    /**
     * 评价
     */
    fun fillReviewInfo(
        orderInfoVo: OrderBean,
        ticketConfigJson: JSONObject,
        firstPrintingScheme: PrintSchemeEntity
        ,
        languageDetailVO: LanguageDetailVO? = null,
        printBusinessDataExt: PrintBusinessDataExt? = null,
        printTaskDataExt: PrintTaskDataExt? = null
    ): CommonInfo? {
        val reviewInfo =
            CommonInfo()
        val contentList = ArrayList<Content?>()
        //评价部分配置
        val jsonObject = ticketConfigJson.getJSONObject("review")
        // With no "review" config the whole review section is left off the ticket.
        if (jsonObject == null) {
            return null
        }
        // Stays false when shop settings are absent; only the exact string "1" turns it on.
        var isOpenGetReview = false //表示商户是否开启了完整版评价功能
        val shopSettingEntity = GlobalDataManger.getShopInfoManger().shopSettingEntity
        shopSettingEntity?.let {
            isOpenGetReview = TextUtils.equals(shopSettingEntity.reviewfeatureEnabled,"1")
        }


        //showPart：是否打印
        if (true == jsonObject.getBoolean("showPart")) {
            val qrcodeType =
                jsonObject.getIntValue("qrcodeType") // 当前打印二维码类型：  0不显示二维码 1 单纯打印评论二维码 2 打印评论赚好券
            if (qrcodeType == 0) {
                return null
            }
            // Type 2 prints even when the full review feature is off. Any other non-zero type
            // needs the feature turned on.
            if (qrcodeType != 2 && !isOpenGetReview) { //如果只是后台配置了打印单纯评论二维码 且商户是旧版本没有升级完整版评价功能那么评论部分不打印
                return null
            }
            reviewInfo.block = Block(getLineSpace(jsonObject))
            //1.打印提示信息
            val starTitleContent =
                Content()
            starTitleContent.fontSize = wrapFontSize(
                jsonObject.getInteger("size_1_0")
            )
            starTitleContent.bold = 400 // 不加粗

            ///1.1 打印星级图片
            val imageList = ArrayList<String?>()
            starTitleContent.content = imageList
            val starStyle = jsonObject.getInteger("starStyle")
            // A missing starStyle falls back to style 1. Unknown values also land in the else
            // branch.
            when (starStyle ?: 1) {
                2 -> {
                    val star_2 = BitmapUtils.getBitmapFromAssets(AppManager.getApplication(), "star_2.jpg")
                    if (star_2 != null) {
                        imageList.add("data:image/jpeg;base64," + BitmapUtils.bitmapToBase64(star_2))
                    } else {
                        printTaskDataExt?.let {
                            LocalLoggerManger.saveLog(
                                it, "star_2.png 转bitmap 失败")
                        }

                    }
                }
                3 -> {
                    val star_3 =
                        BitmapUtils.getBitmapFromAssets(AppManager.getApplication(), "star_3.jpg")
                    if (star_3 != null) {
                        imageList.add("data:image/jpeg;base64," + BitmapUtils.bitmapToBase64(star_3))
                    } else {
                        printTaskDataExt?.let { LocalLoggerManger.saveLog(it, "star_3.png 转bitmap 失败") }

                    }
                }
                // Style 4 combines two images, and either one alone still counts as a result.
                4 -> {
                    val star_4_1 =
                        BitmapUtils.getBitmapFromAssets(AppManager.getApplication(), "star_4_1.jpg")
                    if (star_4_1 != null) {
                        imageList.add("data:image/jpeg;base64," + BitmapUtils.bitmapToBase64(star_4_1))
                    } else {
                        printTaskDataExt?.let {LocalLoggerManger.saveLog(it, "star_4_1.png 转bitmap 失败")}

                    }

                    val star_4_2 =
                        BitmapUtils.getBitmapFromAssets(AppManager.getApplication(), "star_4_2.jpg")
                    if (star_4_2 != null) {
                        imageList.add("data:image/jpeg;base64," + BitmapUtils.bitmapToBase64(star_4_2))
                    } else {
                        printTaskDataExt?.let {
                            LocalLoggerManger.saveLog(
                                it,
                                "star_4_2.png 转bitmap 失败"
                            )
                        }

                    }
                }
                else -> {
                    // Unlike the other styles, this one loads its asset through the current
                    // activity instead of the application.
                    val activity = ActivtyInstance.getInstance().current()
                    val star_1 =
                        BitmapUtils.getBitmapFromAssets(activity, "star_1.jpg")
                    if (star_1 != null) {
                        imageList.add("data:image/jpeg;base64," + BitmapUtils.bitmapToBase64(star_1))
                    } else {
                        printTaskDataExt?.let { LocalLoggerManger.saveLog(it, "star_1.png 转bitmap 失败") }

                    }
                }
            }
            // If every star image failed to load, the section is dropped instead of printing only
            // the QR code.
            if (imageList.isEmpty()) {
                return null
            }
            //1.2 添加星级图片
            contentList.add(starTitleContent)
            // 2.二维码
            val reviewUrl = StringBuilder()
            // Only type 1 uses the plain review URL. Every other type that gets here uses the
            // review-and-points URL.
            when (qrcodeType) {
                1 -> {
                    reviewUrl.append(ApiConstants.getOrderReviewUrl())
                }
                else -> {
                    reviewUrl.append(ApiConstants.getOrderReviewAndPointsUrl())
                }
            }
            reviewUrl.append("?mid=" + CacheModel.getAccountInfo()?.mid)
            reviewUrl.append("&merchantId=" + CacheModel.getAccountInfo()?.shopId)
            reviewUrl.append("&orderId=" + orderInfoVo.orderInfoBean.orderId)
            //是否有客户信息
            val customerId = orderInfoVo.customerEntity?.customerId
            // customerId is appended only for orders that have a customer, so the query has either
            // five or six parameters.
            if (customerId != null) {
                reviewUrl.append("&customerId=$customerId")
            }
            reviewUrl.append("&qrcodeType=" + qrcodeType)
            reviewUrl.append("&type=2")
            val finUrl = reviewUrl.toString()

            // If the 300x300 QR bitmap cannot be built, the whole section is dropped, even though
            // the star image is already queued.
            val qrBitmap =
                QRCodeUtil.createQRCodeBitmap(
                    finUrl,
                    300,
                    300
                )
            val qrContent =
                Content()
            val contentList2 = ArrayList<String>()
            qrContent.content = contentList2
            if (qrBitmap != null) {
                val qrBase64 = BitmapUtils.bitmapToBase64(qrBitmap)
                contentList2.add("data:image/jpeg;base64," + qrBase64)
            } else {
                printTaskDataExt?.let {
                    LocalLoggerManger.saveLog(
                        it,
                        "二维码生成bitmap 失败"
                    )
                }

                return null
            }
            qrContent.fontSize = wrapFontSize(jsonObject.getInteger("size_1_0"))
            qrContent.bold = 400 // 不加粗
            contentList.add(qrContent)
            // 3.文字
            var reviewtext = jsonObject.getString("text")
            // A missing "text" still adds an empty line.
            reviewtext = reviewtext ?: ""
            val textContent = Content()
            val contentList3 = ArrayList<String?>()
            textContent.content = contentList3
            contentList3.add(reviewtext)
            textContent.fontSize = wrapFontSize(jsonObject.getInteger("size_1_0"))
            // 600 marks this line as bold, while the image rows use 400.
            textContent.bold = 600 //加粗
            contentList.add(textContent)
        }
        reviewInfo.contentList = contentList
        return reviewInfo
    }


}
