/*
 * Turns a credit card batch report into one printer command that holds a single BatchPrintModel
 * for the print layer. convertBatchDataToPrintData first fills the printer settings (speed, cue
 * tone, copies) from the print scheme's extend JSON. It then builds each report section in print
 * order: title, operation record, summary, order details, card types, devices and printed footer.
 * Each section is a CommonInfo of Content rows, and header rows are localised by getStrByLanguage
 * from the scheme's language ids. The card-type and device lists must end with a totals entry,
 * which is printed as a footer and left out of the item rows.
 */
package com.evrivex.order.printer

import androidx.annotation.StringRes
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.evrivex.enginelib.entity.OperationLogEntity
import com.evrivex.enginelib.entity.PrintSchemeEntity
import com.evrivex.order.R
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.online.bean.CreditCardPageData
import com.evrivex.order.order.viewmodel.CreditCardSummaryReportCardCompanyBean
import com.evrivex.order.order.viewmodel.CreditCardSummaryReportCardDeviceBean
import com.evrivex.common.utils.PriceStringFormat
import com.evrivex.order.utils.ResourcesUtils
import com.evrivex.common.utils.StringUtils
import com.evrivex.order.utils.TimeUtils
import java.math.BigDecimal
import java.util.Locale

object PrintReportDataMapperManager {
    /**
     * Entry point. With isSummary true, the per-order detail sections are left null, so only
     * totals and breakdowns are printed. The operation record section is set only when
     * recordBatchs has entries. Both companion lists must be non-empty, because their last entry
     * is read as the total.
     */
    fun convertBatchDataToPrintData(
        creditCardPageData: CreditCardPageData,
        recordBatchs: List<OperationLogEntity>,
        creditCardCompanyList: List<CreditCardSummaryReportCardCompanyBean>,
        creditCardDevicesList: List<CreditCardSummaryReportCardDeviceBean>,
        printSchemeEntity: PrintSchemeEntity,
        printBusinessDataExt: PrintBusinessDataExt,
        isSummary: Boolean,
    ): PrinterCommandModel {
        val printerCommandModel = PrinterCommandModel()
        // Runs before the sections are built so that the common command fields and the copy count
        // are already set on the returned model.
        setPrintScheme(printerCommandModel, printSchemeEntity, printBusinessDataExt)
        val ticketConfigJSONObj = JSON.parseObject(printSchemeEntity.ticketConfig)
        val extendJSONObj =
            JSON.parseObject(printSchemeEntity.extendJson)
        val batchPrintModel = BatchPrintModel()
        batchPrintModel.apply {
            ticketConfig = ticketConfigJSONObj
            extendJson = extendJSONObj
            pageTitle = fillTitle()
            // An empty record list leaves operationRecord unset instead of adding an empty
            // section.
            if (recordBatchs.isNotEmpty()) operationRecord = fillOperationRecord(printSchemeEntity, recordBatchs)
            summary = fillSummaryInfo(printSchemeEntity, creditCardPageData)
            if (isSummary.not()) {
                orderDetails = fillOrderDetails(printSchemeEntity, creditCardPageData)
                orderDetailsList = fillOrderDetailsList(creditCardPageData)
            }
            creditCardType = fillCreditCardType(printSchemeEntity, creditCardCompanyList)
            creditCardTypeList = fillCreditCardTypeList(creditCardCompanyList)
            cardSwipingDevice = fillCardSwipingDevice(printSchemeEntity, creditCardDevicesList)
            cardSwipingDeviceList = fillCardSwipingDeviceList(creditCardDevicesList)
            printedInfo = fillPrintedInfo(printSchemeEntity)
        }
        // The command always carries exactly one batch model.
        printerCommandModel.printBatchData = listOf<BatchPrintModel>(batchPrintModel)
        return printerCommandModel
    }

    /**
     * Fills the printer-level fields. The shared command fields come from PrintDataMapperManger,
     * and speed, cue tone and copies come from extendJson. A manual print always gets 1 copy. An
     * automatic print reads "copies.value" when the "copies" object exists, and otherwise reads
     * the printSetting array.
     */
    private fun setPrintScheme(
        printerCommandModel: PrinterCommandModel,
        printSchemeEntity: PrintSchemeEntity,
        printBusinessDataExt: PrintBusinessDataExt,
    ) {
        PrintDataMapperManger.setCommonPrinterCommand(printerCommandModel, printSchemeEntity)
        val extendJSONObj = JSON.parseObject(printSchemeEntity.extendJson)
        printerCommandModel.printSpeed = extendJSONObj.getString("printSpeed")
        // cueTone is read as an object, and only its "value" integer is stored.
        printerCommandModel.cueTone = extendJSONObj.getJSONObject("cueTone").getInteger("value")
        // Stays 1 for manual prints. It also stays 1 when reading the copy settings throws,
        // because the assignment below never completes and the exception is swallowed.
        var copies = 1

        if (!printBusinessDataExt.isManualPrint) {
            try {
                val copiesJSONObj = extendJSONObj.getJSONObject("copies")
                copies = if (copiesJSONObj == null) {
                    val printSettingJSONArra = extendJSONObj.getJSONArray("printSetting")
                    var result = 1
                    // Only a channel 2 entry sets the copy count, and entries for other channels
                    // are skipped. For example, [{orderChannel:2, copies:3}, {orderChannel:1}]
                    // gives 3 in either order. An empty array gives 1.
                    for (item in printSettingJSONArra) {
                        val printChannel = (item as JSONObject).getInteger("orderChannel")
                        // a setting for another channel is skipped
                        if (printChannel == null || printChannel != 2) {
                            continue
                        }
                        // If several channel 2 entries exist, each one overwrites result, so the
                        // last one wins.
                        item.let {
                            result = it.getInteger("copies")
                        }
                    }
                    result
                } else copiesJSONObj.getInteger("value")
            } catch (e: Exception) {
            }
        }
        printerCommandModel.copies = copies
        val ticketConfigJSONObj = JSON.parseObject(printSchemeEntity.ticketConfig)
        BatchPrintModel().apply {
            ticketConfig = ticketConfigJSONObj
        }
    }

    /**
     * Only the exact tag "zh-hans" maps to Chinese. Any other value, including null, falls back to
     * English.
     */
    private fun getLocale(language: String?) = if ("zh-hans" == language)
        Locale.CHINESE else Locale.ENGLISH

    /**
     * Builds a label in up to two languages by walking the scheme's language ids in order and
     * using only the first two. Ids map through languageEnum (1 to "en", 2 to "zh-hans"), and an
     * unknown id falls back to English. Each part is prefix, an optional ordinal, the resource
     * string in that locale, then endfix, and the second part is preceded by a space. For example,
     * ids [1,2] with prefix "<div>" and endfix "</div>" give "<div>EN</div> <div>ZH</div>". An
     * empty id list gives "".
     */
    private fun getStrByLanguage(
        @StringRes resId: Int,
        printSchemeEntity: PrintSchemeEntity,
        prefix: String = "",
        endfix: String = "",
        dataIndex: Int = -1
    ): String {
        val languageIds = JSONArray.parseArray(
            printSchemeEntity.languageIds,
            Int::class.java
        )
        val languageEnum = JSONObject.parseObject("{1: \"en\", 2: \"zh-hans\"}")
        var prmSchemeStr = ""
        for ((i, item) in languageIds.withIndex()) {
            // When dataIndex is above -1, the Chinese ordinal is inserted with no trailing space.
            // The English ordinal from StringUtils.getOrdinal is followed by a space.
            if (i < 2) prmSchemeStr = prmSchemeStr +
                    (if (i == 1) " " else "") +
                    prefix +
                    (if (dataIndex > -1) if (getLocale(languageEnum?.getString(item.toString())) == Locale.CHINESE) StringUtils.numberToChineseOrdinal(
                        dataIndex
                    ) else StringUtils.getOrdinal(dataIndex) + " " else "") +
                    ResourcesUtils.getStringWithLocal(
                        resId,
                        if (getLocale(languageEnum?.getString(item.toString())) == Locale.CHINESE) {
                            Locale.CHINESE
                        } else Locale.ENGLISH
                    ) +
                    endfix
        }
        return prmSchemeStr
    }

    /**
     * The title text is fixed in English whatever the scheme languages are. The merchant name from
     * GlobalDataManger appears on a second line inside 【】 brackets.
     */
    private fun fillTitle() = CommonInfo().apply {
        block = Block(3)
        contentList = mutableListOf<Content>().apply {
            add(Content().apply {
                content = listOf("Credit Card Batch Report")
                bold = 600
                fontSize = 38
            })
            add(Content().apply {
                content = listOf("【${GlobalDataManger.getMerchantName()}】")
                bold = 600
                fontSize = 30
            })
        }
    }

    /**
     * Writes two rows for each operation log entry: the batch time with a 1-based ordinal, then
     * the user name. For example, the first entry is labelled with ordinal 1 plus the
     * print_batch_time text.
     */
    private fun fillOperationRecord(
        printSchemeEntity: PrintSchemeEntity, recordBatchs: List<OperationLogEntity>
    ) = CommonInfo().apply {
        block = Block(3)
        contentList = mutableListOf<Content>().apply {
            recordBatchs.forEachIndexed { index, operationLogEntity ->
                add(Content().apply {
                    bold = 400
                    fontSize = 22
                    content = listOf(
                        "${
                            getStrByLanguage(
                                R.string.print_batch_time,
                                printSchemeEntity = printSchemeEntity, dataIndex = index + 1
                            )
                        }: ${TimeUtils.getUSTime(operationLogEntity.createTime)}"
                    )
                })
                add(Content().apply {
                    bold = 400
                    fontSize = 22
                    content = listOf(
                        "${getStrByLanguage(R.string.print_batch_user, printSchemeEntity)}: ${operationLogEntity.userName}"
                    )
                })
            }
        }
    }

    /**
     * Writes three rows: a section heading, the four column labels, and the four values. The label
     * order (amount, gTip, tip, total) matches the value order, so a column added to one list must
     * be added to the other at the same position.
     */
    private fun fillSummaryInfo(printSchemeEntity: PrintSchemeEntity, creditCardPageData: CreditCardPageData): CommonInfo {
        return CommonInfo().apply {
            block = Block(3)
            contentList = mutableListOf<Content>().apply {
                add(Content().apply {
                    bold = 600
                    fontSize = 30
                    content = listOf(getStrByLanguage(R.string.print_batch_summary, printSchemeEntity))
                })
                add(Content().apply {
                    bold = 400
                    fontSize = 24
                    content = listOf(
                        getStrByLanguage(R.string.print_batch_title_amount, printSchemeEntity, "<div style=\"font-weight: 400;\">", "</div>"),
                        getStrByLanguage(R.string.print_batch_title_gtip, printSchemeEntity, "<div style=\"font-weight: 400;\">", "</div>"),
                        getStrByLanguage(R.string.print_batch_title_tip, printSchemeEntity, "<div style=\"font-weight: 400;\">", "</div>"),
                        getStrByLanguage(R.string.print_batch_title_total, printSchemeEntity, "<div style=\"font-weight: 400;\">", "</div>"),
                    )
                })
                add(Content().apply {
                    bold = 600
                    fontSize = 24
                    // The amount column is cardPrice minus gTip, worked in BigDecimal. For
                    // example, cardPrice "105.00" and gTip "5.00" give "100.00", and toPlainString
                    // keeps the text out of exponent form. Both fields must parse as BigDecimal.
                    content = listOf(
                        BigDecimal(creditCardPageData.cardPrice).subtract(BigDecimal(
                            creditCardPageData.gTip
                        )).toPlainString(),
                        creditCardPageData.gTip, creditCardPageData.tip, creditCardPageData.total
                    )
                })
            }
        }
    }

    /**
     * Writes the detail table header: a heading, seven column labels at 20px, and a footer row.
     * The footer holds a total label followed by the same four values as the summary (amount net
     * of gTip, gTip, tip, total).
     */
    private fun fillOrderDetails(printSchemeEntity: PrintSchemeEntity, creditCardPageData: CreditCardPageData): CommonInfo {
        return CommonInfo().apply {
            block = Block(3)
            contentList = mutableListOf<Content>().apply {
                add(Content().apply {
                    bold = 600
                    fontSize = 30
                    content = listOf(getStrByLanguage(R.string.print_batch_details, printSchemeEntity))
                })
                add(Content().apply {
                    bold = 400
                    fontSize = 20
                    content = listOf(
                        getStrByLanguage(R.string.print_batch_title_oid, printSchemeEntity, "<div style=\"font-size: 20px;\">", "</div>"),
                        getStrByLanguage(R.string.print_batch_title_time, printSchemeEntity, "<div style=\"font-size: 20px;\">", "</div>"),
                        getStrByLanguage(R.string.print_batch_title_last4, printSchemeEntity, "<div style=\"font-size: 20px;\">", "</div>"),
                        getStrByLanguage(R.string.print_batch_title_amount, printSchemeEntity, "<div style=\"font-size: 20px;\">", "</div>"),
                        getStrByLanguage(R.string.print_batch_title_gtip, printSchemeEntity, "<div style=\"font-size: 20px;\">", "</div>"),
                        getStrByLanguage(R.string.print_batch_title_tip, printSchemeEntity, "<div style=\"font-size: 20px;\">", "</div>"),
                        getStrByLanguage(R.string.print_batch_title_total, printSchemeEntity, "<div style=\"font-size: 20px;\">", "</div>"),
                    )
                })
                add(Content().apply {
                    bold = 600
                    fontSize = 24
                    content = listOf(
                        getStrByLanguage(R.string.print_batch_footer_total, printSchemeEntity),
                        BigDecimal(creditCardPageData.cardPrice).subtract(BigDecimal(
                            creditCardPageData.gTip
                        )).toPlainString(),
                        creditCardPageData.gTip, creditCardPageData.tip, creditCardPageData.total
                    )
                })
            }
        }
    }

    /**
     * Writes one row per payment record, in the same seven-column order as the header built by
     * fillOrderDetails.
     */
    private fun fillOrderDetailsList(creditCardPageData: CreditCardPageData): CommonInfo {
        return CommonInfo().apply {
            block = Block(3)
            contentList = mutableListOf<Content>().apply {
                creditCardPageData.paymentRecordList.forEach { paymentRecordCompact ->
                    add(Content().apply {
                        bold = 400
                        fontSize = 24
                        val cardPrice =  paymentRecordCompact.actualCardAmount
                        // A return record gets its amount and total multiplied by -1. For example,
                        // a return with actualCardAmount 12.5 has "-12.5" passed to
                        // formatWithScale2. Its gTip and tip get a "-" prefix instead.
                        content = listOf(
                            paymentRecordCompact.orderSort,
                            paymentRecordCompact.payTimeHMA,
                            paymentRecordCompact.cardNoLast4,
                                if (paymentRecordCompact.isReturn()) PriceStringFormat.formatWithScale2(cardPrice.multiply(BigDecimal("-1")).toString()) else PriceStringFormat.formatWithScale2(cardPrice.toString()),
                            if (paymentRecordCompact.gTip.signum() == 0) {
                                ResourcesUtils.getString(R.string.no_data_placeholder)
                            } else if (paymentRecordCompact.isReturn()) {
                                "-" + paymentRecordCompact.gTip
                            } else {
                                paymentRecordCompact.gTip.toString()
                            },
                            if (paymentRecordCompact.tipAmount.signum() == 0) {
                                ResourcesUtils.getString(R.string.no_data_placeholder)
                            } else {
                                (if (paymentRecordCompact.isReturn()) "-" else "") + PriceStringFormat.formatWithScale2(paymentRecordCompact.tipAmount.toString())
                            },
                            if (paymentRecordCompact.isReturn())
                                (PriceStringFormat.formatWithScale2(paymentRecordCompact.totalAmount.multiply(BigDecimal("-1")).toString()))
                            else PriceStringFormat.formatWithScale2(paymentRecordCompact.totalAmount.toString()),
                        )
                    })
                }
            }
        }
    }

    /**
     * Writes the card type heading, three column labels and a totals row. The totals row takes its
     * count and amount from the last list entry, so an empty list makes last() throw.
     */
    private fun fillCreditCardType(printSchemeEntity: PrintSchemeEntity, creditCardCompanyList: List<CreditCardSummaryReportCardCompanyBean>): CommonInfo {
        return CommonInfo().apply {
            block = Block(4)
            contentList = mutableListOf<Content>().apply {
                add(Content().apply {
                    bold = 600
                    fontSize = 30
                    content = listOf(getStrByLanguage(R.string.print_batch_credit_card_types, printSchemeEntity))
                })
                add(Content().apply {
                    bold = 400
                    fontSize = 24
                    content = listOf(
                        getStrByLanguage(R.string.print_batch_credit_card_types_item, printSchemeEntity, "<div style=\"font-weight: 400;\">", "</div>"),
                        getStrByLanguage(R.string.print_batch_number, printSchemeEntity, "<div style=\"font-weight: 400;\">", "</div>"),
                        getStrByLanguage(R.string.print_batch_title_total, printSchemeEntity, "<div style=\"font-weight: 400;\">", "</div>"),
                    )
                })
                add(Content().apply {
                    bold = 600
                    fontSize = 24
                    content = listOf(
                        getStrByLanguage(R.string.print_batch_footer_total, printSchemeEntity),
                        creditCardCompanyList.last().number.toString(), creditCardCompanyList.last().amount.toString()
                    )
                })
            }
        }
    }

    /**
     * Writes one row for each card company except the last entry, which is the totals row already
     * printed by fillCreditCardType. For example, [Visa, Master, Total] prints two rows.
     */
    private fun fillCreditCardTypeList(editCreditCardCompanyList: List<CreditCardSummaryReportCardCompanyBean>): CommonInfo {
        return CommonInfo().apply {
            block = Block(4)
            contentList = mutableListOf<Content>().apply {
                editCreditCardCompanyList.dropLast(1).forEach { item ->
                    add(Content().apply {
                        bold = 400
                        fontSize = 24
                        content = listOf(
                            item.name.toString(),
                            item.number.toString(),
                            item.amount.toString()
                        )
                    })
                }
            }
        }
    }

    /**
     * Builds the device section the same way as the card type section: heading, device name /
     * number / total labels, then a totals row from the last device entry. The list must be
     * non-empty.
     */
    private fun fillCardSwipingDevice(printSchemeEntity: PrintSchemeEntity, creditCardDevicesList: List<CreditCardSummaryReportCardDeviceBean>): CommonInfo {
        return CommonInfo().apply {
            block = Block(4)
            contentList = mutableListOf<Content>().apply {
                add(Content().apply {
                    bold = 600
                    fontSize = 30
                    content = listOf(getStrByLanguage(R.string.print_batch_card_device_report, printSchemeEntity))
                })
                add(Content().apply {
                    bold = 400
                    fontSize = 24
                    content = listOf(
                        getStrByLanguage(R.string.batch_print_device_name, printSchemeEntity, "<div style=\"font-weight: 400;\">", "</div>"),
                        getStrByLanguage(R.string.print_batch_number, printSchemeEntity, "<div style=\"font-weight: 400;\">", "</div>"),
                        getStrByLanguage(R.string.print_batch_title_total, printSchemeEntity, "<div style=\"font-weight: 400;\">", "</div>"),
                    )
                })
                add(Content().apply {
                    bold = 600
                    fontSize = 24
                    content = listOf(
                        getStrByLanguage(R.string.print_batch_footer_total, printSchemeEntity),
                        creditCardDevicesList.last().number.toString(),
                        creditCardDevicesList.last().amount.toString()
                    )
                })
            }
        }
    }

    /**
     * Lists every device except the final totals entry, pairing with fillCardSwipingDevice.
     */
    private fun fillCardSwipingDeviceList(creditCardDevicesList: List<CreditCardSummaryReportCardDeviceBean>): CommonInfo {
        return CommonInfo().apply {
            block = Block(4)
            contentList = mutableListOf<Content>().apply {
                creditCardDevicesList.dropLast(1).forEach {
                    add(Content().apply {
                        bold = 400
                        fontSize = 24
                        content = listOf(
                            it.name.toString(),
                            it.number.toString(),
                            it.amount.toString()
                        )
                    })
                }
            }
        }
    }

    /**
     * The footer stamps the current time through TimeUtils.getUSTime when the model is built, not
     * when it prints, followed by the scheme name.
     */
    private fun fillPrintedInfo(printSchemeEntity: PrintSchemeEntity): CommonInfo {
        return CommonInfo().apply {
            block = Block(4)
            contentList = mutableListOf<Content>().apply {
                add(Content().apply {
                    bold = 400
                    fontSize = 22
                    content = listOf(
                        "PRINTED: ${TimeUtils.getUSTime(System.currentTimeMillis())} ${printSchemeEntity.name}"
                    )
                })
            }
        }
    }
}
