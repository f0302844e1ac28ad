/*
 * Runs one of two pairing steps, chosen by kind, which the constructor in use fixes. Kind 0, when
 * a room socket exists, sends our P-256 public key to the peer as a JWK inside a keyExchange
 * message. It then imports the peer's JWK from the offer, runs ECDH and HKDF-SHA256, stores a
 * 32-byte key in state.secretKey, and sends an encrypted state request. Kind 1 reads that
 * state.secretKey, so it relies on kind 0 having run first. It saves a PairingInfo as JSON,
 * encrypted with AES-GCM, in SharedPreferences, then publishes the pairing and the paired status.
 */
package unnamed;

import android.content.SharedPreferences;
import kotlin.ResultKt;
import kotlin.Unit;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.ECPublicKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class PairingCoroutine extends SuspendBlock implements BinaryFunction {
   /**
    * Selects the branch in invoke, create and invokeSuspend; 0 comes from the constructor whose
    * first argument is the state, and 1 from the one whose first argument is the params.
    */
   public final byte kind;
   public final PairingOffer params;
   public final PendingPairing keyHolder;
   public final RemotePairing state;

   public PairingCoroutine(RemotePairing state, PendingPairing keyHolder, PairingOffer params, SuspendContinuation completion) {
      // The 2 passed to the superclass is the arity of the block, matching the two arguments of
      // invoke.
      super(2, completion);
      this.kind = (byte)0;
      this.state = state;
      this.keyHolder = keyHolder;
      this.params = params;
   }

   public PairingCoroutine(PairingOffer params, PendingPairing keyHolder, RemotePairing state, SuspendContinuation completion) {
      super(2, completion);
      this.kind = (byte)1;
      this.params = params;
      this.keyHolder = keyHolder;
      this.state = state;
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      byte kind = this.kind;
      Unit unit = Unit.INSTANCE;
      CoroutineScopeHolder scopeHolder = (CoroutineScopeHolder)scope;
      SuspendContinuation completion = (SuspendContinuation)continuation;
      switch(kind) {
      case 0:
         // Kind 0 returns whatever invokeSuspend returns, while kind 1 discards that result and
         // always returns Unit.
         return ((PairingCoroutine) create(completion, scopeHolder)).invokeSuspend(unit);
      default:
         ((PairingCoroutine) create(completion, scopeHolder)).invokeSuspend(unit);
         return unit;
      }
   }

   @Override
   public final SuspendContinuation create(SuspendContinuation completion, Object value) {
      byte kind = this.kind;
      RemotePairing state = this.state;
      PendingPairing keyHolder = this.keyHolder;
      PairingOffer params = this.params;
      switch(kind) {
      case 0:
         return new PairingCoroutine(state, keyHolder, params, completion);
      default:
         return new PairingCoroutine(params, keyHolder, state, completion);
      }
   }

   @Override
   public final Object invokeSuspend(Object result) {
      try {
         switch(this.kind) {
         case 0:
            {
               PendingPairing keyHolder = this.keyHolder;
               // Rethrows if the coroutine was resumed with a failure instead of a value.
               ResultKt.throwOnFailure(result);
               RemotePairing state = this.state;
               RoomSocket socket = state.socket;
               // Without a socket the key announcement is skipped, but the key derivation below
               // still runs.
               if (socket != null) {
                  // Announce our public key to the peer as a JWK
                  LinkedHashMap message = new LinkedHashMap<>();
                  // The message takes the form {type: send, data: {type: keyExchange, publicKey:
                  // JWK}}, where the JWK has kty EC, crv P-256, x, y, ext true and an empty
                  // key_ops.
                  JsonMaps.putString("send", message, "type");
                  LinkedHashMap exchange = new LinkedHashMap<>();
                  JsonMaps.putString("keyExchange", exchange, "type");
                  byte[] salt = PairingCrypto.EXTRACT_SALT;
                  PublicKey publicKey = keyHolder.keyPair.getPublic();
                  ECPoint point = ((ECPublicKey)publicKey).getW();
                  LinkedHashMap jwk = new LinkedHashMap<>();
                  JsonMaps.putString("EC", jwk, "kty");
                  JsonMaps.putString("P-256", jwk, "crv");
                  BigInteger affineX = point.getAffineX();
                  // Coordinates are written as unsigned big-endian bytes in base64url without
                  // padding, which is the encoding JWK uses for EC coordinates.
                  byte[] xBytes = PairingCrypto.toUnsignedBytes(affineX);
                  String xText = Base64.getUrlEncoder().withoutPadding().encodeToString(xBytes);
                  JsonPrimitiveValue xValue = JsonValues.primitive(xText);
                  jwk.put("x", xValue);
                  BigInteger affineY = point.getAffineY();
                  byte[] yBytes = PairingCrypto.toUnsignedBytes(affineY);
                  String yText = Base64.getUrlEncoder().withoutPadding().encodeToString(yBytes);
                  JsonPrimitiveValue yValue = JsonValues.primitive(yText);
                  jwk.put("y", yValue);
                  jwk.put("ext", new JsonLiteralNode(Boolean.TRUE, false));
                  ArrayList keyOps = new ArrayList<>();
                  jwk.put("key_ops", new JsonArrayNode(keyOps));
                  exchange.put("publicKey", new JsonObjectNode(jwk));
                  message.put("data", new JsonObjectNode(exchange));
                  // The result of trySend is not checked, so a failed send does not stop the
                  // pairing step.
                  socket.trySend(new JsonObjectNode(message).toString());
               }

               byte[] salt = PairingCrypto.EXTRACT_SALT;
               PrivateKey privateKey = keyHolder.keyPair.getPrivate();
               JsonObjectNode peerJwk = this.params.publicKeyJwk;
               JsonNode keyType = (JsonNode) peerJwk.get("kty");
               // The peer key must have kty "EC" and crv "P-256"; a missing or different value in
               // either falls through to the "Unsupported key type" failure.
               if (Equality.areEqual(keyType != null ? JsonValues.asPrimitive(keyType).content() : null, "EC")) {
                  JsonNode curve = (JsonNode) peerJwk.get("crv");
                  if (Equality.areEqual(curve != null ? JsonValues.asPrimitive(curve).content() : null, "P-256")) {
                     String xText = JsonValues.asPrimitive((JsonNode) MapLookups.getValue("x", peerJwk)).content();
                     byte[] xBytes = Base64.getUrlDecoder().decode(xText);
                     // The signum 1 makes the decoded bytes a non-negative magnitude, so a high
                     // first byte does not turn the coordinate negative.
                     BigInteger x = new BigInteger(1, xBytes);
                     String yText = JsonValues.asPrimitive((JsonNode) MapLookups.getValue("y", peerJwk)).content();
                     byte[] yBytes = Base64.getUrlDecoder().decode(yText);
                     // The peer's point is rebuilt on the shared CURVE_PARAMS curve, since the JWK
                     // gives only coordinates.
                     PublicKey peerKey = KeyFactory.getInstance("EC")
                             .generatePublic(
                                     new ECPublicKeySpec(new ECPoint(x, new BigInteger(1, yBytes)), (ECParameterSpec)PairingCrypto.CURVE_PARAMS.getValue())
                             );
                     KeyAgreement agreement = KeyAgreement.getInstance("ECDH");
                     agreement.init(privateKey);
                     agreement.doPhase(peerKey, true);
                     byte[] sharedSecret = agreement.generateSecret();
                     byte[] extractSalt = PairingCrypto.EXTRACT_SALT;
                     byte[] expandInfo = PairingCrypto.EXPAND_INFO;
                     // HKDF-SHA256: extract with the salt, then expand one block with the info
                     Mac mac = Mac.getInstance("HmacSHA256");
                     SecretKeySpec saltKey = new SecretKeySpec(extractSalt, "HmacSHA256");
                     mac.init(saltKey);
                     // Extract step: the pseudo-random key is HMAC-SHA256 of the ECDH shared
                     // secret, keyed with the salt.
                     byte[] pseudoRandomKey = mac.doFinal(sharedSecret);
                     SecretKeySpec expandKey = new SecretKeySpec(pseudoRandomKey, "HmacSHA256");
                     mac.init(expandKey);
                     mac.update(expandInfo);
                     // Expand step: the first block is HMAC(prk, info || 0x01), and since SHA-256
                     // gives 32 bytes, this single block fills the 32-byte key.
                     mac.update((byte)1);
                     byte[] derived = mac.doFinal();
                     // The key is stored before the request is built, because kind 1 later reads
                     // state.secretKey.
                     state.secretKey = Arrays.copyOf(derived, 32);
                     MessageBuilder request = new MessageBuilder((byte) 1);
                     state.fillStateRequest(request.builder);
                     // The result of sendEncrypted becomes the result of this step.
                     return state.sendEncrypted(request.build(), null);
                  }
               }
               Errors.fail("Unsupported key type");
               return null;
            }
         default:
            {
               ResultKt.throwOnFailure(result);
               final PairingOffer params = this.params;
               String id = params.id;
               String name = params.name;
               String label = params.label;
               String keyId = this.keyHolder.id;
               byte[] salt = PairingCrypto.EXTRACT_SALT;
               RemotePairing state = this.state;
               byte[] secretKey = state.secretKey;
               // The secret key is stored as standard Base64 with padding, and the pairing time is
               // the current wall-clock time in milliseconds.
               PairingInfo pairing = new PairingInfo(id, name, label, keyId, Base64.getEncoder().encodeToString(secretKey), System.currentTimeMillis(), params.extra);
               PairingStore store = state.pairingStore;
               Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
               // Mode 1 is Cipher.ENCRYPT_MODE; no IV is passed in, so the cipher chooses one, and
               // it is read back later with getIV.
               cipher.init(1, PairingStore.secretKey());
               JsonFormat json = Serialization.json;
               Serializer serializer = Serializer.wrap(PairingInfo.Companion.serializer());

               JsonStringWriter writer = new JsonStringWriter((byte)2);
               CharArrayPool pool = CharArrayPool.INSTANCE;
               char[] chars;
               // A character buffer is borrowed from the shared pool under its lock: the last
               // array is taken and its length is taken off the pool's running total; if the pool
               // is empty, a new 128-char array is used instead.
               synchronized (pool) {
                  ArrayDequeList arrays = pool.arrays;
                  if (arrays.isEmpty()) {
                     chars = null;
                  } else {
                     chars = (char[]) arrays.removeLast();
                  }

                  if (chars != null) {
                     pool.totalSize -= chars.length;
                  } else {
                     chars = null;
                  }
               }

               if (chars == null) {
                  chars = new char[128];
               }

               writer.chars = chars;

               String encoded;
               try {
                  EncodeMode mode = EncodeMode.OBJ;
                  StreamEncoder encoder = new StreamEncoder(
                          new OutputComposer(writer),
                          json,
                          mode,
                          new StreamEncoder[EncodeMode.ENTRIES.size()]
                  );
                  encoder.encode(serializer, pairing);
                  encoded = writer.toString();
               } finally {
                  // release runs in finally, so it happens even when encoding throws.
                  writer.release();
               }

               // The JSON is encoded as UTF-8 bytes before encryption.
               byte[] plain = encoded.getBytes(TextCharsets.UTF_8);
               byte[] sealed = cipher.doFinal(plain);
               SharedPreferences prefs = (SharedPreferences) store.prefs;
               SharedPreferences.Editor editor = prefs.edit();
               byte[] iv = cipher.getIV();
               // Stored value is the IV followed by the ciphertext
               byte[] combined = Arrays.copyOf(iv, iv.length + sealed.length);
               System.arraycopy(sealed, 0, combined, iv.length, sealed.length);
               // Flag 2 is android.util.Base64.NO_WRAP, so the stored string has no line breaks.
               editor.putString("pairing", android.util.Base64.encodeToString(combined, 2));
               // apply commits the edit in memory and writes it to disk in the background.
               editor.apply();
               StateHolder pairingState = state._pairingState;
               // The pairing is published before the status changes to Paired.
               pairingState.update(null, pairing);
               state.pendingPairing = null;
               state.statusCode = 0;
               StateHolder status = state.status;
               PairedStatus paired = PairedStatus.INSTANCE;
               status.update(null, paired);
               // With no listeners, the connection is dropped and the status moves from Paired
               // straight to Idle.
               if (state.listeners.isEmpty()) {
                  state.disconnect();
                  StateHolder idleStatus = state.status;
                  IdleStatus idle = IdleStatus.INSTANCE;
                  idleStatus.update(null, idle);
               }

               return Unit.INSTANCE;
            }
         }
      } catch (Throwable thrown) {
         // Rethrows checked exceptions, such as those from the crypto calls, unchanged and without
         // wrapping them.
         throw sneakyThrow(thrown);
      }
   }

   /**
    * The unchecked cast to T lets a checked Throwable escape without being declared; the
    * RuntimeException return type lets callers write throw so the compiler sees the path end.
    */
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
