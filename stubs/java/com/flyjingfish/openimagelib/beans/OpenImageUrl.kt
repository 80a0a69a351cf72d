// Stand-in for OpenImage (io.github.FlyJingFish.OpenImage): not served by the registry (see README)
// Kotlin, because the app overrides these members as Kotlin properties.
package com.flyjingfish.openimagelib.beans

import com.flyjingfish.openimagelib.enums.MediaType

interface OpenImageUrl {
    val imageUrl: String?
    val videoUrl: String?
    val coverImageUrl: String?
    val type: MediaType
}
