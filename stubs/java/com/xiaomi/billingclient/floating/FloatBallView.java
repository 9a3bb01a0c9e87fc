// Stand-in for Xiaomi billing SDK (not served by any registry): the float ball, a round view and an edge bar; taps and drags are passed on.
package com.xiaomi.billingclient.floating;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class FloatBallView extends FrameLayout {
    public interface ClickListener {
        void onCollapse(View v);

        void onExpand(View v);
    }

    public interface DragListener {
        void onDrag(float dx, float dy);

        void onDragEnd();
    }

    private final ImageView ballView;
    private final ImageView edgeBarView;
    private ClickListener clickListener;
    private DragListener dragListener;
    private float lastX;
    private float lastY;
    private boolean dragging;

    public FloatBallView(Context context) {
        super(context);
        ballView = new ImageView(context);
        GradientDrawable ball = new GradientDrawable();
        ball.setShape(GradientDrawable.OVAL);
        ball.setColor(Color.rgb(255, 105, 0));
        ballView.setImageDrawable(ball);
        addView(ballView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        edgeBarView = new ImageView(context);
        GradientDrawable bar = new GradientDrawable();
        bar.setColor(Color.rgb(255, 105, 0));
        edgeBarView.setImageDrawable(bar);
        LayoutParams barParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        barParams.gravity = Gravity.END;
        addView(edgeBarView, barParams);
        edgeBarView.setVisibility(GONE);
    }

    /** Called once the view is in the window: the ball shows, the edge bar hides. */
    public void prepare() {
        reset();
    }

    public void reset() {
        dragging = false;
        ballView.setVisibility(VISIBLE);
        edgeBarView.setVisibility(GONE);
    }

    public void setOnClickListener(ClickListener listener) {
        clickListener = listener;
    }

    public void setOnDetectDragListener(DragListener listener) {
        dragListener = listener;
    }

    public int getFloatBallVisibility() {
        return ballView.getVisibility();
    }

    public void setFloatBallVisibility(int visibility) {
        ballView.setVisibility(visibility);
    }

    public int getEdgeBarVisibility() {
        return edgeBarView.getVisibility();
    }

    public void setEdgeBarVisibility(int visibility) {
        edgeBarView.setVisibility(visibility);
    }

    public ImageView getEdgeBarView() {
        return edgeBarView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - lastX;
                float dy = event.getRawY() - lastY;
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (dragging || Math.abs(dx) > slop || Math.abs(dy) > slop) {
                    dragging = true;
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                    if (dragListener != null) dragListener.onDrag(dx, dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    if (dragListener != null) dragListener.onDragEnd();
                } else if (clickListener != null) {
                    // A tap on the collapsed ball (edge bar showing) expands it; otherwise it collapses.
                    if (edgeBarView.getVisibility() == VISIBLE) {
                        clickListener.onExpand(this);
                    } else {
                        clickListener.onCollapse(this);
                    }
                }
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
