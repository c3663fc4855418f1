/*
 * Plays a looping video through OpenGL ES 2.0 on the GLSurfaceView's render thread. The
 * MediaPlayer and the GL side meet at one Surface, so play and onSurfaceCreated may come in either
 * order: play attaches the surface if onSurfaceCreated has already made it, and otherwise
 * onSurfaceCreated attaches it to the stored player. Each decoded frame fires onFrameAvailable,
 * which requests a render. onDrawFrame then latches that frame into the external texture and draws
 * one full-viewport quad whose size is multiplied by scale, which update sets.
 */
package app.download;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.Log;
import android.view.Surface;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import photo.editor.app.event.ScaleEvent;

/**
 * Shows a video on its GLSurfaceView: the MediaPlayer decodes into a SurfaceTexture, and each frame
 * is drawn as a quad scaled by the last ScaleEvent.
 */
public class VideoTextureRenderer implements GLSurfaceView.Renderer, SurfaceTexture.OnFrameAvailableListener {
    private static final String VERTEX_SHADER =
            "attribute vec4 aPosition;\n"
                    + "attribute vec4 aTexCoord;\n"
                    + "uniform mat4 uTexMatrix;\n"
                    + "uniform float uScale;\n"
                    + "varying vec2 vTexCoord;\n"
                    + "void main() {\n"
                    + "  gl_Position = vec4(aPosition.xy * uScale, 0.0, 1.0);\n"
                    + "  vTexCoord = (uTexMatrix * aTexCoord).xy;\n"
                    + "}\n";
    private static final String FRAGMENT_SHADER =
            "#extension GL_OES_EGL_image_external : require\n"
                    + "precision mediump float;\n"
                    + "uniform samplerExternalOES sTexture;\n"
                    + "varying vec2 vTexCoord;\n"
                    + "void main() {\n"
                    + "  gl_FragColor = texture2D(sTexture, vTexCoord);\n"
                    + "}\n";
    /** x, y, u, v for the four corners of the screen. */
    private static final float[] QUAD = {-1, -1, 0, 0, 1, -1, 1, 0, -1, 1, 0, 1, 1, 1, 1, 1};

    public final GLSurfaceView view;
    public RenderListener listener;
    public MediaPlayer player;
    /** 1 draws the video at its normal size. */
    public float scale = 1f;
    public SurfaceTexture surfaceTexture;
    public Surface surface;
    private final FloatBuffer quad;
    private final float[] texMatrix = new float[16];
    private int program;

    public interface RenderListener {
    }

    public VideoTextureRenderer(GLSurfaceView view) {
        this.view = view;
        // glVertexAttribPointer needs a direct buffer in the platform's byte order: 16 floats at 4
        // bytes each.
        quad = ByteBuffer.allocateDirect(QUAD.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        quad.put(QUAD).position(0);
    }

    /** Plays the video file at path on player, looping, onto this renderer's surface. */
    public void play(MediaPlayer player, String path) {
        this.player = player;
        try {
            // reset returns the player to idle, so a new data source can be set even while it is
            // playing; prepare blocks until the file is ready. Only IOException is caught, so
            // other player errors propagate to the caller.
            player.reset();
            player.setDataSource(path);
            player.setLooping(true);
            // surface stays null until onSurfaceCreated has run, and onSurfaceCreated attaches it
            // to this player later.
            if (surface != null) {
                player.setSurface(surface);
            }
            player.prepare();
            player.start();
        } catch (IOException e) {
            Log.e("VideoTextureRenderer", "play: " + e.getMessage());
        }
    }

    /** Scales the video by 1 + event.scale and redraws. */
    public void update(ScaleEvent event) {
        // An event.scale of 0 keeps the normal size. A value of 0.5 gives 1.5, which pushes the
        // quad past the viewport so its edges are cropped; a negative value shrinks it inside the
        // black clear colour.
        scale = 1 + event.scale;
        view.requestRender();
    }

    /**
     * Runs on the GL thread each time a GL context is created, including after a lost context.
     * Each run makes a fresh texture, SurfaceTexture and Surface and hands the new Surface to the
     * player.
     */
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textures[0]);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        // The external OES texture receives the decoder's frames and can only be sampled through
        // samplerExternalOES, which FRAGMENT_SHADER declares.
        surfaceTexture = new SurfaceTexture(textures[0]);
        surfaceTexture.setOnFrameAvailableListener(this);
        surface = new Surface(surfaceTexture);
        if (player != null) {
            player.setSurface(surface);
        }
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, compile(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER));
        GLES20.glAttachShader(program, compile(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER));
        GLES20.glLinkProgram(program);
    }

    private static int compile(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // Clearing first shows a black frame until the SurfaceTexture exists, and fills whatever
        // the quad leaves uncovered when scale is below 1.
        GLES20.glClearColor(0, 0, 0, 1);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        if (surfaceTexture == null) {
            return;
        }
        // updateTexImage latches the newest decoded frame and must run on the GL thread that owns
        // the texture. The matrix read next belongs to that frame and maps the quad's u, v onto
        // it.
        surfaceTexture.updateTexImage();
        surfaceTexture.getTransformMatrix(texMatrix);
        GLES20.glUseProgram(program);
        int position = GLES20.glGetAttribLocation(program, "aPosition");
        int texCoord = GLES20.glGetAttribLocation(program, "aTexCoord");
        quad.position(0);
        // A stride of 16 bytes is one vertex of four floats (x, y, u, v). position reads from
        // float 0; after the buffer position moves to 2, texCoord reads u and v.
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 16, quad);
        GLES20.glEnableVertexAttribArray(position);
        quad.position(2);
        GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, 16, quad);
        GLES20.glEnableVertexAttribArray(texCoord);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uTexMatrix"), 1, false, texMatrix, 0);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "uScale"), scale);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }

    @Override
    public void onFrameAvailable(SurfaceTexture texture) {
        // Only requests a render; the frame itself is taken in onDrawFrame on the GL thread.
        view.requestRender();
    }
}
