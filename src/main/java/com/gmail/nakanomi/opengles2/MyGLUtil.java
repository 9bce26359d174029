/*
 * Static helpers for OpenGL ES 2.0. initGLES20 builds a surface view with a version 2 context.
 * loadTextAsset reads shader source from the assets, and initShaders compiles and links that
 * source into a program. makeFloatBuffer turns vertex arrays into buffers that GL can read. The
 * shader calls need a current GL context, so they run on the renderer's thread.
 */
package com.gmail.nakanomi.opengles2;

import android.app.Activity;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.peltatra.smartroom02.AndroidFileIO;
import com.peltatra.smartroom02.MyLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * OpenGL ES 2.0 の共通処理
 */
public class MyGLUtil {

	public static FloatBuffer makeFloatBuffer(float[] arr) {
		// GL reads vertex data from direct memory in native byte order, so the floats are copied
		// into a direct buffer instead of wrapping the array. The byte size is the element count
		// times CVBufObject.FSIZE.
		ByteBuffer bb = ByteBuffer.allocateDirect(arr.length * CVBufObject.FSIZE);
		bb.order(ByteOrder.nativeOrder());
		FloatBuffer fb = bb.asFloatBuffer();
		fb.put(arr);
		// put leaves the position at the end of the data. Rewinding to 0 makes GL read from the
		// first float.
		fb.position(0);
		return fb;
	}

	/**
	 * シェーダーをコンパイルする 失敗したら0
	 */
	private static int loadShader(int type, String strSrc) {
		int shader = GLES20.glCreateShader(type);
		GLES20.glShaderSource(shader, strSrc);
		GLES20.glCompileShader(shader);
		int[] compiled = new int[1];
		GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
		// A zero status means compilation failed. The shader object is deleted and 0 is returned,
		// which initShaders treats as failure.
		if (compiled[0] == 0) {
			MyLog.logD("shader", "compile error: " + GLES20.glGetShaderInfoLog(shader));
			GLES20.glDeleteShader(shader);
			shader = 0;
		}
		return shader;
	}

	/**
	 * 頂点・フラグメントシェーダーをコンパイルしてリンクする
	 * @return プログラムID 失敗したら0
	 */
	public static int initShaders(String strVsh, int[] outVsh, String strFsh, int[] outFsh) {
		int vsh = loadShader(GLES20.GL_VERTEX_SHADER, strVsh);
		// The handle is written out even when it is 0, so the caller sees which stage failed. If
		// the fragment shader then fails, outVsh still holds the live vertex shader for the caller
		// to delete.
		outVsh[0] = vsh;
		if (vsh == 0) {
			MyLog.logD("shader", "vertex shader failed");
			return 0;
		}
		int fsh = loadShader(GLES20.GL_FRAGMENT_SHADER, strFsh);
		outFsh[0] = fsh;
		if (fsh == 0) {
			MyLog.logD("shader", "fragment shader failed");
			return 0;
		}
		int program = GLES20.glCreateProgram();
		GLES20.glAttachShader(program, vsh);
		GLES20.glAttachShader(program, fsh);
		GLES20.glLinkProgram(program);
		int[] linked = new int[1];
		GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linked, 0);
		if (linked[0] == 0) {
			MyLog.logD("shader", "link error: " + GLES20.glGetProgramInfoLog(program));
			// Only the program is deleted on a link error. Both shader handles stay in the out
			// arrays.
			GLES20.glDeleteProgram(program);
			program = 0;
		}
		return program;
	}

	/**
	 * テキストのアセットを読む
	 * @param bLineFeed 行末の改行を残す
	 */
	public static String loadTextAsset(String strPath, Activity activity, boolean bLineFeed) throws IOException {
		AndroidFileIO fileIO = new AndroidFileIO(activity.getResources().getAssets());
		BufferedReader reader = new BufferedReader(new InputStreamReader(fileIO.readAsset(strPath), "UTF-8"));
		StringBuilder sb = new StringBuilder();
		String str;
		while ((str = reader.readLine()) != null) {
			sb.append(str);
			// With bLineFeed false the lines are joined with nothing between them, so lines "a"
			// and "b" become "ab".
			if (bLineFeed) {
				sb.append('\n');
			}
		}
		reader.close();
		return sb.toString();
	}

	/**
	 * ES 2.0 のGLSurfaceViewを作りレンダラーを設定する
	 */
	public static GLSurfaceView initGLES20(Activity activity, GLSurfaceView.Renderer renderer) {
		GLSurfaceView view = new GLSurfaceView(activity);
		// The client version must be set before setRenderer, because the renderer's context is
		// created from it.
		view.setEGLContextClientVersion(2);
		view.setRenderer(renderer);
		return view;
	}
}
