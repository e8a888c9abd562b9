/*
 * Draws a textured D6 cube with OpenGL ES 1.x and spins it like a rolled die. While motion is not
 * marked done, each frame pushes random target angles further negative, and the current X and Y
 * angles step toward those targets by a fixed amount. Callers start and stop the roll through
 * setIsMotionDone. An optional Dicechanger receives the current angles each frame before the cube
 * is rotated and drawn.
 */
package sollebex.nikunj.nikads.view.dice;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.opengl.GLU;
import android.util.Log;

import java.util.Random;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class DiceGLRenderer implements GLSurfaceView.Renderer {

    private static final float SPPED_CUBE = 10.0f;
    private static final float FACE_RATIO = 90.0f;
    private D6 cube;
    private float angleCubeX = 0;
    private float angleCubeY = 0;
    /**
     * Starts true, so the cube stays still until setIsMotionDone(false) is called.
     */
    private boolean motionDone = true;
    private float xRandomResult, yRandomResult;
    Dicechanger dicechanger;

    public DiceGLRenderer(Context context) {
        cube = new D6(context);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        gl.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        gl.glClearDepthf(1.0f);
        gl.glEnable(GL10.GL_DEPTH_TEST);
        gl.glDepthFunc(GL10.GL_LEQUAL);
        gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);
        gl.glShadeModel(GL10.GL_SMOOTH);
        gl.glDisable(GL10.GL_DITHER);
        cube.loadGLTexture(gl);
        gl.glEnable(GL10.GL_TEXTURE_2D);
        Log.e("nikss", "onSurfaceChanged: ");
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // A height of 0 would make the aspect ratio a division by zero, so it is clamped to 1.
        if (height == 0) {
            height = 1;
        }

        float aspect = (float) width / height;
        gl.glViewport(0, 0, width, height);

        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glLoadIdentity();
        GLU.gluPerspective(gl, 45.0f, aspect, 0.1f, 100.0f);

        gl.glMatrixMode(GL10.GL_MODELVIEW);
        gl.glLoadIdentity();
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT
                | GL10.GL_DEPTH_BUFFER_BIT);

        gl.glLoadIdentity();

        // A new target is added only once the angle has caught up with the old one and rolling
        // continues. For example, with angle 0 and target 0, a draw of -270 gives a target of
        // -270, which takes 27 frames at 10 degrees each.
        if (angleCubeX <= xRandomResult && !isMotionDone()) {
            xRandomResult += getXMax();
        }
        if (angleCubeY <= yRandomResult && !isMotionDone()) {
            yRandomResult += getYMax();
        }

        // Targets are multiples of 90 and the step is 10, so once motion stops the angle lands
        // exactly on a face-aligned target.
        if (angleCubeX > xRandomResult) {
            angleCubeX -= SPPED_CUBE;
        }
        if (angleCubeY > yRandomResult) {
            angleCubeY -= SPPED_CUBE;
        }

        gl.glTranslatef(0.0f, 0.0f, -6.0f);
        if (dicechanger != null) {
            dicechanger.onDiceChange(angleCubeX, angleCubeY);
        }
        gl.glRotatef(angleCubeX, 1.0f, 0.0f, 0.0f);
        gl.glRotatef(angleCubeY, 0.0f, 1.0f, 0.0f);

        cube.draw(gl);
        gl.glLoadIdentity();
    }

    private float getXMax() {
        // nextInt(6)+1 gives 1 to 6, so the result is between -90 and -540 degrees.
        return (new Random().nextInt(6) + 1) * -FACE_RATIO;
    }

    private float getYMax() {
        return (new Random().nextInt(6) + 1) * -FACE_RATIO;
    }

    public boolean isMotionDone() {
        return motionDone;
    }

    public void setIsMotionDone(boolean value) {
        motionDone = value;
    }

    public void setDicelistner(Dicechanger dicechanger) {
        this.dicechanger = dicechanger;
    }
}
