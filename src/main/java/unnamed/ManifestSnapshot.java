/*
 * Holds one manifest's timing values, its period list and descriptive parts. copy builds a new
 * snapshot that keeps only the representations named by a list of stream keys, drops periods no
 * key names, and moves later period start times back by the dropped periods' durations. A period's
 * duration is the gap to the next period's start, with the last one measured against the total
 * duration. The value -9223372036854775807 serves throughout as the marker for an unknown
 * duration.
 */
package unnamed;

import android.net.Uri;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public final class ManifestSnapshot implements FilterableManifest {
   public final long durationUs;
   public final long minBufferTimeUs;
   public final List periods;
   public final ServiceDescriptionInfo serviceDescription;
   public final boolean isDynamic;
   public final ProgramInfo programInfo;
   public final long publishTimeUs;
   public final long suggestedPresentationDelayUs;
   public final long timeShiftBufferDepthUs;
   public final long minUpdatePeriodUs;
   public final Uri location;
   public final long startTimeUs;
   public final UtcTimingInfo utcTiming;

   public ManifestSnapshot(long startTimeUs, long durationUs, long timeShiftBufferDepthUs, boolean isDynamic, long minBufferTimeUs, long minUpdatePeriodUs, long suggestedPresentationDelayUs, long publishTimeUs, UtcTimingInfo utcTiming, ServiceDescriptionInfo serviceDescription, ProgramInfo programInfo, Uri location, ArrayList periods) {
      this.startTimeUs = startTimeUs;
      this.durationUs = durationUs;
      this.timeShiftBufferDepthUs = timeShiftBufferDepthUs;
      this.isDynamic = isDynamic;
      this.minBufferTimeUs = minBufferTimeUs;
      this.minUpdatePeriodUs = minUpdatePeriodUs;
      this.suggestedPresentationDelayUs = suggestedPresentationDelayUs;
      this.publishTimeUs = publishTimeUs;
      this.utcTiming = utcTiming;
      this.serviceDescription = serviceDescription;
      this.location = location;
      this.programInfo = programInfo;
      this.periods = periods;
   }

   @Override
   public final Object copy(List keys) {
      // Copies the keys so the caller's list is untouched; the loops below need keys for the same
      // period and group next to each other, which the sort is relied on to give.
      LinkedList keysList = new LinkedList(keys);
      Collections.sort(keysList);
      // Extra key at the end, so the inner loops' poll still returns an element after the last
      // real key has been consumed.
      keysList.add(new StreamKeyRef());
      ArrayList periods = new ArrayList();
      long shiftMs = 0L;

      for (int j = 0; j < this.periods.size(); j++) {
         StreamKeyRef nextKey = (StreamKeyRef)keysList.peek();
         // Only the smallest pending key is checked; a period no key names is dropped and its
         // duration added to the shift.
         if (nextKey.periodIndex == j) {
            Snapshot currentPeriod = this.getPeriod(j);
            List sets = currentPeriod.items;
            StreamKeyRef key = (StreamKeyRef)keysList.poll();
            int periodIndex = key.periodIndex;
            ArrayList setsCopy = new ArrayList();

            do {
               int sId = key.groupIndex;
               AdaptationSetRef set = (AdaptationSetRef)sets.get(sId);
               List reps = set.representations;
               ArrayList repsCopy = new ArrayList();

               // Gathers one group's representations until the next key names another group or
               // period.
               do {
                  int dIndex = key.streamIndex;
                  RepresentationRef rep = (RepresentationRef)reps.get(dIndex);
                  repsCopy.add(rep);
                  key = (StreamKeyRef)keysList.poll();
               } while (key.periodIndex == periodIndex && key.groupIndex == sId);

               setsCopy.add(new AdaptationSetRef(set.id, set.type, repsCopy, set.accessibilityDescriptors, set.essentialProperties, set.supplementalProperties));
            } while (key.periodIndex == periodIndex);

            // The key that ended the loops belongs to a later period, so it goes back to the front
            // for the next pass.
            keysList.addFirst(key);
            // Example: periods starting at 0, 10 and 25 with total 40 and keys only for the third
            // period give a shift of 10 + 15 = 25, so it starts at 0.
            periods.add(new Snapshot(currentPeriod.name, currentPeriod.timestamp - shiftMs, setsCopy, currentPeriod.tags));
         } else {
            long periodDurationUs = this.getPeriodDurationUs(j);
            // An unknown duration adds nothing to the shift.
            if (periodDurationUs != -9223372036854775807L) {
               shiftMs += periodDurationUs;
            }
         }
      }

      // Stays unknown if the source duration is unknown; with the example above it becomes 40 - 25
      // = 15.
      long newDurationUs = -9223372036854775807L;
      long totalDuration = this.durationUs;
      if (totalDuration != -9223372036854775807L) {
         newDurationUs = totalDuration - shiftMs;
      }

      return new ManifestSnapshot(
         this.startTimeUs,
         newDurationUs,
         this.timeShiftBufferDepthUs,
         this.isDynamic,
         this.minBufferTimeUs,
         this.minUpdatePeriodUs,
         this.suggestedPresentationDelayUs,
         this.publishTimeUs,
         this.utcTiming,
         this.serviceDescription,
         this.programInfo,
         this.location,
         periods
      );
   }

   public final Snapshot getPeriod(int periodFrameStartIndex) {
      return (Snapshot)this.periods.get(periodFrameStartIndex);
   }

   public final long getPeriodDurationMs(int period) {
      return MediaUtil.usToMs(this.getPeriodDurationUs(period));
   }

   public final long getPeriodDurationUs(int periodIndex) {
      // The last period runs from its start to the total duration, e.g. 40 - 25 = 15; earlier ones
      // run to the next start, e.g. 25 - 10 = 15.
      if (periodIndex == this.periods.size() - 1) {
         long totalDuration = this.durationUs;
         return totalDuration == -9223372036854775807L
            ? -9223372036854775807L
            : totalDuration - ((Snapshot)this.periods.get(periodIndex)).timestamp;
      } else {
         return ((Snapshot)this.periods.get(periodIndex + 1)).timestamp
            - ((Snapshot)this.periods.get(periodIndex)).timestamp;
      }
   }
}
