package com.normenix.util.security;

import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

public class KeyUtil {
    
   /**
    * KeyPairGenerator for the key algorithm
    */ 
    private static KeyPairGenerator keyPairGenerator;

    /**
     * KeyFactory for the key algorithm
     */
    private static KeyFactory keyFactory;


    static {
       
        try {
         keyPairGenerator = KeyPairGenerator.getInstance(decodeString(""));
         
         SecureRandom seeder = new SecureRandom();
         byte[] seed = seeder.generateSeed(8);
         
         keyPairGenerator.initialize(1024,new SecureRandom(seed));

         keyFactory = KeyFactory.getInstance(decodeString("")); 
         
        }catch(NoSuchAlgorithmException nsae) {
            throw new RuntimeException(nsae.getMessage());
        }
        
    }

    /**
     * Constructs and returns the Public-Key representation for the given keyBytes
     * @param KeyBytes the X.509 encoded bytes of a public key
     * @return the PublicKey object for the given key-bytes 
     * @throws InvalidKeySpecException
     */
     public static PublicKey getPublic(byte[] KeyBytes) throws InvalidKeySpecException {
         return keyFactory.generatePublic(new X509EncodedKeySpec(KeyBytes));        
     }

     /**
     * Constructs and returns the Private-Key representation for the given keyBytes
      *
     * @param keyBytes the PKCS#8 encoded bytes of a private key
     * @return the PrivateKey object for the given key-bytes
     * @throws InvalidKeySpecException
     */
     public static PrivateKey getPrivate(byte[] keyBytes) throws InvalidKeySpecException {
         return keyFactory.generatePrivate(new PKCS8EncodedKeySpec(keyBytes));
     }

   /**
    *  Generates and returns a new KeyPair
    *  @return a new KeyPair
    */ 
     public static KeyPair getKeyPair(){
         return keyPairGenerator.genKeyPair();
     }
     
     
     
     // undoes the XOR masking of a string constant
     private static String decodeString(String argStr){
         
         
        char [] chars = argStr.toCharArray();
        int  length = chars.length;
        int counter = 0;
        
        do
          {
            char c = chars[counter];
            int c1 = 71;
            switch(counter%5)
            {
            case 0: c1 = 95; break;
            case 1: c1 = 19; break;
            case 2: c1 = 11; break;
            case 3: c1 = 123; break;
            }
            chars[counter] = ((char) (c ^ c1));
            counter++;
          } while(counter < length);
        
        return new String( chars );
     }
     

   
     
    
    public static int keyCount=0;
    
    
}
