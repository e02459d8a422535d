/*
 * Renders a BER-TLV tree as indented text, decoding known tags into readable fields and showing
 * all other tags as hex. format resets the shared output buffer, wraps a single TLV in a container
 * when needed, and starts printTlv at depth 0. printTlv chooses one helper per tag; each helper
 * appends lines indented by depth times indentWidth, and composed nodes recurse with their
 * children one level deeper between braces. If a tag's decoder throws, the error is logged and the
 * tag falls back to the plain hex line. The companion also holds a suspend network helper that
 * keeps no printing state.
 */
package com.calvotro.payment.data.tlvdump

import com.calvotro.common.log.LogFacade
import com.calvotro.core.external.tlv.amadis.BerTlv
import com.calvotro.core.external.tlv.emv.GenericTagCollection
import com.calvotro.core.external.tlv.emv.Type
import com.calvotro.kernel.rpc.state.SecurityStatus
import com.calvotro.kernel.rpc.state.TagNames
import com.calvotro.payment.transaction.status.ResultCode
import com.calvotro.payment.transaction.emv.CardReadMode
import com.calvotro.payment.transaction.emv.CvmMethod
import com.calvotro.payment.transaction.emv.DataScope
import com.calvotro.kernel.rpc.state.emv.DataStatus
import com.calvotro.payment.transaction.emv.EmvEvent
import com.calvotro.payment.transaction.emv.EntryMode2
import com.calvotro.kernel.rpc.state.emv.KernelId
import com.calvotro.kernel.rpc.state.emv.Outcome
import com.calvotro.kernel.rpc.state.emv.PosEntryMode
import com.calvotro.kernel.rpc.state.emv.StartStatus
import com.calvotro.payment.transaction.emv.EmvErrorInfo.AmountStatus
import com.calvotro.payment.transaction.emv.EmvErrorInfo.CardError
import com.calvotro.payment.transaction.emv.EmvErrorInfo.LinkStatus
import com.calvotro.kernel.rpc.state.manual.ManualEntryDataType
import com.calvotro.payment.util.ByteConverter
import com.calvotro.payment.data.network.api.NetworkApi
import com.calvotro.payment.kernel.error.RkiException
import com.calvotro.payment.kernel.ApplicationSelection
import com.calvotro.payment.kernel.ErrorCode
import com.calvotro.payment.kernel.KernelFeature
import com.calvotro.payment.kernel.KernelStatus
import com.calvotro.payment.kernel.model.ProcessingFlag
import com.calvotro.sdk.v3.payments.KeyInjectionResponse
import com.calvotro.sdk.v3.payments.KeyInjectionRequest
import java.io.IOException
import java.nio.charset.StandardCharsets
import retrofit2.http.Body
import retrofit2.http.Header

/**
 * Class to pretty print TLVs
 */
open class TlvPrinter {

    /**
     * Stays null until format runs. Every append helper dereferences it with !!, so calling the
     * open helpers (appendFlags, appendTechno, appendAuthMode) before format throws
     * NullPointerException. Each call to format replaces it, so calls on one instance must not
     * overlap.
     */
    private var output: StringBuilder? = null
    // Select TagNames mode
    private var tagMode = TagNames.Mode.Default

    /** Indentation space count */
    private val indentWidth = 3
    /** Tag format width: %-Xs */
    private val tagWidth = 6
    /** Tag description width: %-Xs */
    private val nameWidth = 30

    /**
     * This helper reads and writes none of the instance fields, so it can be called without any
     * printer state.
     */
    companion object {
        /**
         * Sends the request as JSON text and builds the result from the response body.
         * Throws [RkiException] when the call fails or the body is missing.
         */
        @JvmStatic
        @Throws(RkiException::class, IOException::class)
        suspend fun execute(api: NetworkApi, @Header("X-Clover-Application-Tracker") tracker: String, @Body request: KeyInjectionRequest): KeyInjectionResponse {
            // The request body is sent as its toString() text, together with the tracker value
            // passed by the caller.
            val response = api.send(tracker, request.body().toString())
            val body = response.body()
            // The call counts as failed if either check trips: a null body or a non-success
            // status. The thrown exception carries response.message().
            if (body == null || !response.isSuccessful) {
                throw RkiException(response.message())
            }
            // The body is read fully as a string and handed to the KeyInjectionResponse
            // constructor.
            return KeyInjectionResponse(body.string())
        }
    }

    /**
     * Prints single TLV data.
     */
    private fun printTlv(depth: Int, b: BerTlv) {
        // A container node gets no line of its own. Only its children, printed through the
        // composed branch below, appear in the output.
        if (!b.isContainer) {
            try {
                val tag = b.tag
                val value = b.value
                val name = TagNames.name(tag, tagMode)

                // Several branches also check the value length. When the length differs, no later
                // branch matches the same tag, so the tag drops to the final else as a plain hex
                // line. For example, 0xCA with 3 bytes prints only hex.
                if (tag == 0xCA && value.size == 4) {
                    appendTagLine(depth, "'CONTACT EXIT CONDITION BITMAP'", b)
                    appendFlags(depth + 1, value)
                } else if (tag == 0xCB && value.size == 4) {
                    appendTagLine(depth, "'CONTACTLESS EXIT CONDITION BITMAP'", b)
                    appendFlags(depth + 1, value)
                } else if (tag == 0x9F2A && value.size == 1) {
                    appendByteLine(depth, tag, "'KERNEL ID (ICC)'", value[0], KernelId.fromCode(value[0]).toString())
                } else if (tag == 0x9F39) {
                    appendByteLine(depth, tag, "'POS ENTRY MODE'", value[0], PosEntryMode.fromCode(value[0]).toString())
                } else if (tag == 0xC7 && value.size == 1) {
                    appendTechno(depth, b)
                } else if (tag == 0xD0 && value.size == 1) {
                    appendByteLine(depth, tag, "'OUTCOME'", value[0], Outcome.fromCode(value[0]).toString())
                } else if (tag == 0xD2 && value.size == 1) {
                    appendByteLine(depth, tag, "'EXIT CONDITION'", value[0], EmvEvent.fromCode(value[0]).toString())
                } else if (tag == 0xD3 && value.size == 6) {
                    appendTagLine(depth, "'ERROR INDICATORS'", b)
                    appendErrorBitmap(depth + 1, value)
                } else if (tag == 0xD4 && value.size == 10) {
                    appendTagLine(depth, "'OUTCOME DATA'", b)
                    appendOutcomeData(depth + 1, value)
                } else if (tag == 0xD5) {
                    appendTagLine(depth, "'UI REQUEST ON OUTCOME'", b)
                    appendUiRequest(depth + 1, value)
                } else if (tag == 0xD6) {
                    appendTagLine(depth, "'UI REQUEST ON RESTART'", b)
                    appendUiRequest(depth + 1, value)
                } else if (tag == 0xD7) {
                    appendByteLine(depth, tag, "'KERNEL ID (TERM)'", value[0], KernelId.fromCode(value[0]).toString())
                } else if (tag == 0xDF16) {
                    appendTagLine(depth, "'UI REQUEST'", b)
                    appendUiRequest(depth + 1, value)
                } else if (tag == 0xDFCC01) {
                    appendByteLine(depth, tag, "'CMD ERROR'", value[0], ResultCode.fromCode(value[0]).toString())
                } else if (tag == 0xDFCC02) {
                    appendByteLine(depth, tag, "'MANUAL ENTRY DATA TYPE'", value[0], ManualEntryDataType.fromCode(value[0]).toString())
                } else if (tag == 0xDFCC03) {
                    appendTagLine(depth, "'MANUAL DATA (ECHO)'", b)
                    appendText(depth + 1, value)
                } else if (tag == 0xDFCC07) {
                    appendTagLine(depth, "'KEYPAD OFFSET_X'", b)
                    appendNumber(depth + 1, value)
                } else if (tag == 0xDFCC08) {
                    appendTagLine(depth, "'KEYPAD OFFSET_Y'", b)
                    appendNumber(depth + 1, value)
                } else if (tag == 0xDFCC10) {
                    // The text block is printed only when the value is longer than one byte. A
                    // single-byte value shows only as hex on the tag line.
                    appendTagLine(depth, name, b)
                    if (b.length > 1) {
                        appendText(depth + 1, value)
                    }
                } else if (tag == 0xDFCC32) {
                    appendTagLine(depth, name, b)
                    appendNestedTags(depth + 1, value)
                } else if (tag == 0xC2) {
                    appendOutcomeStatus(depth, b, name)
                } else if (tag == 0xC8) {
                    appendAuthMode(depth, b, name)
                } else if (tag == 0xC9) {
                    appendTagLine(depth, name, b)
                    appendPtcStatus(depth + 1, value)
                } else if (tag == 0x5F21 || tag == 0x5F22 || tag == 0x5F23) {
                    appendTagLine(depth, name, b)
                    appendText(depth + 1, value)
                } else if (tag == 0xDFCC40) {
                    appendByteLine(depth, tag, name, value[0], SecurityStatus.fromCode(value[0]).toString())
                } else if (tag == 0xC4) {
                    appendTagLine(depth, name, b)
                    appendText(depth + 1, value)
                } else if (tag == 0xDFCC4E) {
                    appendTagLine(depth, name, b)
                    appendTerminalStatus(depth + 1, value)
                } else if (tag == 0xDF0F) {
                    // The value is parsed as TLV and printed one level deeper with no header line
                    // for DF0F itself. Only when parsing fails does the tag's own hex line appear.
                    try {
                        val t = BerTlv.parse(b.value)
                        printTlv(depth + 1, t)
                    } catch (e: Exception) {
                        // If not TLV, just print the HEX buffer
                        appendTagLine(depth, name, b)
                    }
                } else if (tag == 0xDFCC2B) {
                    appendTagLine(depth, name, b)
                    appendAlBits(depth + 1, value)
                } else if (tag == 0xDFCC2C) {
                    appendTagLine(depth, name, b)
                    appendDyBits(depth + 1, value)
                } else if (tag == 0xDFCD03) {
                    appendTagLine(depth, name, b)
                    appendText(depth + 1, value)
                } else {
                    appendTagLine(depth, name, b)
                }
            } catch (ex: Exception) {
                // Any exception from a tag decoder ends here, including index errors from values
                // that are too short. The tag is still printed, through the generic path.
                LogFacade.logError(this, ex, ex.message)
                // If something happened, go to generic approach
                val tag = b.tag
                val name = TagNames.name(tag, tagMode)
                // The marker line has no indentation and comes right before the fallback tag line.
                output!!.append(String.format("!!! ERROR WHILE PRINTING TAG INFO FOR %X %s !!!\n", tag, name))
                appendTagLine(depth, name, b)
            }
        }

        // Children print at depth + 1 between braces indented to the parent's depth. For example,
        // depth 1 gives 3 spaces before "{". At depth 0 the format has no width, so the braces
        // start in column 0.
        if (b.isComposed) {
            val frmt = if (depth > 0) "%" + indentWidth * depth + "s{\n" else "%s{\n"
            output!!.append(String.format(frmt, ""))
            for (i in 0 until b.childCount) {
                val child = b.getChild(i)
                printTlv(depth + 1, child)
            }
            val frmt2 = if (depth > 0) "%" + indentWidth * depth + "s}\n" else "%s}\n"
            output!!.append(String.format(frmt2, ""))
        }
    }

    /**
     * Writes one line for a single-byte value with the length fixed as [01]. For example, depth 1,
     * tag 0x9F2A and value 0x05 give 3 spaces, "9F2A" padded to 6 columns, the name padded to 30
     * columns, then " [01]: 05 (info)". A negative depth is clamped to 0.
     */
    private fun appendByteLine(depth: Int, tag: Int, name: String?, value: Byte, info: String) {
        val t1 = CharArray((if (depth < 0) 0 else depth) * indentWidth) { ' ' }
        val t2 = String(t1)
        val t3 = "%s%-" + tagWidth + "X %-" + nameWidth + "s"
        val format = t3 + " [01]: %02X (%s)\n"

        output!!.append(String.format(format, t2, tag, name, value, info))
    }

    /**
     * The length prints as at least two decimal digits. A composed node prints an empty value,
     * because its children follow as separate lines.
     */
    private fun appendTagLine(depth: Int, name: String?, b: BerTlv) {
        val t1 = CharArray((if (depth < 0) 0 else depth) * indentWidth) { ' ' }
        val t2 = String(t1)
        val t3 = "%s%-" + tagWidth + "X %-" + nameWidth + "s"
        val format = t3 + " [%02d]: %s\n"

        output!!.append(String.format(format, t2, b.tag, name, b.length, if (b.isComposed) "" else Type.bytesToHexString(b.value)))
    }

    // Prints highlighted error flags from error bitmap.
    private fun appendErrorBitmap(depth: Int, value: ByteArray) {
        // The caller passes depth + 1, so the braces (depth - 1) line up with the tag line and the
        // fields (depth) sit one level further in. The other sub-field helpers use the same
        // pattern.
        val t2 = CharArray((if (depth - 1 < 0) 0 else depth - 1) * indentWidth) { ' ' }
        val sp = String(t2)
        val t3 = CharArray((if (depth < 0) 0 else depth) * indentWidth) { ' ' }
        val sp1 = String(t3)
        output!!.append(String.format("%s{\n", sp))
        // Each of the first three bytes prints only when it is nonzero and no larger than the
        // highest code accepted for that field.
        if (value[0] != 0.toByte() && value[0] <= 0x03) {
            output!!.append(String.format("%sL1 ERR:    %02X (%s)\n", sp1, value[0], LinkStatus.fromCode(value[0]).toString()))
        }
        if (value[1] != 0.toByte() && value[1] <= 0x0F) {
            output!!.append(String.format("%sL2 ERR:    %02X (%s)\n", sp1, value[1], CardError.fromCode(value[1]).toString()))
        }
        if (value[2] != 0.toByte() && value[2] <= 0x03) {
            output!!.append(String.format("%sL3 ERR:    %02X (%s)\n", sp1, value[2], AmountStatus.fromCode(value[2]).toString()))
        }
        // SW1/SW2 prints as four hex digits when either byte is nonzero. For example, 0x6A and
        // 0x82 print "6A82".
        if (value[3] != 0.toByte() || value[4] != 0.toByte()) {
            output!!.append(String.format("%sSW1/SW2:   %02X%02X\n", sp1, value[3], value[4]))
        }
        // The message byte is skipped for both 0x00 and 0xFF.
        if (value[5] != 0.toByte() && value[5] != (-1).toByte()) {
            output!!.append(String.format("%sMESSAGE:   %02X \"%s\"\n", sp1, value[5], ErrorCode.fromCode(value[5]).toString()))
        }
        output!!.append(String.format("%s}\n", sp))
    }

    // Prints the fields of the outcome data.
    private fun appendOutcomeData(depth: Int, value: ByteArray) {
        // printTlv calls this only for 10-byte values, so indexes 0 to 9 are all present.
        val t2 = CharArray((if (depth - 1 < 0) 0 else depth - 1) * indentWidth) { ' ' }
        val sp = String(t2)
        val t3 = CharArray((if (depth < 0) 0 else depth) * indentWidth) { ' ' }
        val sp1 = String(t3)
        output!!.append(String.format("%s{\n", sp))
        if (value[0] <= 0x07) {
            output!!.append(String.format("%sOUTCOME:   %02X (%s)\n", sp1, value[0], Outcome.fromCode(value[0]).toString()))
        }
        // The start field is shown only for the codes 0x0A to 0x0D, and it prints its name without
        // the raw byte.
        if (value[1] >= 0x0A && value[1] < 0x0E) {
            output!!.append(String.format("%sSTART:     %s\n", sp1, StartStatus.fromCode(value[1]).toString()))
        }
        if (value[2] != 0.toByte() && value[2] <= 0x02) {
            output!!.append(String.format("%sORD:       %02X (%s)\n", sp1, value[2], DataScope.fromCode(value[2]).toString()))
        }
        if (value[3] > 0x00 && value[3] < 0x05) {
            output!!.append(String.format("%sCVM:       %02X (%s)\n", sp1, value[3], CvmMethod.fromCode(value[3]).toString()))
        }
        if (value[4] > 0x00 && value[4] < 0x04) {
            output!!.append(String.format("%sALT INTF:  %02X (%s)\n", sp1, value[4], CardReadMode.fromCode(value[4]).toString()))
        }
        // Bytes 6 and 7 form a big-endian count of 100 ms units. For example, 0x00 0x05 gives 5 *
        // 100 = 500 ms. The line is skipped if either byte is 0xFF.
        if ((value[6].toInt() and 0xFF) != 0xFF && (value[7].toInt() and 0xFF) != 0xFF) {
            output!!.append(String.format("%sFIELD OFF: %d ms\n", sp1, ((value[6].toInt() and 0xFF) shl 8 or (value[7].toInt() and 0xFF)) * 100))
        }
        if (value[8] != 0.toByte() || value[9] != 0.toByte()) {
            // The removal time prints whenever either byte is nonzero. Example: 0x01 0x02 gives
            // 258 * 100 = 25800 ms.
            output!!.append(String.format("%sREMOVAL:   %d ms\n", sp1, (value[8].toInt() and 0xFF shl 8 or (value[9].toInt() and 0xFF)) * 100))
        }
        // Byte 5 holds bit flags: 0x08 receipt, 0x80 and 0x40 UI requests, 0x20 data record, 0x10
        // discretionary data. They print after the timings and in this order, not in bit order.
        if (value[5].toInt() and 0x08 != 0) {
            output!!.append(String.format("%s-> Receipt Requested: YES\n", sp1))
        }
        if (value[5].toInt() and 0x80 != 0) {
            output!!.append(String.format("%s-> UI Request on Outcome Present\n", sp1))
        }
        if (value[5].toInt() and 0x40 != 0) {
            output!!.append(String.format("%s-> UI Request on Restart Present\n", sp1))
        }
        if (value[5].toInt() and 0x20 != 0) {
            output!!.append(String.format("%s-> Data Record Present\n", sp1))
        }
        if (value[5].toInt() and 0x10 != 0) {
            output!!.append(String.format("%s-> Discretionary Data Present\n", sp1))
        }
        output!!.append(String.format("%s}\n", sp))
    }

    // Prints the fields of a UI Request.
    private fun appendUiRequest(depth: Int, value: ByteArray) {
        // Layout: message (1 byte), status (1), hold time (2), language (size - 13 bytes),
        // qualifier (1), value (6), currency (2). So 13 fixed bytes plus the language. A 15-byte
        // request has a 2-byte language at indexes 4 and 5, the qualifier at 6, the value at 7 to
        // 12 and the currency at 13 and 14.
        val t2 = CharArray((if (depth - 1 < 0) 0 else depth - 1) * indentWidth) { ' ' }
        val sp = String(t2)
        val t3 = CharArray((if (depth < 0) 0 else depth) * indentWidth) { ' ' }
        val sp1 = String(t3)
        // Lengths outside 15 to 21 give a language field of 2 to 8 bytes at most. Any other length
        // prints an unindented error line and no braces.
        if (value.size < 15 || value.size > 21) {
            output!!.append(String.format("ERROR: Invalid UI request length\n"))
            return
        }
        var startIndex = 0
        output!!.append(String.format("%s{\n", sp))
        if (value[startIndex] != 0.toByte()) {
            output!!.append(String.format("%sMESSAGE:   %02X \"%s\"\n", sp1, value[startIndex], ErrorCode.fromCode(value[startIndex]).toString()))
        }
        startIndex += 1
        // The byte is signed, so the status shows only for 0x01 to 0x7F.
        if (value[startIndex] > 0x00) {
            output!!.append(String.format("%sSTATUS:    %02X  %s\n", sp1, value[startIndex], DataStatus.fromCode(value[startIndex]).toString()))
        }
        startIndex += 1
        // Hold time is a big-endian 16-bit value printed as a plain number with no unit. For
        // example, 0x01 0x2C prints 300.
        if (value[startIndex] != 0.toByte() || value[startIndex + 1] != 0.toByte()) {
            output!!.append(String.format("%sHOLD TIME: %d\n", sp1, (value[startIndex].toInt() and 0xFF shl 8) + (value[startIndex + 1].toInt() and 0xFF)))
        }
        startIndex += 2

        val langLength = value.size - 13 // amount, currency code, value qualifier
        // The language prints only when its first two bytes are both nonzero. Each byte becomes
        // one ISO-8859-1 character.
        if (langLength > 0 && value[startIndex] != 0.toByte() && value[startIndex + 1] != 0.toByte()) {
            val langCodeBytes = ByteArray(langLength)
            System.arraycopy(value, startIndex, langCodeBytes, 0, langLength)
            val langCode = String(langCodeBytes, StandardCharsets.ISO_8859_1)
            output!!.append(String.format("%sPREF LANG: %s\n", sp1, langCode))
        }
        // The index always moves past the language bytes, even when they were not printed, so the
        // qualifier is read at index size - 9.
        startIndex += langLength

        // Only a positive signed qualifier prints the trailing fields. 0x01 is labelled AMOUNT and
        // every other positive value BALANCE. The value and currency print as raw hex digits.
        if (value[startIndex] > 0x00) {
            output!!.append(String.format("%sVAL QUAL:  %02X (%s)\n", sp1, value[startIndex], if (value[startIndex] == 0x01.toByte()) "AMOUNT" else "BALANCE"))
            startIndex += 1
            output!!.append(String.format("%sVALUE:     %02X%02X%02X%02X%02X%02X\n",
                    sp1, value[startIndex], value[startIndex + 1], value[startIndex + 2], value[startIndex + 3], value[startIndex + 4], value[startIndex + 5]))
            startIndex += 6
            output!!.append(String.format("%sCURR CODE: %02X%02X\n", sp1, value[startIndex], value[startIndex + 1]))
        }
        output!!.append(String.format("%s}\n", sp))
    }

    // Appends flags from highlighted exit condition set
    open fun appendFlags(depth: Int, value: ByteArray?) {
        // Checks every EmvEvent except EC_NOT_PRESENT against the bitmap and lists the ones that
        // are set, in enum order. A null value throws at the !! and is caught by printTlv.
        val t2 = CharArray((if (depth - 1 < 0) 0 else depth - 1) * indentWidth) { ' ' }
        val sp = String(t2)
        val t3 = CharArray((if (depth < 0) 0 else depth) * indentWidth) { ' ' }
        val sp1 = String(t3)

        output!!.append(String.format("%s{\n", sp))
        for (e in EmvEvent.values()) {
            if (e != EmvEvent.EC_NOT_PRESENT) {
                if (EmvEvent.isExitConditionSet(value!!, e.getCode())) {
                    output!!.append(String.format("%s-> %s\n", sp1, e.toString()))
                }
            }
        }
        output!!.append(String.format("%s}\n", sp))
    }

    /** Appends TechnologyCapabilites */
    open fun appendTechno(depth: Int, b: BerTlv) {
        // sp1 sits one level deeper than the tag line, and sp2 aligns with it, because this helper
        // receives the tag's own depth rather than depth + 1.
        val t = CharArray((if (depth + 1 < 0) 0 else depth + 1) * indentWidth) { ' ' }
        val sp1 = String(t)
        val t2 = CharArray((if (depth < 0) 0 else depth) * indentWidth) { ' ' }
        val sp2 = String(t2)

        val modes = EntryMode2.fromMask(b.value[0])
        // A mask that maps to exactly one mode prints it inline. Otherwise the info is left blank
        // and the modes are listed in braces, which stay empty when the mask maps to none.
        if (modes.size == 1) {
            appendByteLine(depth, b.tag, "'TECHNO'", b.value[0], modes[0].toString())
        } else {
            appendByteLine(depth, b.tag, "'TECHNO'", b.value[0], "")
            output!!.append(String.format("%s{\n", sp2))
            for (mode in modes) {
                output!!.append(String.format("%s-> %s\n", sp1, mode.toString()))
            }
            output!!.append(String.format("%s}\n", sp2))
        }
    }

    /** Appends text data */
    private fun appendText(depth: Int, value: ByteArray?) {
        // The whole value is decoded as ISO-8859-1, which maps each byte to one character, so no
        // byte is rejected.
        val t2 = CharArray((if (depth - 1 < 0) 0 else depth - 1) * indentWidth) { ' ' }
        val sp = String(t2)
        val t3 = CharArray((if (depth < 0) 0 else depth) * indentWidth) { ' ' }
        val sp1 = String(t3)

        output!!.append(String.format("%s{\n", sp))
        output!!.append(String.format("%s-> %s\n", sp1, String(value!!, StandardCharsets.ISO_8859_1)))
        output!!.append(String.format("%s}\n", sp))
    }

    /** Appends number data */
    private fun appendNumber(depth: Int, value: ByteArray?) {
        // The number prints right-aligned in 8 columns. Longer numbers widen the field instead of
        // being cut.
        val number = ByteConverter.readLong(value!!, 16)

        val t2 = CharArray((if (depth - 1 < 0) 0 else depth - 1) * indentWidth) { ' ' }
        val sp = String(t2)
        val t3 = CharArray((if (depth < 0) 0 else depth) * indentWidth) { ' ' }
        val sp1 = String(t3)

        output!!.append(String.format("%s{\n", sp))
        output!!.append(String.format("%s-> %8d\n", sp1, number))
        output!!.append(String.format("%s}\n", sp))
    }

    /** Special nested tags unwrapping */
    private fun appendNestedTags(depth: Int, value: ByteArray?) {
        // Each decoded entry prints its tag and data as hex. The format adds one extra space after
        // the indentation.
        val t = CharArray((if (depth - 1 < 0) 0 else depth - 1) * indentWidth) { ' ' }
        val sp = String(t)
        val t2 = CharArray((if (depth < 0) 0 else depth) * indentWidth) { ' ' }
        val sp2 = String(t2)

        output!!.append(String.format("%s{\n", sp))
        for (tag in GenericTagCollection.fromModifiedTlv(value, 2).tags) {
            output!!.append(String.format("%s %s : %s\n", sp2, Type.bytesToHexString(tag.tag), Type.bytesToHexString(tag.data)))
        }
        output!!.append(String.format("%s}\n", sp))
    }

    /** Prints outcome status */
    private fun appendOutcomeStatus(depth: Int, b: BerTlv, name: String?) {
        // The status comes from the second value byte, so a value shorter than 2 bytes throws and
        // falls back to the generic line. Codes 0 to 3 have names, and any other code shows ERROR.
        var info = "ERROR"
        if (b.value[1].toInt() == 0x0) {
            info = "OK"
        } else if (b.value[1].toInt() == 0x1) {
            info = "CANCELED"
        } else if (b.value[1].toInt() == 0x2) {
            info = "BYPASS"
        } else if (b.value[1].toInt() == 0x3) {
            info = "TIMEOUT"
        }
        appendByteLine(depth, b.tag, name, b.value[1], info)
    }

    /** Prints authentication mode */
    open fun appendAuthMode(depth: Int, b: BerTlv, name: String?) {
        // Only 0x01, 0x02 and 0x04 in the first byte are named. Other values, including combined
        // bits, show "?".
        var info = "?"
        if (b.value[0].toInt() == 0x01) {
            info = "OFFLINE CLEAR"
        } else if (b.value[0].toInt() == 0x02) {
            info = "ONLINE"
        } else if (b.value[0].toInt() == 0x04) {
            info = "OFFLINE ENCRYPTED"
        }
        appendByteLine(depth, b.tag, name, b.value[0], info)
    }

    /** Appends PinTryCounter status */
    private fun appendPtcStatus(depth: Int, value: ByteArray) {
        // The low nibble gives a counter from 0 to 15, and bit 0x80 gives the wrong-PIN flag. For
        // example, 0x83 prints PTC 3 and Wrong PIN true.
        val t2 = CharArray((if (depth - 1 < 0) 0 else depth - 1) * indentWidth) { ' ' }
        val sp = String(t2)
        val t3 = CharArray((if (depth < 0) 0 else depth) * indentWidth) { ' ' }
        val sp2 = String(t3)

        output!!.append(String.format("%s{\n", sp))
        output!!.append(String.format("%s->PTC:       %2d\n", sp2, value[0].toInt() and 0xF))
        output!!.append(String.format("%s->Wrong PIN: %b\n", sp2, value[0].toInt() and 0x80 == 0x80))
        output!!.append(String.format("%s}\n", sp))
    }

    /** View terminal status DO */
    private fun appendTerminalStatus(depth: Int, value: ByteArray) {
        // Only the first byte is used. KernelStatus derives the status and each key or tamper flag
        // from it.
        val t2 = CharArray((if (depth - 1 < 0) 0 else depth - 1) * indentWidth) { ' ' }
        val sp = String(t2)
        val t3 = CharArray((if (depth < 0) 0 else depth) * indentWidth) { ' ' }
        val sp2 = String(t3)

        val ks = KernelStatus(value[0])

        output!!.append(String.format("%s{\n", sp))
        output!!.append(String.format("%s->Status:         %s\n", sp2, ks.status.toString()))
        output!!.append(String.format("%s->Tamper:         %b\n", sp2, ks.isTamper))
        output!!.append(String.format("%s->SRED DUKPT KEY: %b\n", sp2, ks.isSredDukptKey))
        output!!.append(String.format("%s->SRED TA KEY:    %b\n", sp2, ks.isSredTaKey))
        output!!.append(String.format("%s->PIN DUKPT KEY:  %b\n", sp2, ks.isPinDukptKey))
        output!!.append(String.format("%s->PIN AES KEY:    %b\n", sp2, ks.isPinAesKey))
        output!!.append(String.format("%s}\n", sp))
    }

    /** View AL value */
    private fun appendAlBits(depth: Int, value: ByteArray?) {
        // One line is printed per ProcessingFlag, with the enum ordinal used as the bit position
        // passed to flagValue. Reordering or inserting constants therefore changes which bit each
        // name reads.
        val t2 = CharArray((if (depth - 1 < 0) 0 else depth - 1) * indentWidth) { ' ' }
        val sp = String(t2)
        val t3 = CharArray((if (depth < 0) 0 else depth) * indentWidth) { ' ' }
        val sp2 = String(t3)

        output!!.append(String.format("%s{\n", sp))
        for (f in ProcessingFlag.values()) {
            output!!.append(String.format("%s%s -> %s\n", sp2, f.toString(), ApplicationSelection.flagValue(value!!, f.ordinal)))
        }
        output!!.append(String.format("%s}\n", sp))
    }

    /** Appends DY value */
    private fun appendDyBits(depth: Int, value: ByteArray?) {
        // Works like appendAlBits, but over KernelFeature ordinals. The same rule on constant
        // order applies.
        val t2 = CharArray((if (depth - 1 < 0) 0 else depth - 1) * indentWidth) { ' ' }
        val sp = String(t2)
        val t3 = CharArray((if (depth < 0) 0 else depth) * indentWidth) { ' ' }
        val sp2 = String(t3)

        output!!.append(String.format("%s{\n", sp))
        for (f in KernelFeature.values()) {
            output!!.append(String.format("%s%s -> %s\n", sp2, f.toString(), ApplicationSelection.flagValue(value!!, f.ordinal)))
        }
        output!!.append(String.format("%s}\n", sp))
    }

    // Prints TLVs
    open fun format(b: BerTlv): String {
        // A fresh builder replaces any earlier output, so each call returns only this tree's text.
        output = StringBuilder()
        var tree: BerTlv = b
        // If TLV is container, then it is raw tlv buffer, skip container generation
        if (!b.isContainer) {
            // A single TLV is wrapped in a new container, so it takes the same path as a raw
            // buffer: the container prints no line and its child is printed through the composed
            // branch.
            tree = BerTlv.createTlvContainer().addChild(b)
        }
        printTlv(0, tree)
        return output.toString()
    }

}
