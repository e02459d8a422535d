/*
 * Collects the parameters of one contactless card transaction and turns them into a single BER-TLV
 * container. A request can only be made through its Builder. The Builder's constructor sets the
 * amount, the type and the OR-ed entry-mode byte, and its setters fill in the optional flags.
 * build() then checks the amounts and turns the chosen BreakMode into multipleAidMode. After that,
 * buildTlv() reads the fields in a fixed order. It writes some flags only when they are true and
 * others always, as 0 or 1.
 */
package com.calvotro.payment.transaction

import com.calvotro.core.external.tlv.amadis.BerTlv
import com.calvotro.payment.util.ByteConverter
import com.calvotro.payment.kernel.BreakMode
import com.calvotro.payment.kernel.CardDetails
import com.calvotro.payment.transaction.emv.EntryMode2
import java.security.InvalidParameterException
import kotlin.experimental.or

class ContactlessRequest private constructor() {
  private var amount: Long = 0
  private var amountOther: Long = 0
  private var transactionCounter = 0
  private var terminalIndex = 0
  private var forced = false
  private var mode: Byte = 0
  private var extraTlv: BerTlv? = null
  private var fastPath = false
  private var statusOn = false
  private var noCvm = false
  private var skipDataAuth = false
  private var scheme: CardDetails? = null
  private var skipCvm = false
  private var skipOda = false
  private var extraData: ByteArray? = null

  private var ppseData: ByteArray? = null
  private var fciData: ByteArray? = null
  private var type = TransactionType.TT_PURCHASE
  /**
   * This default is replaced every time Builder.build() runs, so a built request never relies on
   * it.
   */
  private var multipleAidMode: MultipleAidMode? = MultipleAidMode.ON_MULTIPLE_AIDS

  fun getAmount() = amount

  fun setAmountOther(amountOther: Long) {
    this.amountOther = amountOther
  }

  fun getAmountOther() = amountOther

  fun setTransactionCounter(transactionCounter: Int) {
    this.transactionCounter = transactionCounter
  }

  fun getType() = type

  fun setStatusOn(statusOn: Boolean) {
    this.statusOn = statusOn
  }

  fun setNoCvm(noCvm: Boolean) {
    this.noCvm = noCvm
  }

  fun setScheme(scheme: CardDetails?): ContactlessRequest {
    this.scheme = scheme
    return this
  }

  /**
   * Creates a new container on every call from the current field values, so calling it twice gives
   * two equal, independent trees.
   */
  fun buildTlv(): BerTlv {
    val request = BerTlv.createTlvContainer()
    // The amount is always written as 6 bytes by ByteConverter with radix 10; Builder stores it as
    // an absolute value.
    val amount = BerTlv(0x9F02, ByteConverter.toBytes(amount, radix = 10, length = 6))
    request.addChild(amount)
    // amountOther is written only for cashback transactions; for any other type a value set
    // through setAmountOther is ignored.
    if (type == TransactionType.TT_WITH_CASHBACK) {
      val amountOther = BerTlv(0x9F03, ByteConverter.toBytes(amountOther, radix = 10, length = 6))
      request.addChild(amountOther)
    }
    // forced, fastPath and noCvm add a tag only when true, while statusOn, skipDataAuth, skipCvm
    // and skipOda are always written as 0 or 1.
    if (forced) {
      val forced = BerTlv(0xDF7F, ByteConverter.toBytes(1L, radix = 10, length = 1))
      request.addChild(forced)
    }
    val type = BerTlv(0x9C, byteArrayOf(this.type.code))
    request.addChild(type)
    val transactionCounter =
      BerTlv(0x5F2A, ByteConverter.toBytes(transactionCounter, radix = 10, length = 2))
    request.addChild(transactionCounter)
    val terminalIndex = BerTlv(0x5F36, ByteConverter.toBytes(terminalIndex, radix = 10, length = 1))
    request.addChild(terminalIndex)

    ppseData?.also {
      val ppse = BerTlv(0x9F41, it)
      request.addChild(ppse)
    }
    fciData?.also {
      val fci = BerTlv(0x9F21, it)
      request.addChild(fci)
    }
    // The 0xE4 child groups extraTlv, when present, followed by the entry-mode byte; it is always
    // added even if extraTlv is null.
    val txn = BerTlv(0xE4)
    extraTlv?.also {
      txn.addChild(it)
    }

    val modeEntry = BerTlv(0xC7, byteArrayOf(mode))
    txn.addChild(modeEntry)
    request.addChild(txn)

    if (fastPath) {
      val fastPath = BerTlv(0xDFCC39, byteArrayOf(1))
      request.addChild(fastPath)
    }
    // After Builder.build() this is non-null, so the 0xDFCC40 tag is always written for built
    // requests.
    multipleAidMode?.also {
      val mode = BerTlv(0xDFCC40, byteArrayOf(it.code))
      request.addChild(mode)
    }

    val statusOn = BerTlv(0xDFCC57, byteArrayOf(if (statusOn) 1 else 0))
    request.addChild(statusOn)
    if (noCvm) {
      val noCvm = BerTlv(0xDFCC61, byteArrayOf(1))
      request.addChild(noCvm)
    }
    val skipDataAuth = BerTlv(0xDFCC5E, byteArrayOf(if (skipDataAuth) 1 else 0))
    request.addChild(skipDataAuth)

    scheme?.also { s ->
      val scheme = BerTlv(0xDFCC09, byteArrayOf(s.code))
      request.addChild(scheme)
    }

    val skipCvm = BerTlv(0xDFCC3F, byteArrayOf(if (skipCvm) 1 else 0))
    request.addChild(skipCvm)

    val skipOda = BerTlv(0xDFCC65, byteArrayOf(if (skipOda) 1 else 0))
    request.addChild(skipOda)
    extraData?.also {
      val extraData = BerTlv(0xDFCC66, it)
      request.addChild(extraData)
    }
    return request
  }

  /**
   * The primary constructor is private, so callers must use the public constructor. The init block
   * runs before that constructor's body, which creates the request before amount and type are set.
   */
  class Builder private constructor() {
    private val request: ContactlessRequest
    private var breakMode: BreakMode

    /**
     * Creates a builder for a contactless request
     *
     * @param amount amount of the transaction
     * @param type transaction type
     * @param possibleEntryModes possible entry modes for contactless payment
     */
    constructor(
      amount: Long,
      type: TransactionType,
      possibleEntryModes: Array<EntryMode2>,
    ) : this() {
      // Negative amounts are stored as positive, except Long.MIN_VALUE, which stays negative under
      // Math.abs and is the only amount the check in build() can reject.
      this.request.amount = Math.abs(amount)
      this.request.type = type
      applyAids(possibleEntryModes)
    }

    init {
      request = ContactlessRequest()
      breakMode = BreakMode.BREAK_ON_MULTIPLE_AIDS
    }

    fun setAmount(amount: Long): Builder {
      request.amount = Math.abs(amount)
      return this
    }

    fun setTransactionCounter(transactionCounter: Int): Builder {
      request.setTransactionCounter(transactionCounter)
      return this
    }

    fun setTerminalIndex(terminalIndex: Int): Builder {
      request.terminalIndex = terminalIndex
      return this
    }

    fun setForced(forced: Boolean): Builder {
      request.forced = forced
      return this
    }

    /**
     * Rebuilds the mode byte from zero by OR-ing every entry-mode code. For example, codes 0x01
     * and 0x04 give 0x05, and an empty array leaves 0.
     */
    private fun applyAids(possibleEntryModes: Array<EntryMode2>): Builder {
      request.mode = 0
      for (entryMode in possibleEntryModes) {
        request.mode = request.mode.or(entryMode.code)
      }
      return this
    }

    fun setFastPath(fastPath: Boolean): Builder {
      request.fastPath = fastPath
      return this
    }

    fun setBreakMode(breakMode: BreakMode): Builder {
      this.breakMode = breakMode
      return this
    }

    fun setSkipDataAuth(skipDataAuth: Boolean): Builder {
      request.skipDataAuth = skipDataAuth
      return this
    }

    fun setSkipCvm(skipCvm: Boolean): Builder {
      request.skipCvm = skipCvm
      return this
    }

    fun setSkipOda(skipOda: Boolean): Builder {
      request.skipOda = skipOda
      return this
    }

    fun setExtraData(extraData: ByteArray?): Builder {
      request.extraData = extraData
      return this
    }

    /**
     * Returns the same request instance on every call, so setters used after build() still change
     * an already returned request.
     */
    fun build(): ContactlessRequest {
      // Negative values pass only for refunds; amountOther can only be negative if set directly on
      // the request.
      require(!(request.getType() != TransactionType.TT_REFUND && request.getAmount() < 0)) { "Amount cannot be negative" }
      require(!(request.getType() != TransactionType.TT_REFUND && request.getAmountOther() < 0)) { "Amount Other cannot be negative" }

      // Cash transactions always use ALWAYS_BREAK, overriding any value passed to setBreakMode.
      if (request.getType() == TransactionType.TT_CASH) {
        breakMode = BreakMode.ALWAYS_BREAK
      }

      if (breakMode == BreakMode.ALWAYS_BREAK) {
        request.multipleAidMode = MultipleAidMode.ALWAYS
      } else if (breakMode == BreakMode.NEVER_BREAK) {
        request.multipleAidMode = MultipleAidMode.NEVER
      } else if (breakMode == BreakMode.BREAK_ON_MULTIPLE_AIDS) {
        request.multipleAidMode = MultipleAidMode.ON_MULTIPLE_AIDS
      } else {
        // Any BreakMode other than the three handled ones fails here, after the amount checks.
        throw InvalidParameterException("Invalid contactless select AID break mode")
      }
      return request
    }
  }
}
