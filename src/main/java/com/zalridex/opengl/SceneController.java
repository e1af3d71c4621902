/*
 * Keeps the rendering state for one view: options, surface size, pan position and focus. It also
 * holds a reference to the SceneRenderer, which OpenGLTextureView creates and clears. applyOptions
 * pushes the stored state to the renderer and returns early when there is none. The view calls it
 * again after each setSurface, so options set before the renderer exists still reach it. Scroll
 * gestures move the pan position and forward it straight away.
 */
package com.zalridex.opengl;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
*	Controls a SceneRenderer on behalf of a view.
*/
public final class SceneController
{
	//------------------------------------------------------------------------------
	//	Rendering Parameters
	//------------------------------------------------------------------------------
	
	public static final class Options
	{
		public Options(){}
		/**
		 * The copy constructor lets setOptions keep its own copy, so later changes to the caller's
		 * Options object do not reach the renderer.
		 */
		public Options(Options options) {
			cameraAnimMode = options.cameraAnimMode;
			autoPanSpeed = options.autoPanSpeed;
			powerMode = options.powerMode;
			reloadInterval = options.reloadInterval;
			interactive = options.interactive;
			vignette = options.vignette;
		}
		public int cameraAnimMode = SceneRenderer.CameraAnim.CAMERA_ANIM_MANUAL;
		public int autoPanSpeed = SceneRenderer.AutoPanSpeed.AUTOPAN_SPEED_MEDIUM;
		public SceneRenderer.PowerMode powerMode = SceneRenderer.PowerMode.POWERMANAGE_BALANCED;
		public int reloadInterval = SceneRenderer.ReloadInterval.RELOAD_INTERVAL_DEFAULT;

		//Extra options
		public boolean interactive = false;
		public boolean vignette = false;
	}
	Options options = new Options();
	
	/**
	 * Sends every option, the pan position and the focus state, so a newly created renderer picks
	 * up the current state in full.
	 */
	void applyOptions() {
		
		if (renderThread == null) {
			return;
		}
		//
		renderThread.setCameraAnimMode(options.cameraAnimMode);
		renderThread.setAutoPanSpeed(options.autoPanSpeed);
		renderThread.setPowerMode(options.powerMode);
		// Vignette has no setter; it is written as a field while holding the renderer's monitor.
		synchronized(renderThread)
		{
			renderThread.vignette = options.vignette;
		}
		//
		synchronized(renderThread)
		{
			// The interval is sent as a request with one subtracted, so a reloadInterval of 3 is
			// posted as 2.
			renderThread.postRequest(new SceneRenderer.Request(
				SceneRenderer.Request.RequestType.REQUEST_SET_RELOAD_INTERVAL,
				new int[] { options.reloadInterval - 1 }
			));
		}
		//
		renderThread.setPanPosition(panPosition);
		renderThread.setFocused(focused);
	}
	
	public final void setOptions(Options options)
	{
		if (options != null)
		{
			// A null argument is ignored and the previous options are kept.
			this.options = new Options(options);
			applyOptions();
		}
	}

	//------------------------------------------------------------------------------
	//	Surface state
	//------------------------------------------------------------------------------
	
	int surfaceId = 0;
	/**
	 * The width, as set by OpenGLTextureView, also sets how far a scroll moves the pan.
	 */
	int surfaceWidth = 0;
	int surfaceHeight = 0;
	
	/**
	 * Runs from 0 to 1 and starts at the middle; onScroll keeps it within that range.
	 */
	float panPosition = .5f;
	//
	private boolean focused = false;
	//True if:
	// - window is focused, and
	// - view is visible and opaque

	//------------------------------------------------------------------------------
	//	Rendering thread
	//------------------------------------------------------------------------------
	
	SceneRenderer renderThread = null;

	//------------------------------------------------------------------------------
	//	Engine instance parameters
	//------------------------------------------------------------------------------
	
	final GestureDetector gestureDetector;
	//
	final Context context;
	//
	final String sceneFile;
	final String settingsFile;
	//
	final boolean allowPanning;
	/**
	 * Passed to SceneRenderer.create whenever the view starts a renderer; the view's attribute
	 * default is -1.
	 */
	final long simulationStart;

	/**
	 * Forwards touch-down and scroll gestures to the render thread.
	 */
	final class GestureListener extends GestureDetector.SimpleOnGestureListener
	{
		/**
		 * Returning true lets OpenGLTextureView.onTouchEvent consume the down event, so the view
		 * receives the rest of the gesture and can scroll.
		 */
		@Override
		public final boolean onDown (MotionEvent event)
		{
			if (renderThread != null)
				renderThread.onTouchDown(event.getX(), event.getY(), event.getEventTime());
			return true;
		}

		@Override
		public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
		{
			//A full pan spans three surface widths.
			final float fSlide = surfaceWidth * 3f;
			if (fSlide > 0.f)
			{
				panPosition += distanceX / fSlide;
				panPosition = Math.max(panPosition, 0.f);
				panPosition = Math.min(panPosition, 1.f);
			}
			// The clamped position is sent straight to the renderer and is also stored, so
			// applyOptions can send it again to a later renderer.
			if (renderThread != null)
				renderThread.setPanPosition(panPosition);
			return true;
		}
	}

	//------------------------------------------------------------------------------
	//	Parameter handling
	//------------------------------------------------------------------------------
	
	/**
	* Returns true if the focused state changed.
	*/
	public final boolean setFocused(boolean focused) {
		// The new value is always stored and forwarded, even if unchanged; only the return value
		// reports whether it differed.
		boolean changed = this.focused != focused;
		this.focused = focused;
		if (renderThread != null) {
			renderThread.setFocused(this.focused);
		}
		return changed;
	}

	//------------------------------------------------------------------------------
	//	Construction/destruction
	//------------------------------------------------------------------------------
	
	public SceneController(Context context, String sceneFile, String settingsFile, boolean allowPanning, long simulationStart)
	{
		this.context = context;
		this.sceneFile = sceneFile;
		this.settingsFile = settingsFile;
		this.allowPanning = allowPanning;
		this.simulationStart = simulationStart;
		// The detector is built once, with the listener as an inner class, so gestures read and
		// write this controller's pan and renderer fields.
		gestureDetector = new GestureDetector(context, new GestureListener());
	}
}
