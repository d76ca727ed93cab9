/*
 * Fling decay listener that picks a resting offset relative to the viewport and supplies a fixed
 * cubic-bezier tween as its easing.
 */
package unnamed;

public final class FlingDecay implements CaptureListener {
   public final TweenSpec easing;

   public FlingDecay() {
      this.easing = AnimationUtils.tweenWithDefaults(125, 2, new CubicBezierEasing(0.25F, 0.1F, 0.25F, 1.0F));
   }

   @Override
   public final float computeDecay(float velocity, float startValue, float viewportSize) {
      // Velocity cancels out, so distance is the absolute startValue. Example: startValue 800 and
      // viewport 1000 give distance 800 and target 300; 700 < 800, so the result is velocity minus
      // 200.
      float distance = Math.abs(velocity + startValue - velocity);
      float target = 0.3F * viewportSize - 0.0F * distance;
      // Inside the viewport but past the target: stop at the viewport edge instead
      return velocity - (distance <= viewportSize && viewportSize - target < distance ? viewportSize - distance : target);
   }

   @Override
   public final Animation getEasing() {
      return (Animation)this.easing;
   }
}
