package app.proto.io;

import com.google.protobuf.a0_2;

/**
 * Holds the shared {@link a0_2} instance used when parsing messages.
 */
public abstract class ProtoParserRegistry {
  /**
   * Volatile, so a replaced registry becomes visible to every thread without locking.
   */
  public static volatile a0_2 registry = a0_2.a();
}
