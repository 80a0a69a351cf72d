/*
 * Plain holder whose fields all start null; the bounding box is kept as an unparsed string.
 */
package common.velmevel.translate.model

/**
 * An OCR reply as text blocks: each line with its bounding box.
 */
class OcrBackend {
    var language: String? = null
    var lines: List<Line>? = null

    class Line {
        var boundingBox: String? = null
        var text: String? = null
    }
}
