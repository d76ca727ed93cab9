/*
 * One class implementing several unrelated callback interfaces. Each method casts the single value
 * field to the type it needs, and kind picks the branch in handle, invoke and accept. Constructors
 * set kind either directly or implicitly, so a kind paired with a value of the wrong type fails
 * with a ClassCastException at call time.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function2;
import org.jsoup.nodes.CDataNode;
import org.jsoup.nodes.Comment;
import org.jsoup.nodes.DataNode;
import org.jsoup.nodes.Node;
import org.jsoup.select.NodeVisitor;

public final class TaggedDispatcher implements NodeVisitor, TrackInfoFactory, ScoreProvider, SeekTimestampConverter, ListenerSetEvent, Media3Consumer {
    public final int kind;
    public final Object value;

    public TaggedDispatcher(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    public TaggedDispatcher(AnalyticsEventTime owner, Object value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    /**
     * This form always sets kind 4, for which invoke does nothing.
     */
    public TaggedDispatcher(AnalyticsEventTime owner, Object value, long time) {
        this.kind = 4;
        this.value = value;
    }

    /**
     * Only data is kept, under kind 3, so invoke records its dataType as the IO error type.
     */
    public TaggedDispatcher(AnalyticsEventTime owner, LoadEventInfo info, MediaLoadData data, IOException error, boolean flag) {
        this.kind = 3;
        this.value = data;
    }

    @Override
    public final void head(Node node, int depth) {
        // As a jsoup visitor, value must be a StringBuilder. Data, comment and CDATA nodes append
        // their raw content; every other node type adds nothing.
        StringBuilder sb = (StringBuilder) this.value;
        if (node instanceof DataNode) {
            sb.append(((DataNode) node).getWholeData());
        } else if (node instanceof Comment) {
            sb.append(((Comment) node).getData());
        } else if (node instanceof CDataNode) {
            sb.append(((CDataNode) node).text());
        }
    }

    @Override
    public final RegularImmutableList create(int index, TrackGroupEntry group, int[] flags) {
        DefaultTrackSelectorParameters owner = (DefaultTrackSelectorParameters) this.value;
        ImmutableListBuilder builder = ImmutableList.builder();
        // Builds one TrackInfo per track in the group, pairing track i with flags[i], so flags
        // needs at least group.length entries.
        for (int i2 = 0; i2 < group.length; i2++) {
            builder.add(new TrackInfo(index, group, i2, owner, flags[i2]));
        }
        return builder.build();
    }

    public final void handle(long time, ParsableByteArray target) {
        // Kinds 16 and 20 use CeaUtil.consume on the outputs of their value; any other kind treats
        // value as a SeiReader and uses consumeCcData.
        switch (this.kind) {
            case 16:
                CeaUtil.consume(time, target, ((FragmentedMp4Extractor) this.value).ceaTrackOutputs);
                return;
            case 20:
                CeaUtil.consume(time, target, ((SeiReader) this.value).outputs);
                return;
            default:
                CeaUtil.consumeCcData(time, target, ((SeiReader) this.value).outputs);
                return;
        }
    }

    @Override
    public final int getScore(Object obj) {
        TrackFormat format = (TrackFormat) this.value;
        MediaCodecInfo codec = (MediaCodecInfo) obj;
        String str = codec.mimeType;
        // Scores 1 only when the codec MIME type matches the format's own or its alternative, the
        // profile and level are supported, and the compressed audio bit depth is supported too;
        // everything else scores 0.
        if ((str.equals(format.sampleMimeType) || str.equals(MediaCodecUtil.getAlternativeCodecMimeType(format))) && codec.isCodecProfileAndLevelSupported(format, false)) {
            return codec.isCompressedAudioBitDepthSupported(format) ? 1 : 0;
        }
        return 0;
    }

    @Override
    public final long timeUsToTargetTime(long time) {
        FlacStreamMetadata stream = (FlacStreamMetadata) this.value;
        // Converts microseconds to a sample index clamped to 0..totalSamples-1; for example, 44100
        // Hz at 2,000,000 us gives 88200.
        return MediaUtil.constrainValue((stream.sampleRate * time) / 1000000, 0, stream.totalSamples - 1);
    }

    @Override
    public final void invoke(Object obj) {
        // Kinds 1 to 3 update a MediaMetricsListener, kinds 8 to 12 and the default notify a
        // PlayerListener, and kind 4 does nothing.
        switch (this.kind) {
            case 1:
                ((MediaMetricsListener) obj).pendingPlayerError = (PlaybackException) this.value;
                return;
            case 2: {
                DecoderCounters delta = (DecoderCounters) this.value;
                MediaMetricsListener target = (MediaMetricsListener) obj;
                // Counters are added, not replaced, so each event accumulates into the running
                // totals.
                target.droppedFrames += delta.droppedBufferCount;
                target.playedFrames += delta.renderedOutputBufferCount;
                return;
            }
            case 3: {
                MediaLoadData data = (MediaLoadData) this.value;
                MediaMetricsListener target = (MediaMetricsListener) obj;
                target.ioErrorType = data.dataType;
                return;
            }
            case 4:
                return;
            case 8:
                ((PlayerListener) obj).onMediaMetadataChanged((MediaMetadata) this.value);
                return;
            case 9:
                ((PlayerListener) obj).onVideoSizeChanged((VideoSize) this.value);
                return;
            case 10:
                ((PlayerListener) obj).onCues((CueGroup) this.value);
                return;
            case 11:
                ((PlayerListener) obj).onMediaMetadataChanged(((ExoPlayerComponentListener) this.value).player.mediaMetadata);
                return;
            case 12:
                ((PlayerListener) obj).onMetadata((Media3Metadata) this.value);
                return;
            default:
                ((PlayerListener) obj).onCues((List) this.value);
                return;
        }
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 22:
                SubtitleExtractor target = (SubtitleExtractor) this.value;
                TimedCues cue = (TimedCues) obj;
                SubtitleSample entry = new SubtitleSample(cue.startTimeUs, CueEncoding.encode(cue.cues, cue.durationUs));
                target.samples.add(entry);
                long j = target.seekTimeUs;
                // The sample is always kept in samples. It is also written out when seekTimeUs
                // holds the fixed sentinel compared here, or when the cue ends at or after the
                // seek time.
                if (j == -9223372036854775807L || cue.endTimeUs >= j) {
                    target.writeToOutput(entry);
                    return;
                }
                return;
            // Other kinds just collect the cue into the builder held in value.
            default:
                ((ImmutableListBuilder) this.value).add((TimedCues) obj);
        }
    }

    public final void removeListener() {
        Function2 function2 = (Function2) this.value;
        // Copy-on-write under SnapshotKt.lock: a new list without the listener replaces
        // applyObservers, so code already iterating the old list is unaffected.
        synchronized (SnapshotKt.lock) {
            Iterable listeners = SnapshotKt.applyObservers;
            ArrayList list = new ArrayList<>(CollectionHelpers.sizeOrDefault(listeners));
            boolean removed = false;
            // Drops only the first entry matching the listener.
            for (Object obj : listeners) {
                boolean keep = true;
                if (!removed && Equality.areEqual(obj, function2)) {
                    removed = true;
                    keep = false;
                }
                // A listener registered more than once keeps its later copies.
                if (keep) {
                    list.add(obj);
                }
            }
            SnapshotKt.applyObservers = list;
        }
    }
}
