// Stand-in for an R8-merged class: emoji2's MetadataRepoLoaderCallback (instance) and MetadataRepo's list parse, Media3/Guava's
// checkArgument/checkState/checkStateNotNull, StateFlow's MutableStateFlow(value) and Compose's toggle (statics).
package unnamed

import java.nio.ByteBuffer

abstract class MetadataLoader {
    abstract fun onLoaded(repo: MultiRoleHolder)
    abstract fun onFailed(error: Throwable?)

    companion object {
        @JvmStatic
        fun checkArgument(expression: Boolean) {
            if (!expression) throw IllegalArgumentException()
        }

        @JvmStatic
        fun checkState(expression: Boolean) {
            if (!expression) throw IllegalStateException()
        }

        @JvmStatic
        fun checkStateNotNull(value: Any?) {
            // Media3's Assertions.checkStateNotNull returns the checked reference, but this stub
            // returns nothing.
            if (value == null) throw IllegalStateException()
        }

        @JvmStatic
        fun mutableStateFlow(value: Any?): StateHolder = StateHolder(value)

        @JvmStatic
        fun parse(buffer: ByteBuffer): EmojiMetadataList = EmojiMetadataList.root(buffer)

        @JvmStatic
        fun switchItem(selected: Boolean, onSelect: Function1<*, *>?, colors: Styles?, enabled: Boolean, shape: Shape?, composer: UiComposer, changed: Int, defaults: Int) =
            Widgets.switchItem(selected, onSelect, colors, enabled, shape, composer, changed, defaults)
    }
}
