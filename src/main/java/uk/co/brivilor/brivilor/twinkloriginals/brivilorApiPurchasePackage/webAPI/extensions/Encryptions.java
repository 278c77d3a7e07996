/*
 * Both methods hash the string's UTF-8 bytes and write each digest byte as two hex digits, so MD5
 * yields 32 characters and SHA-256 yields 64. If the algorithm is unavailable, they print the
 * stack trace and return an empty string instead of throwing.
 */
package uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.webAPI.extensions;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

//Helpers returning lowercase hex MD5 and SHA-256 digests of UTF-8 strings

public class Encryptions
{
    public static String md5(final String s)
    {
        try
        {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // A null argument throws NullPointerException here, because getBytes is called on it.
            digest.update(s.getBytes(Charset.forName("UTF-8")));
            byte[] messageDigest = digest.digest();
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++)
            {
                // Masking with 0xFF turns the signed byte into 0..255, so byte -1 becomes "ff"
                // rather than "ffffffff".
                String h = Integer.toHexString(0xFF & messageDigest[i]);
                // Values below 16 give a single digit, e.g. 0x0a gives "a", so a leading '0' keeps
                // each byte at exactly two characters.
                if (h.length() == 1)
                    hexString.append('0');
                hexString.append(h);
            }
            return hexString.toString();
        }
        catch(NoSuchAlgorithmException e)
        {
            e.printStackTrace();
        }
        return "";
    }

    public static String sha256(final String base)
    {
        String hash = "";

        try
        {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(base.getBytes(Charset.forName("UTF-8")));
            byte[] messageDigest = digest.digest();
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++)
            {
                String h = Integer.toHexString(0xFF & messageDigest[i]);
                if (h.length() == 1)
                    hexString.append('0');
                hexString.append(h);
            }
            hash = hexString.toString();
        }
        catch(NoSuchAlgorithmException e)
        {
            e.printStackTrace();
        }

        return hash;
    }
}
