/*
 * Forces each line it covers to a fixed height by scaling the font's ascent and descent in
 * proportion.
 */
package unnamed;

import android.graphics.Paint;
import android.text.style.LineHeightSpan;

public final class FixedLineHeightSpan implements LineHeightSpan {
    public final float lineHeight;

    public FixedLineHeightSpan(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    @Override
    public final void chooseHeight(CharSequence text, int start, int end, int spanStartV, int currentLineHeight, Paint.FontMetricsInt fontMetrics) {
        int descent = fontMetrics.descent;
        int ascent = fontMetrics.ascent;
        int height = descent - ascent;
        // A zero or negative font height would make the scale factor meaningless, so the metrics
        // are left as they are.
        if (height <= 0) {
            return;
        }
        // Example: ascent -8 and descent 2 (height 10) with lineHeight 20.4 give target 21,
        // descent ceil(2 × 2.1) = 5 and ascent 5 − 21 = −16.
        int targetHeight = (int) (float) Math.ceil(this.lineHeight);
        int newDescent = (int) Math.ceil((double) descent * ((((float) targetHeight) * 1.0f) / ((float) height)));
        fontMetrics.descent = newDescent;
        fontMetrics.ascent = newDescent - targetHeight;
    }
}
