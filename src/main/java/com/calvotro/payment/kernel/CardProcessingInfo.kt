/*
 * Decodes the first five bytes of a byte array into processing settings. Each byte is passed to
 * its setter only when it falls inside that byte's accepted range. Of these settings, only the
 * processing mode and the card brand flag are stored and exposed through getters. The nested enums
 * are code sets that bin records refer to.
 */
package com.calvotro.payment.kernel

import com.calvotro.payment.transaction.emv.CvmMethod
import com.calvotro.payment.transaction.emv.DataScope
import com.calvotro.data.emv.bin.model.FundSource
import com.calvotro.data.emv.bin.model.ProcessingMode
import com.calvotro.data.emv.bin.model.ProcessingScope

/**
 * @suppress Used internally.
 */
public class CardProcessingInfo(d4Data: ByteArray) {

    /**
     * Stays N_A unless byte 1 of the input is in range.
     */
    private var processingMode: ProcessingMode = ProcessingMode.N_A
    private var cardBrandFlag: CvmMethod = CvmMethod.N_A

    public enum class TerminalType {
        B, C, P, T
    }

    public enum class ActionCode {
        C, D, P, H, R
    }

    public enum class AccountFlag {
        A, N
    }

    public enum class CardDataCode {
        C, E, H, J, K, L, M, N, O, P, R, S, X
    }

    public enum class RoutingType(code: Int) {
        Y(0)
    }

    public enum class FlagYesNo {
        A, N
    }

    public enum class PinRequirement {
        Y, D, N, U
    }

    public enum class ProcessingLevel {
        V, M, A, D, N
    }

    public enum class TokenFlag {
        A, N
    }

    public enum class BrandType {
        COBRAND_UPI, AMEX_PCARD
    }

    public enum class SettlementFlag {
        Y, C, D
    }

    /**
     * The input needs at least five bytes, or indexing throws ArrayIndexOutOfBoundsException.
     */
    init {
        ProcessingScope.N_A
        DataScope.N_A
        FundSource.N_A
        // Values above 7 in byte 0 skip the token flag.
        if (d4Data[0] <= 0x7) {
            setTokenFlag(ProcessingScope.fromCode(d4Data[0]))
        }
        // Byte 1 is accepted from 10 to 13, so a value of 14 leaves the mode at N_A.
        if (10 <= d4Data[1] && d4Data[1] < 14) {
            setProcessingMode(ProcessingMode.fromCode(d4Data[1]))
        }
        // Byte 2 is skipped when it is zero or above 2.
        if (0x00.toByte() != d4Data[2] && d4Data[2] <= 0x2) {
            setOverrideFlag(DataScope.fromCode(d4Data[2]))
        }
        // Byte 3 from 1 to 4 sets the card brand flag; otherwise getCardBrandFlag still reports
        // N_A.
        if (0 < d4Data[3] && d4Data[3] < 5) {
            setCardBrandFlag(CvmMethod.fromCode(d4Data[3]))
        }
        // Only values 1 to 3 in byte 4 reach setFundSource.
        if (0 < d4Data[4] && d4Data[4] < 4) {
            setFundSource(FundSource.fromCode(d4Data[4]))
        }
    }

    public fun getProcessingMode(): ProcessingMode { return processingMode }
    public fun getCardBrandFlag(): CvmMethod { return cardBrandFlag }

    public fun setFundSource(fundSource: FundSource): CardProcessingInfo {
        return this
    }

    public fun setCardBrandFlag(cardBrandFlag: CvmMethod): CardProcessingInfo {
        this.cardBrandFlag = cardBrandFlag
        return this
    }

    public fun setOverrideFlag(overrideFlag: DataScope): CardProcessingInfo {
        return this
    }

    public fun setTokenFlag(tokenFlag: ProcessingScope): CardProcessingInfo {
        return this
    }

    /**
     * Each setter returns this, so calls can be chained.
     */
    public fun setProcessingMode(processingMode: ProcessingMode): CardProcessingInfo {
        this.processingMode = processingMode
        return this
    }
}
