/*
 * An OkHttp request body that streams a file as application/octet-stream. It reads the file in
 * chunks of up to 8192 bytes and calls the observer's onProgressChange after each chunk reaches
 * the sink. file.length() is both the declared length and the denominator of the progress.
 */
package com.elnero.rxlibrary;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * Writes the file and reports the percent written to the observer.
 */
public class UploadFileRequestBody extends RequestBody {
    private File file;
    private FileUploadObserver fileUploadObserver;

    public UploadFileRequestBody(File file, FileUploadObserver fileUploadObserver) {
        this.file = file;
        this.fileUploadObserver = fileUploadObserver;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse("application/octet-stream");
    }

    @Override
    public long contentLength() {
        return file.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        long length = contentLength();
        long written = 0;
        Source source = Okio.source(file);
        try {
            Buffer buffer = new Buffer();
            long read;
            // read returns -1 at end of file. sink.write drains the buffer on each pass, so it
            // never holds more than one chunk. An empty file never enters the loop, so no division
            // by zero happens.
            while ((read = source.read(buffer, 8192)) != -1) {
                sink.write(buffer, read);
                written += read;
                // Example: a 20000-byte file reports 8192, 16384 and 20000 bytes, which is 40, 81
                // and 100 percent.
                fileUploadObserver.onProgressChange(written, length);
            }
        } finally {
            // The finally closes the file even when the sink throws.
            source.close();
        }
    }
}
