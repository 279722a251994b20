package com.obvodor.indian.metrotrainsimulatore;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

import android.opengl.GLES20;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Stand-in for the device's GL host, for tests under Robolectric, where no GL thread draws. Its
 * shadows answer what Rajawali asks of EGL and GLES20; surface() and frame() play the GL
 * thread's part on the renderer; sounds() tells Robolectric's MediaPlayer which raw files are
 * sound (WAV), so that MediaPlayer.create answers for them and, as on a device, not for others.
 */
public class GLHost {
	@Implements(className = "org.rajawali3d.util.Capabilities", isInAndroidSdk = false)
	public static class ShadowCapabilities {
		@Implementation
		protected static int getGLESMajorVersion() {
			return 2;
		}
	}

	@Implements(className = "org.rajawali3d.renderer.RajawaliRenderer", isInAndroidSdk = false)
	public static class ShadowRenderer {
		@Implementation
		protected static boolean hasGLContext() {
			return true;
		}
	}

	@Implements(GLES20.class)
	public static class ShadowGL extends ShadowGLES20 {
		@Implementation
		protected static String glGetString(int name) {
			return name == GLES20.GL_VERSION ? "OpenGL ES 2.0" : "";
		}

		@Implementation
		protected static void glGetIntegerv(int pname, int[] params, int offset) {
			boolean size = pname == GLES20.GL_MAX_TEXTURE_SIZE || pname == GLES20.GL_MAX_CUBE_MAP_TEXTURE_SIZE
					|| pname == GLES20.GL_MAX_RENDERBUFFER_SIZE || pname == GLES20.GL_MAX_VIEWPORT_DIMS;
			Arrays.fill(params, offset, params.length, size ? 4096 : 16);
		}
	}

	static void surface(HTTRenderer r) {
		r.onRenderSurfaceCreated(null, null, M.ScreenWidth, M.ScreenHieght);
		r.onRenderSurfaceSizeChanged(null, M.ScreenWidth, M.ScreenHieght);
	}

	static void frame(HTTRenderer r, int n) {
		for (int i = 0; i < n; i++)
			r.onRenderFrame(null);
	}

	static void sounds(Start start) throws Exception {
		for (Field f : R.raw.class.getFields()) {
			byte head[] = new byte[44];
			try (InputStream in = start.getResources().openRawResource(f.getInt(null))) {
				in.read(head);
			}
			ByteBuffer wav = ByteBuffer.wrap(head).order(ByteOrder.LITTLE_ENDIAN);
			if (wav.getInt(0) == 0x46464952) // "RIFF"
				ShadowMediaPlayer.addMediaInfo(
						DataSource.toDataSource("android.resource://" + start.getPackageName() + "/" + f.getInt(null)),
						new ShadowMediaPlayer.MediaInfo(wav.getInt(40) * 1000 / wav.getInt(28), 0));
		}
	}
}
