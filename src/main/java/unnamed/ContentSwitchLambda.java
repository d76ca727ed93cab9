/*
 * One Function3 serves two unrelated composable bodies, chosen by caseIndex, and each case casts
 * the four Object fields to its own types. Case 0 wraps content in a box node whose scale and
 * alpha are animated by launched effects, keyed on whether stateA equals stateB. The default case
 * returns a modifier that draws a cursor only while the window is focused, the field is active,
 * the selection is collapsed and the style has a color. Both cases read remembered slots in a
 * fixed order, checking each against EMPTY, so reordering or skipping a read would pair values
 * with the wrong slots.
 */
package unnamed;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

public final class ContentSwitchLambda extends Lambda implements Function3 {
   /**
    * Only 0 selects the animated box; every other value falls through to the cursor modifier
    * branch.
    */
   public final int caseIndex;
   public final Object stateA;
   public final Object stateB;
   public final Object items;
   public final Object callbacks;

   public ContentSwitchLambda(Object stateA, Object stateB, Object items, Object callbacks, int caseIndex) {
      super(3);
      this.caseIndex = caseIndex;
      this.stateA = stateA;
      this.stateB = stateB;
      this.items = items;
      this.callbacks = callbacks;
   }

   @Override
   public final Object invoke(Object p1, Object p2, Object p3) {
      // Used as the "color is specified" flag in the default case, giving 1 when the style color
      // is set.
      int present = 1;
      EmptySlot empty = ComposerConstants.EMPTY;
      Object items = this.items;
      Object stateA = this.stateA;
      Object stateB = this.stateB;
      Object callbacks = this.callbacks;
      switch (this.caseIndex) {
         case 0: {
            Function2 content = (Function2)p1;
            UiComposer composer = (UiComposer)p2;
            int changed = ((Number)p3).intValue();
            ContentController controller = (ContentController)callbacks;
            ContentState current = (ContentState)stateA;
            // When the caller has not reported whether content changed (bits 0x6 clear), this
            // works it out here: 4 if the instance changed, 2 if not.
            if ((changed & 6) == 0) {
               changed |= composer.changedInstance(content) ? 4 : 2;
            }

            // The body is skipped only when bits 0x10 and 0x2 are set, bit 0x1 is clear, and the
            // composer is already skipping.
            if ((changed & 0x13) == 18 && composer.isSkipping()) {
               composer.skipToGroupEnd();
            } else {
               // Equal states count as visible, so the tween runs for 150 ms when entering and 75
               // ms when leaving.
               boolean visible = Equality.areEqual(current, (ContentState)stateB);
               int delay = 75;
               int duration;
               if (visible) {
                  duration = 150;
               } else {
                  duration = 75;
               }

               // The 75 ms delay stays only when visible and the non-null item count is not
               // exactly one. For example, two non-null items keep 75, one drops to 0, and a
               // hidden state is always 0.
               if (visible) {
                  ArrayList list = (ArrayList)items;
                  ArrayList nonNullItems = new ArrayList<>(list.size());
                  int size = list.size();
                  for (int index = 0; index < size; index++) {
                     Object item = list.get(index);
                     if (item != null) {
                        nonNullItems.add(item);
                     }
                  }

                  if (nonNullItems.size() == 1) {
                     delay = 0;
                  }
               } else {
                  delay = 0;
               }

               EasingCurve alphaEasing = Easings.secondary;
               TweenSpec alphaSpec = new TweenSpec(duration, delay, alphaEasing);
               // The finish callback is rebuilt when the current state or the controller instance
               // changes, so the alpha effect never holds a stale callback.
               boolean callbackChanged = composer.changed(current) | composer.changedInstance(controller);
               Object callbackValue = composer.rememberedValue();
               if (callbackChanged || callbackValue == empty) {
                  callbackValue = new IndexedCallback(14, current, controller);
                  composer.updateRememberedValue(callbackValue);
               }

               Function0 onFinished = (Function0)callbackValue;
               Object alphaValue = composer.rememberedValue();
               if (alphaValue == empty) {
                  // The starting alpha is chosen only on first composition, 0 if visible then and
                  // 1 if hidden. Later visibility flips do not reset it, only the effect reacts.
                  alphaValue = EffectHelpers.animatableOf(!visible ? 1.0F : 0.0F);
                  composer.updateRememberedValue(alphaValue);
               }

               AnimatableValue alpha = (AnimatableValue)alphaValue;
               Boolean alphaKey = visible;
               boolean alphaChanged = composer.changedInstance(alpha) | composer.changedBoolean(visible) | composer.changedInstance(alphaSpec) | composer.changed(onFinished);
               Object alphaBlock = composer.rememberedValue();
               if (alphaChanged || alphaBlock == empty) {
                  alphaBlock = new AlphaAnimationEffect(alpha, visible, alphaSpec, onFinished, null);
                  composer.updateRememberedValue(alphaBlock);
               }

               // The effect is keyed on visible, so flipping visibility cancels the running alpha
               // animation and starts a new one.
               EffectHelpers.launchedEffect(composer, alphaKey, (Function2)alphaBlock);
               AnimationState alphaState = alpha.state;
               CubicBezierEasing scaleEasing = Easings.primary;
               TweenSpec scaleSpec = new TweenSpec(duration, delay, scaleEasing);
               Object scaleValue = composer.rememberedValue();
               if (scaleValue == empty) {
                  // Scale starts at 0.8 when first composed visible and at 1.0 when hidden; unlike
                  // alpha, its effect gets no finish callback.
                  scaleValue = EffectHelpers.animatableOf(!visible ? 1.0F : 0.8F);
                  composer.updateRememberedValue(scaleValue);
               }

               AnimatableValue scale = (AnimatableValue)scaleValue;
               Boolean scaleKey = visible;
               boolean scaleChanged = composer.changedInstance(scale) | composer.changedBoolean(visible) | composer.changedInstance(scaleSpec);
               Object scaleBlock = composer.rememberedValue();
               if (scaleChanged || scaleBlock == empty) {
                  scaleBlock = new ScaleAnimationEffect(scale, visible, scaleSpec, null);
                  composer.updateRememberedValue(scaleBlock);
               }

               EffectHelpers.launchedEffect(composer, scaleKey, (Function2)scaleBlock);
               AnimationState scaleState = scale.state;
               // The same animated value feeds both axes, giving uniform scaling.
               float scaleX = ((Number)scaleState.current.getValue()).floatValue();
               float scaleY = ((Number)scaleState.current.getValue()).floatValue();
               float alphaAmount = ((Number)alphaState.current.getValue()).floatValue();
               UiModifier layer = androidx.compose.ui.graphics.GraphicsLayerModifierKt.graphicsLayerWithDefaults(EmptyModifier.INSTANCE, scaleX, scaleY, alphaAmount, 0.0F,
                       null, 131064);
               // The semantics block depends only on the current state, so it is rebuilt just when
               // that state changes.
               boolean stateChanged = composer.changed(current);
               Object semanticsBlock = composer.rememberedValue();
               if (stateChanged || semanticsBlock == empty) {
                  semanticsBlock = new ContentStateSemantics(current, 0);
                  composer.updateRememberedValue(semanticsBlock);
               }

               UiModifier modifier = SemanticsHelpers.semantics(layer, false, (Function1)semanticsBlock);
               LayoutPolicy policy = BoxHelpers.measurePolicy(Alignments.boxAlignment, false);
               int keyHash = CompositionHelpers.compositeKeyHash(composer);
               LocalsMap locals = composer.currentLocals();
               UiModifier materialized = ModifierMaterializer.materialize(composer, modifier);
               NodeConstructor constructor = UiNodeSetters.constructor;
               // The box node is created on insertion and reused otherwise; the setters below must
               // run after this and before the content, which is closed by end(true).
               composer.startReusableNode();
               if (composer.inserting) {
                  composer.createNode(constructor);
               } else {
                  composer.useNode();
               }

               TraceHelper.set(composer, policy, UiNodeSetters.setMeasurePolicy);
               TraceHelper.set(composer, locals, UiNodeSetters.setLocals);
               KeyHashSetter keyHashSetter = UiNodeSetters.setCompositeKeyHash;
               // The key hash is written on insertion or when it differs from the remembered one,
               // which avoids redundant writes on recomposition.
               if (composer.inserting || !Equality.areEqual(composer.rememberedValue(), keyHash)) {
                  Outlines.applyKeyHash(keyHash, composer, keyHash, keyHashSetter);
               }

               TraceHelper.set(composer, materialized, UiNodeSetters.setModifier);
               // Only bits 0xe of the changed flags are passed on to the content lambda.
               content.invoke(composer, changed & 0xe);
               composer.end(true);
            }

            return Unit.INSTANCE;
         }
         default: {
            OffsetMapping cursor = (OffsetMapping)callbacks;
            UiModifier modifier = (UiModifier)p1;
            UiComposer composer = (UiComposer)p2;
            TextFieldHolder focus = (TextFieldHolder)stateB;
            TextStyleInfo style = (TextStyleInfo)stateA;
            EditorValue value = (EditorValue)items;
            long selection = value.selection;
            // This outer group is closed by the final end(false). Each inner branch opens and
            // closes its own group inside it, so the group nesting stays balanced on both paths.
            composer.startReplaceGroup(-84507373);
            Object requesterValue = composer.rememberedValue();
            // The requester is created once and never rebuilt, so the same instance persists
            // across recompositions of this slot.
            if (requesterValue == empty) {
               requesterValue = new ViewRequester();
               composer.updateRememberedValue(requesterValue);
            }

            ViewRequester requester = (ViewRequester)requesterValue;
            int hasColor = style.color == ColorUtils.UNSPECIFIED ? 0 : present;
            UiModifier result;
            // All four conditions must hold. If any one fails, for example a selection spanning
            // characters, the plain empty modifier is returned and no cursor is drawn.
            if ((Boolean)((WindowInfoState)composer.consume(CompositionLocals.windowInfo)).focusState.getValue() && focus.isActive() && TextRangeValue.isCollapsed(selection) && hasColor != 0) {
               composer.startReplaceGroup(808320157);
               TextContent text = value.text;
               TextRangeValue range = new TextRangeValue(selection);
               boolean requesterChanged = composer.changedInstance(requester);
               Object effect = composer.rememberedValue();
               if (requesterChanged || effect == empty) {
                  effect = new IndexedSuspendBlock(requester, null, 6);
                  composer.updateRememberedValue(effect);
               }

               // This effect relaunches whenever the text or the selection range changes.
               EffectHelpers.launchedEffectWithKeys(text, range, (Function2)effect, composer);
               // The draw block captures five inputs and is rebuilt if any of them changes, so
               // drawing never uses stale values.
               boolean drawChanged = composer.changedInstance(requester) | composer.changedInstance(cursor) | composer.changed(value) | composer.changedInstance(focus) | composer.changed(style);
               Object drawBlock = composer.rememberedValue();
               if (drawChanged || drawBlock == empty) {
                  CursorDrawBlock block = new CursorDrawBlock(requester, cursor, value, focus, style);
                  composer.updateRememberedValue(block);
                  drawBlock = block;
               }

               result = androidx.compose.ui.draw.DrawModifierKt.drawWithContent(modifier, (Function1)drawBlock);
               composer.end(false);
            } else {
               // An empty group with its own key keeps the slot layout of this path distinct from
               // the cursor path.
               composer.startReplaceGroup(809534830);
               composer.end(false);
               result = EmptyModifier.INSTANCE;
            }

            composer.end(false);
            return result;
         }
      }
   }
}
