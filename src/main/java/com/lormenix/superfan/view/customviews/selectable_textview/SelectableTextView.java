/*
 * Draws a highlighted character range behind the text and lets the user drag one end of it.
 * showSelectionControls sets both ends and turns selection on. While selection is on, onTouchEvent
 * maps each touch to a character offset, ACTION_DOWN picks the end nearer to it, and each move
 * sets that end through moveTo, which redraws and tells the listener only on a real change.
 * hideCursor turns selecting and dragging off. CursorSelection reads the same two fields as
 * onDraw.
 */
package com.lormenix.superfan.view.customviews.selectable_textview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * A subtitle line whose words the user selects by dragging: showSelectionControls opens a
 * selection, a drag moves its nearer end to the touched character, and the listener hears the drag
 * start, each change and the point where it ended.
 */
public class SelectableTextView extends TextView {

    public interface OnCursorStateChangedListener {
        void onDragStarts(View view);

        void onPositionChanged(View view, int oldSelectionStart, int oldSelectionEnd, int newSelectionStart, int newSelectionEnd);

        void onDragEnds(int x, int y);
    }

    /**
     * The selected range, and the line with that range highlighted.
     */
    public class CursorSelection {
        public int getStart() {
            return selectionStart;
        }

        public int getEnd() {
            return selectionEnd;
        }

        public Spannable getSpannable() {
            SpannableString spannable = new SpannableString(getText());
            // After a drag the ends may be in either order, so the lower one becomes the span
            // start, and both are clamped to the text. For example, start 8 and end 3 on a
            // 5-character line give span 3..5.
            int start = Math.max(0, Math.min(Math.min(selectionStart, selectionEnd), spannable.length()));
            int end = Math.max(0, Math.min(Math.max(selectionStart, selectionEnd), spannable.length()));
            spannable.setSpan(new BackgroundColorSpan(HIGHLIGHT), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannable;
        }
    }

    private static final int HIGHLIGHT = Color.argb(120, 255, 214, 0);

    private final Paint selectionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path selectionPath = new Path();
    private final CursorSelection cursorSelection = new CursorSelection();
    private OnCursorStateChangedListener listener;
    private boolean selecting;
    private boolean dragging;
    /**
     * This picks which end the current drag moves, and it is fixed at ACTION_DOWN for the whole
     * gesture.
     */
    private boolean movingStart;
    private int selectionStart;
    private int selectionEnd;

    public SelectableTextView(Context context) {
        this(context, null);
    }

    public SelectableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        selectionPaint.setColor(HIGHLIGHT);
    }

    public void setOnCursorStateChangedListener(OnCursorStateChangedListener listener) {
        this.listener = listener;
    }

    public CursorSelection getCursorSelection() {
        return cursorSelection;
    }

    /**
     * The ends are stored as given, with no ordering or clamping; onDraw and getSpannable cope
     * with reversed values.
     */
    public void showSelectionControls(int start, int end) {
        selectionStart = start;
        selectionEnd = end;
        selecting = true;
        invalidate();
    }

    public void hideCursor() {
        selecting = false;
        dragging = false;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches get plain TextView handling when there is no selection, when the view is
        // disabled, or before layout; getOffsetForPosition needs a layout.
        if (!selecting || !isEnabled() || getLayout() == null) {
            return super.onTouchEvent(event);
        }
        int offset = getOffsetForPosition(event.getX(), event.getY());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = true;
                // Ties go to the end: start 2, end 6 and a touch at 4 give distances 2 and 2, so
                // the end moves.
                movingStart = Math.abs(offset - selectionStart) < Math.abs(offset - selectionEnd);
                if (listener != null) {
                    listener.onDragStarts(this);
                }
                moveTo(offset);
                // Returning true from ACTION_DOWN keeps the rest of the gesture coming to this
                // view.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    moveTo(offset);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (listener != null) {
                        listener.onDragEnds((int) event.getRawX(), (int) event.getRawY());
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveTo(int offset) {
        int oldStart = selectionStart;
        int oldEnd = selectionEnd;
        if (movingStart) {
            selectionStart = offset;
        } else {
            selectionEnd = offset;
        }
        // A move that stays on the same character gives no redraw and no callback.
        if (oldStart != selectionStart || oldEnd != selectionEnd) {
            invalidate();
            if (listener != null) {
                listener.onPositionChanged(this, oldStart, oldEnd, selectionStart, selectionEnd);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (selecting && getLayout() != null && selectionStart != selectionEnd) {
            int length = getText().length();
            selectionPath.reset();
            getLayout().getSelectionPath(Math.min(Math.min(selectionStart, selectionEnd), length),
                    Math.min(Math.max(selectionStart, selectionEnd), length), selectionPath);
            // The selection path is in layout coordinates, so the canvas is shifted by the total
            // padding for the draw and restored afterwards.
            canvas.save();
            canvas.translate(getTotalPaddingLeft(), getTotalPaddingTop());
            canvas.drawPath(selectionPath, selectionPaint);
            canvas.restore();
        }
        // This runs after the highlight so the text is painted on top of it.
        super.onDraw(canvas);
    }
}
