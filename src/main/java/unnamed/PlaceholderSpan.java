/*
 * A text replacement span that draws nothing and reserves zero width. While measuring, it copies
 * the paint's font metrics into the line's metrics, so the line keeps the paint's text height.
 * getSize must run before getHeight, because getHeight fails its check until laidOut is set.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

import kotlin.jvm.internal.Intrinsics;

public final class PlaceholderSpan extends ReplacementSpan {
    public Paint.FontMetricsInt fontMetrics;

    public int height;
    public boolean laidOut;

    public int width;

    /**
     * Raises an uninitialized-property error if read before getSize has stored the metrics.
     */
    public final Paint.FontMetricsInt getFontMetrics() {
        Paint.FontMetricsInt metrics = this.fontMetrics;
        if (metrics != null) {
            return metrics;
        }
        Intrinsics.throwUninitializedPropertyAccessException("fontMetrics");
        throw null;
    }

    public final int getHeight() {
        if (!this.laidOut) {
            PreconditionErrors.failCheck("PlaceholderSpan is not laid out yet.");
        }
        return this.height;
    }

    @Override
    public final void draw(Canvas canvas, CharSequence charSequence, int i, int i2, float f, int i3, int i4, int i5, Paint paint) {
    }

    @Override
    public final int getSize(Paint paint, CharSequence charSequence, int i, int i2, Paint.FontMetricsInt fontMetricsInt) {
        // laidOut is set first so that the getHeight calls later in this method pass their check.
        this.laidOut = true;
        paint.getTextSize();
        this.fontMetrics = paint.getFontMetricsInt();
        // Normal metrics such as ascent -10 and descent 3 pass. Metrics whose descent does not
        // exceed their ascent are rejected.
        if (getFontMetrics().descent <= getFontMetrics().ascent) {
            PreconditionErrors.failRequire("Invalid fontMetrics: line height can not be negative.");
        }
        // Width and height both come out as 0, because ceil(0.0) is 0.
        this.width = (int) ((float) Math.ceil(0.0d));
        this.height = (int) ((float) Math.ceil(0.0d));
        if (fontMetricsInt != null) {
            fontMetricsInt.ascent = getFontMetrics().ascent;
            fontMetricsInt.descent = getFontMetrics().descent;
            fontMetricsInt.leading = getFontMetrics().leading;
            // With a height of 0, this clamp only applies when ascent is positive. For example, an
            // ascent of 2 is pulled to 0.
            if (fontMetricsInt.ascent > (-getHeight())) {
                fontMetricsInt.ascent = -getHeight();
            }
            // top and bottom widen to cover the possibly clamped ascent and the copied descent.
            fontMetricsInt.top = Math.min(getFontMetrics().top, fontMetricsInt.ascent);
            fontMetricsInt.bottom = Math.max(getFontMetrics().bottom, fontMetricsInt.descent);
        }
        if (!this.laidOut) {
            PreconditionErrors.failCheck("PlaceholderSpan is not laid out yet.");
        }
        return this.width;
    }
}
