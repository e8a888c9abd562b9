/*
 * A custom View that draws a pie of equal sectors, one for each LuckyItem, and spins itself to a
 * chosen sector. onDraw paints the sectors with the first item centred at the top while the view
 * is unrotated. startLuckyWheelWithTargetIndex animates the view's own rotation so that the
 * requested item ends at the top, then reports that index. setData and setRound must be called
 * before a spin, because the landing angle divides by the item count.
 */
package sollebex.nikunj.nikads.view.spinwheel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

import sollebex.nikunj.nikads.view.spinwheel.model.LuckyItem;

public class LuckyWheelView extends View {

    /**
     * The length of each spin in milliseconds.
     */
    public static final long SPIN_DURATION = 3000;

    private List<LuckyItem> data = new ArrayList<>();
    /**
     * The number of extra full turns each spin makes before landing.
     */
    private int round = 1;
    private LuckyRoundItemSelectedListener listener;
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public interface LuckyRoundItemSelectedListener {
        void LuckyRoundItemSelected(int index);
    }

    public LuckyWheelView(Context context) {
        super(context);
    }

    public LuckyWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The list is kept by reference, not copied; invalidate redraws the sectors.
     */
    public void setData(List<LuckyItem> data) {
        this.data = data;
        invalidate();
    }

    public void setRound(int round) {
        this.round = round;
    }

    public void setLuckyRoundItemSelectedListener(LuckyRoundItemSelectedListener listener) {
        this.listener = listener;
    }

    // Item i (from 1) is centred at the top when the view's rotation is -(i - 1) * sweep, mod 360.
    public void startLuckyWheelWithTargetIndex(final int index) {
        // With 8 items the sweep is 45; index 3 gives (360 - 90) % 360 = 270, and index 1 gives
        // 360 % 360 = 0.
        float sweep = 360f / data.size();
        float landing = (360f - (index - 1) * sweep) % 360f;
        // Reduces the accumulated angle so that the spin starts from within one turn; from 90 to a
        // landing of 270 with round 2 it turns 2*360 + 270 - 90 = 900 degrees.
        setRotation(getRotation() % 360f);
        animate().rotation(round * 360f + landing)
                .setDuration(SPIN_DURATION)
                .setInterpolator(new DecelerateInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (listener != null) {
                            // Reports the same 1-based index that was passed in, once the
                            // animation ends.
                            listener.LuckyRoundItemSelected(index);
                        }
                    }
                }).start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data.isEmpty()) {
            return;
        }
        // Fits a circle into the smaller side, so a non-square view leaves empty bands.
        float size = Math.min(getWidth(), getHeight());
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = size / 2f;
        rect.set(cx - r, cy - r, cx + r, cy + r);
        textPaint.setColor(0xFF333333);
        // The text size scales with the wheel: a 600-pixel wheel gets 50-pixel text.
        textPaint.setTextSize(size / 12f);
        textPaint.setTextAlign(Paint.Align.CENTER);
        float sweep = 360f / data.size();
        // Item 0 is centred at the top (-90 degrees) while the view is not rotated.
        float start = -90f - sweep / 2f;
        for (LuckyItem item : data) {
            arcPaint.setColor(item.color);
            canvas.drawArc(rect, start, sweep, true, arcPaint);
            // The centre angle of this sector, where its label sits.
            double mid = Math.toRadians(start + sweep / 2f);
            // Places the label at 70% of the radius. Adding a third of the text size moves the
            // baseline down so the text sits roughly centred on that point.
            canvas.drawText(item.text, cx + (float) (r * 0.7 * Math.cos(mid)),
                    cy + (float) (r * 0.7 * Math.sin(mid)) + textPaint.getTextSize() / 3f, textPaint);
            start += sweep;
        }
    }
}
