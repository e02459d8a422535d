package com.calvotro.payment.kernel

/** A firmware image to write to a reader: the build it is for, its hash and its bytes. */
class FirmwareImage(val buildType: DeviceInfo.BuildType, val hash: String?, val rom: ByteArray?)
