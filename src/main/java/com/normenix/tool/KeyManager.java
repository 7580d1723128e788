package com.normenix.tool;

import com.normenix.util.ByteHex;
import com.normenix.util.security.KeyUtil;

import java.io.FileWriter;
import java.io.IOException;
import java.security.KeyPair;
import java.util.Date;

/**
 * Generates the public-private key pair used to sign a license.
 */
public class KeyManager {

    /**
     * Creates a public-private key pair.  The public key 
     * and private key are appended, hex-encoded, to a file.
     */
    public static void create(){
        KeyPair keyPair = KeyUtil.getKeyPair();
        byte [] publicKey = keyPair.getPublic().getEncoded();
        byte [] privateKey = keyPair.getPrivate().getEncoded();
        StringBuffer key = new StringBuffer(decode("")).append(new Date());
        key.append(decode("")).append(ByteHex.convert(publicKey));
        key.append(decode("")).append(ByteHex.convert(privateKey));
        key.append(decode(""));
        try { 
            FileWriter file = new FileWriter(decode(""), true);
            file.write(key.toString());
            file.flush();
            file.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void main(String[] args) {
        create();
    }
    private static String decode(String input) {
char[] buffer = input.toCharArray();
int length = buffer.length;
boolean condition = length > 1;
int index = 0;
while(true){if (condition) { if (index >= length) return new String(buffer); condition = false; } else
{ buffer[index] = (char) (buffer[index] ^ key(index % 5)); index++; if (length != 0)
condition = true; }}
}

private static char key(int index) {
switch(index){
default: {
return 0x003D;
}
case 0: {
return 0x001D;
}
case 1: {
return 0x0036;
}
case 2: {
return 0x001F;
}
case 3: {
return 0x007A;
}
}
}
}
