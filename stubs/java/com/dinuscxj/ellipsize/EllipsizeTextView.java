// Stand-in for EllipsizeTextView (com.dinuscxj.ellipsize, not served): a TextView that, when its text needs more lines than
// maxLines, shows it cut to maxLines ending with the ellipsis text set by setEllipsizeText (which may carry spans, e.g. a
// coloured "see all"), followed by the last ellipsizeIndex characters of the text. Changing maxLines re-fits the text.
package com.dinuscxj.ellipsize;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatTextView;

public class EllipsizeTextView extends AppCompatTextView {
    private CharSequence fullText;
    private CharSequence ellipsizeText;
    private int ellipsizeIndex;
    private boolean showingFitted;

    public EllipsizeTextView(Context context) {
        super(context);
    }

    public EllipsizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EllipsizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** ellipsizeIndex: how many characters of the text's end stay after the ellipsis (0: the ellipsis ends the text). */
    public void setEllipsizeText(CharSequence ellipsizeText, int ellipsizeIndex) {
        this.ellipsizeText = ellipsizeText;
        this.ellipsizeIndex = ellipsizeIndex;
        requestLayout();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (!showingFitted) {
            fullText = text;
        }
        super.setText(text, type);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (fullText == null) {
            return;
        }
        CharSequence fitted = fit(getMeasuredWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight());
        if (!TextUtils.equals(fitted, getText())) {
            showingFitted = true;
            setText(fitted);
            showingFitted = false;
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    private CharSequence fit(int width) {
        int maxLines = getMaxLines();
        if (width <= 0 || maxLines <= 0 || maxLines == Integer.MAX_VALUE || lineCount(fullText, width) <= maxLines) {
            return fullText;
        }
        CharSequence ellipsis = ellipsizeText != null ? ellipsizeText : "\u2026";
        int tailStart = Math.max(0, fullText.length() - Math.max(0, ellipsizeIndex));
        CharSequence tail = fullText.subSequence(tailStart, fullText.length());
        int end = Math.min(tailStart, layout(fullText, width).getLineEnd(maxLines - 1));
        while (end > 0) {
            CharSequence candidate = new SpannableStringBuilder(fullText.subSequence(0, end)).append(ellipsis).append(tail);
            if (lineCount(candidate, width) <= maxLines) {
                return candidate;
            }
            end--;
        }
        return new SpannableStringBuilder(ellipsis).append(tail);
    }

    private int lineCount(CharSequence text, int width) {
        return layout(text, width).getLineCount();
    }

    private Layout layout(CharSequence text, int width) {
        return StaticLayout.Builder.obtain(text, 0, text.length(), getPaint(), width)
                .setLineSpacing(getLineSpacingExtra(), getLineSpacingMultiplier())
                .setIncludePad(getIncludeFontPadding())
                .build();
    }
}
