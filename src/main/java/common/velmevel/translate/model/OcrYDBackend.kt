/*
 * Mutable holder for an OCR result in which every field is nullable. Regions contain lines, and
 * each line carries its text, an optional translation and its words. Every region, line and word
 * has a bounding box kept as a string.
 */
package common.velmevel.translate.model

class OcrYDBackend {
    var angle: String? = null
    var exif: String? = null
    var orientation: String? = null
    var regions: List<Regions>? = null
    var scene: String? = null

    class Regions {
        var boundingBox: String? = null
        var dir: String? = null
        var lang: String? = null
        var lines: List<Lines>? = null
    }

    class Lines {
        var boundingBox: String? = null
        var lang: String? = null
        var style: String? = null
        var text: String? = null
        var text_height: Int? = null
        var translation: String? = null
        var words: List<Words>? = null
    }

    class Words {
        var boundingBox: String? = null
        var word: String? = null
    }
}
