/*
 * Value object pairing a fade whose alpha is fixed at 0.0 with an animation spec, and providing
 * equals, hashCode and toString over that pair.
 */
package unnamed;

public final class FadeAnimation {
   public final AnimationSpec animationSpec;

   public FadeAnimation(AnimationSpec animationSpec) {
      this.animationSpec = animationSpec;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof FadeAnimation)) {
         return false;
      } else {
         FadeAnimation fade = (FadeAnimation)other;
         // Both operands are the constant 0.0, so this check never rejects, and equality rests on
         // animationSpec alone.
         if (Float.compare(0.0F, 0.0F) != 0) {
            return false;
         } else {
            return this.animationSpec.equals(fade.animationSpec);
         }
      }
   }

   @Override
   public final int hashCode() {
      return this.animationSpec.hashCode() + Float.hashCode(0.0F) * 31;
   }

   @Override
   public final String toString() {
      StringBuilder sb = new StringBuilder("Fade(alpha=0.0, animationSpec=");
      sb.append(this.animationSpec);
      sb.append(')');
      return sb.toString();
   }
}
