/*
 * Connects to a BLE peripheral through the Nordic BleManager, finds its RPC, control, DFU, battery
 * and device-information characteristics, and exposes Rx Singles and Observables for reads and
 * request/response exchanges. RPC requests get an 8-byte little-endian header (function id,
 * payload size) and are written to the RPC-out characteristic. Control packets are written to the
 * control-out characteristic. Replies come back as notifications, and the notification callbacks
 * hand each completed response to a SynchronousQueue. The writing thread blocks in readRpcData
 * until that response arrives or the timeout passes. GattCallback must accept the service layout
 * before initialize enables the notifications that every transfer relies on.
 */
package com.calvotro.bluetooth.device.internal

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.os.SystemClock
import android.util.Log
import com.calvotro.bluetooth.device.model.BleDeviceHardwareAttributes
import com.calvotro.bluetooth.device.model.ControlPacket
import com.calvotro.bluetooth.device.model.SbConstants
import com.calvotro.bluetooth.device.util.getBatteryLevel
import com.calvotro.bluetooth.device.util.isNullOrEmpty
import com.calvotro.core.external.tlv.emv.Type
import com.calvotro.payment.apptracking.packet.DataPacket
import com.calvotro.payment.rki.ConnectedDeviceNotFoundException
import com.calvotro.payment.rki.exception.RkiException
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposables
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Arrays
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton
import no.nordicsemi.android.ble.BleManager
import no.nordicsemi.android.ble.BleManagerCallbacks
import no.nordicsemi.android.ble.data.Data

/**
 * One injected instance holds the discovered characteristics and the shared read state, so all
 * callers share mReadResult, mReadBuffer and mRpcReadSize.
 */
@Singleton
class CloverBleManager @Inject constructor(context: Context) : BleManager<BleManagerCallbacks>(context) {
	/**
	 * Hands the library the single GattCallback instance, which fills in the characteristic fields
	 * during discovery.
	 */
	protected override fun getGattCallback(): BleManagerGattCallback {
		return gattCallback
	}

	/**
	 * Collects RPC notification fragments for the response in progress; null means the next
	 * notification is treated as a first packet carrying the header.
	 */
	private var mReadBuffer: ByteArrayOutputStream? = null
	/**
	 * Hand-off between notification callbacks (producers) and readRpcData (consumer); a
	 * SynchronousQueue stores nothing, so an offer succeeds only if a reader takes it within the
	 * offer's timeout.
	 */
	private val mReadResult = SynchronousQueue<ByteArray>()
	/**
	 * Set only when discovery finds the DFU service; isDfuMode is derived from it.
	 */
	internal var dfuService: BluetoothGattService? = null
	internal var rpcInCharacteristic: BluetoothGattCharacteristic? = null
	internal var rpcOutCharacteristic: BluetoothGattCharacteristic? = null
	internal var sbCtrlInCharacteristic: BluetoothGattCharacteristic? = null
	internal var sbCtrlOutCharacteristic: BluetoothGattCharacteristic? = null
	internal var batteryLevelChar: BluetoothGattCharacteristic? = null
	internal var manufactureNameChar: BluetoothGattCharacteristic? = null
	internal var modelNumberChar: BluetoothGattCharacteristic? = null
	internal var serialNumberChar: BluetoothGattCharacteristic? = null
	internal var firmwareVersionChar: BluetoothGattCharacteristic? = null
	/**
	 * Payload byte count read from the first RPC packet's header; the response is complete when
	 * the buffer holds this value plus the 8 header bytes.
	 */
	private var mRpcReadSize: Int = 0
	private val gattCallback = GattCallback()
	val TAG = CloverBleManager::class.java.simpleName

	private var mPairingRequestBroadcastReceiver: BroadcastReceiver? = null

	val isDfuMode: Boolean
		get() = dfuService != null

	/**
	 * Library callback that checks the GATT layout after discovery and queues the setup requests
	 * once the layout is accepted.
	 */
	private inner class GattCallback : BleManagerGattCallback() {

		 /**
		  * Returns true at once when the DFU service is present, without looking up the RPC
		  * characteristics. Otherwise both RPC characteristics must exist with exact property
		  * values. Battery and device-info characteristics are optional and stay null when
		  * missing.
		  */
		 override fun isRequiredServiceSupported(gatt: BluetoothGatt): Boolean {
			var writeRequest = false
			var props: Int? = 0

			dfuService = gatt.getService(BleDeviceHardwareAttributes.TEALEAF_BLE_DFU_SERVICE_UUID)
			if (dfuService != null) {
				return true
			}
			val bleService = gatt.getService(BleDeviceHardwareAttributes.TEALEAF_BLE_SERVICE_UUID)
			if (bleService != null) {
				rpcInCharacteristic = bleService.getCharacteristic(BleDeviceHardwareAttributes.TEALEAF_BLE_CHAR_UUID_RPC_IN)
				rpcOutCharacteristic = bleService.getCharacteristic(BleDeviceHardwareAttributes.TEALEAF_BLE_CHAR_UUID_RPC_OUT)
				sbCtrlInCharacteristic = bleService.getCharacteristic(BleDeviceHardwareAttributes.TEALEAF_BLE_CHAR_UUID_SB_CTRL_IN)
				sbCtrlOutCharacteristic = bleService.getCharacteristic(BleDeviceHardwareAttributes.TEALEAF_BLE_CHAR_UUID_SB_CTRL_OUT)

			}
			val batteryService = gatt.getService(BleDeviceHardwareAttributes.BATTERY_SERVICE)
			if (batteryService != null) {
				batteryLevelChar = batteryService.getCharacteristic(BleDeviceHardwareAttributes.BATTERY_LEVEL)
			}
			val deviceInfoService = gatt.getService(BleDeviceHardwareAttributes.DEVICE_INFO__SERVICE)
			if (deviceInfoService != null) {
				manufactureNameChar = deviceInfoService.getCharacteristic(BleDeviceHardwareAttributes.MANUFACTURE_NAME)
				modelNumberChar = deviceInfoService.getCharacteristic(BleDeviceHardwareAttributes.MODEL_NUMBER)
				serialNumberChar = deviceInfoService.getCharacteristic(BleDeviceHardwareAttributes.SERIAL_NUMBER)
				firmwareVersionChar = deviceInfoService.getCharacteristic(BleDeviceHardwareAttributes.FIRMWARE_REVISION)
			}

			//check char
			if (rpcInCharacteristic != null) {
				props = rpcInCharacteristic?.properties
				Log.d(TAG, String.format("props: 0x%08x", props))
				// Exact equality, not a bit test: a characteristic that advertises notify together
				// with any other property fails the check.
				writeRequest = props == 0x10 // Notify
				Log.d(TAG, "Checking if services are supported char=" + rpcInCharacteristic + ", writeRequest=" + writeRequest)
			}
			if (rpcOutCharacteristic != null) {
				props = rpcOutCharacteristic?.properties
				Log.d(TAG, String.format("props: 0x%08x", props))
				// ANDed with the RPC-in result, so both characteristics must match; if RPC-in is
				// null, writeRequest is still false here.
				writeRequest = writeRequest && props == 0x0C // WNR + W
				Log.d(TAG, "Checking if services are supported char=" + rpcOutCharacteristic + ", writeRequest=" + writeRequest)
			}
			return rpcOutCharacteristic != null && rpcInCharacteristic != null && writeRequest
		}

		/**
		 * Queued after discovery is accepted: the MTU request first, then control and RPC
		 * notifications, which must be on before any transfer because responses arrive only as
		 * notifications.
		 */
		override fun initialize() {
			Log.d(TAG, "initialize")
			// The granted MTU is only logged; onRpcDataReceived reassembles responses that span
			// several notifications, whatever the MTU.
			requestMtu(512).with { device, mtu -> Log.d(TAG, "MTU MAX" + mtu) }.enqueue()
			enableSbCtrlNotification()
			enableRPCNotification()

		}

		override fun onDeviceReady() {
			super.onDeviceReady()
			Log.d(TAG, "onDeviceReady")
		}

		override fun onManagerReady() {
			super.onManagerReady()
			Log.d(TAG, "onManagerReady")
		}

		override fun onDeviceDisconnected() {
			Log.d(TAG, "onDeviceDisconnected")
		}

		override fun cancelQueue() {
			Log.d(TAG, "cancelQueue")
			super.cancelQueue()
		}
	}

	/**
	 * Enables notifications on the RPC-in characteristic and sends every notification value to
	 * onRpcDataReceived for reassembly.
	 */
	private fun enableRPCNotification() {
		enableNotifications(rpcInCharacteristic)
				.with { device, data -> Log.d(TAG, "Enable rpc notification data received" + data) }
				.enqueue()
		setNotificationCallback(rpcInCharacteristic)
				.with { device, data -> data.value?.let { onRpcDataReceived(it) } }
	}

	private fun enableSbCtrlNotification() {
		enableNotifications(sbCtrlInCharacteristic)
				.with { device, data ->
					Log.d(TAG, "Enable SB control notification data received" + data)
				}
				.enqueue()

		// Control responses are not reassembled: each value goes straight to mReadResult, and it
		// is dropped if no reader takes it within one second.
		setNotificationCallback(sbCtrlInCharacteristic)
				.with { device, data ->
					if (data?.value != null) {
						mReadResult.offer(data.value, 1, TimeUnit.SECONDS)
					}
				}
	}

	/**
	 * Cold Observable: each subscription sets the notification callback, enables battery
	 * notifications and disables them on disposal. When not connected, it errors with
	 * ConnectedDeviceNotFoundException instead.
	 */
	fun enableBatteryNotification(): Observable<Int> {
		return Observable.create<Int> { emitter ->
			if (isConnected) {
				setNotificationCallback(batteryLevelChar).with { device: BluetoothDevice, data: Data ->
					Log.d(TAG, "Battery Level update: " + data.getBatteryLevel())
					if (!emitter.isDisposed) {
						emitter.onNext(data.getBatteryLevel())
					}
				}

				enableNotifications(batteryLevelChar).enqueue()
				Log.d(TAG, "Enable battery notification")

				// Disposal queues the disable request, so the peripheral stops sending updates
				// once the subscriber is gone.
				emitter.setDisposable(Disposables.fromAction {
					Log.d(TAG,"Disabling Battery Notification")
					disableNotifications(batteryLevelChar).enqueue()
				})

			} else {
				if (!emitter.isDisposed) {
					emitter.onError(ConnectedDeviceNotFoundException())
				}
			}
		}
	}

	/**
	 * Reads the characteristic on demand and converts the raw Data with the matching extension
	 * function.
	 */
	fun getManufacturerName() :Single<String> {
		return readDeviceInfoCharacteristics(manufactureNameChar).map { data ->  data.toManufacturerName()}
	}

	fun getModelNumber() : Single<String> {
		return readDeviceInfoCharacteristics(modelNumberChar) .map {data -> data.toModelNumber()}
	}

	fun getSerialNumber() : Single<String> {
		return readDeviceInfoCharacteristics(serialNumberChar) .map {data -> data.toSerialNumber()}
	}

	fun getFirmwareVersion() : Single<String> {
		return readDeviceInfoCharacteristics(firmwareVersionChar).map {data -> data.toFirmwareVersion()}
	}

	/**
	 * A one-time read of the battery characteristic, in contrast to the stream from
	 * enableBatteryNotification.
	 */
	fun getBatteryLevel() : Single<Int> {
		return readDeviceInfoCharacteristics(batteryLevelChar).map{data ->
			Log.d(TAG, "Battery Level "  + data.getBatteryLevel())
			data.getBatteryLevel()
		}

	}

	/**
	 * Wraps one queued read in a Single. Success emits the raw Data, and any failure status
	 * becomes a plain Exception without the status code. A null characteristic is passed straight
	 * to the library.
	 */
	private fun readDeviceInfoCharacteristics(readChar: BluetoothGattCharacteristic?) : Single<Data> {
		return Single.create({ emitter ->
			readCharacteristic(readChar)
					.with { device: BluetoothDevice, data: Data ->
						if (!emitter.isDisposed) {
							emitter.onSuccess(data)
						}
					}.fail { device, status ->
				if (!emitter.isDisposed) {
					emitter.onError(Exception())
				}
			}.enqueue()
		})
	}

	/**
	 * Writes a control packet and then, for every command except DFU_MODE, blocks for the next
	 * value that the control notification callback puts in mReadResult. A null packet or a missing
	 * control characteristic fails with a TRANSFER RkiException before anything is written.
	 */
	fun transferControlPacket(controlPacket: ControlPacket?): Single<ByteArray> {

		val controlWriteStatus = Single.fromCallable<Boolean> {
			if (sbCtrlOutCharacteristic == null || controlPacket == null) {
				throw RkiException(RkiException.ErrorType.TRANSFER)
			} else {
				Log.d(TAG, "Control packet -> [write] data: " + controlPacket.command.name + " : " + Type.bytesToHexString(controlPacket.packetBytes))
				// split() lets the library break the packet up to fit the MTU; await() blocks the
				// subscribing thread until the write completes or throws.
				writeCharacteristic(sbCtrlOutCharacteristic, controlPacket.packetBytes).split().await()
				return@fromCallable true
			}
		}

		return controlWriteStatus.flatMap { _ ->
			when (controlPacket?.command) {
				ControlPacket.Command.DFU_MODE//return single successful single in case of DFU mode change
				-> Single.just("1".toByteArray())
				else -> Single.just(readRpcData())
			}
		}
	}

	/**
	 * When isTransferable accepts the input, the raw bytes pass through. Otherwise they are first
	 * sent as an AMADIS_KERNEL_RPC request, which is built eagerly but subscribed only in that
	 * case. The resulting bytes are parsed as a DataPacket, whose command picks the next step.
	 * CANCEL sends the stop sequence, encrypted commands go multipart, and all others go as one
	 * request. The reply is then wrapped by cancelResponse or finishDataPacket.
	 */
	fun transferDataPacket(data: ByteArray): Single<ByteArray> {
		// format and write data
		return Single.just(data)
			.filter { isTransferable(it) }
			.switchIfEmpty(transferDataSingle(DataPacket.Command.AMADIS_KERNEL_RPC.code.toInt(), data))
			// read response of data packet
			.flatMap { response ->
				val dataPacketResponse = DataPacket.parse(response)
				// A failing stop sequence is turned into a FAILED DataPacket for the same command
				// instead of an error, while failures in the other branch propagate to the
				// subscriber.
				when {
					// signal kernel that the command was cancelled
					dataPacketResponse.command == DataPacket.Command.CANCEL -> triggerStopSignal()
						.map { cancelResponse(dataPacketResponse, it) }
						// return "failed" to kernel
						.onErrorReturn { DataPacket(dataPacketResponse.command, DataPacket.Status.FAILED, null).toBytes() }
					else -> {
						if (dataPacketResponse.command.encrypted) {
							transferDataMultiPart(dataPacketResponse.command.code.toInt(), dataPacketResponse.data)
						} else {
							transferDataSingle(dataPacketResponse.command.code.toInt(), dataPacketResponse.data)
						}.map { finishDataPacket(dataPacketResponse, it) }
					}
				}
			}
	}

	/**
	 *  Tells the peripheral to stop transferring data by sending the control sequence
	 *  STOP 1, STOP 0, STOP 1.
	 */
	private fun triggerStopSignal(): Single<ByteArray> {
		// concat subscribes the three writes one after another, so each waits for its control
		// response before the next. lastOrError keeps only the final response, and any failing
		// step fails the whole sequence.
		return Single.concat(
			transferControlPacket(ControlPacket(ControlPacket.Command.STOP, "1".toByteArray())),
			transferControlPacket(ControlPacket(ControlPacket.Command.STOP, "0".toByteArray())),
			transferControlPacket(ControlPacket(ControlPacket.Command.STOP, "1".toByteArray()))
		).lastOrError()
	}

	/**
	 * Perform a single response data transfer request
	 *
	 * @param functionID RPC function id of the request
	 * @param outputData Data to be sent to peripheral
	 * @return Response data as byte array
	 */
	private fun transferDataSingle(functionID: Int, outputData: ByteArray): Single<ByteArray> {

		// Frames the payload with the 8-byte header, writes it and waits up to the command's
		// timeout, strips the response header, and then rejects the sentinel error payloads.
		return prepareRpcOutPacket(functionID, outputData)
				.flatMap { rpcOutData ->
					val timeout = getTransferTimeout(functionID)
					internalTransfer(rpcOutCharacteristic, timeout, rpcOutData)
				}
				.flatMap(this::prepareRpcInData)
				.flatMap(this::validateRpcInData)
	}

	/**
	 * Kernel RPC, certificate-chain and multipart-chunk requests wait 120000 ms; every other
	 * function id waits 60000 ms.
	 */
	private fun getTransferTimeout(functionID: Int): Long = when (functionID) {
		DataPacket.Command.AMADIS_KERNEL_RPC.code.toInt() -> 120000L
		DataPacket.Command.CLOVER_READ_CERT_CHAIN.code.toInt() -> 120000L
		DataPacket.Command.CLOVER_MULTIPART_RPC_IN.code.toInt() -> 120000L
		else -> 60000L
	}

	/**
	 * When a response is too large for one packet, this is the second step in retrieving the data
	 *
	 */
	private fun multipartResponse(functionID: Int): Single<ByteArray> {
		// The request payload is only the original function id as a 4-byte little-endian integer,
		// e.g. 5 becomes 05 00 00 00.
		val buffer = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN)
		buffer.putInt(functionID)
		val outputData = buffer.array()

		return transferDataSingle(
			78,
			outputData
		).map { parseMultipartResponse(it) }
	}

	/**
	 * Sends a request in multiple packets.
	 * Data packet format is as follows:
	 * Offset | Length  | Meaning | Comment
	 * 0      | 4       | functionId | Uint32 Little Endian
	 * 4      | 4       | total data size  | Uint32 Little Endian
	 * 8      | up to the rest of the packet | data | to N-th packet
	 *
	 * @param functionID RPC function id of the request
	 * @param outputData Data to be sent to peripheral
	 */
	private fun transferDataMultiPart(functionID: Int, outputData: ByteArray): Single<ByteArray> {
		// splitIntoPackets splits the payload into chunks. Each chunk gets the function id and the
		// full payload size in front and goes out as a CLOVER_MULTIPART_RPC_IN request. Only the
		// response to the last chunk is parsed. If its header announces more bytes than it
		// carries, multipartResponse fetches the rest and the two parts are combined.
		return Single.just(outputData)
			// split data into packets
			.map { splitIntoPackets(it) }
			.flattenAsObservable { asIterable(it) }
			.map { buildMultiPartPacket(functionID, it, outputData.size) }
			// send multi-part packet to peripheral
			.flatMapSingle { transferDataSingle(DataPacket.Command.CLOVER_MULTIPART_RPC_IN.code.toInt(), it) }
			// get response from final write request
			.takeLast(1)
			.singleOrError()
			.map { responseByteArray ->
				val baos = ByteArrayOutputStream()
				// sizeLeft is the announced total minus the bytes in this packet; e.g. a total of
				// 1000 with 600 data bytes after the header leaves 400 to fetch.
				val sizeLeft = readMultiPartPacket(responseByteArray, baos)
				Pair(sizeLeft, baos.toByteArray())
			}
			.flatMap { responseDataPair ->
				// multipart response
				if (responseDataPair.first > 0) {
					multipartResponse(functionID).map { combineMultipartResult(responseDataPair, it) }
				} else { // got just single part
					Single.just(responseDataPair.second)
				}
			}
	}

	/**
	 * Build a packet for CLOVER_MULTIPART_RPC_IN
	 */
	private fun buildMultiPartPacket(functionID: Int, outputData: ByteArray, totalSize: Int): ByteArray {
		// put metadata at the head
		val buffer = ByteBuffer.allocate(8 + outputData.size).order(ByteOrder.LITTLE_ENDIAN)
		// Layout: bytes 0-3 hold the function id, bytes 4-7 the total payload size across all
		// chunks, then this chunk's bytes; e.g. a 10-byte chunk yields an 18-byte packet.
		buffer.putInt(functionID)
		buffer.putInt(totalSize)
		buffer.put(outputData)
		return buffer.array()
	}

	/**
	 * Rejects packets under 8 bytes or with a negative total, and appends everything after the
	 * header to baos. It returns how many bytes are still expected, and receiving more data than
	 * announced is an error, not a truncation.
	 */
	@Throws(IOException::class)
	private fun readMultiPartPacket(responseByteArray: ByteArray, baos: ByteArrayOutputStream): Int {
		// read metadata from the head
		if (responseByteArray.size < 8) throw IOException("Multipart packet too small")
		val buffer = ByteBuffer.wrap(responseByteArray).order(ByteOrder.LITTLE_ENDIAN)
		buffer.int // skip function id
		val totalSize = buffer.int
		if (totalSize < 0) throw IOException("Invalid multipart total size")

		baos.write(responseByteArray, 8, responseByteArray.size - 8)
		val sizeLeft = totalSize - baos.size()
		if (sizeLeft < 0) {
			throw IOException("Multipart data sent exceeded expectations, expected " + totalSize + " but now have " + baos.size())
		}

		return sizeLeft
	}

	/**
	 * preliminary requirement for transferDataSingle():
	 */
	private fun prepareRpcOutPacket(functionID: Int, outputData: ByteArray): Single<ByteArray> {
		// prepare bytes
		return Single.fromCallable {
			// A framed packet holds at most 8 + 4088 bytes; larger payloads fail here before
			// anything is written.
			if (outputData.size > 4088) {
				Log.w(TAG, "[write] error, content too large: " + outputData.size.toString() + " bytes")
				throw UnsupportedOperationException("Output data too large")
			}
			// The payload is copied in at offset 8 first, then the header is written through a
			// buffer view of the first 8 bytes. Example: function id 3 with 5 payload bytes gives
			// 03 00 00 00 05 00 00 00 and then the payload, 13 bytes in all.
			val rpcOutData = ByteArray(8 + outputData.size)
			System.arraycopy(outputData, 0, rpcOutData, 8, outputData.size)
			val headerBuffer = ByteBuffer.wrap(rpcOutData, 0, 8)
			headerBuffer.order(ByteOrder.LITTLE_ENDIAN)
			headerBuffer.putInt(functionID) // put the payload type id
			headerBuffer.putInt(outputData.size) // put the size of the payload in bytes
			Log.d(TAG, "[write] functionId: " + functionID + ", packet size: " + rpcOutData.size + " bytes, content size: " + outputData.size + " bytes")
			rpcOutData
		}
	}

	/**
	 * Internal transfer method used both for read/write long data and fast single packet requests
	 *
	 * @param characteristic  BLE characteristic used in transfer
	 * @param transferTimeout time required by the transfer
	 * @param value full request packet
	 * @return response data
	 */
	@Synchronized
	private fun internalTransfer(
			characteristic: BluetoothGattCharacteristic?,
			transferTimeout: Long,
			value: ByteArray
	): Single<ByteArray> {

		// @Synchronized covers only building the Single; the callable runs on subscription, and
		// that is where the characteristic's monitor keeps each write together with its read.
		return Single.fromCallable<ByteArray> {

			if (characteristic == null) {
				throw RkiException(RkiException.ErrorType.TRANSFER)
			}

			// Synchronize the whole function: either you get the whole response or an error
			// for the one thread with that jurisdiction, but not half of one response
			// and error from another thread
			synchronized(characteristic) {
				Log.d(TAG, "DataPacket -> [write] data: " +
						Type.bytesToHexString(value))

				// The write must complete before polling starts; onRpcDataReceived's offer waits
				// up to 3 seconds for this poll to begin.
				writeCharacteristic(characteristic, value).split().await()
				val result = readRpcData(transferTimeout)
				result
			}
		}
	}

	/**
	 * Blocks the calling thread on mReadResult, and an interrupted wait becomes an UNKNOWN
	 * RkiException. Any wait longer than the timeout minus 100 ms is reported as TIMEOUT, even if
	 * data arrived; e.g. with 60000 ms, a wait of 59950 ms counts as timed out. A null or empty
	 * result is UNKNOWN.
	 */
	private fun readRpcData(transferTimeout: Long = 60000L): ByteArray {
		val start = SystemClock.uptimeMillis()
		val result: ByteArray? = try {
			mReadResult.poll(transferTimeout, TimeUnit.MILLISECONDS)
		} catch (e: Exception) {
			e.printStackTrace()
			throw RkiException(RkiException.ErrorType.UNKNOWN)
		}
		if (SystemClock.uptimeMillis() - start > transferTimeout - 100) { // -100ms just in case
			throw RkiException(RkiException.ErrorType.TIMEOUT)
		}

		Log.d(TAG, "read result=" + Arrays.toString(result))

		if (isNullOrEmpty(result)) {
			throw RkiException(RkiException.ErrorType.UNKNOWN)
		}

		return result!!
	}

	/**
	 * Prepare data read from RPC characteristic. It splits packet into 2 parts: output data and header.
	 * @param inputDataBuffer Input data buffer with the response has to be parsed
	 * @return Pair object containing response header in first value and output data in second value
	 */
	private fun prepareRpcInData(inputDataBuffer: ByteArray): Single<Pair<Int, ByteArray>> {
		// Reads the little-endian function id and content size from the first 8 bytes and returns
		// exactly contentSize of the bytes that follow, ignoring any trailing bytes. A size that
		// is negative or larger than the rest of the packet fails with IOException.
		return Single.fromCallable<Pair<Int, ByteArray>> {
			val baos = ByteArrayOutputStream()
			if (inputDataBuffer.size < 8) {
				throw IOException("RPC packet too small: " + inputDataBuffer.size + " bytes")
			}
			val headerBuffer = ByteBuffer.wrap(inputDataBuffer, 0, 8)
			headerBuffer.order(ByteOrder.LITTLE_ENDIAN)
			val functionId = headerBuffer.int // get the payload type id
			val contentSize = headerBuffer.int // get the size of the payload in bytes
			if (contentSize < 0 || contentSize > inputDataBuffer.size - 8) {
				throw IOException("Invalid RPC content size: " + contentSize + " for packet size " + inputDataBuffer.size)
			}
			baos.write(inputDataBuffer, 8, contentSize)
			val outputData = baos.toByteArray()
			Log.v(TAG, "[read] functionId: " + functionId + ", rpc packet size: " + inputDataBuffer.size + " bytes, content size: " + contentSize + " bytes")
			Log.d(TAG, "read result=" + Type.bytesToHexString(outputData))
			Pair(functionId, outputData)
		}
	}

	/**
	 * Throws if the result is the tamper, rollback, denied or not provisioned response
	 * @param functionRpcPair function id and output data
	 * @return output data
	 */
	private fun validateRpcInData(functionRpcPair: Pair<Int, ByteArray>): Single<ByteArray> {
		// Only function id 0 carries the status sentinels. An exact match with one of the
		// SbConstants arrays becomes the matching RkiException, and any other payload passes
		// through unchanged.
		return Single.fromCallable {
			val functionId = functionRpcPair.first
			val outputData = functionRpcPair.second

			if (functionId == 0) {
				if (Arrays.equals(SbConstants.TAMPER_BYTES, outputData)) {
					throw RkiException(RkiException.ErrorType.TAMPER)
				}

				if (Arrays.equals(SbConstants.ROLLBACK_BYTES, outputData)) {
					throw RkiException(RkiException.ErrorType.ROLLBACK)
				}

				if (Arrays.equals(SbConstants.RPC_DENIED_BYTES, outputData)) {
					throw RkiException(RkiException.ErrorType.DENIED)
				}

				if (Arrays.equals(SbConstants.NOT_PROVISIONED_BYTES, outputData)) {
					throw RkiException(RkiException.ErrorType.NOT_PROVISIONED)
				}
			}

			outputData
		}
	}

	/**
	 * The first packet's header gives the payload size, and later packets are appended until the
	 * buffer holds that size plus 8. The whole frame, header included, is then offered to the
	 * waiting reader.
	 */
	private fun onRpcDataReceived(data: ByteArray) {
		Log.d(TAG, "onRpcInDataReceived, data= " + Type.bytesToHexString(data))

		var allReceived = true

		try {
			if (mReadBuffer == null) {
				mReadBuffer = ByteArrayOutputStream()
				// A too-short first packet is dropped, but allReceived stays true, so the
				// completion block runs with a null buffer, offers nothing and logs the data as
				// unexpected.
				if (data.size < 8) {
					Log.w(TAG, "First packet too small!")
					mReadBuffer = null
				} else {
					val buffer = ByteBuffer.wrap(data, 0, 8).order(ByteOrder.LITTLE_ENDIAN)
					val funcId = buffer.int
					mRpcReadSize = buffer.int
					Log.d(TAG, "Got first packet, funcId=$funcId, size=$mRpcReadSize")
					mReadBuffer?.write(data)
					// Example: a header size of 600 with a 244-byte first notification gives 244
					// != 608, so the buffer stays open for more packets.
					if ((mReadBuffer?.size() ?: 0) != mRpcReadSize + 8) allReceived = false
				}
			} else {
				mReadBuffer?.write(data)
				if ((mReadBuffer?.size() ?: 0) != mRpcReadSize + 8) allReceived = false
			}
		} catch (e: Exception) {
			// A failed write discards the partial response; allReceived may still be true, which
			// sends control into the reset below.
			mReadBuffer = null
		}

		if (allReceived) {
			val dat = mReadBuffer?.toByteArray()
			// Waits up to 3 seconds for a reader to take the frame; if none does, the frame is
			// lost and the buffer state is reset anyway.
			val result = dat?.let { mReadResult.offer(it, 3, TimeUnit.SECONDS) } ?: false
			mReadBuffer = null
			mRpcReadSize = 0

			if (!result) {
				Log.w(TAG, "Unexpected data received, ignoring")
			}
		}
	}

	/**
	 * Registers PairingRequestBroadcastReceiver for pairing-request broadcasts on the manager's
	 * context; the receiver is kept in the field for unregisterPairingRequestBroadcastReceiver.
	 */
	fun registerPairingRequestBroadcastReceiver() {
		mPairingRequestBroadcastReceiver = PairingRequestBroadcastReceiver()
		context.registerReceiver(mPairingRequestBroadcastReceiver, IntentFilter(BluetoothDevice.ACTION_PAIRING_REQUEST))
	}

	/**
	 * Does nothing when no receiver is held, then clears the field so a second call is a no-op.
	 */
	fun unregisterPairingRequestBroadcastReceiver() {
		mPairingRequestBroadcastReceiver?.let { context.unregisterReceiver(it) }
		mPairingRequestBroadcastReceiver = null
	}
}
