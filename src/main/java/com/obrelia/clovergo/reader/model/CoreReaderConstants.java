package com.obrelia.clovergo.reader.model;

/**
 * Constants describing card readers.
 */
public class CoreReaderConstants {

    public enum DEVICE_TYPE {
        RP450X
    }
}
