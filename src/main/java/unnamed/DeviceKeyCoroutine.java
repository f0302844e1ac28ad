/*
 * One suspend-lambda class handles four jobs, chosen by opcode. Opcode 0 swaps a newly launched
 * job into a PairingHolder slot. Opcode 1 tears down a RemotePairing if its pending pairing is
 * still current. Opcode 2 starts a new pairing with a fresh client id and EC key pair, and opcode
 * 3 removes an entry from the pairing's pendingCalls by String key. invoke copies the lambda
 * through create and runs invokeSuspend with Unit; create keeps the opcode and argument, and the
 * receiver is the scope passed to create for opcode 0 or the RemotePairing otherwise.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.spec.ECGenParameterSpec;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

public final class DeviceKeyCoroutine extends SuspendLambda implements Function2 {
   public final byte opcode;
   public final Object argument;
   /**
    * Holds the RemotePairing for opcodes 1 to 3 and, for opcode 0, the scope set by create;
    * invokeSuspend casts it to match.
    */
   public Object receiver;

   public DeviceKeyCoroutine(PairingHolder holder, Continuation continuation) {
      this.opcode = 0;
      this.argument = holder;
      super(2, continuation);
   }

   public DeviceKeyCoroutine(RemotePairing pairing, Object argument, Continuation continuation, byte opcode) {
      this.opcode = opcode;
      this.receiver = pairing;
      this.argument = argument;
      super(2, continuation);
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      byte opcode = this.opcode;
      Unit unit = Unit.INSTANCE;
      CoroutineScopeHolder coroutineScope = (CoroutineScopeHolder)scope;
      Continuation cont = (Continuation)continuation;
      switch (opcode) {
         case 0:
            // Each case makes a fresh copy through create, so receiver and argument are set on the
            // copy before invokeSuspend runs.
            return ((DeviceKeyCoroutine)this.create(cont, coroutineScope)).invokeSuspend(unit);
         // Opcode 1 discards the result of invokeSuspend and returns unit.
         case 1:
            ((DeviceKeyCoroutine)this.create(cont, coroutineScope)).invokeSuspend(unit);
            return unit;
         case 2:
            return ((DeviceKeyCoroutine)this.create(cont, coroutineScope)).invokeSuspend(unit);
         default:
            return ((DeviceKeyCoroutine)this.create(cont, coroutineScope)).invokeSuspend(unit);
      }
   }

   @Override
   public final Continuation create(Continuation continuation, Object value) {
      byte opcode = this.opcode;
      Object argument = this.argument;
      switch (opcode) {
         case 0:
            // Opcode 0 is the only case that takes its receiver from create's value argument; that
            // scope is what invokeSuspend later launches on.
            DeviceKeyCoroutine coroutine = new DeviceKeyCoroutine((PairingHolder)argument, continuation);
            coroutine.receiver = value;
            return coroutine;
         case 1:
            return new DeviceKeyCoroutine((RemotePairing)this.receiver, (PendingPairing)argument, continuation, (byte)1);
         case 2:
            return new DeviceKeyCoroutine((RemotePairing)this.receiver, (HaInfo)argument, continuation, (byte)2);
         default:
            // Every opcode other than 0, 1 and 2 becomes opcode 3, so the argument must be a
            // String here or the cast fails.
            return new DeviceKeyCoroutine((RemotePairing)this.receiver, (String)argument, continuation, (byte)3);
      }
   }

   @Override
   public final Object invokeSuspend(Object result) {
      try {
         byte opcode = this.opcode;
         int index = 0;
         Object argument = this.argument;
         switch (opcode) {
            case 0: {
               ResultKt.throwOnFailure(result);
               CoroutineScopeHolder scope = (CoroutineScopeHolder)this.receiver;
               PairingHolder holder = (PairingHolder)argument;
               // The old job is taken out of the slot first and handed to the new SuspendBlock, so
               // the slot is empty while the new job is launched.
               Job previous = (Job)holder.job.getAndSet(null);
               AtomicReference jobReference = holder.job;
               Job launched = Coroutines.launch(scope, null, new SuspendBlock(previous, holder, null, (byte)1), 3);
               // Store the new job only if no other job took the slot meanwhile.
               while(true) {
                  // Returns true once the launched job is stored. If the compare fails but the
                  // slot reads empty again, it retries. If another job holds the slot, it returns
                  // false and the launched job stays out of the slot.
                  if (jobReference.compareAndSet(null, launched)) {
                     index = 1;
                  } else if (jobReference.get() == null) {
                     continue;
                  }

                  return index != 0;
               }
            }
            case 1: {
               ResultKt.throwOnFailure(result);
               RemotePairing pairing = (RemotePairing)this.receiver;
               // This is an identity check: a request made for an older PendingPairing does
               // nothing once pairingInfo points elsewhere or is null, so only the current pairing
               // is cleared, disconnected and given IdleStatus.
               if (pairing.pairingInfo == (PendingPairing)argument) {
                  pairing.pairingInfo = null;
                  pairing.disconnect();
                  StateHolder status = pairing.status;
                  status.j(null, IdleStatus.INSTANCE);
               }

               return Unit.INSTANCE;
            }
            case 2: {
               ResultKt.throwOnFailure(result);
               RemotePairing pairing = (RemotePairing)this.receiver;
               // The connection, client, currentInfo, currentCode and pairingSession are all reset
               // before the new attempt is built, so the new pairing starts from none of the old
               // session's state.
               pairing.disconnect();
               pairing.client.m();
               pairing.currentInfo.i(null);
               pairing.currentCode.i(null);
               pairing.pairingSession = null;
               HaInfo info = (HaInfo)argument;
               byte[] randomBytes = new byte[16];
               pairing.random.nextBytes(randomBytes);
               StringBuilder builder = new StringBuilder();
               builder.append("");
               int appended = 0;

               for(; index < 16; ++index) {
                  byte value = randomBytes[index];
                  if (++appended > 1) {
                     builder.append("");
                  }

                  // Each of the 16 random bytes is formatted as two lowercase hex digits, e.g.
                  // byte 0x0a becomes "0a" and byte -1 becomes "ff".
                  builder.append(String.format("%02x", Arrays.copyOf(new Object[]{Byte.valueOf(value)}, 1)));
               }

               builder.append("");
               String clientId = "android-".concat(builder.toString());
               byte[] keyMaterial = PairingCrypto.EXTRACT_SALT;
               // The key is a fresh EC pair on the secp256r1 curve, seeded from
               // PairingCrypto.random; a missing algorithm throws and reaches the catch below.
               KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
               generator.initialize(new ECGenParameterSpec("secp256r1"), PairingCrypto.random);
               KeyPair keyPair = generator.generateKeyPair();
               PendingPairing pairingInfo = new PendingPairing(info, clientId, keyPair);
               // pairingInfo and the in-progress status are set before connect, so a later opcode
               // 1 call holding this same object can match it and undo the attempt.
               pairing.pairingInfo = pairingInfo;
               StateHolder status = pairing.status;
               status.j(null, PairingInProgress.INSTANCE);
               pairing.connect(info.address, info.name, info.token, pairingInfo.id);
               return pairingInfo;
            }
            default:
               ResultKt.throwOnFailure(result);
               return ((RemotePairing)this.receiver).pendingCalls.remove((String)argument);
         }
      } catch (Throwable thrown) {
         // Every failure, including checked ones from KeyPairGenerator, is rethrown unchanged
         // through sneakyThrow rather than wrapped.
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows checked exceptions without declaring them.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
