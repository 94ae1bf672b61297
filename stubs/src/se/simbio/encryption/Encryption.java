// Stand-in for simbio Encryption 2.0 (se.simbio.encryption:library, not served): real AES/CBC/PKCS5Padding with the
// given key, salt and IV through javax.crypto, with the library's default builder settings (the key is hashed
// with SHA1 and stretched with PBKDF2WithHmacSHA1 into a 128-bit key; the cipher text is Base64), so that
// decrypt(encrypt(x)) == x and text written by the library reads back.
package se.simbio.encryption;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/** Encrypts and decrypts strings with one key, salt and IV. */
public class Encryption {
  private final Builder builder;

  private Encryption(Builder builder) {
    this.builder = builder;
  }

  /** The Base64 of the AES cipher text of {@code data}. */
  public String encrypt(String data) throws GeneralSecurityException {
    if (data == null) return null;
    Cipher cipher = cipher(Cipher.ENCRYPT_MODE);
    return Base64.encodeToString(cipher.doFinal(data.getBytes(builder.charset)), builder.base64Mode);
  }

  /** The plain text of {@code data}, a Base64 cipher text made by {@link #encrypt}. */
  public String decrypt(String data) throws GeneralSecurityException {
    if (data == null) return null;
    Cipher cipher = cipher(Cipher.DECRYPT_MODE);
    return new String(cipher.doFinal(Base64.decode(data, builder.base64Mode)), builder.charset);
  }

  private Cipher cipher(int mode) throws GeneralSecurityException {
    Cipher cipher = Cipher.getInstance(builder.algorithm);
    cipher.init(mode, secretKey(hashTheKey(builder.key)), new IvParameterSpec(builder.iv), builder.secureRandom);
    return cipher;
  }

  private SecretKey secretKey(char[] key) throws GeneralSecurityException {
    SecretKeyFactory factory = SecretKeyFactory.getInstance(builder.secretKeyType);
    PBEKeySpec spec = new PBEKeySpec(key, builder.salt.getBytes(builder.charset), builder.iterationCount,
        builder.keyLength);
    return new SecretKeySpec(factory.generateSecret(spec).getEncoded(), builder.keyAlgorithm);
  }

  private char[] hashTheKey(String key) throws NoSuchAlgorithmException {
    MessageDigest digest = MessageDigest.getInstance(builder.digestAlgorithm);
    digest.update(key.getBytes(builder.charset));
    return Base64.encodeToString(digest.digest(), Base64.NO_PADDING).toCharArray();
  }

  /** The settings of an {@link Encryption}; {@link #getDefaultBuilder} gives the library's defaults. */
  public static class Builder {
    private String key;
    private String salt;
    private byte[] iv;
    private int keyLength;
    private String keyAlgorithm;
    private Charset charset;
    private int iterationCount;
    private String digestAlgorithm;
    private int base64Mode;
    private String algorithm;
    private String secretKeyType;
    private String secureRandomAlgorithm;
    private SecureRandom secureRandom;

    /** AES/CBC/PKCS5Padding, 128-bit key from PBKDF2WithHmacSHA1 (1 iteration) of the SHA1 of the key, UTF-8. */
    public static Builder getDefaultBuilder(String key, String salt, byte[] iv) {
      Builder builder = new Builder();
      builder.key = key;
      builder.salt = salt;
      builder.iv = iv.clone();
      builder.keyLength = 128;
      builder.keyAlgorithm = "AES";
      builder.charset = Charset.forName("UTF8");
      builder.iterationCount = 1;
      builder.digestAlgorithm = "SHA1";
      builder.base64Mode = Base64.DEFAULT;
      builder.algorithm = "AES/CBC/PKCS5Padding";
      builder.secureRandomAlgorithm = "SHA1PRNG";
      builder.secretKeyType = "PBKDF2WithHmacSHA1";
      return builder;
    }

    public Encryption build() throws NoSuchAlgorithmException {
      secureRandom = SecureRandom.getInstance(secureRandomAlgorithm);
      return new Encryption(this);
    }
  }
}
