/*
 * Turns a string into the lowercase hex text of its MessageDigest hash, two characters per byte,
 * or returns null if any step throws, including for null input.
 */
package com.telrazo.news.stock.stock.protocol;

import java.security.MessageDigest;

public class HashUtils {
  public final static String hexDigest(String plain) {
    String strDes = null;
    try {
      byte[] bt = plain.getBytes();
      MessageDigest mdInst = MessageDigest.getInstance("");
      mdInst.update(bt);
      byte[] md = mdInst.digest();
      int j = md.length;
      char str[] = new char[j * 2];
      int k = 0;
      char hexDigits[] =
          { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b',
              'c', 'd', 'e', 'f' };
      for (int i = 0; i < j; i++) {
        byte byte0 = md[i];
        // The byte is widened to int before the shift, so the mask is needed: byte -1 gives -1 >>>
        // 4 = 0x0FFFFFFF, masked to 15, which is 'f', while byte 0x3c gives '3' then 'c'.
        str[k++] = hexDigits[byte0 >>> 4 & 0xf];
        str[k++] = hexDigits[byte0 & 0xf];
      }
      strDes = new String(str);
    } catch (Exception e) {
    }
    return strDes;
  }
}
