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
   * The field starts as "" rather than null, because VISIT calls isEmpty() on it and on the other
   * message's copy.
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
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        Visitor visitor = (Visitor) arg0;
        Tag other = (Tag) arg1;
        // A string counts as set only when it is non-empty, so an empty value in the other message
        // is treated as absent.
        value_ = visitor.visitString(!value_.isEmpty(),
            value_, !other.value_.isEmpty(), other.value_);
        MergeFromVisitor info =
            MergeFromVisitor.INSTANCE;
        return this;
      }
      case MERGE_FROM_STREAM: {
        CodedInputStream input =
            (CodedInputStream) arg0;
        ExtensionRegistryLite extensionRegistry =
            (ExtensionRegistryLite) arg1;
        boolean done = false;
        while (!done) {
          try {
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              // 10 is field 1 with wire type 2 (length-delimited), since (1 << 3) | 2 = 10.
              case 10: {
                value_ = input.y();
                break;
              }
              default: {
                // skipField returns false on an end-group tag, which ends this message's loop.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
            }
          } catch (InvalidProtocolBufferException e) {
            // The partly filled message is attached so a caller can see what was read before the
            // error.
            e.setUnfinishedMessage(this);
            throw new RuntimeException(e);
          } catch (IOException e) {
            throw new RuntimeException(
                new InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          }
        }
        // falls through: merging returns the default instance
      }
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
    }
    throw new UnsupportedOperationException();
  }


  private static final Tag DEFAULT_INSTANCE;
  static {

    DEFAULT_INSTANCE = new Tag();


    // The default instance is frozen once and shared by every builder and by the parser.
    DEFAULT_INSTANCE.makeImmutable();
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
