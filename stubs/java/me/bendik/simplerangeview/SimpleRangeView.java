// Stand-in for me.bendik.simplerangeview.SimpleRangeView (simplerangeview, not served): a track of `count` ticks with
// two handles, start and end (tick indexes), moved by touch.
package me.bendik.simplerangeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SimpleRangeView extends View {

    public interface OnChangeRangeListener {
        /** The range after the user let go of a handle. */
        void onRangeChanged(SimpleRangeView rangeView, int start, int end);
    }

    public interface OnTrackRangeListener {
        /** The start handle moved to another tick while being dragged. */
        void onStartRangeChanged(SimpleRangeView rangeView, int start);

        /** The end handle moved to another tick while being dragged. */
        void onEndRangeChanged(SimpleRangeView rangeView, int end);
    }

    private static final int ACTIVE_COLOR = 0xFF2F6FE4;
    private static final int TRACK_COLOR = 0xFFD0D4DA;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    private int count = 10;
    private int start = 0;
    private int end = count - 1;
    private boolean showActiveTicks = true;
    private OnChangeRangeListener onChangeRangeListener;
    private OnTrackRangeListener onTrackRangeListener;

    /** The handle being dragged: 0 none, 1 start, 2 end. */
    private int dragging = 0;
    private int startAtDown;
    private int endAtDown;

    public SimpleRangeView(Context context) {
        this(context, null);
    }

    /**
     * This stub reads no XML attributes, so count, start, end and colours keep their defaults,
     * unlike the library's view, which takes them from its styled attributes.
     */
    public SimpleRangeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        trackPaint.setColor(TRACK_COLOR);
        trackPaint.setStrokeWidth(4 * density);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        activePaint.setColor(ACTIVE_COLOR);
        activePaint.setStrokeWidth(4 * density);
        activePaint.setStrokeCap(Paint.Cap.ROUND);
        handlePaint.setColor(Color.WHITE);
        handlePaint.setStyle(Paint.Style.FILL);
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = Math.max(1, count);
        start = clamp(start);
        end = clamp(end);
        invalidate();
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = clamp(start);
        invalidate();
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = clamp(end);
        invalidate();
    }

    public boolean getShowActiveTicks() {
        return showActiveTicks;
    }

    public void setShowActiveTicks(boolean showActiveTicks) {
        this.showActiveTicks = showActiveTicks;
        invalidate();
    }

    public void setOnChangeRangeListener(OnChangeRangeListener listener) {
        onChangeRangeListener = listener;
    }

    public void setOnTrackRangeListener(OnTrackRangeListener listener) {
        onTrackRangeListener = listener;
    }

    private int clamp(int tick) {
        return Math.max(0, Math.min(count - 1, tick));
    }

    private float handleRadius() {
        return 12 * density;
    }

    private float tickX(int tick) {
        float left = getPaddingLeft() + handleRadius();
        float width = getWidth() - getPaddingRight() - handleRadius() - left;
        return count > 1 ? left + width * tick / (count - 1) : left;
    }

    private int nearestTick(float x) {
        int nearest = 0;
        for (int tick = 1; tick < count; tick++) {
            if (Math.abs(tickX(tick) - x) < Math.abs(tickX(nearest) - x)) nearest = tick;
        }
        return nearest;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (2 * handleRadius() + 8 * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        canvas.drawLine(tickX(0), y, tickX(count - 1), y, trackPaint);
        canvas.drawLine(tickX(start), y, tickX(end), y, activePaint);
        float tickRadius = 3 * density;
        for (int tick = 0; tick < count; tick++) {
            boolean active = tick >= start && tick <= end;
            if (active && !showActiveTicks) continue;
            canvas.drawCircle(tickX(tick), y, tickRadius, active ? activePaint : trackPaint);
        }
        for (int tick : new int[]{start, end}) {
            canvas.drawCircle(tickX(tick), y, handleRadius(), handlePaint);
            activePaint.setStyle(Paint.Style.STROKE);
            canvas.drawCircle(tickX(tick), y, handleRadius(), activePaint);
            activePaint.setStyle(Paint.Style.FILL);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        int tick = nearestTick(event.getX());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startAtDown = start;
                endAtDown = end;
                // The nearer handle is taken; on a tie the one that can move towards the touch.
                float toStart = Math.abs(event.getX() - tickX(start));
                float toEnd = Math.abs(event.getX() - tickX(end));
                dragging = toStart < toEnd || (toStart == toEnd && tick < start) ? 1 : 2;
                getParent().requestDisallowInterceptTouchEvent(true);
                moveHandle(tick);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveHandle(tick);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging != 0) {
                    moveHandle(tick);
                    dragging = 0;
                    if ((start != startAtDown || end != endAtDown) && onChangeRangeListener != null) {
                        onChangeRangeListener.onRangeChanged(this, start, end);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveHandle(int tick) {
        if (dragging == 1) {
            int newStart = Math.min(tick, end);
            if (newStart != start) {
                start = newStart;
                invalidate();
                if (onTrackRangeListener != null) onTrackRangeListener.onStartRangeChanged(this, start);
            }
        } else if (dragging == 2) {
            int newEnd = Math.max(tick, start);
            if (newEnd != end) {
                end = newEnd;
                invalidate();
                if (onTrackRangeListener != null) onTrackRangeListener.onEndRangeChanged(this, end);
            }
        }
    }
}
