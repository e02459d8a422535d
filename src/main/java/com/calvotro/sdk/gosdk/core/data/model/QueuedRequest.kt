package com.calvotro.sdk.gosdk.core.data.model

/**
 * An HTTP request kept to be sent later: its method, its path with the placeholders filled in,
 * and its JSON body.
 */
class QueuedRequest(val httpMethod: HttpMethod, val url: String, val jsonData: String) {

    enum class HttpMethod { POST }

    /** A path with `{name}` placeholders and the values that fill them. */
    class UrlInfo(val path: String, val params: Map<String, String>)

    companion object {
        fun from(httpMethod: HttpMethod, urlInfo: UrlInfo, jsonData: String): QueuedRequest {
            var url = urlInfo.path
            urlInfo.params.forEach { (name, value) -> url = url.replace("{$name}", value) }
            return QueuedRequest(httpMethod, url, jsonData)
        }
    }
}
