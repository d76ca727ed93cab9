// Stand-in for small Compose graphics values (ui graphics): colour-space white points, a scale pair, a buffer size.
package unnamed

class WhitePointXy(@JvmField val x: Float, @JvmField val y: Float)

class ScalePair(@JvmField val scaleX: Float, @JvmField val scaleY: Float)

class BufferSpec(@JvmField val size: Int)
