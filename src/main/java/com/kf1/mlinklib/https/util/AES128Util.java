/*
 * Recovers a MAC address or a PIN from a Base64 license string by AES/CBC/PKCS5Padding decryption
 * through the BouncyCastle provider. Each public getter calls decrypt, which pads the key,
 * rebuilds the shared key and cipher fields via init, and decrypts with a fixed IV. The plaintext
 * is then decoded as UTF-8 and split on colons into fields. The key and cipher fields are mutable
 * state shared by the whole instance and are replaced on every call.
 */
package com.kf1.mlinklib.https.util;

import java.io.UnsupportedEncodingException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Security;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * AES128加密
 */
public class AES128Util {
    // 算法名称
    final String KEY_ALGORITHM = "AES";
    // 加解密算法/模式/填充方式
    // ECB模式只用密钥即可对数据进行加密解密，CBC模式需要添加一个参数iv
    final String algorithmStr = "AES/CBC/PKCS5Padding";

    /**
     * Rebuilt by init on every decrypt. Inside decrypt, a parameter with the same name is the raw
     * key string, so decrypt reads this field as this.key.
     */
    private Key key;
    private Cipher cipher;
    /**
     * The same fixed IV is used for every decryption, and its bytes come from String.getBytes in
     * the platform default charset.
     */
    String iv = "vx**Rt03I@9FqR$i";// 使用CBC模式，需要一个向量iv

    /**
     * 初始化Key
     * @param keyByte 密钥
     */
    private void init(byte[] keyByte) {
        // 此处使用AES-128加密模式，key需要为16位
        if (keyByte.length % 16 != 0) {
            // 密钥长度不是16的整数倍的时候，补位为16的整数倍
            byte[] keyBytes = new byte[(keyByte.length / 16 + (keyByte.length % 16 != 0 ? 1 : 0)) * 16];
            // Rounds the length up to the next multiple of 16 and zero-fills the tail. For
            // example, a 10-byte key becomes 16 bytes and a 20-byte key becomes 32 bytes; a key
            // whose length is already a multiple of 16 is used unchanged.
            Arrays.fill(keyBytes, (byte) 0x00);// 用0去填充
            System.arraycopy(keyByte, 0, keyBytes, 0, keyByte.length);
            keyByte = keyBytes;
        }
        // addProvider returns -1 and leaves the list unchanged when a provider with the same name
        // is already installed, so repeated init calls do not stack providers. It must run before
        // getInstance asks for "BC".
        Security.addProvider(new BouncyCastleProvider());
        // 转化成JAVA的密钥格式
        key = new SecretKeySpec(keyByte, KEY_ALGORITHM);
        // On failure the exception is only printed, and cipher keeps its earlier value (null
        // before the first success). decrypt then catches the exception that follows and returns
        // null.
        try {
            // 初始化cipher
            cipher = Cipher.getInstance(algorithmStr, "BC");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (NoSuchProviderException e) {
            e.printStackTrace();
        }
    }

    /**
     * 解码
     *
     * @param content 待解密内容
     * @param key 密钥
     * @return 明文，失败时为null
     */
    private byte[] decrypt(String content, String key) {
        // A null result is how callers learn that decryption failed.
        byte[] result = null;
        // 用密钥解密
        byte[] decodeBuffer = Base64Util.decode(content);
        // init must run before cipher.init because it replaces both this.key and cipher. The key
        // string becomes bytes in the platform default charset.
        init(key.getBytes());// 初始化，不要忘记
        try {
            // The catch covers any failure, such as a wrong key, bad padding or malformed
            // ciphertext, and each one yields null.
            cipher.init(Cipher.DECRYPT_MODE, this.key, new IvParameterSpec(iv.getBytes()));
            result = cipher.doFinal(decodeBuffer);// 执行解密，返回明文。
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 解码MAC地址
     *
     * @param licenseKey  内容
     * @param keyAES 密钥
     * @return  mac
     */

    public String getMacFromLicense(String licenseKey, String keyAES) {
        // Returns "" when decryption fails, when the plaintext is empty or when it has no colon.
        String macStr = "";
        try {
            byte[] decrypt = decrypt(licenseKey,keyAES);
            if (decrypt == null) {
                return macStr;
            }
            String strTest = new String(decrypt,"UTF-8");//得到解密内容后转换为UTF-8

            // Once a colon is present, at least four fields are required, because fewer make
            // strList[3] throw ArrayIndexOutOfBoundsException, which only propagates to the
            // caller.
            if (!strTest.equals("") && strTest.indexOf(":") !=-1) {
                String[] strList = strTest.split(":");
                // With 13 or more fields, the MAC spans fields 3 to 8, which are rejoined with
                // colons. With fewer fields, field 3 holds the MAC as one unseparated string.
                if (strList.length >= 13 ){
                    macStr = strList[3] + ":"+ strList[4]+":"+strList[5]+":"+strList[6]+":"+strList[7]+":"+strList[8];
                }else{
                    macStr = strList[3];
                    if (macStr.length() >= 12){
                        // Each insert shifts later characters, hence the offsets 2, 5, 8, 11 and
                        // 14. For example, "AABBCCDDEEFF" becomes "AA:BBCCDDEEFF", then
                        // "AA:BB:CCDDEEFF", and finally "AA:BB:CC:DD:EE:FF". Strings shorter than
                        // 12 characters are returned without separators.
                        StringBuilder macBuilder = new StringBuilder(macStr);
                        macBuilder.insert(2,":");
                        macBuilder.insert(5,":");
                        macBuilder.insert(8,":");
                        macBuilder.insert(11,":");
                        macBuilder.insert(14,":");
                        macStr = macBuilder.toString();
                    }
                }

            } else {
                macStr = "";
            }

        } catch (UnsupportedEncodingException e) {
                macStr = "";
        }
        return macStr;
    }

    /**
     * 取出Pin码
     *
     * @param licenseKey  licenseKey
     * @param keyAES aesKey
     * @return pin
     */

    public String getPinFromLicense(String licenseKey, String keyAES) {
        String pinStr = "";
        try {
            // Decrypts the license again, independently of getMacFromLicense, so calling both
            // methods decrypts twice.
            byte[] decrypt = decrypt(licenseKey, keyAES);
            if (decrypt == null) {
                return pinStr;
            }
            String strTest = new String(decrypt, "UTF-8");//得到解密内容后转换为UTF-8
            if (!strTest.equals("") && strTest.indexOf(":") !=-1) {
                String[] strList = strTest.split(":");
                // The PIN is field 9 in the layout with 13 or more fields and field 4 otherwise,
                // so the short layout needs at least five fields or the index throws.
                if (strList.length >= 13) {
                    pinStr = strList[9];
                } else  {
                    pinStr = strList[4];
                }

                return pinStr;
            } else {
                pinStr = "";
                return pinStr;
            }

        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this branch is not expected
            // to run.
            pinStr = "";
        }
        return pinStr;
    }
}
