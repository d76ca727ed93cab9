package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class IntMinFunction extends FunctionReferenceImpl implements Function2 {
   public static final IntMinFunction MIN = new IntMinFunction(
      2, MetadataLoader.class, "min", "min(II)I", 1
   );

   public IntMinFunction(int arity, Class owner, String name, String signature, int flags) {
      super(arity, owner, name, signature, flags);
   }

   @Override
   public final Object invoke(Object first, Object second) {
      // Arguments may be any Number and are truncated to int, so 3.9 and 5 give 3.
      return Math.min(((Number)first).intValue(), ((Number)second).intValue());
   }
}
