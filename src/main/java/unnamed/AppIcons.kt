// The app's colours and icons (the screens' ComposableSingletons caches and theme constants).
@file:Suppress("EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_PARAMETER_TYPE")

package unnamed

/** The app's palette (packed colours). */
object AppColors {
    /**
     * The top byte 0xFF makes every palette colour fully opaque.
     */
    @JvmField val danger: Long = ColorUtils.color(0xFFE57373L)
    @JvmField val accent: Long = ColorUtils.color(0xFF4F8DF7L)
    @JvmField val secondaryText: Long = ColorUtils.color(0xFFB0B8C4L)
    @JvmField val mutedText: Long = ColorUtils.color(0xFF7C8594L)
    @JvmField val badgeColor: Long = ColorUtils.color(0xFF2E7D5BL)
}

/** Builds a one-path icon, a solid black shape that Icon tints. */
internal fun buildIcon(name: String, path: VectorPathBuilder.() -> Unit): VectorIcon {
    val builder = VectorIconBuilder(name, false)
    val p = VectorPathBuilder(1)
    // The icon's own path runs before close(), which closes the last open subpath. linkIcon's
    // second shape and the cross never call close themselves.
    p.path()
    p.close()
    // The black fill is only a base that Icon's tint replaces, so the path itself carries no
    // colour.
    VectorIconBuilder.addPath(builder, p.nodes, SolidColorBrush(ColorValue.BLACK))
    return builder.build()
}

object PlatformIcons {
    private var link: VectorIcon? = null

    /** Rounded.Link, shown beside each supported platform. */
    @JvmStatic
    fun linkIcon(): VectorIcon = link ?: buildIcon("Rounded.Link") {
        moveTo(7.0f, 7.0f); lineTo(11.0f, 7.0f); lineTo(11.0f, 9.0f); lineTo(7.0f, 9.0f); lineTo(7.0f, 15.0f)
        lineTo(11.0f, 15.0f); lineTo(11.0f, 17.0f); lineTo(7.0f, 17.0f); close()
        moveTo(13.0f, 7.0f); lineTo(17.0f, 7.0f); lineTo(17.0f, 17.0f); lineTo(13.0f, 17.0f); lineTo(13.0f, 15.0f)
        lineTo(15.0f, 15.0f); lineTo(15.0f, 9.0f); lineTo(13.0f, 9.0f)
    }.also { link = it }
}

object DownloadIcons {
    /** The empty Downloads list shows the app's cloud-download icon. */
    @JvmStatic
    fun emptyStateIcon(): VectorIcon = ComposeUtils.CloudDownload_gmdRounded
}

object CancelIcons {
    private var cancel: VectorIcon? = null

    /** Rounded.Close, on the "Cancel download" button and the player panel's close button: a solid cross. */
    @JvmStatic
    fun cancelIcon(): VectorIcon = cancel ?: buildIcon("Rounded.Close") {
        // The cross's arms are offset 1.4 from each corner, so both strokes share the centre point
        // (12, 12).
        moveTo(6.0f, 4.6f); lineTo(12.0f, 10.6f); lineTo(18.0f, 4.6f); lineTo(19.4f, 6.0f); lineTo(13.4f, 12.0f); lineTo(19.4f, 18.0f)
        lineTo(18.0f, 19.4f); lineTo(12.0f, 13.4f); lineTo(6.0f, 19.4f); lineTo(4.6f, 18.0f); lineTo(10.6f, 12.0f); lineTo(4.6f, 6.0f)
    }.also { cancel = it }
}

/** Static icon cache of the settings screen (ScreenLambda 22 fills it). */
object IconCache {
    @JvmField var deleteIcon: VectorIcon? = null
}
