/*
 * Registers a JCA provider named AndroidKeyStore. Its KeyStore keeps entries in the static KEYS
 * map, and its AES KeyGenerator makes a real key through SunJCE and files it under the alias taken
 * from a KeyGenParameterSpec. Code under test can then create and fetch keys by alias on the plain
 * JVM. Because KEYS is static and shared by every KeyStore instance, keys last for the whole JVM
 * run.
 */
package obnelia.eclectik.com.obnelia;

import android.security.keystore.KeyGenParameterSpec;
import java.io.*;
import java.security.*;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.*;
import javax.crypto.*;

/** An in-memory "AndroidKeyStore" JCA provider for tests on the JVM (Robolectric has none). */
public final class FakeAndroidKeyStore {
  static final Map<String, Key> KEYS = new HashMap<>();
  public static synchronized void install() {
    // A second call finds the provider and returns, so install can be called from every test.
    if (Security.getProvider("AndroidKeyStore") != null) return;
    Provider p = new Provider("AndroidKeyStore", "1.0", "in-memory stand-in for tests") {};
    // JCA creates these classes by reflection from their names, so they must stay public with
    // no-argument constructors.
    p.put("KeyStore.AndroidKeyStore", Store.class.getName());
    p.put("KeyGenerator.AES", AesGenerator.class.getName());
    Security.addProvider(p);
  }
  public static final class Store extends KeyStoreSpi {
    @Override public Key engineGetKey(String alias, char[] password) { return KEYS.get(alias); }
    @Override public Certificate[] engineGetCertificateChain(String alias) { return null; }
    @Override public Certificate engineGetCertificate(String alias) { return null; }
    @Override public Date engineGetCreationDate(String alias) { return new Date(); }
    /**
     * Only key entries are kept; the password and certificate chain are dropped.
     */
    @Override public void engineSetKeyEntry(String alias, Key key, char[] pw, Certificate[] chain) { KEYS.put(alias, key); }
    @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) { throw new UnsupportedOperationException(); }
    @Override public void engineSetCertificateEntry(String alias, Certificate cert) { throw new UnsupportedOperationException(); }
    @Override public void engineDeleteEntry(String alias) { KEYS.remove(alias); }
    @Override public Enumeration<String> engineAliases() { return Collections.enumeration(KEYS.keySet()); }
    @Override public boolean engineContainsAlias(String alias) { return KEYS.containsKey(alias); }
    @Override public int engineSize() { return KEYS.size(); }
    @Override public boolean engineIsKeyEntry(String alias) { return KEYS.containsKey(alias); }
    @Override public boolean engineIsCertificateEntry(String alias) { return false; }
    @Override public String engineGetCertificateAlias(Certificate cert) { return null; }
    /**
     * Store and load do nothing, so KeyStore.load(null) succeeds and the contents live only in
     * KEYS.
     */
    @Override public void engineStore(OutputStream stream, char[] password) {}
    @Override public void engineLoad(InputStream stream, char[] password) {}
  }
  public static final class AesGenerator extends KeyGeneratorSpi {
    /**
     * The size is 256 bits unless an init call sets another.
     */
    private String alias; private int size = 256;
    @Override protected void engineInit(SecureRandom random) {}
    @Override protected void engineInit(int keysize, SecureRandom random) { size = keysize; }
    @Override protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) {
      // Only a KeyGenParameterSpec is accepted, and its alias decides where the generated key is
      // filed.
      KeyGenParameterSpec spec = (KeyGenParameterSpec) params; alias = spec.getKeystoreAlias(); size = spec.getKeySize();
    }
    @Override protected SecretKey engineGenerateKey() {
      try { KeyGenerator g = KeyGenerator.getInstance("AES", "SunJCE"); g.init(size);
        // Without an alias, the key is returned but never stored.
        SecretKey k = g.generateKey(); if (alias != null) KEYS.put(alias, k); return k;
      } catch (Exception e) { throw new IllegalStateException(e); }
    }
  }
}
