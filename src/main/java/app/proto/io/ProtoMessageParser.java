/*
 * Wraps a message's default instance together with its parser, taken from getParserForType. A null
 * instance fails the argument check, and cachedSize starts at -1.
 */
package app.proto.io;

import com.google.protobuf.c2_2;
import com.google.protobuf.m0_2;
import com.google.protobuf.u1_2;

import checks.Arguments;

import common.MessageCoder;

/**
 * A {@link MessageCoder} implementation for {@link u1_2} instances.
 */
public final class ProtoMessageParser implements MessageCoder {
  /**
   * One thread-local slot is shared by all instances, so each thread sees its own value.
   */
  public static final ThreadLocal parserCache = new ThreadLocal();

  public final u1_2 defaultInstance;
  public final c2_2 parser;
  public final int cachedSize;

  public ProtoMessageParser(m0_2 instance) {
    Arguments.checkNotNull(instance, "defaultInstance cannot be null");
    defaultInstance = instance;
    parser = (c2_2) instance.getParserForType();
    cachedSize = -1;
  }
}
