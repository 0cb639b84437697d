/*
 * Tests parsing of the UpdateInfo protobuf message. message builds a sample with
 * CodedOutputStream, including two repeated field-13 entries that tag encodes as small messages of
 * their own. The tests check the getters and a byte-for-byte round trip, and check that truncated
 * or malformed input throws.
 */
package com.valronor.cs.ck.more;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import app.update.proto.UpdateInfo;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import org.junit.Test;

/** Update-info messages read with their tags; malformed bytes are refused. */
public class UpdateInfoTest {

    /**
     * Encodes a nested message that holds only field 1 as a string, to be embedded as bytes in
     * field 13.
     */
    private static byte[] tag(String value) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        out.writeString(1, value);
        out.flush();
        return bytes.toByteArray();
    }

    private static byte[] message() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        out.writeString(1, "Version 1.12.0");
        out.writeString(2, "Faster search");
        out.writeInt64(3, 48_000_000L);
        out.writeString(4, "https://www.medref.example/app.apk");
        out.writeInt64(5, 1_767_225_600_000L);
        out.writeInt64(6, 53L);
        // No getter is checked below for fields 9, 12 and 13; only the round trip shows that they
        // survive parsing.
        out.writeString(9, "com.valronor.cs.ck");
        out.writeInt32(12, 2);
        out.writeByteArray(13, tag("stable"));
        out.writeByteArray(13, tag("search"));
        out.flush();
        return bytes.toByteArray();
    }

    @Test
    public void parseFromReadsTheFieldsAndKeepsTheTags() throws Exception {
        byte[] bytes = message();
        UpdateInfo info = UpdateInfo.parseFrom(bytes);

        assertEquals("Version 1.12.0", info.getTitle());
        assertEquals("Faster search", info.getNotes());
        assertEquals(48_000_000L, info.getFileSize());
        assertEquals("https://www.medref.example/app.apk", info.getUrl());
        assertEquals(1_767_225_600_000L, info.getReleaseTime());
        assertEquals(53L, info.getVersionCode());
        // Written back in field order, the message is the same bytes: both tags were read.
        assertArrayEquals(bytes, info.toByteArray());
        // An empty input parses to a message with every field at its default, so the version code
        // reads 0.
        assertEquals(0, UpdateInfo.parseFrom(new byte[0]).getVersionCode());
    }

    @Test
    public void malformedBytesThrow() throws Exception {
        byte[] bytes = message();
        // The final field-13 entry declares 8 bytes of content (a tag byte, a length byte and
        // "search"); cutting 3 bytes leaves 5, so the parser reaches the end early.
        assertThrows(InvalidProtocolBufferException.class,
            () -> UpdateInfo.parseFrom(Arrays.copyOf(bytes, bytes.length - 3)));

        ByteArrayOutputStream badUtf8 = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(badUtf8);
        // Raw bytes are written under field 1, which the message reads as a string, and the parser
        // is expected to reject their content.
        out.writeBytes(1, ByteString.copyFrom(new byte[] {(byte) 0xC3, (byte) 0x28}));
        out.flush();
        assertThrows(InvalidProtocolBufferException.class, () -> UpdateInfo.parseFrom(badUtf8.toByteArray()));

        // A one-byte input is refused as well.
        assertThrows(InvalidProtocolBufferException.class, () -> UpdateInfo.parseFrom(new byte[] {(byte) 0xFF}));
    }
}
