/*
 * Produces a default value chosen by a byte tag fixed at construction, so one class can act as the
 * initial-value provider for many unrelated slots. create() switches on that tag. Some tags return
 * shared singletons or null. Others build fresh objects such as UUIDs, mutable states, empty lists
 * or stores. Tag 0 throws, and tag 13 generates an EC key pair only to return its curve
 * parameters. Any exception, checked ones included, passes through rethrow unchanged, so create()
 * never wraps errors.
 */
package unnamed;

import android.graphics.PathMeasure;
import kotlin.Unit;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECGenParameterSpec;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.UUID;

public final class DefaultValueFactory implements ValueFactory {
    /**
     * Tag fixed at construction; values outside 0 to 27 make create() return Unit.INSTANCE.
     */
    public final byte kind;

    public DefaultValueFactory(byte b) {
        this.kind = b;
    }

    @Override
    public final Object create() {
        try {
            // The switch runs on every call, so tags that build objects return a new instance each
            // time, while tags returning INSTANCE constants always give the same object.
            switch (this.kind) {
                case 0:
                    // Tag 0 has no usable default; reaching it means the composition local was
                    // read without a provided value.
                    throw new IllegalStateException("CompositionLocal LocalSavedStateRegistryOwner not present");
                case 1:
                    return EmptyValue.INSTANCE;
                case 2:
                    return UUID.randomUUID();
                case 3: {
                    TaskScope scope = Scopes.create(EmptyContext.INSTANCE);
                    Scopes.cancel(scope, null);
                    return scope;
                }
                case 4: {
                    DescriptorKind kind = DescriptorKind.OBJECT;
                    Descriptor[] descriptors = new Descriptor[0];
                    // With the literal name and OBJECT kind these guards let the descriptor be
                    // built with no element descriptors; the branches after them report misuse
                    // through Errors.illegalArgument and return null.
                    if (!Strings.isBlank("kotlin.Unit")) {
                        if (kind != DescriptorKind.CLASS) {
                            DescriptorBuilder builder = new DescriptorBuilder("kotlin.Unit");
                            return new SimpleDescriptor("kotlin.Unit", kind, builder.elementNames.size(), ArrayUtils.toList(descriptors), builder);
                        }
                        Errors.illegalArgument("For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead");
                        return null;
                    }
                    Errors.illegalArgument("Blank serial names are prohibited");
                    return null;
                }
                case 5:
                    return new MutableHolder();
                case 6:
                    return States.mutableStateOf(Boolean.FALSE);
                case 7:
                    return States.mutableStateOf("");
                case 8:
                    return new PathMeasurer(new PathMeasure());
                case 9:
                    return null;
                case 10: {
                    TaskDispatcher dispatcher = DispatcherHolder.DEFAULT;
                    return DefaultDispatcher.INSTANCE;
                }
                case 11:
                    return null;
                case 12:
                    return SnapshotLists.of(new ArrayList(0));
                case 13: {
                    byte[] bytes = PairingCrypto.EXTRACT_SALT;
                    // Generates a P-256 (secp256r1) key pair from PairingCrypto.random and returns
                    // only the public key's ECParameterSpec, the curve's domain parameters; both
                    // keys are then dropped.
                    KeyPairGenerator keyPairGeneratorInstance = KeyPairGenerator.getInstance("EC");
                    keyPairGeneratorInstance.initialize(
                            new ECGenParameterSpec("secp256r1"),
                            PairingCrypto.random);
                    KeyPair keyPair = keyPairGeneratorInstance.generateKeyPair();
                    // getClass() acts as a null check, throwing NullPointerException before the
                    // value is used.
                    keyPair.getClass();
                    PublicKey publicKey = keyPair.getPublic();
                    publicKey.getClass();
                    return ((ECPublicKey) publicKey).getParams();
                }
                case 14:
                    return new StateRegistry();
                case 15:
                    return new KeyedStore(new LinkedHashMap());
                case 16:
                    return null;
                case 17:
                    return new IntCounter(0);
                case 18:
                    return null;
                case 19:
                    return States.mutableStateOf(Boolean.FALSE);
                case 20:
                    return new ShapeSet();
                case 21:
                    return new Dimension(0f);
                case 22:
                case 23:
                    return null;
                case 24:
                    return FallbackValue.INSTANCE;
                case 25:
                    return DefaultInstance.INSTANCE;
                case 26:
                    return PlaceholderValue.INSTANCE;
                case 27:
                    return new AppTheme(
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            32767);
                default:
                    // Unknown tags give Unit.INSTANCE rather than failing.
                    return Unit.INSTANCE;
            }
        } catch (Throwable th) {
            // Checked exceptions such as those KeyPairGenerator declares leave create() unwrapped.
            throw rethrow(th);
        }
    }

    /**
     * The source argument is ignored; only the tag is stored.
     */
    public DefaultValueFactory(Object source, byte b) {
        this.kind = b;
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast makes the compiler treat the Throwable as T, so checked exceptions
        // pass without a throws clause; the RuntimeException return type lets callers write throw
        // rethrow(th).
        throw (T) thrown;
    }
}
