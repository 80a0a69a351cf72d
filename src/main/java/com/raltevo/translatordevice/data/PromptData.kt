/*
 * Adapts a single icon string to the image library's OpenImageUrl interface, so the library shows
 * it as an image.
 */
package com.raltevo.translatordevice.data

import com.flyjingfish.openimagelib.beans.OpenImageUrl
import com.flyjingfish.openimagelib.enums.MediaType

class PromptData constructor(
     var icon: String = ""

) : OpenImageUrl {
    /**
     * The image URL and the cover URL both resolve to icon, the type is fixed to IMAGE, and there
     * is no video URL.
     */
    override val imageUrl: String
        get() = icon
    override val coverImageUrl: String
        get() = icon

    override val type: MediaType
        get() = MediaType.IMAGE
    override val videoUrl: String?
        get() = null


}
