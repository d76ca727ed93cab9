// Stand-in for Media3 DASH manifest parts used by ManifestSnapshot (DashManifest): FilterableManifest, StreamKey, AdaptationSet and the opaque manifest elements.
package unnamed

/** FilterableManifest: a copy keeping only the given stream keys. */
interface FilterableManifest {
    fun copy(keys: List<*>): Any?
}

/** StreamKey; the no-arg key (-1, -1, -1) ends a sorted key list. */
class StreamKeyRef @JvmOverloads constructor(
    @JvmField val periodIndex: Int = -1,
    @JvmField val groupIndex: Int = -1,
    @JvmField val streamIndex: Int = -1,
) : Comparable<StreamKeyRef> {
    override fun compareTo(other: StreamKeyRef): Int {
        var result = periodIndex - other.periodIndex
        if (result == 0) {
            result = groupIndex - other.groupIndex
            if (result == 0) result = streamIndex - other.streamIndex
        }
        return result
    }
}

/** DASH AdaptationSet. */
class AdaptationSetRef(
    @JvmField val id: Long,
    @JvmField val type: Int,
    @JvmField val representations: List<*>,
    @JvmField val accessibilityDescriptors: List<*>,
    @JvmField val essentialProperties: List<*>,
    @JvmField val supplementalProperties: List<*>,
)

/** DASH Representation (opaque here). */
open class RepresentationRef

/** UtcTimingElement (opaque here). */
open class UtcTimingInfo

/** ServiceDescriptionElement (opaque here). */
open class ServiceDescriptionInfo

/** ProgramInformation (opaque here). */
open class ProgramInfo

/** DASH BaseUrl: id = serviceLocation. */
class Candidate(@JvmField val id: String, @JvmField val priority: Int, @JvmField val weight: Int)

/** BaseUrlExclusionList's order: priority, then service location. */
class CandidateOrder(private val kind: Int) : Comparator<Candidate> {
    override fun compare(a: Candidate, b: Candidate): Int {
        val byPriority = Integer.compare(a.priority, b.priority)
        return if (byPriority != 0) byPriority else a.id.compareTo(b.id)
    }
}
