/*
 * Stand-in for the Clover Go Bluetooth card reader (a device), as the card-reader SDK (com.calvotro)
 * reaches it over GATT through its CloverBleManager. It shows the reader's GATT services and answers
 * the SDK's RPC frames: a sale (PAY_START_TXN) is approved for the amount asked, with a fixed test
 * card; every other kernel command is answered OK. Bytes go in through onWrite and come back as the
 * notifications it returns; whoever plays the Bluetooth link (the platform, or a test through
 * Robolectric's GATT shadows) carries them.
 */
package com.calvotro.standin;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class CardReaderStandIn {
    public static final UUID SERVICE = UUID.fromString("7e400001-b5a3-f393-e0a9-e50e24dcca9e");
    public static final UUID RPC_IN = UUID.fromString("7e400002-b5a3-f393-e0a9-e50e24dcca9e");
    public static final UUID RPC_OUT = UUID.fromString("7e400003-b5a3-f393-e0a9-e50e24dcca9e");
    public static final UUID SB_CTRL_IN = UUID.fromString("7e400004-b5a3-f393-e0a9-e50e24dcca9e");
    public static final UUID SB_CTRL_OUT = UUID.fromString("7e400005-b5a3-f393-e0a9-e50e24dcca9e");
    public static final UUID DEVICE_INFO = UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb");
    public static final UUID SERIAL_NUMBER = UUID.fromString("00002a25-0000-1000-8000-00805f9b34fb");
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private static final int FUNCTION_MULTIPART_RPC_IN = 77;
    private static final int FUNCTION_KERNEL_RPC = 81;
    private static final byte PACKET_RESPONSE = 0x03;
    private static final byte MODULE_PAY = 0x22;
    private static final byte PAY_START_TXN = 0x03;

    private static final String CARD_PAN = "4111111111111111";
    private static final byte[] CARD_AID = {(byte) 0xA0, 0x00, 0x00, 0x00, 0x03, 0x10, 0x10};

    private final String serialNumber;
    private final int notificationSize;
    private ByteArrayOutputStream frame;
    private int frameSize;
    private ByteArrayOutputStream multipart;
    private int authCounter;

    /** notificationSize: payload bytes per notification (the link's MTU less 3). */
    public CardReaderStandIn(String serialNumber, int notificationSize) {
        this.serialNumber = serialNumber;
        this.notificationSize = notificationSize;
    }

    /** The reader's services: RPC and secure-board channels, and device information with its serial. */
    public List<BluetoothGattService> services() {
        BluetoothGattService reader = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        reader.addCharacteristic(notifying(RPC_IN));
        reader.addCharacteristic(writable(RPC_OUT));
        reader.addCharacteristic(notifying(SB_CTRL_IN));
        reader.addCharacteristic(writable(SB_CTRL_OUT));
        BluetoothGattService info = new BluetoothGattService(DEVICE_INFO, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic serial = new BluetoothGattCharacteristic(SERIAL_NUMBER,
                BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ);
        serial.setValue(serialNumber.getBytes(StandardCharsets.UTF_8));
        info.addCharacteristic(serial);
        List<BluetoothGattService> services = new ArrayList<>();
        services.add(reader);
        services.add(info);
        return services;
    }

    private static BluetoothGattCharacteristic notifying(UUID uuid) {
        BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(uuid,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        c.addDescriptor(new BluetoothGattDescriptor(CCCD, BluetoothGattDescriptor.PERMISSION_WRITE));
        return c;
    }

    private static BluetoothGattCharacteristic writable(UUID uuid) {
        return new BluetoothGattCharacteristic(uuid,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
    }

    /**
     * One write to a characteristic. Writes to RPC OUT are collected into a frame (little-endian
     * function id and size, then the payload); a complete frame is answered with the notifications of
     * RPC IN returned here. Other writes get no answer.
     */
    public synchronized List<byte[]> onWrite(UUID characteristic, byte[] value) {
        List<byte[]> notifications = new ArrayList<>();
        if (!RPC_OUT.equals(characteristic)) return notifications;
        if (frame == null) {
            if (value.length < 8) return notifications;
            frame = new ByteArrayOutputStream();
            frameSize = ByteBuffer.wrap(value, 4, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
        }
        frame.write(value, 0, value.length);
        if (frame.size() < frameSize + 8) return notifications;
        byte[] bytes = frame.toByteArray();
        frame = null;
        ByteBuffer header = ByteBuffer.wrap(bytes, 0, 8).order(ByteOrder.LITTLE_ENDIAN);
        int function = header.getInt();
        byte[] payload = Arrays.copyOfRange(bytes, 8, 8 + header.getInt());
        byte[] answer = function == FUNCTION_MULTIPART_RPC_IN ? onMultipart(payload) : new byte[0];
        byte[] reply = frame(function, answer);
        for (int i = 0; i < reply.length; i += notificationSize) {
            notifications.add(Arrays.copyOfRange(reply, i, Math.min(reply.length, i + notificationSize)));
        }
        return notifications;
    }

    /** A multi-part chunk: inner function id, total size, data. The last chunk is answered with the result. */
    private byte[] onMultipart(byte[] chunk) {
        if (chunk.length < 8) return new byte[0];
        ByteBuffer header = ByteBuffer.wrap(chunk, 0, 8).order(ByteOrder.LITTLE_ENDIAN);
        int function = header.getInt();
        int total = header.getInt();
        if (multipart == null) multipart = new ByteArrayOutputStream();
        multipart.write(chunk, 8, chunk.length - 8);
        if (multipart.size() < total) return new byte[0];
        byte[] request = multipart.toByteArray();
        multipart = null;
        byte[] result = function == FUNCTION_KERNEL_RPC ? onKernelRpc(request) : new byte[0];
        return ByteBuffer.allocate(8 + result.length).order(ByteOrder.LITTLE_ENDIAN)
                .putInt(function).putInt(result.length).put(result).array();
    }

    /** A kernel RPC packet: type, request id, status, 2-byte length, then module, function and TLV parameters. */
    private byte[] onKernelRpc(byte[] packet) {
        if (packet.length < 7) return rpcResponse((byte) 0, (byte) 0x01, new byte[0]);
        byte requestId = packet[1];
        int length = ((packet[3] & 0xff) << 8) | (packet[4] & 0xff);
        byte[] payload = Arrays.copyOfRange(packet, 5, Math.min(packet.length, 5 + length));
        byte[] params = Arrays.copyOfRange(payload, 2, payload.length);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (payload[0] == MODULE_PAY && payload[1] == PAY_START_TXN) {
            byte[] amount = findTag(params, 0x9F02);
            if (amount == null || isZero(amount)) {
                tlv(out, 0xDFCC01, new byte[]{0x02});
            } else {
                authCounter++;
                tlv(out, 0xDFCC01, new byte[]{0x00});
                tlv(out, 0x8A, "00".getBytes(StandardCharsets.US_ASCII));
                tlv(out, 0x89, String.format("%06d", authCounter).getBytes(StandardCharsets.US_ASCII));
                tlv(out, 0x9F02, amount);
                tlv(out, 0x9F06, CARD_AID);
                tlv(out, 0x9F39, new byte[]{0x05});
                String masked = CARD_PAN.substring(0, 6) + "******" + CARD_PAN.substring(CARD_PAN.length() - 4);
                tlv(out, 0xDFCC10, masked.getBytes(StandardCharsets.US_ASCII));
            }
        } else {
            tlv(out, 0xDFCC01, new byte[]{0x00});
        }
        return rpcResponse(requestId, (byte) 0x00, out.toByteArray());
    }

    private static byte[] rpcResponse(byte requestId, byte status, byte[] payload) {
        byte[] packet = new byte[5 + payload.length];
        packet[0] = PACKET_RESPONSE;
        packet[1] = requestId;
        packet[2] = status;
        packet[3] = (byte) (payload.length >> 8);
        packet[4] = (byte) payload.length;
        System.arraycopy(payload, 0, packet, 5, payload.length);
        return packet;
    }

    private static byte[] frame(int function, byte[] payload) {
        return ByteBuffer.allocate(8 + payload.length).order(ByteOrder.LITTLE_ENDIAN)
                .putInt(function).putInt(payload.length).put(payload).array();
    }

    private static boolean isZero(byte[] bytes) {
        for (byte b : bytes) if (b != 0) return false;
        return true;
    }

    private static void tlv(ByteArrayOutputStream out, int tag, byte[] value) {
        int shift = 24;
        while (shift > 0 && (tag >>> shift) == 0) shift -= 8;
        for (; shift >= 0; shift -= 8) out.write((tag >>> shift) & 0xff);
        out.write(value.length);
        out.write(value, 0, value.length);
    }

    /** Value of a primitive top-level tag in BER-TLV bytes, or null. */
    private static byte[] findTag(byte[] bytes, int wanted) {
        int i = 0;
        while (i < bytes.length) {
            int tag = bytes[i] & 0xff;
            if ((tag & 0x1f) == 0x1f) {
                do {
                    i++;
                    tag = (tag << 8) | (bytes[i] & 0xff);
                } while ((bytes[i] & 0x80) != 0);
            }
            i++;
            int length = bytes[i++] & 0xff;
            if (length > 0x80) {
                int count = length & 0x7f;
                length = 0;
                for (int k = 0; k < count; k++) length = (length << 8) | (bytes[i++] & 0xff);
            }
            if (tag == wanted) return Arrays.copyOfRange(bytes, i, i + length);
            i += length;
        }
        return null;
    }
}
