// Stand-in for the renamed kotlinx.serialization.json elements, nodes and helpers that the app
// carried; every node converts to and from kotlinx's JsonElement, whose text it prints.
package unnamed

import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

typealias JsonElement = kotlinx.serialization.json.JsonElement
typealias JsonArray = kotlinx.serialization.json.JsonArray

val JsonArray.content: List<JsonElement> get() = this

fun JsonPrimitive.contentOrNull(): String? = if (this is JsonNull) null else content

object JsonElements {
    @JvmStatic
    fun primitive(element: JsonElement): JsonPrimitive = element.jsonPrimitive

    @JvmStatic
    fun asObject(element: JsonElement): JsonObject = element.jsonObject

    @JvmStatic
    fun asArray(element: JsonElement): JsonArray = element.jsonArray

    @JvmStatic
    fun toInt(primitive: JsonPrimitive): Int =
        primitive.intOrNull ?: throw NumberFormatException("Element $primitive is not an Int")

    @JvmStatic
    fun typeError(element: JsonElement, expected: String): Nothing =
        throw IllegalArgumentException("Element ${element::class.simpleName} is not a $expected")
}

/** A JSON node of the app's form; its text is that of the kotlinx element it stands for. */
abstract class JsonNode {
    abstract fun toElement(): JsonElement

    override fun toString() = toElement().toString()

    /**
     * Equal only to another node with an equal element, unlike kotlinx's JsonObject and JsonArray,
     * which compare their content with any map or list, so a node here never equals a plain Map or
     * List.
     */
    override fun equals(other: Any?) = other is JsonNode && toElement() == other.toElement()

    override fun hashCode() = toElement().hashCode()

    companion object {
        /** The node of a value: a node, a kotlinx element, a map, a list, a string, number, boolean or null. */
        @JvmStatic
        fun of(value: Any?): JsonNode = when (value) {
            is JsonNode -> value
            is JsonObject -> JsonObjectNode(value)
            is JsonArray -> JsonArrayNode(value)
            is JsonPrimitive -> JsonPrimitiveValue(value)
            null -> JsonPrimitiveValue(JsonNull)
            is String -> JsonPrimitiveValue(JsonPrimitive(value))
            is Number -> JsonPrimitiveValue(JsonPrimitive(value))
            is Boolean -> JsonPrimitiveValue(JsonPrimitive(value))
            is Map<*, *> -> JsonObjectNode(value.entries.associate { it.key.toString() to it.value })
            is Iterable<*> -> JsonArrayNode(value.toList())
            else -> throw IllegalArgumentException("Not a JSON value: $value")
        }
    }
}

class JsonObjectNode private constructor(private val nodes: LinkedHashMap<String, JsonNode>) :
    JsonNode(), Map<String, JsonNode> by nodes {
    constructor(map: Map<String, Any?>) : this(LinkedHashMap<String, JsonNode>().also { m -> map.forEach { (k, v) -> m[k] = of(v) } })

    override fun toElement() = JsonObject(nodes.mapValues { it.value.toElement() })
}

class JsonArrayNode private constructor(private val items: ArrayList<JsonNode>, unused: Unit?) :
    JsonNode(), List<JsonNode> by items {
    constructor(list: List<Any?>) : this(list.mapTo(ArrayList()) { of(it) }, null)

    override fun toElement() = kotlinx.serialization.json.JsonArray(items.map { it.toElement() })
}

open class JsonPrimitiveValue(@JvmField val primitive: JsonPrimitive) : JsonNode() {
    override fun toElement(): JsonElement = primitive

    fun content(): String = primitive.content

    fun isString(): Boolean = primitive.isString
}

/** A literal: a string when [isString], else a number, boolean or null written as is. */
class JsonLiteralNode(body: Any?, isString: Boolean) : JsonPrimitiveValue(
    when {
        body == null -> JsonNull
        isString -> JsonPrimitive(body.toString())
        body is Boolean -> JsonPrimitive(body)
        body is Number -> JsonPrimitive(body)
        else -> kotlinx.serialization.json.Json.parseToJsonElement(body.toString()).jsonPrimitive
    }
)

object JsonValues {
    @JvmStatic
    fun primitive(value: String?): JsonPrimitiveValue = JsonPrimitiveValue(JsonPrimitive(value))

    @JvmStatic
    fun asPrimitive(node: JsonNode): JsonPrimitiveValue =
        node as? JsonPrimitiveValue ?: throw IllegalArgumentException("Element ${node::class.simpleName} is not a JsonPrimitive")
}

object JsonMaps {
    /** Puts [value] as a JSON string under [key]. */
    @JvmStatic
    fun putString(value: String?, map: MutableMap<String, Any?>, key: String): Any? = map.put(key, JsonValues.primitive(value))
}

object MapLookups {
    /**
     * Ignores defaults set with withDefault, unlike Kotlin's getValue, which returns that default
     * for a missing key; for any other map, a missing key throws here just as it does there.
     */
    @JvmStatic
    fun getValue(key: Any?, map: Map<*, *>): Any? =
        if (map.containsKey(key)) map[key] else throw NoSuchElementException("Key $key is missing in the map.")
}

object Equality {
    @JvmStatic
    fun areEqual(first: Any?, second: Any?): Boolean = first == second
}

object TextCharsets {
    @JvmField
    val UTF_8: java.nio.charset.Charset = Charsets.UTF_8
}
