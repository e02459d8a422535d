/*
 * Turns server tip results into a printer command for an employee tip summary. The input is either
 * a single-day RTipsResult or a multi-day StaffRtipDetails list. convertBatchDataToPrintData first
 * applies the common scheme settings and the speed and tone settings from the scheme's extendJson.
 * It then fills one StaffTipPrintModel with four sections in order: title, time range with
 * employee, per-staff tips and a printed-at footer. Each section is a CommonInfo of Content rows
 * whose font size, weight and location are set by the private builders. Amounts arrive in cents
 * and are shown through cents2dollar.
 */
package com.evrivex.order.printer

import com.alibaba.fastjson.JSON
import com.evrivex.enginelib.entity.PrintSchemeEntity
import com.evrivex.order.bean.RTipsResult
import com.evrivex.order.bean.StaffRtipDetails
import com.evrivex.order.common.data.cents2dollar
import com.evrivex.order.golobal.GlobalDataManger
import com.evrivex.order.printer.printmodel.StaffTipPrintModel
import com.evrivex.order.utils.TimeUtils

object PrintStaffTipDataManager {

    /**
     * Font size shared by all body rows; the title rows use 30 and the footer uses 20.
     */
    const val contentFontSize = 25
    /**
    服务器端数据转打印数据
     */
    fun convertBatchDataToPrintData(
        printSchemeEntity: PrintSchemeEntity,
        rtipResult: RTipsResult?,
        staffRtipDetails: List<StaffRtipDetails>?,
        startTime: String,
        endTime: String
    ): PrinterCommandModel {

        val ret = PrinterCommandModel()
        //设置通用打印元素
        PrintDataMapperManger.setCommonPrinterCommand(ret, printSchemeEntity)
        //设置打印方案实体类
        ret.printScheme = printSchemeEntity
        //提取扩展字段，得到打印速度、响铃提示；打印份数固定为1
        val extendJson = printSchemeEntity.extendJson
        // The extendJson text is expected to hold a printSpeed string and a cueTone object with a
        // value key.
        val jsonObject = JSON.parseObject(extendJson)
        ret.printSpeed = jsonObject.getString("printSpeed")
        ret.cueTone = jsonObject.getJSONObject("cueTone").getInteger("value")
        // Copies is fixed at 1 here, whatever the scheme's extendJson holds.
        ret.copies = 1


        //员工小费数据打印转换
        val printStaffTipData = StaffTipPrintModel()
        //标题
        printStaffTipData.pageTitle = buildPageTitle()


        // 组装时间信息
        printStaffTipData.timeInfo = buildTimeInfo(
            startTime,
            endTime,
            getServerName(rtipResult = rtipResult, staffRtipDetailList = staffRtipDetails)
        )

        //单日，员工数据打印转换
        if (rtipResult != null) {
            // The single-day section lists one row per staff member from rtips.
            printStaffTipData.serverInfo = buildSingleDayStaffTip(rtipResult = rtipResult)
        }
        //多日，员工数据打印转换
        if (staffRtipDetails != null) {
            // This runs after the single-day branch, so when both inputs are non-null, the
            // multi-day section replaces the single-day one.
            printStaffTipData.serverInfo = buildMultiDayStaffTip(staffRtipDetailList = staffRtipDetails)
        }

        //组装打印信息
        printStaffTipData.printedInfo = buildPrintedInfo(printSchemeEntity.name)




        //赋值给对象
        ret.printStaffTipData = listOf(printStaffTipData)
        return ret
    }


    /**
     * Shows a name only when exactly one staff member is present; otherwise the header reads All.
     */
    private fun getServerName(
        rtipResult: RTipsResult?,
        staffRtipDetailList: List<StaffRtipDetails>?
    ): String {
        //默认all
        var serverName: String = "All"
        if (rtipResult != null && rtipResult.rtips.size == 1) {
            //单个服务员
            serverName = rtipResult.rtips[0].accountName
        }
        // The list is checked second, so its name wins. For example, with two rtips and a
        // one-element list, the list's name is used.
        if (staffRtipDetailList != null && staffRtipDetailList.size == 1) {
            //单个服务员
            serverName = staffRtipDetailList[0].name
        }
        return serverName
    }

    //组装服务员小费信息
    private fun buildSingleDayStaffTip(rtipResult: RTipsResult): CommonInfo {
        val ret = CommonInfo()
        ret.block = Block(4)
        val contentList = ArrayList<Content>()
        //标题
        val titleContent = Content(content = listOf("Name", "R.tip"))
        titleContent.fontSize = contentFontSize
        titleContent.bold = 400
        titleContent.location = listOf("bottom")
        contentList += titleContent

        //员工列表
        for (rtip in rtipResult.rtips) {
            val staffRTip = Content(
                content = listOf(
                    rtip.accountName,
                    cents2dollar(rtip.rtip)
                )
            )
            staffRTip.fontSize = contentFontSize
            staffRTip.bold = 400
            contentList += staffRTip
        }

        //添加总和
        val total = Content(content = listOf("TOTAL", cents2dollar(rtipResult.total)))
        total.fontSize = contentFontSize
        total.bold = 600
        // The top location puts a separator between the staff rows and the total.
        total.location = listOf("top")
        contentList += total
        ret.contentList = contentList

        return ret
    }

    //组装多日员工小费信息，每个员工按日期列出
    private fun buildMultiDayStaffTip(staffRtipDetailList: List<StaffRtipDetails>): CommonInfo {
        val ret = CommonInfo()
        ret.block = Block(4)


        val contentList = ArrayList<Content>()
        // Each staff member becomes one header Content whose child list holds a column title, one
        // row per day and a per-person total.
        staffRtipDetailList.forEachIndexed { index, staffRtipDetails ->
            //设置开头人员名字
            val serverName = Content()

            // The row is added before its fields are set; the later assignments still show because
            // the list holds the same object.
            contentList += serverName
            serverName.content = listOf("【${staffRtipDetails.name}】")
            serverName.fontSize = contentFontSize
            serverName.bold = 400


            val serverChildList = ArrayList<Content>()
            //添加下属
            serverName.child = serverChildList


            //员工交易日期和打赏列表title
            //设置title
            val serverColumnTitle = Content(content = listOf("Date", "R.tip"))
            serverColumnTitle.fontSize = contentFontSize
            serverColumnTitle.bold = 400
            serverColumnTitle.location = listOf("top", "bottom")
            // The top and bottom locations frame the column title between separators.
            serverChildList += serverColumnTitle

            //总计
            var totalTip = 0


            //整理交易列表，添加到serverName的child字段内部
            staffRtipDetails.posRtipDetailVOList.forEach { posRtipDetail ->

                //累计
                totalTip = totalTip.plus(posRtipDetail.rtip)

                //每日小费
                val staffRTipTmp = Content(
                    content = listOf(
                        posRtipDetail.dateStr,
                        cents2dollar(posRtipDetail.rtip)
                    )
                )
                staffRTipTmp.fontSize = contentFontSize
                staffRTipTmp.bold = 400
                serverChildList += staffRTipTmp
            }



            // totalTip is summed in cents across the staff member's daily rows before formatting;
            // for example, daily tips of 150 and 250 give 400, which is then passed to
            // cents2dollar. isEnd marks the last staff member in the list.
            val isEnd = index == staffRtipDetailList.size - 1
            val total = Content(content = listOf("TOTAL", cents2dollar(totalTip)))
            total.fontSize = contentFontSize
            total.bold = 600
            //最后一项只有顶部分隔线，其余项上下都有
            total.location = if (isEnd) {
                listOf("top")
            } else {
                listOf("top", "bottom")
            }
            serverChildList += total
        }
        ret.contentList = contentList
        return ret
    }

    //组装title信息
    private fun buildPageTitle(): CommonInfo {
        val ret = CommonInfo()
        ret.block = Block(4)
        val contentList = mutableListOf<Content>()
        val titleNameContent = Content(content = listOf("Employee Summary"))
        titleNameContent.fontSize = 30
        titleNameContent.bold = 600
        contentList += titleNameContent

        // The merchant name is read from GlobalDataManger each time a page is built and is wrapped
        // in brackets like the staff headers.
        val subTitle = Content(content = listOf("【${GlobalDataManger.getMerchantName()}】"))
        subTitle.fontSize = 30
        subTitle.bold = 600
        contentList += subTitle
        ret.contentList = contentList
        return ret
    }

    //组装时间信息
    private fun buildTimeInfo(
        startTimePrint: String,
        endTimePrint: String,
        serverName: String
    ): CommonInfo {
        val ret = CommonInfo()
        ret.block = Block(4)
        val contentList = mutableListOf<Content>()
        val startTime = Content(content = listOf("StartTime: $startTimePrint"))
        startTime.fontSize = contentFontSize
        startTime.bold = 400
        contentList += startTime

        val endTime = Content(content = listOf("EndTime: $endTimePrint"))
        endTime.fontSize = contentFontSize
        endTime.bold = 400
        contentList += endTime

        val staffName = Content(content = listOf("Employee: $serverName"))
        staffName.fontSize = contentFontSize
        staffName.bold = 400
        contentList += staffName
        ret.contentList = contentList
        return ret
    }

    //组装打印时间和方案名称
    private fun buildPrintedInfo(printSchemeName: String): CommonInfo {
        val ret = CommonInfo()
        ret.block = Block(4)
        val contentList = mutableListOf<Content>()
        // The footer time is the device clock at build time, formatted by TimeUtils.getUSTime, not
        // the report range.
        val usTime = TimeUtils.getUSTime(System.currentTimeMillis())
        val printInfoContent =
            Content(content = listOf("PRINTED $usTime $printSchemeName"))
        printInfoContent.fontSize = 20
        printInfoContent.bold = 600
        contentList += printInfoContent
        ret.contentList = contentList
        return ret
    }
}
