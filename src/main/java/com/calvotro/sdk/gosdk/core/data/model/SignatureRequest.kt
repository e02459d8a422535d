package com.calvotro.sdk.gosdk.core.data.model

/**
 * Body of a signature request: the strokes, each a list of [x, y] points.
 */
class SignatureRequest(val strokes: List<List<List<Int>>>) {
    companion object {
        fun from(signature: List<Array<IntArray>>): SignatureRequest =
            SignatureRequest(signature.map { stroke -> stroke.map { point -> point.toList() } })
    }
}
