/*
 * Scans a table's metadata LongArray as a suspending producer, handing the collector
 * table.slots.elements entries for slots whose metadata byte is below 128. Before each hand-off,
 * the slot index is written to targetCursor. Each word holds 8 metadata bytes, which are read
 * lowest byte first by shifting right 8 bits at a time. Between elements the scan position is
 * saved in fields with resumeLabel 1, so the next resume steps past the emitted slot and carries
 * on. invoke builds a fresh instance through create and starts it.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * targetTable and targetCursor are the captured inputs; the mutable fields only hold the collector
 * and the scan position while the producer is suspended.
 */
class PackedLongScanLambda(
    val targetTable: TableHolder,
    val targetCursor: CursorHolder,
    completion: Continuation<Any?>?
) : SuspendBase(completion), Function2<Any?, Any?, Any?> {
    var cursor: CursorHolder? = null
    var table: TableHolder? = null
    var words: LongArray? = null
    var lastIndex: Int = 0
    var wordIndex: Int = 0
    var bytesPerWord: Int = 0
    var byteIndex: Int = 0
    var wordValue: Long = 0
    var resumeLabel: Int = 0
    var collector: Any? = null

    override fun create(completion: Continuation<Any?>?, value: Any?): Continuation<Any?> {
        val lambda = PackedLongScanLambda(targetTable, targetCursor, completion)
        lambda.collector = value
        return lambda
    }

    override fun invokeSuspend(result: Any?): Any? {
        val label = resumeLabel
        var byteIndex = 0
        var bytesPerWord = 0
        var wordValue = 0L
        var wordIndex: Int
        val lastIndex: Int
        val words: LongArray
        val table: TableHolder
        val cursor: CursorHolder
        val collector: SequenceScope<Any?>
        // True when the scan goes on from the start of words[wordIndex].
        var scanWords: Boolean
        if (label != 0) {
            if (label != 1) {
                ErrorHelper.stateError("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            byteIndex = this.byteIndex
            bytesPerWord = this.bytesPerWord
            wordValue = this.wordValue
            wordIndex = this.wordIndex
            lastIndex = this.lastIndex
            words = this.words!!
            table = this.table!!
            cursor = this.cursor!!
            collector = this.collector as SequenceScope<Any?>
            ResultChecks.throwOnFailure(result)
            scanWords = false
            // Move past the slot that was yielded last.
            do {
                wordValue = wordValue shr 8
                if (++byteIndex >= bytesPerWord) {
                    // When a word runs out of bytes, the scan continues in the next word only if
                    // this was a full 8-byte word that is not the last one; otherwise the sequence
                    // ends.
                    if (bytesPerWord == 8 && wordIndex != lastIndex) {
                        wordIndex++
                        scanWords = true
                        break
                    }
                    return Unit
                }
            } while ((0xffL and wordValue) >= 128L)
        } else {
            ResultChecks.throwOnFailure(result)
            collector = this.collector as SequenceScope<Any?>
            table = targetTable
            words = table.slots.metadata
            // The last word scanned is words[size - 2]; with fewer than two words, lastIndex is
            // negative and nothing is produced.
            lastIndex = words.size - 2
            if (lastIndex < 0) {
                return Unit
            }
            cursor = targetCursor
            wordIndex = 0
            scanWords = true
        }
        if (scanWords) {
            scan@ while (true) {
                wordValue = words[wordIndex]
                // A word matching the full mask holds no slot to visit.
                if (((wordValue.inv() shl 7) and wordValue and -0x7f7f7f7f7f7f7f80L) != -9187201950435737472L) {
                    byteIndex = 0
                    // Gives 8 bytes for every word before the last and 7 for the last one. For
                    // example, wordIndex 3 and lastIndex 5 differ by -2, whose inverse 1 shifts to
                    // 0, giving 8; when both are 5, the inverse of 0 is -1, which shifts to 1,
                    // giving 7.
                    bytesPerWord = 8 - ((wordIndex - lastIndex).inv() ushr 31)
                    while (byteIndex < bytesPerWord) {
                        // A metadata byte below 128 marks a slot whose element is yielded.
                        if ((0xffL and wordValue) < 128L) {
                            break@scan
                        }
                        wordValue = wordValue shr 8
                        byteIndex++
                    }
                    if (bytesPerWord != 8) {
                        return Unit
                    }
                }
                if (wordIndex == lastIndex) {
                    return Unit
                }
                wordIndex++
            }
        }
        // Each word covers eight slots, so word 2, byte 3 is slot 19.
        val slot = (wordIndex shl 3) + byteIndex
        cursor.index = slot
        val element = table.slots.elements[slot]
        this.collector = collector
        this.cursor = cursor
        this.table = table
        this.words = words
        this.lastIndex = lastIndex
        this.wordIndex = wordIndex
        this.wordValue = wordValue
        this.bytesPerWord = bytesPerWord
        this.byteIndex = byteIndex
        resumeLabel = 1
        collector.emit(this, element)
        return COROUTINE_SUSPENDED
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val target = p1 as SequenceScope<Any?>
        return (create(p2 as Continuation<Any?>?, target) as PackedLongScanLambda).invokeSuspend(Unit)
    }
}
