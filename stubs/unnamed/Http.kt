// Stand-in for the renamed OkHttp request, call and body helpers that the app carried; hands on to OkHttp.
package unnamed

import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.Closeable

class RequestBuilder(@JvmField val kind: Byte) {
    @JvmField
    val builder = okhttp3.Request.Builder()

    fun url(url: String): RequestBuilder = apply { builder.url(url) }

    fun method(method: String, body: RequestBody?): RequestBuilder = apply { builder.method(method, body) }

    fun header(name: String, value: String): RequestBuilder = apply { builder.header(name, value) }
}

fun Request(builder: RequestBuilder): okhttp3.Request = builder.builder.build()

object RequestBodies {
    @JvmStatic
    fun create(content: String, type: MediaType?): RequestBody = content.toRequestBody(type)
}

class HttpCall(@JvmField val client: OkHttpClient, @JvmField val request: okhttp3.Request, @JvmField val forWebSocket: Boolean) {
    @JvmField
    val call: okhttp3.Call = client.newCall(request)

    fun execute(): Response = call.execute()

    fun cancel() = call.cancel()
}

val Response.successful: Boolean get() = isSuccessful

object Closeables {
    /** Closes [closeable]; a failure while closing is added to [cause] when there is one. */
    @JvmStatic
    fun closeFinally(closeable: Closeable?, cause: Throwable?) {
        if (closeable == null) return
        if (cause == null) closeable.close()
        else try {
            closeable.close()
        } catch (e: Throwable) {
            cause.addSuppressed(e)
        }
    }
}
