package com.normenix.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Properties;

public class FileUtil
{

    private InputStream input;


    public static boolean readFlag;
    
    

    public FileUtil(String s)
    {
        input = Thread.currentThread().getContextClassLoader().getResourceAsStream(s);
    }

    /**
     * Constructs a FileUtil object for the given InputStream.
     * @param inputstream an InputStream to read properties from
     */
    public FileUtil(InputStream inputstream)
    {
        input = inputstream;
    }

    /**
     * Reads the stream line by line, filling the given List and the given
     * Properties object with keys and values.
     * Lines starting with '#' or '!' are skipped.
     * Keys are stored trimmed. Values are stored trimmed.
     * A line without '=' is stored as key with an empty value.
     * Populates the List with the keys in the order encountered,
     * while it populates the Properties with the key-value pairs. <p>
     * If more than one "=" is in the line, only splits at the first one.
     * @param list a List to fill with keys.
     * @param props Properties to fill with key-value pairs.
     */
    public void read(List list, Properties props) throws IOException
    {
        boolean bslash = readFlag;
        if(input == null)
        {
            throw new IOException(decodeString(""));
        }
        BufferedReader inputStreamReader = new BufferedReader(new InputStreamReader(input));
        String strTemp;
        while((strTemp = inputStreamReader.readLine()) != null) 
            {
            if(strTemp.trim().indexOf('#') == 0)
            {
                continue;
            }
            int pos = strTemp.trim().indexOf('!');
            if(!bslash){
                if(pos == 0)
                {
                    continue;
                }
                pos = strTemp.indexOf('=');
            }
            

            String strKey = "";
            String strValue = "";
            if(pos > 0)
            {
                strKey = strTemp.substring(0, pos).trim();
                strValue = strTemp.substring(pos + 1).trim();
                if(bslash)
                {
                    strKey = strTemp.trim();
                    strValue = "";
                }
            }
            else
            {
                strKey = strTemp.trim();
                strValue = "";
            }
            list.add(strKey);
            props.setProperty(strKey, strValue);
            if(bslash) break;
        	}
        
        if(ByteHex.checkFlag != 0)
            readFlag = !bslash;
        
        

    }

  
    
    
    // undoes the XOR masking of a string constant
    private static String decodeString(String argStr){
     
        char [] chars = argStr.toCharArray();
        int  length = chars.length;
        int counter = 0;
        
        do
          {
            char c = chars[counter];
            int c1 = 20;
            switch(counter%5)
            {
            case 0: c1 = 108; break;
            case 1: c1 = 119; break;
            case 2: c1 = '-'; break;
            case 3: c1 = 'C'; break;
            }
            chars[counter] = ((char) (c ^ c1));
            counter++;
          } while(counter < length);
        
        return new String( chars );
    }
    
}
