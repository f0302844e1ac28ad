// Stand-in for the renamed kotlinx.serialization descriptors, encoders and JSON writer that the app
// carried; joined to kotlinx.serialization, whose Json does the encoding.
@file:OptIn(kotlinx.serialization.ExperimentalSerializationApi::class, kotlinx.serialization.SealedSerializationApi::class)

package unnamed

import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.json.Json

interface Descriptor : SerialDescriptor {
    companion object {
        /**
         * The object built here delegates only the SerialDescriptor members, so its equals,
         * hashCode and toString are Object's own, not those of the wrapped descriptor.
         */
        @JvmStatic
        fun wrap(descriptor: SerialDescriptor): Descriptor =
            descriptor as? Descriptor ?: object : Descriptor, SerialDescriptor by descriptor {}
    }
}

interface Decoder : kotlinx.serialization.encoding.Decoder

interface Encoder : kotlinx.serialization.encoding.Encoder

class DecoderAdapter(decoder: kotlinx.serialization.encoding.Decoder) : Decoder, kotlinx.serialization.encoding.Decoder by decoder

class EncoderAdapter(encoder: kotlinx.serialization.encoding.Encoder) : Encoder, kotlinx.serialization.encoding.Encoder by encoder

object PrimitiveKind {
    @JvmField
    val LONG: kotlinx.serialization.descriptors.PrimitiveKind = kotlinx.serialization.descriptors.PrimitiveKind.LONG
}

/** The descriptor of a primitive; unlike kotlinx's factory it may reuse a built-in name such as kotlin.Long. */
class PrimitiveDescriptor(override val serialName: String, override val kind: kotlinx.serialization.descriptors.PrimitiveKind) : Descriptor {
    override val elementsCount get() = 0

    override fun getElementName(index: Int): String = throw IllegalStateException("Primitive descriptor does not have elements")

    override fun getElementIndex(name: String): Int = getElementName(0).length

    override fun isElementOptional(index: Int): Boolean = getElementName(index).isEmpty()

    override fun getElementAnnotations(index: Int): List<Annotation> = listOf<Annotation>().also { getElementName(index) }

    override fun getElementDescriptor(index: Int): SerialDescriptor = getElementName(index).let { this }

    override fun toString() = "PrimitiveDescriptor($serialName)"
}

enum class DescriptorKind(@JvmField val kind: SerialKind) {
    CLASS(StructureKind.CLASS), LIST(StructureKind.LIST), MAP(StructureKind.MAP), OBJECT(StructureKind.OBJECT)
}

/** Collects the elements of a descriptor that is being built. */
class DescriptorBuilder(@JvmField val serialName: String) {
    @JvmField
    val elementNames = ArrayList<String>()

    @JvmField
    val elementDescriptors = ArrayList<SerialDescriptor>()

    @JvmField
    val elementOptionality = ArrayList<Boolean>()

    fun element(name: String, descriptor: SerialDescriptor, optional: Boolean = false) {
        require(name !in elementNames) { "Element with name '$name' is already registered in $serialName" }
        elementNames += name
        elementDescriptors += descriptor
        elementOptionality += optional
    }
}

class SimpleDescriptor(
    override val serialName: String,
    @JvmField val descriptorKind: DescriptorKind,
    override val elementsCount: Int,
    @JvmField val typeParameters: List<*>,
    @JvmField val builder: DescriptorBuilder
) : Descriptor {
    override val kind: SerialKind get() = descriptorKind.kind

    override fun getElementName(index: Int) = builder.elementNames[index]

    override fun getElementIndex(name: String) = builder.elementNames.indexOf(name).takeIf { it >= 0 } ?: -3

    /**
     * Gives an empty list for every index, even one out of range, whereas a kotlinx descriptor
     * from buildClassSerialDescriptor returns the annotations registered for that element.
     */
    override fun getElementAnnotations(index: Int): List<Annotation> = emptyList()

    override fun getElementDescriptor(index: Int) = builder.elementDescriptors[index]

    override fun isElementOptional(index: Int) = builder.elementOptionality[index]

    override fun toString() = builder.elementNames.joinToString(", ", "$serialName(", ")")

    override fun equals(other: Any?) = other is SimpleDescriptor && other.serialName == serialName && other.kind == kind &&
        other.builder.elementNames == builder.elementNames

    override fun hashCode() = serialName.hashCode() * 31 + builder.elementNames.hashCode()
}

/** A configured Json format. */
class JsonFormat(@JvmField val json: Json)

object Serialization {
    @JvmField
    val json = JsonFormat(Json { ignoreUnknownKeys = true })
}

enum class EncodeMode {
    OBJ, LIST, MAP, POLY_OBJ;

    companion object {
        @JvmField
        val ENTRIES: List<EncodeMode> = entries
    }
}

/** Pool of char buffers that JSON writers borrow. */
object CharArrayPool {
    private const val MAX_CHARS = 16 * 1024

    @JvmField
    val arrays = ArrayDequeList()

    @JvmField
    var totalSize = 0

    fun release(chars: CharArray) = synchronized(this) {
        if (totalSize + chars.size < MAX_CHARS) {
            totalSize += chars.size
            arrays.addLast(chars)
        }
    }
}

class ArrayDequeList : java.util.ArrayDeque<Any?>()

/** Writes JSON text into a pooled char buffer. */
class JsonStringWriter(@JvmField val kind: Byte) {
    /**
     * Starts with a fresh 128-char array, whereas kotlinx's JsonToStringWriter takes its first
     * array from CharArrayPool.
     */
    @JvmField
    var chars = CharArray(128)

    private var size = 0

    fun write(text: String) {
        if (size + text.length > chars.size) chars = chars.copyOf(maxOf(size + text.length, chars.size * 2))
        text.toCharArray(chars, size)
        size += text.length
    }

    override fun toString() = String(chars, 0, size)

    fun release() = CharArrayPool.release(chars)
}

class OutputComposer(@JvmField val writer: JsonStringWriter)

/**
 * mode and modeReuseCache are never read here: encode turns the whole value into text with
 * Json.encodeToString, whereas kotlinx's StreamingJsonEncoder writes each element through its
 * composer as the serializer calls it.
 */
class StreamEncoder(
    @JvmField val composer: OutputComposer,
    @JvmField val format: JsonFormat,
    @JvmField val mode: EncodeMode,
    @JvmField val modeReuseCache: Array<StreamEncoder?>?
) {
    /** Writes the JSON text of [value] to the composer's writer. */
    fun encode(serializer: SerializationStrategy<Any?>, value: Any?) =
        composer.writer.write(format.json.encodeToString(serializer, value))
}
