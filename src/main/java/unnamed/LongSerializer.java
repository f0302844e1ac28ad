/*
 * Serializes longs as the primitive LONG kind under the name kotlin.Long through a shared INSTANCE
 * and descriptor; serialize takes any Number and converts it with longValue(), so a Double such as
 * 2.9 is written as 2.
 */
package unnamed;

public final class LongSerializer implements Serializer {
    public static final LongSerializer INSTANCE = new LongSerializer();
    public static final PrimitiveDescriptor descriptor = new PrimitiveDescriptor(
            "kotlin.Long", PrimitiveKind.LONG);

    @Override
    public final Object deserialize(Decoder decoder) {
        return decoder.decodeLong();
    }

    @Override
    public final Descriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        encoder.encodeLong(((Number) value).longValue());
    }
}
