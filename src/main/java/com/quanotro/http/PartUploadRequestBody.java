/*
 * Streams one byte range of a local file as an OkHttp request body, reading it in chunks of at
 * most 4096 bytes. The constructor clamps the range and works out contentLength once. writeTo then
 * seeks to the start and copies exactly that many bytes into the sink. If the file is null or
 * missing, contentLength stays 0, and writeTo refuses to run.
 */
package com.quanotro.http;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

public class PartUploadRequestBody extends RequestBody {
    private static final int DEFAULT_BUFFER_SIZE = 4096;
    /**
     * Starts at 4096 and shrinks to the range length when the range is smaller, so a 100-byte
     * range reads with a 100-byte buffer.
     */
    private int mEachBufferSize = DEFAULT_BUFFER_SIZE;
    private File uploadFile;
    private int readBytes = 0;
    private long uploadBytes;
    private MediaType contentType;
    private long fileLength;
    private long startBytes;
    private long endBytes;
    private long contentLength;

    public PartUploadRequestBody(MediaType contentType, File file, long startBytes, long endBytes) {
        this.contentType = contentType;
        if (file != null && file.exists()) {
            this.uploadFile = file;
            fileLength = uploadFile.length();
        } else {
            return;
        }

        this.startBytes = startBytes;
        this.endBytes = endBytes;

        // A negative start is treated as 0, and the same clamp is applied again by the seek in
        // writeTo.
        long uploadFilePosition = startBytes < 0 ? 0 : startBytes;

        // endBytes is exclusive and is used only when it is positive and inside the file;
        // otherwise the range runs to the end of the file. Example: a 10000-byte file with start
        // 4096 and end 8192 gives 4096 bytes, while end 0 gives 5904.
        if (uploadFilePosition >= fileLength) {
            contentLength = 0;
        } else if (endBytes > 0 && endBytes < fileLength) {
            contentLength = endBytes - uploadFilePosition;
        } else {
            contentLength = file.length() - uploadFilePosition;
        }


        if (contentLength < mEachBufferSize) {
            mEachBufferSize = (int) contentLength;
        }
    }


    @Override
    public MediaType contentType() {
        return contentType;
    }

    @Override
    public long contentLength() {
        return contentLength;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        if (contentLength <= 0) {
            throw new IOException("upload byte length error!");
        }
        // Resets the per-call counters, so a second call to writeTo sends the same range again
        // from its start.
        uploadBytes = 0;
        mEachBufferSize = (int) Math.min(DEFAULT_BUFFER_SIZE, contentLength);
        byte[] buffer = new byte[mEachBufferSize];
        RandomAccessFile raf = new RandomAccessFile(uploadFile, "r");
        try {
        raf.seek(Math.max(0, startBytes));

        // For a 10000-byte range this reads 4096, then 4096, then 1808 bytes; the shrink below
        // makes the last read stop exactly at the range end. The following read asks for 0 bytes,
        // and the uploadBytes test ends the loop.
        while ((readBytes = raf.read(buffer, 0, mEachBufferSize)) != -1 && (uploadBytes < contentLength)) {
            //写入数据
            sink.write(buffer, 0, readBytes);
            //更新上传进度
            uploadBytes += readBytes;
            // 这是最后一次将 byte 数量 < 缓冲区 byte 数组大小时，重新设置byte 数组大小
            if (contentLength - uploadBytes < mEachBufferSize) {
                mEachBufferSize = (int) (contentLength - uploadBytes);
            }
        }
        } finally {
            // Closes the file even when the sink throws in the middle of writing.
            raf.close();
        }
    }
}
