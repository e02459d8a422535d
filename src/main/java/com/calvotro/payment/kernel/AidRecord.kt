/*
 * Builds an application record from a BER-TLV entry. The init block reads the AID, its name, the
 * 0x9F06 bytes, a priority and the ASI flag from the 0x61 child and the outer TLV, while the label
 * is looked up again on each access. It also holds nested types that describe the stages, errors
 * and progress counts of an update.
 */
package com.calvotro.payment.kernel

import com.calvotro.core.external.tlv.amadis.BerTlv
import com.calvotro.core.external.tlv.emv.Type
import java.nio.charset.StandardCharsets

/**
 * @suppress Used internally.
 */
class AidRecord(val tlv: BerTlv) {

    val aidName: String
    val aidBytes: ByteArray
    val extraBytes: ByteArray
    val priority: Int
    /**
     * Holds the raw 0x87 byte, or 0 when that tag is absent or is not exactly one byte long.
     */
    private var asiByte: Byte = 0
    /**
     * @return    `true` allow Partial AID Selection, match is okay,
     *            `false` No partial Selection, the full AID must match
     */
    var isAsiFlag: Boolean = false
        private set

    /**
     * Decoded from tag 0x42 of the outer TLV with the platform default charset, and null when that
     * lookup returns nothing.
     */
    val label: String?
        get() {
            val emvTag = tlv.getTlv(0x42)
            return emvTag?.let { String(it.value) }
        }

    init {
        val tag = tlv.getChildByTag(0x61, 1)
        val aidTag =  tag.getChildByTag(0x50, 1)
        if (aidTag != null) {
            // Tag 0x50 is read as ISO-8859-1 text; when that lookup returns null, the name falls
            // back to the hex form of the 0x4F AID bytes.
            aidName = String(aidTag.value, StandardCharsets.ISO_8859_1)
        } else {
            aidName = Type.bytesToHexString(tag.getChildByTag(0x4f, 1).value)
        }
        aidBytes = tag.getChildByTag(0x4f, 1).value
        extraBytes = tlv.getChildByTag(0x9f06, 1).value
        // Masking reads the first byte as unsigned, so 0xFF gives 255 rather than -1.
        priority = tlv.getChildByTag(0xda, 1).value[0].toInt() and 0xff
        asiByte = 0x0
        isAsiFlag = false

        val asiTlv = tag.getChildByTag(0x87, 1)
        // The flag is set only when the 0x87 value is one byte long with its high bit on, so 0x81
        // gives true and 0x01 gives false.
        if (asiTlv != null && asiTlv.length == 1) {
            asiByte = asiTlv.value[0].toByte()
            if (asiByte.toInt() and 0x80 != 0) {
                isAsiFlag = true
            }
        }
        val thirdTag = tag.getTlv(0x9f2a)
        val thirdData: ByteArray?
        if (thirdTag != null) {
            thirdData = thirdTag.value
        }

    }

    public enum class UpdateStatus {
        CONNECTING_DEVICE,
        STARTING_PROCESS,
        DISCONNECTING_DEVICE,
        PROCESS_UPDATE,
        PROCESS_COMPLETED,
        CHECKING_FOR_UPDATE,
        NO_UPDATE
    }

    /**
     *  Error types which are a superset of errors that may
     *  occur when updating a card reader device
     */
    public enum class UpdateError {
        ABORTED,
        PROCESSING_ERROR,
        FIRMWARE_VERIFICATION_FAILED,
        LOW_BATTERY
    }

    public class UpdateException(public val error: UpdateError, message: String?) : Exception(message)

    public class UpdateProgress(public val stage: UpdateStatus,
                          public val current: Int,
                          public val total: Int,
                          public val percent: Int) {
        /**
         * Stage-only progress, where -1 in current, total and percent means no counts are known.
         */
        constructor(stage: UpdateStatus): this(stage, -1, -1, -1) {

        }
    }
}
