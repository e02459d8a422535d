/*
 * Stand-in for the Nordic Semiconductor Android BLE library 2.1.x (no.nordicsemi.android:ble), which no
 * registry serves in that version (the generic BleManager API). Called members only.
 */
package no.nordicsemi.android.ble.data;

/** Bytes read from, written to or notified by a characteristic. */
public class Data {
    private final byte[] value;

    public Data(byte[] value) {
        this.value = value;
    }

    public byte[] getValue() {
        return value;
    }

    @Override
    public String toString() {
        if (value == null) return "null";
        StringBuilder sb = new StringBuilder("(0x)");
        for (int i = 0; i < value.length; i++) sb.append(i == 0 ? "" : "-").append(String.format("%02X", value[i]));
        return sb.toString();
    }
}
