/*
 * Holds one row of a statement report (order count, channel, amounts kept as strings, payment
 * method, card details and tips) and carries it across Android Parcel boundaries. writeToParcel
 * writes the eleven fields in declaration order. The Parcel constructor, reached through
 * CREATOR.createFromParcel, reads them back in that same order. The two sequences must stay in
 * step, because reordering or adding a field on only one side shifts every later value into the
 * wrong property.
 */
package com.evrivex.enginelib.business.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * Description: 单中报表的数据
 */
data class SingleStatementBean(
      /**
       * 订单数量
       */
      var num: Int = 0,
      /**
       * 订单类型
       */
      var orderType: Int = 0,
      /**
       * 订单类型名称
       */
      var orderChannelName: String? = "POS",
      /**
       * 订单支付金额
       */
      var amount: String? = "0",
      /**
       * 订单实收金额
       */
      var salesAmount: String? = "0",
      /**
       * 退款金额
       */
      var refundAmount: String? = "0",
      /**
       * 支付方式
       */
      var payMethod: Int = 0,
      /**
       * 支付方式名称
       */
      var payMethodTitle: String? = "",
      /**
       * 支付卡类型
       */
      var cardType: String? = "",
      /**
       * 刷卡设备序列号
       */
      var cardDeviceSN: String? = "",
      /**
       * 支付tip
       */
      var allTipsAmount: String? = "0"
) : Parcelable {
      /**
       * Reads ints and strings in exactly the order writeToParcel writes them. A null string comes
       * back as "" rather than the property default, so a null orderChannelName or amount is not
       * restored as "POS" or "0".
       */
      constructor(parcel: Parcel) : this(
                  parcel.readInt(),
                  parcel.readInt(),
                  parcel.readString() ?: "",
                  parcel.readString() ?: "",
                  parcel.readString() ?: "",
                  parcel.readString() ?: "",
                  parcel.readInt(),
                  parcel.readString() ?: "",
                  parcel.readString() ?: "",
                  parcel.readString() ?: "",
                  parcel.readString() ?: ""
      )

      /**
       * This sequence is the parcel format, so each writeInt or writeString must line up with a
       * readInt or readString in the constructor.
       */
      override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(num)
            parcel.writeInt(orderType)
            parcel.writeString(orderChannelName)
            parcel.writeString(amount)
            parcel.writeString(salesAmount)
            parcel.writeString(refundAmount)
            parcel.writeInt(payMethod)
            parcel.writeString(payMethodTitle)
            parcel.writeString(cardType)
            parcel.writeString(cardDeviceSN)
            parcel.writeString(allTipsAmount)
      }

      /**
       * Returns 0 because no special objects such as file descriptors are written.
       */
      override fun describeContents(): Int {
            return 0
      }

      /**
       * The framework looks up the creator by the name CREATOR, and newArray returns a null-filled
       * array of the requested size.
       */
      companion object CREATOR : Parcelable.Creator<SingleStatementBean> {
            override fun createFromParcel(parcel: Parcel): SingleStatementBean {
                  return SingleStatementBean(parcel)
            }

            override fun newArray(size: Int): Array<SingleStatementBean?> {
                  return arrayOfNulls(size)
            }
      }

}
