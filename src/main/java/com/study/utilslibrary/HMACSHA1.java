/*
 * Computes an HMAC-SHA1 of a string with a string key and returns it as lowercase hex;
 * getSignature runs the MAC and byteToHexString formats each byte as two digits.
 */
package com.study.utilslibrary;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HMACSHA1 {
    private static final String ENCODING = "UTF-8";
    private static final String HMAC_SHA1 = "HmacSHA1";
    public static String getSignature(String data,String secretKey)throws Exception{

        // The key and the data are both encoded as UTF-8, so the same text gives the same
        // signature on any platform.
        byte[] keyBytes = secretKey.getBytes(ENCODING);
        SecretKeySpec signingKey = new SecretKeySpec(keyBytes, HMAC_SHA1);
        Mac mac = Mac.getInstance(HMAC_SHA1);
        mac.init(signingKey);
        byte[] rawHmac = mac.doFinal(data.getBytes(ENCODING));
        StringBuilder sb = new StringBuilder();
        for( byte b:rawHmac ){
            sb.append(byteToHexString(b));
        }
        // SHA-1 yields 20 bytes, so the result is always 40 characters long.
        return sb.toString();
    }
    private static String byteToHexString( byte ib ) {
        char[] Digit = {'0', '1', '2', '3', '4', '5',
                '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        char[] ob = new char[2];
        // The byte widens to int with sign extension, so the mask keeps only the high nibble: 0xA7
        // gives 'a' and then '7'.
        ob[0] = Digit[(ib >>> 4) & 0X0f];
        ob[1] = Digit[ib & 0X0F];
        return new String(ob);
    }
}
