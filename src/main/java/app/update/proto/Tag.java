package app.update.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;

/**
 * Lite protobuf message holding a single string field (field 1).
 */
public final class Tag extends
    GeneratedMessageLite<Tag, Tag.Builder> implements
    MessageLiteOrBuilder {
  /**
   * The field starts as "", the proto3 default, rather than null.
   */
  private Tag() {
    value_ = "";
  }
  private String value_;

  @Override
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new Tag();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
        // The runtime parses, merges and checks the message from this schema: field numbers,
        // types (proto3 strings checked as UTF-8, 64-bit and 32-bit varints, a repeated message)
        // and the fields that hold them.
        Object[] objects = new Object[] {
            "value_",
        };
        String info =
            "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0208";
        return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      // falls through
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<Tag> PARSER = Tag.PARSER;
        // Double-checked locking creates one shared parser, and the volatile field publishes it
        // fully built.
        if (PARSER == null) {
          synchronized (Tag.class) {
            PARSER = Tag.PARSER;
            if (PARSER == null) {
              Tag.PARSER = PARSER =
                  new DefaultInstanceBasedParser<Tag>(
                      DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
    }
    throw new UnsupportedOperationException();
  }


  private static final Tag DEFAULT_INSTANCE;
  static {

    DEFAULT_INSTANCE = new Tag();


    // The default instance is registered once and shared by every builder and by the parser.
    GeneratedMessageLite.registerDefaultInstance(Tag.class, DEFAULT_INSTANCE);
  }

  private static volatile Parser<Tag> PARSER;

  public static Parser<Tag> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }

  public static final class Builder extends
      GeneratedMessageLite.Builder<
          Tag, Builder> implements
      MessageLiteOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }
  }
}
