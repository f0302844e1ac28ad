// Stand-in for the renamed serializer interface of kotlinx.serialization that the app carried; joined to KSerializer.
package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;

public interface Serializer extends KSerializer<Object> {
    Descriptor getDescriptor();

    Object deserialize(Decoder decoder);

    void serialize(Encoder encoder, Object value);

    @Override
    default Object deserialize(kotlinx.serialization.encoding.Decoder decoder) {
        return deserialize(decoder instanceof Decoder ? (Decoder) decoder : new DecoderAdapter(decoder));
    }

    @Override
    default void serialize(kotlinx.serialization.encoding.Encoder encoder, Object value) {
        serialize(encoder instanceof Encoder ? (Encoder) encoder : new EncoderAdapter(encoder), value);
    }

    /** A kotlinx serializer (such as a generated one) under this interface. */
    @SuppressWarnings("unchecked")
    static Serializer wrap(KSerializer<?> serializer) {
        if (serializer instanceof Serializer) return (Serializer) serializer;
        KSerializer<Object> target = (KSerializer<Object>) serializer;
        return new Serializer() {
            private final Descriptor descriptor = Descriptor.wrap(target.getDescriptor());

            @Override
            public Descriptor getDescriptor() {
                return descriptor;
            }

            @Override
            public Object deserialize(Decoder decoder) {
                return target.deserialize(decoder);
            }

            @Override
            public void serialize(Encoder encoder, Object value) {
                target.serialize(encoder, value);
            }

            @Override
            public Object deserialize(kotlinx.serialization.encoding.Decoder decoder) {
                return target.deserialize(decoder);
            }

            @Override
            public void serialize(kotlinx.serialization.encoding.Encoder encoder, Object value) {
                target.serialize(encoder, value);
            }
        };
    }
}
