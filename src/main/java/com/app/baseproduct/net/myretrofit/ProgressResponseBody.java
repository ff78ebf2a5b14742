package com.app.baseproduct.net.myretrofit;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * A response body that reports to a listener how many bytes have been read as it is read.
 */
public class ProgressResponseBody extends ResponseBody {

    public interface ProgressListener {
        void onDownloadFailed();

        void onDownloadSuccess();

        /** Bytes read so far and the body's length (-1 when unknown); called on the reading thread. */
        void update(long bytesRead, long contentLength);
    }

    private final ResponseBody body;
    private final ProgressListener listener;
    private BufferedSource source;

    public ProgressResponseBody(ResponseBody body, ProgressListener listener) {
        this.body = body;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() {
        return body.contentLength();
    }

    @Override
    public BufferedSource source() {
        // The wrapped source is built once and kept. Wrapping body.source() a second time would
        // start a second count at zero and buffer apart from the first.
        if (source == null) {
            source = Okio.buffer(counting(body.source()));
        }
        return source;
    }

    private Source counting(Source in) {
        return new ForwardingSource(in) {
            private long total;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                // A read of -1 marks the end of the body. It is not added to the total and not
                // reported.
                long read = super.read(sink, byteCount);
                if (read != -1) {
                    total += read;
                    // Called once for each chunk read, before the bytes reach the caller.
                    listener.update(total, body.contentLength());
                }
                return read;
            }
        };
    }
}
