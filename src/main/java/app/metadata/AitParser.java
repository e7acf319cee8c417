package app.metadata;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.MetadataInputBuffer;
import com.google.android.exoplayer2.metadata.SimpleMetadataDecoder;
import com.google.android.exoplayer2.util.ParsableBitArray;
import com.google.common.base.Charsets;

import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * Parses one table section from a metadata buffer into a list of AitDescriptor entries, each with
 * a control code and a URL. It walks nested length-prefixed loops with a bit reader and realigns
 * to each loop's computed end after reading it. A URL is kept only when both of its string pieces
 * were found. The method returns null when the first byte is not 116 or when no entry is complete.
 */
public final class AitParser extends SimpleMetadataDecoder {
    @Override
    public final Metadata decode(MetadataInputBuffer inputBuffer, ByteBuffer byteBuffer) {
        Metadata result = null;
        // Only sections with table id 116 are parsed.
        if (byteBuffer.get() == 116) {
            // The reader starts at offset 0 of the backing array, so the first 12 bits it skips
            // include the table id byte already consumed by get().
            ParsableBitArray reader = new ParsableBitArray(byteBuffer.array(), byteBuffer.limit());
            reader.skipBits(12);
            int sectionLength = reader.readBits(12);
            // The section length counts from just after the length field. Subtracting 4 leaves the
            // final 4 bytes out of the entry loop; for example, with the reader at byte 3 and a
            // length of 40, entries are read up to byte 39.
            int sectionEnd = reader.getBytePosition() + sectionLength - 4;
            reader.skipBits(44);
            // Skips a whole length-prefixed block of bytes without looking at its contents.
            reader.skipBytes(reader.readBits(12));
            // These 16 bits include a loop length that is not used; the entry loop is bounded by
            // sectionEnd instead.
            reader.skipBits(16);
            ArrayList arrayList = new ArrayList();

            while (reader.getBytePosition() < sectionEnd) {
                // Each entry starts with 48 bits that are skipped, then the 8-bit control code, 4
                // skipped bits and a 12-bit length of its descriptor loop.
                reader.skipBits(48);
                int controlCode = reader.readBits(8);
                reader.skipBits(4);
                int loopLength = reader.readBits(12);
                int loopStart = reader.getBytePosition();
                int loopEnd = loopLength + loopStart;
                // Both pieces reset per entry, so one entry's strings never leak into the next.
                String str = null;
                String str2 = null;
                while (reader.getBytePosition() < loopEnd) {
                    int tag = reader.readBits(8);
                    int length = reader.readBits(8);
                    // The end is measured after the 2 header bytes; a descriptor whose tag sits at
                    // byte 20 with length 5 ends at byte 27.
                    int descriptorEnd = reader.getBytePosition() + length;
                    if (tag == 2) {
                        int protocolId = reader.readBits(16);
                        reader.skipBits(8);
                        // Only protocol id 3 is read further. Its payload is a sequence of
                        // length-prefixed ASCII strings, each followed by a count of
                        // length-prefixed extension strings that are skipped. When several strings
                        // appear, the last one is kept.
                        if (protocolId == 3) {
                            while (reader.getBytePosition() < descriptorEnd) {
                                int baseLength = reader.readBits(8);
                                byte[] bArr = new byte[baseLength];
                                reader.readBytes(bArr, 0, baseLength);
                                str = new String(bArr, Charsets.US_ASCII);
                                int extensionCount = reader.readBits(8);

                                for (int index = 0; index < extensionCount; ++index) {
                                    reader.skipBytes(reader.readBits(8));
                                }
                            }
                        }
                    } else if (tag == 21) {
                        // For tag 21, the whole descriptor payload is taken as one ASCII string.
                        byte[] bArr2 = new byte[length];
                        reader.readBytes(bArr2, 0, length);
                        str2 = new String(bArr2, Charsets.US_ASCII);
                    }

                    // Converts the byte end into a bit position. This skips unknown tags and any
                    // unread payload, and realigns after byte-based reads.
                    reader.setPosition(descriptorEnd << 3);
                }

                // Realigns to the computed loop end even if the descriptors overran or underran
                // it.
                reader.setPosition(loopEnd << 3);
                if (str != null && str2 != null) {
                    String url;
                    // The first piece is followed by the second; for "x/" and "y" the URL is
                    // "x/y", and an empty second piece leaves just a copy of the first.
                    if (str2.length() != 0) {
                        url = str.concat(str2);
                    } else {
                        url = new String(str);
                    }

                    arrayList.add(new AitDescriptor(controlCode, url));
                }
            }

            if (!arrayList.isEmpty()) {
                result = new Metadata(arrayList);
            }
        }

        return result;
    }

    public AitParser() {
        super();
    }
}
