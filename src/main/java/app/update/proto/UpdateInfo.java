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
   * Strings start empty and tags_ starts as the shared empty list, so VISIT and the tag-13 branch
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
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        // Only the repeated field needs freezing here; the strings and numbers cannot be changed
        // in place.
        tags_.makeImmutable();
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        Visitor visitor = (Visitor) arg0;
        UpdateInfo other = (UpdateInfo) arg1;
        title_ = visitor.visitString(!title_.isEmpty(),
            title_, !other.title_.isEmpty(), other.title_);
        notes_ = visitor.visitString(!notes_.isEmpty(),
            notes_, !other.notes_.isEmpty(), other.notes_);
        // Zero counts as unset for long and int fields, so a 0 in the other message never replaces
        // a non-zero value here.
        fileSize_ = visitor.visitLong(fileSize_ != 0L,
            fileSize_, other.fileSize_ != 0L, other.fileSize_);
        url_ = visitor.visitString(!url_.isEmpty(),
            url_, !other.url_.isEmpty(), other.url_);
        releaseTime_ = visitor.visitLong(releaseTime_ != 0L,
            releaseTime_, other.releaseTime_ != 0L, other.releaseTime_);
        versionCode_ = visitor.visitLong(versionCode_ != 0L,
            versionCode_, other.versionCode_ != 0L, other.versionCode_);
        checksum_ = visitor.visitString(!checksum_.isEmpty(),
            checksum_, !other.checksum_.isEmpty(), other.checksum_);
        signature_ = visitor.visitString(!signature_.isEmpty(),
            signature_, !other.signature_.isEmpty(), other.signature_);
        packageName_ = visitor.visitString(!packageName_.isEmpty(),
            packageName_, !other.packageName_.isEmpty(), other.packageName_);
        changelog_ = visitor.visitString(!changelog_.isEmpty(),
            changelog_, !other.changelog_.isEmpty(), other.changelog_);
        locale_ = visitor.visitString(!locale_.isEmpty(),
            locale_, !other.locale_.isEmpty(), other.locale_);
        priority_ = visitor.visitInt(priority_ != 0,
            priority_, other.priority_ != 0, other.priority_);
        // Lists get no presence flags; both lists are handed to the visitor whole.
        tags_= visitor.visitList(tags_, other.tags_);
        // bits is combined by OR only when merging, not for other visitors.
        if (visitor == MergeFromVisitor.INSTANCE) {
          bits |= other.bits;
        }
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
            // Each tag is (field number << 3) | wire type. For example, 24 = (3 << 3) | 0 is field
            // 3 as a varint, and 106 = (13 << 3) | 2 is field 13 length-delimited.
            switch (tag) {
              // readTag returns 0 at the end of input, which ends the loop.
              case 0:
                done = true;
                break;
              case 10: {
                String s = input.y();

                // A repeated occurrence of a single field overwrites the earlier one, so the last
                // value wins.
                title_ = s;
                break;
              }
              case 18: {
                String s = input.y();

                notes_ = s;
                break;
              }
              case 24: {

                fileSize_ = input.o();
                break;
              }
              case 34: {
                String s = input.y();

                url_ = s;
                break;
              }
              case 40: {

                releaseTime_ = input.o();
                break;
              }
              case 48: {

                versionCode_ = input.o();
                break;
              }
              case 58: {
                String s = input.y();

                checksum_ = s;
                break;
              }
              case 66: {
                String s = input.y();

                signature_ = s;
                break;
              }
              case 74: {
                String s = input.y();

                packageName_ = s;
                break;
              }
              case 82: {
                String s = input.y();

                changelog_ = s;
                break;
              }
              case 90: {
                String s = input.y();

                locale_ = s;
                break;
              }
              case 96: {

                priority_ = input.k();
                break;
              }
              case 106: {
                // The first tag-13 entry swaps the shared empty list for a mutable copy; later
                // entries append to that copy. Every occurrence adds one element, duplicates
                // included.
                if (!tags_.isModifiable()) {
                  tags_ = GeneratedMessageLite.mutableCopy(tags_);
                }
                tags_.add(
                    input.readMessage(Tag.parser(),
                    extensionRegistry));
                break;
              }
              default: {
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
    }
    throw new UnsupportedOperationException();
  }


  private static final UpdateInfo DEFAULT_INSTANCE;
  static {

    DEFAULT_INSTANCE = new UpdateInfo();


    // Freezing also freezes tags_ through MAKE_IMMUTABLE, so the shared default can never gain
    // entries.
    DEFAULT_INSTANCE.makeImmutable();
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
