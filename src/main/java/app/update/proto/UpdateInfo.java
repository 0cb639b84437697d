package app.update.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;

/**
 * Lite protobuf message describing an update package; field 13 is a
 * repeated list of {@link Tag} messages.
 */
public final class UpdateInfo extends
    GeneratedMessageLite<UpdateInfo, UpdateInfo.Builder> implements
    MessageLiteOrBuilder {
  private int bits;
  /**
   * Strings start empty and tags_ starts as the shared empty list, so parsing and the getters
   * never see null.
   */
  private UpdateInfo() {
    title_ = "";
    notes_ = "";
    url_ = "";
    checksum_ = "";
    signature_ = "";
    packageName_ = "";
    changelog_ = "";
    locale_ = "";
    tags_ = emptyProtobufList();
  }
  private String title_;
  public String getTitle() {
    return title_;
  }

  private String notes_;
  public String getNotes() {
    return notes_;
  }

  private long fileSize_;
  public long getFileSize() {
    return fileSize_;
  }

  private String url_;
  public String getUrl() {
    return url_;
  }

  private long releaseTime_;
  public long getReleaseTime() {
    return releaseTime_;
  }

  private long versionCode_;
  public long getVersionCode() {
    return versionCode_;
  }

  private String checksum_;

  private String signature_;

  private String packageName_;

  private String changelog_;

  private String locale_;

  private int priority_;

  private com.google.protobuf.Internal.ProtobufList<Tag> tags_;

  /**
   * Malformed bytes raise InvalidProtocolBufferException rather than returning a partial message.
   */
  public static UpdateInfo parseFrom(
      byte[] data) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }

  @Override
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new UpdateInfo();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
        // The runtime parses, merges and checks the message from this schema: field numbers,
        // types (proto3 strings checked as UTF-8, 64-bit and 32-bit varints, a repeated message)
        // and the fields that hold them.
        Object[] objects = new Object[] {
            "title_",
            "notes_",
            "fileSize_",
            "url_",
            "releaseTime_",
            "versionCode_",
            "checksum_",
            "signature_",
            "packageName_",
            "changelog_",
            "locale_",
            "priority_",
            "tags_",
            Tag.class,
        };
        String info =
            "\u0000\r\u0000\u0000\u0001\r\r\u0000\u0001\u0000\u0001\u0208\u0002\u0208\u0003\u0002" +
              "\u0004\u0208\u0005\u0002\u0006\u0002\u0007\u0208\b\u0208\t\u0208\n\u0208\u000b\u0208" +
              "\f\u0004\r\u001b";
        return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      // falls through
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Double-checked locking creates one shared parser, and the volatile field publishes it
        // fully built.
        Parser<UpdateInfo> PARSER = UpdateInfo.PARSER;
        if (PARSER == null) {
          synchronized (UpdateInfo.class) {
            PARSER = UpdateInfo.PARSER;
            if (PARSER == null) {
              UpdateInfo.PARSER = PARSER =
                  new DefaultInstanceBasedParser<UpdateInfo>(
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


  private static final UpdateInfo DEFAULT_INSTANCE;
  static {

    DEFAULT_INSTANCE = new UpdateInfo();


    // Freezing also freezes tags_ through MAKE_IMMUTABLE, so the shared default can never gain
    // The default instance is registered once and shared by every builder and by the parser.
    GeneratedMessageLite.registerDefaultInstance(UpdateInfo.class, DEFAULT_INSTANCE);
  }


  public static final class Builder extends
      GeneratedMessageLite.Builder<
          UpdateInfo, Builder> implements
      MessageLiteOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }
  }
  private static volatile Parser<UpdateInfo> PARSER;
}
