/*
 * Bundles many unrelated roles into one class, chosen by the kind code fixed at construction, with
 * value holding a different object for each role. The int constructor builds value by switching on
 * kind. The other constructors set a fixed kind and store, or build, value from their argument.
 * Most methods cast value to the type their role needs, so they only work on an instance built for
 * that role; on any other instance the cast throws ClassCastException. The roles cover track
 * naming, protobuf group writing, DataStore cache state updates, text extraction from document
 * nodes, single-event subtitles, draw transforms and media period preparation.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.media.AudioAttributes;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.rjnsdev.linklift.app.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReadWriteLock;

import kotlinx.coroutines.flow.Flow;

public class TaggedHolder implements BitmapMemoryCache, StateFlowCollector, SubtitleCues, NodeVisitor, LoaderCallback {
   /**
    * Role code, which toString and the int constructor switch on.
    */
   public final int kind;
   /**
    * Role-specific payload whose runtime type depends on kind. It stays null after the (int,
    * boolean) constructor.
    */
   public Object value;
   /**
    * Message-info factory used when the descriptor-based factory can't be loaded by reflection.
    */
   public static final InfoFactory fallback = new InfoFactory(1);
   /**
    * Shared kind-0 instance holding nine floats; its toString returns Bradford.
    */
   public static final TaggedHolder bradford = new TaggedHolder(
      0,
      new float[]{
         0.8951F,
         -0.7502F,
         0.0389F,
         0.2664F,
         1.7135F,
         -0.0685F,
         -0.1614F,
         0.0367F,
         1.0296F
      }
   );

   public TaggedHolder(int kind) {
      this.kind = kind;
      // Only the listed kinds get a dedicated payload; every other kind falls into the default
      // branch and builds the composite factory.
      switch (kind) {
         case 2:
            // Android O and later gets the API 26 node provider and older versions get the API 19
            // one; both are given this holder.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
               this.value = new NodeProviderApi26(this);
            } else {
               this.value = new NodeProviderApi19(this);
            }
            return;
         case 5:
            this.value = new AtomicInteger(0);
            return;
         case 14: {
            TaskScheduler scheduler = TaskScheduler.INSTANCE;
            ConnectionPoolImpl pool = new ConnectionPoolImpl(scheduler);
            this.value = pool;
            return;
         }
         case 16:
            // Kind 16 starts in UninitializedState, which updateValue always replaces.
            this.value = MetadataLoader.mutableStateFlow(UninitializedState.INSTANCE);
            return;
         case 21: {
            NodeComparator comparator = LayoutComparators.DEPTH_ORDER;
            this.value = new SortedNodeSet(comparator);
            return;
         }
         case 27:
            this.value = new LinkedMap(5, 1.0F, false);
            return;
         default: {
            MessageInfoFactory descriptorFactory;
            // use the descriptor-based factory when it is on the classpath
            try {
               // The factory is looked up reflectively, so its class need not be present. Any
               // Exception, including a missing class or a failed cast, falls back to the shared
               // fallback factory.
               descriptorFactory = (MessageInfoFactory)Class.forName("androidx.datastore.preferences.protobuf.DescriptorMessageInfoFactory")
                  .getDeclaredMethod("getInstance", null).invoke(null, null);
            } catch (Exception e) {
               descriptorFactory = fallback;
            }

            // The generated factory comes first in the array handed to the composite.
            MessageInfoFactory[] factories = {InfoFactory.GENERATED, descriptorFactory};
            CompositeInfoFactory composite = new CompositeInfoFactory();
            composite.factories = factories;
            this.value = composite;
            return;
         }
      }
   }

   public TaggedHolder(int taggedContent, boolean onlyKind) {
      this.kind = taggedContent;
   }

   public TaggedHolder(CodedOutput value) {
      this.kind = 12;
      // Rejects a null output. The holder and the output then reference each other, so writeGroup
      // can pass output.wrapper to the schema.
      ProtoInternal.checkNotNull("output", value);
      this.value = value;
      value.wrapper = this;
   }

   /**
    * Builds one row of ArcSegment for each gap between consecutive entries of kindMultiplier,
    * giving kindMultiplier.length - 1 rows. kindArray needs at least that many entries, and ct
    * needs one more.
    */
   public TaggedHolder(int[] kindArray, float[] kindMultiplier, float[][] ct) {
      this.kind = 3;
      ArcSegment[][] arcs = new ArcSegment[kindMultiplier.length - 1][];
      int k = 1;
      int k0 = 1;

      for (int index = 0; index < arcs.length; index++) {
         // Mode k carries over from the previous segment when kindArray holds a value outside 0 to
         // 5. Codes 1 and 2 also set k0, which code 3 flips, so the sequence 1, 3, 3 yields modes
         // 1, 2, 1.
         switch (kindArray[index]) {
            case 0:
               k = 3;
               break;
            case 1:
               k0 = 1;
               k = k0;
               break;
            case 2:
               k0 = 2;
               k = k0;
               break;
            case 3:
               // toggles between modes 1 and 2
               if (k0 != 1) {
                  k0 = 1;
               } else {
                  k0 = 2;
               }
               k = k0;
               break;
            case 4:
               k = 4;
               break;
            case 5:
               k = 5;
               break;
         }

         float[] ctPoints = ct[index];
         // Each curve is built from mode k, the bounds kindMultiplier[index] and
         // kindMultiplier[index + 1], and the matching pair of values in ct[index] and ct[index +
         // 1]. For example, a row of 4 values gives 2 curves.
         int cnt = ctPoints.length / 2;
         int modCount = ctPoints.length % 2;
         int numCurves = cnt + modCount;
         ArcSegment[] curves = new ArcSegment[numCurves];

         for (int j = 0; j < numCurves; j++) {
            int i0 = j * 2;
            int i1 = i0 + 1;
            curves[j] = new ArcSegment(
               k,
               kindMultiplier[index],
               kindMultiplier[index + 1],
               ct[index][i0],
               ct[index][i1],
               ct[index + 1][i0],
               ct[index + 1][i1]
            );
         }

         arcs[index] = curves;
      }

      this.value = arcs;
   }

   public TaggedHolder(AudioAttributesSpec value) {
      this.kind = 6;
      // Defaults are an unknown content type, no flags and media usage. Further settings are added
      // only where the API level allows them.
      AudioAttributes.Builder builder = new AudioAttributes.Builder()
         .setContentType(AudioAttributes.CONTENT_TYPE_UNKNOWN)
         .setFlags(0)
         .setUsage(AudioAttributes.USAGE_MEDIA);
      int sdkInt = Build.VERSION.SDK_INT;
      if (sdkInt >= Build.VERSION_CODES.Q) {
         AudioApi29.setCapturePolicy(builder);
      }

      if (sdkInt >= Build.VERSION_CODES.S_V2) {
         AudioApi32.setSpatializationBehavior(builder);
         AudioApi32.setContentSpatialized(builder);
      }

      this.value = builder.build();
   }

   public TaggedHolder(boolean value) {
      this.kind = 4;
      this.value = new AtomicBoolean(value);
   }

   public TaggedHolder(Resources value) {
      this.kind = 20;
      // Fails fast on a null Resources, which joinNonEmpty and buildRoleLabel read later.
      value.getClass();
      this.value = value;
   }

   public TaggedHolder(int kind, Object value) {
      this.kind = kind;
      this.value = value;
   }

   @Override
   public void onContinueLoadingRequested(ContinuousLoader timeline) {
      // Forwards to the period's own callback, passing the period rather than the loader that made
      // the request.
      MergedMediaPeriod period = (MergedMediaPeriod)this.value;
      period.callback.onContinueLoadingRequested(period);
   }

   @Override
   public void appendNodeText(DocNode node, int nodeNum) {
      // Runs when a node is entered and writes into the shared output buffer held in value. Text
      // is normalised, told whether the buffer already ends in whitespace, unless its parent
      // preserves whitespace or it is CDATA; in those cases it is copied as is.
      StringBuilder sb = (StringBuilder)this.value;
      if (node instanceof TextNode) {
         TextNode textNode = (TextNode)node;
         String value = textNode.coreValue();
         if (!ElementNode.preserveWhitespace(textNode.parentNode) && !(textNode instanceof CDataNode)) {
            WhitespaceUtil.appendNormalisedWhitespace(sb, value, TextNode.lastCharIsWhitespace(sb));
         } else {
            sb.append(value);
         }
      } else if (node instanceof ElementNode) {
         ElementNode element = (ElementNode)node;
         // A block element or br adds a separating space only when the buffer already has text
         // that doesn't end in whitespace, so this step neither leads with nor doubles a
         // separator.
         if (sb.length() > 0) {
            if ((element.tag.isBlock || element.nameIs("br")) && !TextNode.lastCharIsWhitespace(sb)) {
               sb.append(' ');
            }
         }
      }
   }

   public void checkNotNull() {
      CueGroup cues = (CueGroup)this.value;
      // Only checks that value is non-null; the cast also fails if value isn't a CueGroup.
      cues.getClass();
   }

   @Override
   public int getNextEventTimeIndex(long positionMs) {
      // There is a single event at time 0: a negative position returns index 0, and any other
      // position returns -1.
      return positionMs < 0L ? 0 : -1;
   }

   @Override
   public Object collect(FlowSink collector, Continuation continuation) {
      // The collector is wrapped before collecting. A suspension marker is passed back as is so
      // the caller suspends; any completed result is reported as Unit.
      Object result = ((Flow)this.value).collect(new ForwardingCollector(collector, 2), continuation);
      return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
   }

   @Override
   public void appendNodeEnd(DocNode node, int nodeNum) {
      // Runs when a node is left. After a block element, a space goes before a following text node
      // or inline element, unless the buffer already ends in whitespace. A following block
      // element, or no sibling at all, adds nothing.
      StringBuilder sb = (StringBuilder)this.value;
      if (node instanceof ElementNode) {
         ElementNode elem = (ElementNode)node;
         DocNode next = node.nextSibling();
         if (elem.tag.isBlock
            && (next instanceof TextNode || next instanceof ElementNode && !((ElementNode)next).tag.formatAsBlock)
            && !TextNode.lastCharIsWhitespace(sb)) {
            sb.append(' ');
         }
      }
   }

   @Override
   public long getEventTime(int periodIndex) {
      // Only index 0 exists, matching getEventTimeCount.
      MetadataLoader.checkArgument(periodIndex == 0);
      return 0L;
   }

   @Override
   public void set(CacheKey request, Bitmap bitmap, Map loadingData) {
      WeakCache weakCache = (WeakCache)this.value;
      // Stores the bitmap with its allocation byte count as its size. In this role get always
      // returns null and trimMemory does nothing.
      weakCache.set(request, bitmap, loadingData, Helpers.allocationByteCount(bitmap));
   }

   public void add(TreeNode node) {
      // The attached check runs before the depth-sorted set is touched.
      if (!node.isAttached()) {
         LayoutErrors.throwIllegalState("DepthSortedSet.add called on an unattached node");
      }

      ((SortedNodeSet)this.value).add(node);
   }

   public boolean remove(TreeNode node) {
      if (!node.isAttached()) {
         LayoutErrors.throwIllegalState("DepthSortedSet.remove called on an unattached node");
      }

      return ((SortedNodeSet)this.value).remove(node);
   }

   @Override
   public List getCues(long timeUs) {
      // The cue list is returned for any non-negative time, and an empty list for times before
      // zero.
      if (timeUs >= 0L) {
         return (List)this.value;
      }

      return Collections.EMPTY_LIST;
   }

   @Override
   public int getEventTimeCount() {
      return 1;
   }

   @Override
   public CacheValue get(CacheKey request) {
      return null;
   }

   @Override
   public void trimMemory(int loadTaskId) {
   }

   @Override
   public String toString() {
      switch (this.kind) {
         case 0:
            return "Bradford";
         case 21:
            return ((SortedNodeSet)this.value).toString();
         default:
            return super.toString();
      }
   }

   public ReadableState acquireFuture() {
      // If the loader is already in state 1, true is reported at once and nothing is registered.
      EmojiLoader loader = EmojiLoader.get();
      if (loader.getLoadState() == 1) {
         return new FixedBooleanState(true);
      }

      // Starts as false; the callback is given this state and this holder.
      MutableValueState loaded = StateFactory.mutableStateOf(Boolean.FALSE);
      EmojiInitCallback callback = new EmojiInitCallback(loaded, this);
      ((ReadWriteLock)loader.initLock).writeLock().lock();

      try {
         // The state is read again under the write lock. While it is neither 1 nor 2, the callback
         // is queued. Otherwise it is posted to the main handler with the current state, so a load
         // that finished between the first check and taking the lock still reaches it.
         if (loader.loadState != 1 && loader.loadState != 2) {
            loader.initCallbacks.add(callback);
         } else {
            Handler handler = loader.mainHandler;
            int state = loader.loadState;
            List callbacks = Arrays.asList(new EmojiInitCallback[]{callback});
            handler.post(new InitCallbackDispatcher(callbacks, state, null));
         }
      } finally {
         ((ReadWriteLock)loader.initLock).writeLock().unlock();
      }

      return loaded;
   }

   public ResultInfo getEmptyResult() {
      return null;
   }

   public SourceHandle getSource() {
      return (SourceHandle)this.value;
   }

   public String getTrackName(TrackFormat trackType) {
      // Builds the name from the language's capitalised display name joined with the role labels.
      // It falls back to the label field, then to an empty string.
      String language = trackType.language;
      String label = trackType.label;
      String trackName;
      // An empty language, or und, means there is no language part.
      if (!TextUtils.isEmpty(language) && !"und".equals(language)) {
         Locale locale = Locale.forLanguageTag(language);
         Locale displayLocale = Locale.getDefault(Locale.Category.DISPLAY);
         String languageName = locale.getDisplayName(displayLocale);
         trackName = languageName;
         if (!TextUtils.isEmpty(languageName)) {
            try {
               // The offset of one code point means a first character made of a surrogate pair is
               // uppercased whole; for example, fr shown in a French display locale becomes
               // Français.
               int cpCount = languageName.offsetByCodePoints(0, 1);
               String first = languageName.substring(0, cpCount);
               String cap = first.toUpperCase(displayLocale);
               String rest = languageName.substring(cpCount);
               trackName = cap + rest;
            } catch (IndexOutOfBoundsException e) {
               trackName = languageName;
            }
         } else {
            trackName = "";
         }
      } else {
         trackName = "";
      }

      // Only when both the language name and the role label are empty does the label field, or
      // else an empty string, become the name.
      String otherProperties = this.joinNonEmpty(trackName, this.buildRoleLabel(trackType));
      if (TextUtils.isEmpty(otherProperties)) {
         return TextUtils.isEmpty(label) ? "" : label;
      } else {
         return otherProperties;
      }
   }

   public UUID getUuid() {
      return MediaConstants.DEFAULT_UUID;
   }

   public CacheState getCurrentValue() {
      // Reads the current state from the same holder that updateValue swaps.
      return (CacheState)((StateHolder)this.value).getValue();
   }

   public void onAttach(LifecycleHost owner) {
   }

   public void onCallback(int mediaId, NodeInfo source, String productFlavor, Bundle lastInstantTorchStrengthLevel) {
   }

   public boolean onCommand(int comName, int updatedCameraFacing, Bundle frameworkAuthenticationEnabled) {
      return false;
   }

   public void onDetach(LifecycleHost owner) {
   }

   public void setBounds(float left, float maxIntensity, float updatedMinIntensity, float finalMaxIntensity) {
      DrawContextRef value = (DrawContextRef)this.value;
      TransformOps p = value.getTransform();
      long size = value.getSize();
      // Shrinks the draw size by the insets: width loses left plus updatedMinIntensity, and height
      // loses maxIntensity plus finalMaxIntensity. For example, size 100 by 50 with arguments 10,
      // 5, 20, 5 becomes 70 by 40.
      float finalWidth = Float.intBitsToFloat((int)(size >> 32)) - (left + updatedMinIntensity);
      size = value.getSize();
      float finalHeight = Float.intBitsToFloat((int)(size & 4294967295L)) - (maxIntensity + finalMaxIntensity);
      long widthBits = Float.floatToRawIntBits(finalWidth);
      // Packs the size with the width's float bits in the high 32 bits and the height's in the low
      // 32.
      long finalSrcSize = Float.floatToRawIntBits(finalHeight) & 4294967295L | widthBits << 32;
      // Negative or NaN dimensions fail this check before the size is stored.
      if (!(Float.intBitsToFloat((int)(finalSrcSize >> 32)) >= 0.0F)
         || !(Float.intBitsToFloat((int)(finalSrcSize & 4294967295L)) >= 0.0F)) {
         GeometryErrors.throwIllegalArgument("Width and height must be greater than or equal to zero");
      }

      value.setSize(finalSrcSize);
      // The origin moves by left and maxIntensity only after the new size is set.
      p.translate(left, maxIntensity);
   }

   public void translate(float finalDx, float finalDy) {
      ((DrawContextRef)this.value).getTransform().translate(finalDx, finalDy);
   }

   /**
    * finalPivotY packs both pivot coordinates, x in the high 32 bits and y in the low 32. The
    * transform moves to the pivot, scales by finalScale and finalPivotX, then moves back, so the
    * pivot stays fixed.
    */
   public void scaleAround(float finalScale, float finalPivotX, long finalPivotY) {
      DrawContextRef value = (DrawContextRef)this.value;
      TransformOps p = value.getTransform();
      p.translate(
         Float.intBitsToFloat((int)(finalPivotY >> 32)), Float.intBitsToFloat((int)(finalPivotY & 4294967295L))
      );
      p.scale(finalScale, finalPivotX);
      p.translate(
         -Float.intBitsToFloat((int)(finalPivotY >> 32)), -Float.intBitsToFloat((int)(finalPivotY & 4294967295L))
      );
   }

   public void updateValue(CacheState newValue) {
      // Compare-and-set loop on the state holder. A continue jumps to the loop condition with next
      // still equal to current, so the unchanged value is written back and the loop exits, unless
      // another thread changed the state in the meantime.
      newValue.getClass();
      StateHolder holder = (StateHolder)this.value;

      Object current;
      CacheState next;
      do {
         current = holder.getValue();
         next = (CacheState)current;
         // Error states and the uninitialized state are always replaced by newValue.
         if (!(next instanceof ReadErrorState) && !Helpers.areEqual(next, UninitializedState.INSTANCE)) {
            if (!(next instanceof DataState)) {
               // A final state is kept.
               if (next instanceof FinalState) {
                  continue;
               }

               // An unexpected state fails; any other unknown type hits the no-branch failure.
               if (next instanceof UnexpectedState) {
                  Failures.fail("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542");
                  return;
               }

               Failures.noWhenBranchMatched();
               return;
            }

            // keep the cached data unless the new state has a higher version
            if (newValue.version <= ((DataState)next).version) {
               continue;
            }
         }

         next = newValue;
      } while (!holder.compareAndSet(current, next));
   }

   public void writeGroup(int fieldNumber, Object message, MessageSchema schema) {
      CodedOutput output = (CodedOutput)this.value;
      MessageLite lite = (MessageLite)message;
      // Protobuf group encoding: a start tag with wire type 3, then the message body, then an end
      // tag with wire type 4 under the same field number.
      output.writeTag(fieldNumber, 3);
      schema.writeTo(lite, output.wrapper);
      output.writeTag(fieldNumber, 4);
   }

   public NodeInfo getTrackInfo(int trackIndex) {
      return null;
   }

   public NodeInfo getTrackFormat(int trackIndex) {
      return null;
   }

   public int getCount() {
      return 1;
   }

   public void finalizeGroups() {
      MergedMediaPeriod period = (MergedMediaPeriod)this.value;
      // Each prepared child lowers the pending count; the groups are gathered only once it drops
      // to zero.
      int remaining = period.pendingPrepareCount - 1;
      period.pendingPrepareCount = remaining;
      if (remaining > 0) {
         return;
      }

      int mediaPeriodCount = 0;

      // The first pass sizes the array. The second copies each wrapper's groups after the previous
      // ones, so wrappers with 2 and 3 groups fill indexes 0 to 1 and 2 to 4.
      for (SampleStreamWrapper mediaPeriod : period.sampleStreamWrappers) {
         mediaPeriod.assertIsPrepared();
         mediaPeriodCount += mediaPeriod.trackGroups.length;
      }

      TrackGroupEntry[] trackGroups = new TrackGroupEntry[mediaPeriodCount];
      int trackGroupCount = 0;

      for (SampleStreamWrapper wrapper : period.sampleStreamWrappers) {
         wrapper.assertIsPrepared();
         int groupCount = wrapper.trackGroups.length;

         for (int i = 0; i < groupCount; i++) {
            wrapper.assertIsPrepared();
            trackGroups[i + trackGroupCount] = wrapper.trackGroups.get(i);
         }

         trackGroupCount += groupCount;
      }

      period.trackGroups = new TrackGroupSet(trackGroups);
      // The callback fires only after trackGroups has been set.
      period.callback.onPrepared(period);
   }

   public String joinNonEmpty(String... items) {
      String value = "";

      for (String item : items) {
         // Items must be non-null and empty ones are skipped. The first non-empty item is taken as
         // is, and later ones are merged through the item-list string resource, so A, B, C gives
         // format(format(A, B), C).
         if (!item.isEmpty()) {
            if (TextUtils.isEmpty(value)) {
               value = item;
            } else {
               value = ((Resources)this.value).getString(R.string.exo_item_list, value, item);
            }
         }
      }

      return value;
   }

   public String buildRoleLabel(TrackFormat trackType) {
      String trackRole = "";

      Resources trackAccessibilities = (Resources)this.value;
      int flags = trackType.roleFlags;
      // Role flags are checked in a fixed order: 2 for alternate, 4 for supplementary, 8 for
      // commentary, and the 1088 mask (bits 64 and 1024) for closed captions. Each matching label
      // is appended through joinNonEmpty.
      if ((flags & 2) != 0) {
         trackRole = this.joinNonEmpty(trackRole, trackAccessibilities.getString(R.string.exo_track_role_alternate));
      }

      if ((flags & 4) != 0) {
         trackRole = this.joinNonEmpty(trackRole, trackAccessibilities.getString(R.string.exo_track_role_supplementary));
      }

      if ((flags & 8) != 0) {
         trackRole = this.joinNonEmpty(trackRole, trackAccessibilities.getString(R.string.exo_track_role_commentary));
      }

      if ((flags & 1088) != 0) {
         trackRole = this.joinNonEmpty(trackRole, trackAccessibilities.getString(R.string.exo_track_role_closed_captions));
      }

      return trackRole;
   }
}
