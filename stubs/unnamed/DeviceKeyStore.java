// Stand-in for Android's device key store: a JCA provider named "AndroidKeyStore" that keeps AES keys in memory.
package unnamed;

import android.security.keystore.KeyGenParameterSpec;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.KeyGenerator;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public final class DeviceKeyStore extends Provider {
   /**
    * Keys live only in this process's memory and are lost when it ends, unlike Android's key
    * store, which keeps them across restarts.
    */
   static final Map<String, Key> KEYS = new ConcurrentHashMap<>();

   private DeviceKeyStore() {
      super("AndroidKeyStore", "1.0", "Device key store stand-in");
      putService(new Service(this, "KeyStore", "AndroidKeyStore", Store.class.getName(), null, null) {
         @Override
         public Object newInstance(Object parameter) {
            return new Store();
         }
      });
      putService(new Service(this, "KeyGenerator", "AES", AesGenerator.class.getName(), null, null) {
         @Override
         public Object newInstance(Object parameter) {
            return new AesGenerator();
         }
      });
   }

   /** Registers the provider once (again if an earlier class loader registered its own). */
   public static synchronized void install() {
      Provider current = Security.getProvider("AndroidKeyStore");
      if (current instanceof DeviceKeyStore) return;
      if (current != null) Security.removeProvider("AndroidKeyStore");
      Security.addProvider(new DeviceKeyStore());
   }

   static final class AesGenerator extends KeyGeneratorSpi {
      private String alias;
      private int size = 256;
      private SecureRandom random = new SecureRandom();

      @Override
      protected void engineInit(SecureRandom random) {
         if (random != null) this.random = random;
      }

      @Override
      protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) {
         if (!(params instanceof KeyGenParameterSpec)) throw new IllegalArgumentException("KeyGenParameterSpec required");
         KeyGenParameterSpec spec = (KeyGenParameterSpec) params;
         alias = spec.getKeystoreAlias();
         if (spec.getKeySize() > 0) size = spec.getKeySize();
         engineInit(random);
      }

      @Override
      protected void engineInit(int keySize, SecureRandom random) {
         size = keySize;
         engineInit(random);
      }

      @Override
      protected SecretKey engineGenerateKey() {
         byte[] bytes = new byte[size / 8];
         random.nextBytes(bytes);
         // The key is a plain SecretKeySpec whose getEncoded exposes its bytes, and the spec's
         // purposes, block modes and paddings are not enforced; Android's key store gives keys
         // with no encoded form and enforces those limits.
         SecretKey key = new SecretKeySpec(bytes, "AES");
         if (alias != null) KEYS.put(alias, key);
         return key;
      }
   }

   static final class Store extends KeyStoreSpi {
      @Override public Key engineGetKey(String alias, char[] password) { return KEYS.get(alias); }
      @Override public Certificate[] engineGetCertificateChain(String alias) { return null; }
      @Override public Certificate engineGetCertificate(String alias) { return null; }
      /**
       * This gives the current time on each call, not the time the key was made.
       */
      @Override public Date engineGetCreationDate(String alias) { return KEYS.containsKey(alias) ? new Date() : null; }
      @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) { KEYS.put(alias, key); }
      @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) { throw new UnsupportedOperationException("encoded keys"); }
      @Override public void engineSetCertificateEntry(String alias, Certificate cert) { throw new UnsupportedOperationException("certificates"); }
      @Override public void engineDeleteEntry(String alias) { KEYS.remove(alias); }
      @Override public Enumeration<String> engineAliases() { return Collections.enumeration(KEYS.keySet()); }
      @Override public boolean engineContainsAlias(String alias) { return KEYS.containsKey(alias); }
      @Override public int engineSize() { return KEYS.size(); }
      @Override public boolean engineIsKeyEntry(String alias) { return KEYS.containsKey(alias); }
      @Override public boolean engineIsCertificateEntry(String alias) { return false; }
      @Override public String engineGetCertificateAlias(Certificate cert) { return null; }
      @Override public void engineStore(OutputStream stream, char[] password) { throw new UnsupportedOperationException("the device key store is not exported"); }
      @Override public void engineLoad(InputStream stream, char[] password) {}
   }
}
