/*
 * Streams a message's serialized bytes lazily. While the message is unread, available reports its
 * serialized size. The first read either writes the message straight into the caller's array or
 * converts it to a byte buffer that later reads drain. Once reading starts, message is null and
 * buffer holds whatever remains.
 */
package app.proto.io;

import com.google.protobuf.c2_2;
import com.google.protobuf.u1_2;
import com.google.protobuf.u_2;
import com.google.protobuf.w_2;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Logger;

import common.MessageStream;
import common.SizedStream;

/**
 * An {@link InputStream} backed by a protocol buffer. The {@link u1_2} can be read
 * from this stream in its binary format.
 */
public final class ProtoInputStream extends InputStream implements MessageStream, SizedStream {
  public ByteArrayInputStream buffer;
  public u1_2 message;
  public final c2_2 parser;

  public ProtoInputStream(u1_2 message, c2_2 parser) {
    this.message = message;
    this.parser = parser;
  }

  @Override
  public final int available() {
    if (message != null) {
      return message.getSerializedSize();
    } else if (buffer != null) {
      return buffer.available();
    }
    return 0;
  }

  @Override
  public final int read() {
    // A single-byte read always needs the buffer, so the whole message is serialized at once.
    if (message != null) {
      buffer = new ByteArrayInputStream(message.toByteArray());
      message = null;
    }
    if (buffer != null) {
      return buffer.read();
    }
    return -1;
  }

  @Override
  public final int read(byte[] b, int off, int len) throws IOException {
    if (message != null) {
      int size = message.getSerializedSize();
      // An empty message reports end of stream at once.
      if (size == 0) {
        message = null;
        buffer = null;
        return -1;
      }
      // When len covers the whole message, writeTo fills b from off. For example, with size 10 and
      // len 16 the read returns 10 and the next read returns -1. With len 4, the buffer path
      // returns at most 4 bytes.
      if (len >= size) {
        Logger logger = w_2.c;
        u_2 output = new u_2(b, off, size);
        message.writeTo(output);
        if (output.P() != 0) {
          throw new IllegalStateException("Did not write as much data as expected.");
        }
        message = null;
        buffer = null;
        return size;
      }
      buffer = new ByteArrayInputStream(message.toByteArray());
      message = null;
    }
    if (buffer != null) {
      return buffer.read(b, off, len);
    }
    return -1;
  }
}
