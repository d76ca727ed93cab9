/*
 * Carries a payload for a target and hands it once to the sender's playback handler; when the
 * sender is released or its playback thread has died, it logs a warning and wakes any threads
 * waiting on the message instead.
 */
package unnamed;

import android.os.Looper;

public final class PlayerMessage {
   public final MessageTarget target;
   public final FontRequestConfig player;
   public int messageType;
   public final Looper looper;
   public Object payload;
   public boolean processed;

   public PlayerMessage(FontRequestConfig sender, MessageTarget target, TimelineRef timeline, int defaultWindowIndex, Looper looper) {
      this.player = sender;
      this.target = target;
      this.looper = looper;
   }

   public final synchronized void notifyResult(boolean delivered) {
      // Wakes every thread waiting on this message's monitor.
      this.notifyAll();
   }

   public final void deliver() {
      // Marked processed before anything else, so a second call fails this check.
      MetadataLoader.checkState(!this.processed);
      this.processed = true;
      FontRequestConfig sender = this.player;
      if (sender.released || !sender.playbackLooper.getThread().isAlive()) {
         FloatFormatter.warn("ExoPlayerImplInternal", "Ignoring messages sent after release.");
         this.notifyResult(false);
      } else {
         // Queues message code 14 with this object attached on the sender's handler.
         sender.handler.obtainMessage(14, this).sendToTarget();
      }
   }
}
