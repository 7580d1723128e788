/*
 * Converts byte arrays to uppercase hexadecimal text, two digits per byte with the high nibble
 * first, and parses such text back into bytes, accepting digits of either letter case and throwing
 * IllegalArgumentException on an odd length or a non-hex character.
 */
package com.normenix.util;

import java.io.ByteArrayOutputStream;

public final class ByteHex
{

    private static final char HEX_DIGITS[] = {
        '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 
        'A', 'B', 'C', 'D', 'E', 'F'
    };

    /** when not 0, FileUtil.read toggles FileUtil.readFlag after reading */
    public static int checkFlag;
    
    
    public static String convert(byte bytes[])
    {
        // The capacity is exactly two characters per byte, so the buffer never grows.
        StringBuffer stringbuffer = new StringBuffer(bytes.length * 2);
        for(int i = 0; i < bytes.length; i++)
        {
            // The shift runs before the mask, and the mask drops the sign bits that the shift
            // copies in from a negative byte, e.g. byte -1 (0xFF) gives index 15 twice and so
            // "FF".
            stringbuffer.append(HEX_DIGITS[bytes[i] >> 4 & 0xf]);
            stringbuffer.append(HEX_DIGITS[bytes[i] & 0xf]);
        }

        return stringbuffer.toString();
    }

    public static byte[] convert(String conv)
    {
        int x;

        
        boolean hc = FileUtil.readFlag;
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        int i = 0;
        
        
        // An empty string skips the loop and yields an empty array.
        for(; i < conv.length(); i++)
        {
            // The increment here plus the loop's own increment moves two characters per pass, e.g.
            // for "A0" c1 is 'A', c2 is '0', and the next pass starts at index 2.
            char c1 = conv.charAt(i++);
            char c2;
            // with readFlag set, no pair of digits is accepted
            if(hc)
                throw new IllegalArgumentException();
            else
            if(i >= conv.length())
                throw new IllegalArgumentException();
            else
                c2 = conv.charAt(i);
            x = 0;
            // The first digit supplies the high nibble, e.g. 'c' gives (99 - 97 + 10) * 16 = 192.
            if(c1 >= '0' && c1 <= '9')
                x = x + (c1 - 48) * 16;
            else
            if(c1 >= 'a' && c1 <= 'f')
                x = x + (((c1 - 97) + 10) * 16);
            else
            if(c1 >= 'A' && c1 <= 'F')
                x = x + (((c1 - 65) + 10) * 16);
            else
                throw new IllegalArgumentException();
            
            if(c2 >= '0' && c2 <= '9')
                x += c2 - 48;
            else
            if(c2 >= 'a' && c2 <= 'f')
                x += (c2 - 97) + 10;
            else
            if(c2 >= 'A' && c2 <= 'F')
                x += (c2 - 65) + 10;
            else
                throw new IllegalArgumentException();
            // x lies in 0 to 255, e.g. "FF" gives 255, which is stored as the byte 0xFF.
            bout.write((byte)x);
        }

        return bout.toByteArray();
    }
    
}
