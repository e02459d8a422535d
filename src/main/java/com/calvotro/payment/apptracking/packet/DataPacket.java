/*
 * Models a small binary message made of a version byte, a command byte, a status byte and an
 * optional payload. toBytes and parse convert between the object and that byte form. The nested
 * Command and Status enums map their constants to one-byte codes, and their fromCode lookups turn
 * an unknown byte into null rather than an error. isValid is a cheaper pre-check that a buffer is
 * long enough and names a known command.
 */
package com.calvotro.payment.apptracking.packet;

import java.util.Arrays;

public class DataPacket {
    private final Command command;
    private final byte[] data;
    /**
     * Packets built through the public constructors always carry version 1; only parse can produce
     * another version.
     */
    private final byte version;
    private Status status;

    private DataPacket(Command command, byte version, Status status, byte[] data) {
        this.command = command;
        this.version = version;
        this.status = status;
        this.data = data;
    }

    public DataPacket(Command command, Status status, byte[] data) {
        this(command, (byte) 1, status, data);
    }

    public DataPacket(Command command, byte[] data) {
        this(command, (byte) 1, Status.SUCCESS, data);
    }

    // Layout: version, command code, status code, then the payload
    public final byte[] toBytes() {
        byte[] payload = this.data;
        // The header is a fixed 3 bytes, so a 5-byte payload gives an 8-byte array and a null
        // payload gives the header alone.
        byte[] bytes = new byte[(payload != null ? payload.length : 0) + 3];
        bytes[0] = this.version;
        bytes[1] = this.command.code;
        bytes[2] = this.status.code;
        if (this.data != null) {
            for (int i = 0; i < this.data.length; i++) {
                // Payload bytes start at index 3, right after the header.
                bytes[i + 3] = payload[i];
            }
        }
        return bytes;
    }

    public final Command getCommand() {
        return this.command;
    }

    public final byte[] getData() {
        return this.data;
    }

    public final Status getStatus() {
        return this.status;
    }

    public enum Command {
        CLOVER_READ_CERT_CHAIN(64, false),
        CLOVER_CHECK_PROVISION_STATUS(14, false),
        CLOVER_CHECK_DEVICE_STATUS(10, false),
        CLOVER_GET_BUILD_VERSION(39, false),
        CLOVER_GET_KERNEL_TYPE(82, false),
        AMADIS_KERNEL_RPC(81, true),
        CANCEL(99, false),
        CLOVER_MULTIPART_RPC_IN(77, true),
        CLOVER_GET_BOARD_CAPABILITIES(62, false),
        CLOVER_SB_FIRMWARE_UPDATE(1, false),
        GENERATE_TIME_UPDATE_NONCE(12, false),
        VERIFY_TBLOB_AND_SET_TIME(13, false),
        CLOVER_GET_TIME(20, false),
        CLOVER_DEBUG_SET_TIME(36, false),
        CLOVER_GET_TIME_V2(49, false),
        CLOVER_GET_LAST_SB_EVENT(65, false),
        CLOVER_SECURITY_TEST_GET(75, false),
        CLOVER_SECURITY_TEST_SET(76, false),
        CLOVER_GET_PAYMENT_KEY_TYPE(58, false),
        CLOVER_FACTORY_GET_CPUID(6, false),
        CLOVER_GET_ENCRYPTED_CRASH_LOGS(27, false),
        CLOVER_GET_ENCRYPTED_SENSOR_STATUS(25, false);

        /**
         * Each code is narrowed to a byte; every value listed is below 128, so each keeps its
         * positive value.
         */
        public final byte code;
        public final boolean encrypted;

        private Command(int code, boolean encrypted) {
            this.code = (byte)code;
            this.encrypted = encrypted;
        }

        /**
         * Scans all constants in order and returns null when no command has the given code.
         */
        public static Command fromCode(byte value) {
            for (Command command : values()) {
                if (value == command.code) {
                    return command;
                }
            }
            return null;
        }
    }

    public static DataPacket parse(byte[] bytes) throws Exception {
        // A buffer under 3 bytes cannot hold the header, so this is the only case that throws.
        if (bytes == null || bytes.length < 3) {
            throw new Exception("Invalid Data packet");
        } else if (bytes.length == 3) {
            // A header-only buffer gets an empty, non-null payload, so getData never returns null
            // for a parsed packet.
            return new DataPacket(Command.fromCode(bytes[1]), bytes[0], Status.fromCode(bytes[2]), new byte[0]);
        } else {
            // Copies bytes 3 onward into a new array, so the packet does not share the caller's
            // buffer.
            byte[] payload = Arrays.copyOfRange(bytes, 3, bytes.length);
            return new DataPacket(Command.fromCode(bytes[1]), bytes[0], Status.fromCode(bytes[2]), payload);
        }
    }

    public static boolean isValid(byte[] bytes) {
        // Unlike parse, requires a known command code, but it does not check the status byte.
        return bytes != null && bytes.length >= 3 && Command.fromCode(bytes[1]) != null;
    }

    public enum Status {
        SUCCESS(0),
        FAILED(1);

        public final byte code;

        private Status(int code) {
            this.code = (byte)code;
        }

        public static Status fromCode(byte value) {
            for (Status status : values()) {
                if (value == status.code) {
                    return status;
                }
            }
            return null;
        }
    }
}
