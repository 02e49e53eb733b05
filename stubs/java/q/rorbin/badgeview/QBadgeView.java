// Stand-in for badgeview 1.1.x: QBadgeView, a view that draws a red dot or a number in a red
// circle over the top-end corner of a target view.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

/**
 * bindTarget replaces the target in its parent by a FrameLayout (same index and layout params)
 * holding the target and this view on top, sized like the target; hide undoes that.
 */
public class QBadgeView extends View implements Badge {

    private final float density;
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int badgeNumber;
    private float offsetX;
    private float offsetY;
    private boolean showShadow = true;
    private View target;
    private FrameLayout container;

    public QBadgeView(Context context) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;
        circlePaint.setColor(0xFFE84E40);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11,
                context.getResources().getDisplayMetrics()));
        offsetX = 1 * density;
        offsetY = 1 * density;
    }

    @Override
    public Badge setBadgeNumber(int badgeNumber) {
        this.badgeNumber = badgeNumber;
        invalidate();
        return this;
    }

    @Override
    public int getBadgeNumber() {
        return badgeNumber;
    }

    @Override
    public Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        this.offsetX = isDpValue ? offsetX * density : offsetX;
        this.offsetY = isDpValue ? offsetY * density : offsetY;
        invalidate();
        return this;
    }

    @Override
    public Badge setShowShadow(boolean showShadow) {
        this.showShadow = showShadow;
        invalidate();
        return this;
    }

    /**
     * Wraps the target as described above when it has a ViewGroup parent; a target without one is
     * only remembered. A badge already bound elsewhere is moved.
     */
    @Override
    public Badge bindTarget(View targetView) {
        unbind();
        target = targetView;
        ViewParent parent = targetView.getParent();
        if (parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            int index = group.indexOfChild(targetView);
            ViewGroup.LayoutParams lp = targetView.getLayoutParams();
            group.removeView(targetView);
            container = new FrameLayout(getContext());
            container.addView(targetView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            container.addView(this, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            group.addView(container, index, lp);
        }
        return this;
    }

    @Override
    public void hide(boolean animate) {
        unbind();
    }

    /** Puts the target back where the container was. */
    private void unbind() {
        if (container != null) {
            container.removeView(this);
            container.removeView(target);
            ViewParent parent = container.getParent();
            if (parent instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) parent;
                int index = group.indexOfChild(container);
                group.removeView(container);
                group.addView(target, index, container.getLayoutParams());
            }
            container = null;
        }
        target = null;
    }

    /** Takes the target's size, so the badge never makes the container bigger than the target. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (target != null && container != null) {
            setMeasuredDimension(target.getMeasuredWidth(), target.getMeasuredHeight());
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (badgeNumber == 0) {
            return;
        }
        String text = badgeNumber < 0 ? null : badgeNumber > 99 ? "99+" : String.valueOf(badgeNumber);
        float radius = text == null ? 4 * density
                : Math.max(textPaint.measureText(text), textPaint.getTextSize()) / 2 + 3 * density;
        float cx = getWidth() - offsetX - radius;
        float cy = offsetY + radius;
        if (showShadow) {
            circlePaint.setShadowLayer(2 * density, 0, 1 * density, 0x55000000);
        } else {
            circlePaint.clearShadowLayer();
        }
        canvas.drawCircle(cx, cy, radius, circlePaint);
        if (text != null) {
            Paint.FontMetrics metrics = textPaint.getFontMetrics();
            canvas.drawText(text, cx, cy - (metrics.ascent + metrics.descent) / 2, textPaint);
        }
    }
}
