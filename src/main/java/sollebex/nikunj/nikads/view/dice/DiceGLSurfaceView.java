/*
 * Hosts the dice renderer in a transparent GL view drawn on top of other views, and hands listener
 * registration and the renderer itself to callers. Both constructors run the same setup through
 * Surface.
 */
package sollebex.nikunj.nikads.view.dice;

import android.content.Context;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;
import android.os.CountDownTimer;
import android.util.AttributeSet;

public class DiceGLSurfaceView extends GLSurfaceView {

    private MediaPlayer mediaPlayer;

    private long duration;

    private boolean durationFinish;

    private DurationFXTimer timer;

    private static final int GL_VERSION = 1;

    private Context context;

    private DiceGLRenderer mRenderer;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is passed for both dimensions, so the view is measured as a square sized
        // from its width constraint.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    public void Surface(Context context) {
        // GLSurfaceView requires the client version and config chooser to be set before
        // setRenderer. The config asks for 8-bit RGBA with a 16-bit depth buffer and no stencil.
        this.setEGLContextClientVersion(GL_VERSION);
        setEGLConfigChooser(8, 8, 8, 8, 16, 0);

        // The translucent format and top Z order let the renderer's zero-alpha clear colour show
        // whatever lies beneath the view.
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        setBackgroundResource(android.R.color.transparent);
        this.setZOrderOnTop(true);
        mRenderer = new DiceGLRenderer(context);
        setRenderer(mRenderer);

        this.context = context;
    }

    public DiceGLSurfaceView(Context context) {
        super(context);
        Surface(context);

    }

    public void setDiceListner(Dicechanger dicechanger) {
        mRenderer.setDicelistner(dicechanger);
    }

    public DiceGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Surface(context);
    }

    private class DurationFXTimer extends CountDownTimer {

        public DurationFXTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            durationFinish = true;
        }

    }

    public DiceGLRenderer getmRenderer() {
        return mRenderer;
    }
}
