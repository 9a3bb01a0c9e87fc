/*
 * Batches media buffers into one by copying each buffer's data into its own, up to 32 buffers.
 * append refuses a buffer when the batch is full, when its Integer.MIN_VALUE flag differs from the
 * batch's, or when its data would take the batch past 3072000 bytes.
 */
package app.ads.formats;

import java.nio.ByteBuffer;

public final class MediaBufferAppender extends MediaBuffer {

    public int maxCount = 32;

    public int count;

    public long timestamp;

    public MediaBufferAppender() {
        super(2);
    }

    public final boolean append(MediaBuffer buffer) {
        ByteBuffer current;
        // Buffers with any of these three flags are rejected with an exception rather than a false
        // result.
        Logger.checkArgument(!buffer.hasFlag(1073741824));
        Logger.checkArgument(!buffer.hasFlag(268435456));
        Logger.checkArgument(!buffer.hasFlag(4));
        if (hasItems()) {
            if (this.count >= this.maxCount || buffer.hasFlag(Integer.MIN_VALUE) != hasFlag(Integer.MIN_VALUE)) {
                return false;
            }
            ByteBuffer byteBuffer = buffer.data;
            // The byte limit applies only when both sides have data. For example, with 100 bytes
            // already written and 500 remaining, the sum of 600 is within 3072000.
            if (byteBuffer != null && (current = this.data) != null && current.position() + byteBuffer.remaining() > 3072000) {
                return false;
            }
        }
        int i = this.count;
        this.count = i + 1;
        // The first buffer fixes the batch's start time and may set its flags, while timestamp
        // below always tracks the latest buffer's time.
        if (i == 0) {
            this.timeUs = buffer.timeUs;
            if (buffer.hasFlag(1)) {
                flags = 1;
            }
        }
        if (buffer.hasFlag(Integer.MIN_VALUE)) {
            flags = Integer.MIN_VALUE;
        }
        ByteBuffer byteBuffer2 = buffer.data;
        if (byteBuffer2 != null) {
            ensureCapacity(byteBuffer2.remaining());
            this.data.put(byteBuffer2);
        }
        this.timestamp = buffer.timeUs;
        return true;
    }

    @Override
    public final void clear() {
        super.clear();
        // Resetting count lets the next append act as the first again.
        this.count = 0;
    }

    public final boolean hasItems() {
        return this.count > 0;
    }
}
