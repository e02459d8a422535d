/*
 * Describes device hardware through a bit-mask Capability enum and a list of BoardInfo entries,
 * which toString renders as one tab-indented line per board under a heading.
 */
package com.calvotro.payment.apptracking.packet;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

public final class DeviceCapabilities {

    public enum Capability {
        MSR(1),
        ICC(2),
        NFC(4),
        AUDIO(8),
        PRINTER(16),
        TOUCH(32),
        ANDROID_NFC(64),
        LCD_CONTROL(128),
        TLS_CLIENT(2048),
        TLS_SERVER(4096),
        MULTIRPC(8192),
        NO_BIN_WHITELIST(16384),
        /**
         * These masks combine the single-bit ones above: 7 is MSR|ICC|NFC (1+2+4) and 6 is
         * ICC|NFC, so SRED and PAYMENT_INTERFACES share the same value.
         */
        SRED(7),
        REQUIRE_CAPK(6),
        PAYMENT_INTERFACES(7);
        
        public final int mask;

        private Capability(int mask) {
            this.mask = mask;
        }
    }

    public static final class BoardInfo {
        /**
         * Placeholder board with no id; Integer.MAX_VALUE sets all 31 non-sign bits, which covers
         * every mask in Capability.
         */
        public static final BoardInfo NONE = new BoardInfo(null, Integer.MAX_VALUE);
        private Integer boardId;
        private Integer capabilities;

        private BoardInfo(Integer boardId, Integer capabilities) {
            this.boardId = boardId;
            this.capabilities = capabilities;
        }

        @Override
        public final String toString() {
            // A null id or null capabilities value prints as the text null.
            return String.format(Locale.US, "Board id=%s, capabilities=%s", this.boardId, this.capabilities);
        }
    }

    private List<BoardInfo> boards;

    private DeviceCapabilities(List<BoardInfo> list) {
        this.boards = list;
    }

    private String describeBoards() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Available boards:\n");
        for (BoardInfo boardInfo : this.boards) {
            stringBuilder.append("\t");
            stringBuilder.append(boardInfo);
            stringBuilder.append("\n");
        }
        return stringBuilder.toString();
    }

    @Override
    public final String toString() {
        return "Device Capabilities\n" + describeBoards();
    }

    static {
        new DeviceCapabilities(Collections.singletonList(BoardInfo.NONE));
    }
}
