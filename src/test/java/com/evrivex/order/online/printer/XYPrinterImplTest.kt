package com.evrivex.order.online.printer

import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertArrayEquals
import org.junit.Test

/**
 * The online ticket printer writes ESC/POS frames to a network printer's socket (a ServerSocket
 * on loopback stands in for the printer at port 9100).
 */
class XYPrinterImplTest {

    /** Runs [block] against a printer socket and returns every byte the "printer" received. */
    private fun printTo(block: (XYPrinterImpl) -> Unit): ByteArray {
        ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { server ->
            val received = Executors.newSingleThreadExecutor().submit<ByteArray> {
                server.accept().use { it.getInputStream().readBytes() }
            }
            Socket(InetAddress.getLoopbackAddress(), server.localPort).use { socket ->
                block(XYPrinterImpl(socket.getOutputStream()))
            }
            return received.get(5, TimeUnit.SECONDS)
        }
    }

    @Test
    fun ticketRasterReachesPrinterFramedOncePerCopy() {
        val raster = byteArrayOf(0x1D, 0x76, 0x30, 0x00, 1, 0, 1, 0, 0x7F)
        val copy = ByteArrayOutputStream().apply {
            write(byteArrayOf(0x1B, 0x40, 0x1B, 0x61, 0x01)) // reset, centre
            write(raster)
            write(byteArrayOf(0x0A, 0x0A, 0x0A, 0x1D, 0x56, 0x42, 30)) // feed, feed-and-cut
        }.toByteArray()

        val received = printTo { it.printBitmap(raster, 2) }

        assertArrayEquals(copy + copy, received)
    }

    @Test
    fun zeroCopiesAndOtherAlignmentsSendNothing() {
        val received = printTo {
            it.sendRawByteArray(byteArrayOf(1, 2, 3), 0)
            it.printBitmap(byteArrayOf(1, 2, 3), 0)
            it.setAlign(0)
            it.setAlign(1)
        }

        assertArrayEquals(byteArrayOf(0x1B, 0x40, 0x1B, 0x61, 0x01), received)
    }
}
