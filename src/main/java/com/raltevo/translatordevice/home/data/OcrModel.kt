/*
 * Parses a comma-separated bounding box string into a four-point polygon and turns a polygon into
 * a closed Compose Path with each axis scaled separately.
 */
package com.raltevo.translatordevice.home.data

import androidx.compose.ui.graphics.Path

// 生成路径，坐标按缩放因子换算
fun createPathFromPolygon(polygon: Polygon, scaleX: Float, scaleY: Float): Path {
    val path = Path()
    val points = polygon.points

    // An empty polygon, such as the default from parseBoundingBox, yields an empty path with no
    // moveTo or close.
    if (points.isNotEmpty()) {
        // Each axis is scaled on its own, so a point (10, 5) with scaleX 2 and scaleY 0.5 becomes
        // (20, 2.5).
        path.moveTo(points[0].x * scaleX, points[0].y * scaleY)
        for (i in 1 until points.size) {
            path.lineTo(points[i].x * scaleX, points[i].y * scaleY)
        }
        path.close()
    }
    return path
}

// 解析 boundingBox
fun parseBoundingBox(boundingBox: String?): Polygon {
    val coordinates = boundingBox?.split(',')
    // Only exactly eight fields become a polygon, so "0,0,10,0,10,5,0,5" gives four corners, while
    // null, seven or nine fields give an empty one. toInt throws on a non-integer field such as "
    // 10".
    return if (coordinates?.size == 8) {
        Polygon(
            listOf(
                Point(coordinates[0].toInt(), coordinates[1].toInt()),
                Point(coordinates[2].toInt(), coordinates[3].toInt()),
                Point(coordinates[4].toInt(), coordinates[5].toInt()),
                Point(coordinates[6].toInt(), coordinates[7].toInt())
            )
        )
    } else {
        Polygon(emptyList()) // Returns an empty Polygon as a default
    }
}
