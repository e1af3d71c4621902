/*
 * Tests the scene preview view against the renderer it starts. Attributes pick the scene and
 * settings files, and a surface hands its size to the renderer. Visibility and alpha set the
 * renderer's focus, and horizontal drags set its pan. Destroying the surface stops the renderer,
 * while a new surface leaves the view with one that is not stopped. The tests read package-private
 * fields of the view's engine and renderer, which is why the class sits in the renderer's package.
 */
package com.zalridex.opengl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.SurfaceTexture;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.zalridex.R;
import com.zalridex.apps.halloween.Main;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OpenGLTextureViewTest
{
	/**
	 * One surface per test instance, passed to every surface callback and checked by identity with
	 * assertSame.
	 */
	private final SurfaceTexture surface = new SurfaceTexture(0);

	@Test
	public void previewDrivesTheRenderer()
	{
		final OpenGLTextureView view = open().findViewById(R.id.preview);
		view.onSurfaceTextureAvailable(surface, 1080, 600);
		final SceneRenderer renderer = view.engine.renderThread;
		assertEquals("halloween.scene", renderer.sceneFile);
		assertEquals("halloween.settings", renderer.settingsFile);
		assertSame(surface, renderer.surface);
		assertEquals(1080, renderer.width);
		assertEquals(600, renderer.height);
		assertEquals(SceneRenderer.PowerMode.POWERMANAGE_BALANCED, renderer.powerMode);
		// The first request the renderer receives sets the reload interval.
		assertEquals(SceneRenderer.Request.RequestType.REQUEST_SET_RELOAD_INTERVAL, renderer.requests.get(0).type);
		assertTrue(renderer.focused);

		// Invisible or fully transparent counts as unfocused; visible and opaque again restores
		// focus.
		view.setVisibility(View.INVISIBLE);
		assertFalse(renderer.focused);
		view.setVisibility(View.VISIBLE);
		view.setAlpha(0f);
		assertFalse(renderer.focused);
		view.setAlpha(1f);
		assertTrue(renderer.focused);

		drag(view, 324);
		// Dragging 324 pixels, under a third of the 1080-pixel width, lands at 0.6, below the
		// upper bound of 1.
		assertEquals(.6f, renderer.panPosition, 1e-4f);

		// Destroying the surface stops the renderer; a later surface leaves the engine with one
		// that is not stopped, so the preview can draw again.
		view.onSurfaceTextureDestroyed(surface);
		assertTrue(renderer.stopped);
		view.onSurfaceTextureAvailable(surface, 1080, 600);
		assertFalse(view.engine.renderThread.stopped);
	}

	@Test
	public void panStaysWithinRangeAndWaitsForASize()
	{
		// Interactive, but with no surface and so no size yet, so the drag leaves the pan at its
		// starting 0.5.
		final OpenGLTextureView view = create(true, false);
		drag(view, 324);
		assertEquals(.5f, view.engine.panPosition, 0f);
		view.onSurfaceTextureAvailable(surface, 100, 100);
		// On a 100-pixel surface a 600-pixel drag would go far past the range, so the pan is held
		// at 1.
		drag(view, 600);
		assertEquals(1f, view.engine.renderThread.panPosition, 0f);
	}

	@Test
	public void missingFileStartsNothing()
	{
		// Only the scene file is given; without a settings file the view creates no engine and
		// registers no surface listener.
		final OpenGLTextureView view = new OpenGLTextureView(RuntimeEnvironment.getApplication(),
			Robolectric.buildAttributeSet().addAttribute(R.attr.file_scene, "halloween.scene").build());
		assertNull(view.engine);
		assertNull(view.getSurfaceTextureListener());
	}

	@Test
	public void goneStopsTheRendererOnlyWithShutdownWhenGone()
	{
		final Main.Settings screen = open();
		// kept comes from the layout; shut has shutdown_when_gone set and is added to the window,
		// so both are attached the same way.
		final OpenGLTextureView kept = screen.findViewById(R.id.preview), shut = create(false, true);
		screen.addContentView(shut, new ViewGroup.LayoutParams(100, 100));
		kept.onSurfaceTextureAvailable(surface, 100, 100);
		shut.onSurfaceTextureAvailable(surface, 100, 100);
		final SceneRenderer renderer = shut.engine.renderThread;
		// Going GONE stops only the renderer of the view with shutdown_when_gone set, and that
		// view then drops its renderer; the other keeps running.
		kept.setVisibility(View.GONE);
		shut.setVisibility(View.GONE);
		assertFalse(kept.engine.renderThread.stopped);
		assertTrue(renderer.stopped);
		assertNull(shut.engine.renderThread);
	}

	private static Main.Settings open()
	{
		// Also reports window focus to the activity, matching the focused state the first test
		// expects right after opening.
		return Robolectric.buildActivity(Main.Settings.class).setup().windowFocusChanged(true).get();
	}

	/**
	 * Sets both files, so unlike the scene-only case an engine is created.
	 */
	private static OpenGLTextureView create(boolean interactive, boolean shutdownWhenGone)
	{
		return new OpenGLTextureView(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet()
			.addAttribute(R.attr.file_scene, "a.scene").addAttribute(R.attr.file_settings, "a.settings")
			.addAttribute(R.attr.config_interactive, String.valueOf(interactive))
			.addAttribute(R.attr.shutdown_when_gone, String.valueOf(shutdownWhenGone)).build());
	}

	/** Drags from right to left by dx pixels, which pans towards 1. */
	private static void drag(View view, float dx)
	{
		// All three events share the down time t and are 20 ms apart; y stays at 50, so only x
		// moves.
		final long t = SystemClock.uptimeMillis();
		view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 700, 50, 0));
		view.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 700 - dx, 50, 0));
		view.onTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 700 - dx, 50, 0));
	}
}
