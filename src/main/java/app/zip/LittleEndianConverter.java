/*
 * Packs and unpacks little-endian integers, lowest byte first, as zip headers store them. Every
 * reader masks each byte with 0xff before shifting, so a negative byte's sign extension cannot
 * spill into higher bits. readIntFromStream wraps any read failure in ZipException.
 */
package app.zip;

import java.io.DataInput;
import java.io.IOException;

import net.lingala.zip4j.exception.ZipException;

public final class LittleEndianConverter {

    /**
     * Writes the int into the first four bytes and zeroes bytes 4 to 15, so buf needs at least 16
     * entries; e.g. 0x01020304 gives 04 03 02 01 followed by zeros.
     */
    public static void writeIntLE(int val, byte[] buf) {
        buf[0] = (byte) val;
        buf[1] = (byte) (val >> 8);
        buf[2] = (byte) (val >> 16);
        buf[3] = (byte) (val >> 24);
        buf[4] = 0;
        buf[5] = 0;
        buf[6] = 0;
        buf[7] = 0;
        buf[8] = 0;
        buf[9] = 0;
        buf[10] = 0;
        buf[11] = 0;
        buf[12] = 0;
        buf[13] = 0;
        buf[14] = 0;
        buf[15] = 0;
    }

    public static int readIntLE(byte[] buf) {
        return (buf[0] & 0xff) | ((buf[1] & 0xff) << 8) | ((buf[2] & 0xff) << 16) | ((buf[3] & 0xff) << 24);
    }

    public static long readLongLE(byte[] buf) {
        return (((((((long) (buf[7] & 0xff) << 8 | buf[6] & 0xff) << 8 | buf[5] & 0xff) << 8 | buf[4] & 0xff) << 8
                | buf[3] & 0xff) << 8 | buf[2] & 0xff) << 8 | buf[1] & 0xff) << 8 | buf[0] & 0xff;
    }

    public static int readShortAt(int pos, byte[] buf) {
        return ((buf[pos] & 0xff) | ((buf[pos + 1] & 0xff) << 8));
    }

    public static int readIntFromStream(DataInput dataInput, byte[] buff) throws ZipException {
        try {
            dataInput.readFully(buff, 0, 4);
        } catch (IOException e) {
            throw new ZipException(e);
        }
        return (buff[0] & 0xff) | ((buff[1] & 0xff) << 8) | ((buff[2] & 0xff) << 16)
                | ((buff[3] & 0xff) << 24);
    }

}
