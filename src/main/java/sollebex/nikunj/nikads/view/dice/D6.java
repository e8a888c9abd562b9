/*
 * Draws a textured six-sided cube with OpenGL ES 1.x. The constructor packs 24 corner positions
 * and their texture coordinates into native buffers. loadGLTexture uploads one image per face into
 * its own texture. draw binds each face's texture in turn and renders that face as a four-vertex
 * triangle strip. loadGLTexture must run on the GL thread before draw, because draw binds the IDs
 * that it fills.
 */
package sollebex.nikunj.nikads.view.dice;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

import sollebex.nikunj.nikads.R;

public class D6 {

    // Faces in drawable order: front (+z) 1, right (+x) 2, bottom (-y) 3, top (+y) 4, left (-x) 5,
    // back (-z) 6, matching DiceFragment's dice[][] under the renderer's rotations.
    private static final int[] FACES = {R.drawable.dice_1, R.drawable.dice_2, R.drawable.dice_3,
            R.drawable.dice_4, R.drawable.dice_5, R.drawable.dice_6};

    /**
     * Six faces of four corners each, three floats per corner: 72 floats in all. Each row is
     * ordered so that a triangle strip of four (v0 v1 v2, then v1 v2 v3) covers the whole square
     * face.
     */
    private static final float[] VERTICES = {
            -1, -1, 1, 1, -1, 1, -1, 1, 1, 1, 1, 1,
            1, -1, 1, 1, -1, -1, 1, 1, 1, 1, 1, -1,
            -1, -1, -1, 1, -1, -1, -1, -1, 1, 1, -1, 1,
            -1, 1, 1, 1, 1, 1, -1, 1, -1, 1, 1, -1,
            -1, -1, -1, -1, -1, 1, -1, 1, -1, -1, 1, 1,
            1, -1, -1, -1, -1, -1, 1, 1, -1, -1, 1, -1
    };

    private final Context context;
    private final FloatBuffer vertexBuffer;
    private final FloatBuffer texBuffer;
    /**
     * Holds zeros until loadGLTexture fills it, so a draw before that binds texture 0 on every
     * face.
     */
    private final int[] textureIDs = new int[FACES.length];

    public D6(Context context) {
        this.context = context;
        vertexBuffer = toBuffer(VERTICES);
        // Eight floats per face: four corners with two coordinates each.
        float[] tex = new float[FACES.length * 8];
        // The same corner order is used for every face, so corner k of each face in VERTICES gets
        // texture corner k.
        float[] face = {0, 1, 1, 1, 0, 0, 1, 0};
        for (int i = 0; i < FACES.length; i++) {
            System.arraycopy(face, 0, tex, i * 8, 8);
        }
        texBuffer = toBuffer(tex);
    }

    /**
     * Allocates a direct, native-order buffer because GL reads the floats from native memory; at 4
     * bytes a float, VERTICES takes 288 bytes.
     */
    private static FloatBuffer toBuffer(float[] values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values);
        // put leaves the position at the end, and GL reads from the current position, so it is
        // rewound to 0.
        buffer.position(0);
        return buffer;
    }

    /**
     * Face i gets texture textureIDs[i], filled from drawable FACES[i] with linear filtering in
     * both directions.
     */
    public void loadGLTexture(GL10 gl) {
        gl.glGenTextures(FACES.length, textureIDs, 0);
        for (int i = 0; i < FACES.length; i++) {
            gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIDs[i]);
            gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
            gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), FACES[i]);
            GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
            // The pixels have already been copied to GL by texImage2D, so the bitmap's memory can
            // be released.
            bitmap.recycle();
        }
    }

    public void draw(GL10 gl) {
        gl.glFrontFace(GL10.GL_CCW);
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBuffer);
        for (int i = 0; i < FACES.length; i++) {
            gl.glBindTexture(GL10.GL_TEXTURE_2D, textureIDs[i]);
            // Face i uses vertices i*4 to i*4+3; for example, index 2 (dice_3) draws vertices 8 to
            // 11.
            gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, i * 4, 4);
        }
        // Switches the client arrays off again so that later drawing in the same GL state does not
        // read these buffers.
        gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
    }
}
