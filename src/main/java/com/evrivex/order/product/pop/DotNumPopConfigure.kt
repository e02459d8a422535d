package com.evrivex.order.product.pop

import com.evrivex.enginelib.business.bean.WeightConfigureBean
import com.evrivex.order.Constants
import java.math.BigDecimal

/**提供一个带小数的输入pop*/
data class DotNumPopConfigure(val type: Int = 1,//类型 1:称重
                               val initialValue: String = "",//初始值
                               val maxNum: BigDecimal = BigDecimal(Constants.MAX_INPUT_NUM_DOT),//最大值 含小数的
                               val dotNum: Int = 2,//小数位
                               val title: String = "", //标题
                               val unitPrice: String? = "0.00",//价格,type=1的时候有这个参数
                               val weightEntity: WeightConfigureBean? = WeightConfigureBean(),//称重对象,type=1的时候有这个参数
                               val weightNo: String = "",//秤的编号
                               val canModifyWeightNo: Boolean = false)//是否可以修改秤的编号
