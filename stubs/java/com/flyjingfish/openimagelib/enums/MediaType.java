// Stand-in for OpenImage (io.github.FlyJingFish.OpenImage): not served by the registry (see README)
package com.flyjingfish.openimagelib.enums;

public enum MediaType {
    NONE,
    IMAGE,
    VIDEO
}
