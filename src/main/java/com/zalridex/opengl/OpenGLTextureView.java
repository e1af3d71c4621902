/*
 * A TextureView that builds a SceneController from its XML attributes, then drives that
 * controller's render thread through the surface lifecycle. When a surface becomes available, a
 * SceneRenderer is created if none exists. The surface and its size are handed to it, followed by
 * the stored options. Destroying the surface, or going GONE when configured to, stops the renderer
 * and clears it. Window focus, view visibility and alpha are kept as three flags, which are merged
 * into one focused state for the controller. An unconfigured view has a null engine, so every
 * handler returns early.
 */
package com.zalridex.opengl;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.SurfaceTexture;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;

import com.zalridex.R;

/**
*	Texture view that renders an OpenGL scene.
*/
@TargetApi(14)
public class OpenGLTextureView extends TextureView implements TextureView.SurfaceTextureListener
{
	//------------------------------------------------------------------------------
	//	Members
	//------------------------------------------------------------------------------
	
	/*non-final*/ protected SceneController engine = null;

	//------------------------------------------------------------------------------
	//	Visibility state
	//------------------------------------------------------------------------------
	
	static final class VisibilityState
	{
		/**
		 * Starting flags, all false, which count as visible; the constructor copies them into mVis
		 * before reading the real state.
		 */
		static final VisibilityState DEFAULT_VISIBILITY = new VisibilityState();
		public boolean windowUnfocused = false;
		public boolean hidden = false;
		public boolean transparent = false;
	}
	
	/**
	 * The null checks on mVis matter because field initializers run only after the TextureView
	 * constructor returns, so an override called from inside it would see null.
	 */
	private final VisibilityState mVis = new VisibilityState();
	
	private void updateViewVisibility(int visibility)
	{
		if (mVis == null)
		{
			return;
		}
		// Both INVISIBLE and GONE count as hidden.
		mVis.hidden = (visibility != View.VISIBLE);
		updateVisibility();
	}
	
	private void updateWindowFocus(boolean focused)
	{
		if (mVis == null)
		{
			return;
		}
		mVis.windowUnfocused = !focused;
		updateVisibility();
	}
	
	//------------------------------------------------------------------------------
	//	Configuration
	//------------------------------------------------------------------------------
	
	private final String sceneFile;
	//
	private final boolean configured;
	//
	private boolean shutdownWhenGone = false;

	//------------------------------------------------------------------------------
	//	Rendering
	//------------------------------------------------------------------------------
	
	/**
	 * Dispatches the UI thread's surface termination event to the render thread.
	 */
	private boolean shutdown()
	{
		// Returns false only when there is no engine. Clearing renderThread lets the next
		// onSurfaceTextureAvailable create a fresh renderer.
		if (engine == null)
		{
			return false;
		}

		if (engine.renderThread != null)
		{
			engine.renderThread.stop();
			engine.renderThread = null;
		}
		return true;
	}
	
	private void updateVisibility()
	{
		if (engine == null)
		{
			return;
		}
		if (mVis == null)
		{
			return;
		}
		// The view counts as visible only if all three flags are false; for example, a focused,
		// VISIBLE window with alpha 0 still reports not focused.
		final boolean visible = !mVis.windowUnfocused && !mVis.hidden && !mVis.transparent;
		engine.setFocused(visible);
	}
	
	private void updateAlpha(int alpha)
	{
		if (mVis == null)
		{
			return;
		}
		// Alpha arrives on the 0 to 255 scale, and only 0 counts as transparent.
		mVis.transparent = (alpha <= 0);
		updateVisibility();
	}
	
	//------------------------------------------------------------------------------
	//	Properties
	//------------------------------------------------------------------------------
	
	public final void setConfiguration(SceneController.Options cfg)
	{
		// Does nothing on an unconfigured view, because there is no controller to hold the
		// options.
		if (engine == null)
		{
			return;
		}
		engine.setOptions(cfg);
	}

	//------------------------------------------------------------------------------
	//	Construction
	//------------------------------------------------------------------------------

	/**
	 * Reads the scene configuration from the view attributes and creates the
	 * {@link SceneController} when both the scene and settings files are given.
	 */
	public OpenGLTextureView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		// The TypedArray must be recycled, so reading is wrapped in try/finally.
		final TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.OpenGLTextureView);
		try {
			//Get paths from the caller <- absolutely required
			final String scene = attributes.getString(
				R.styleable.OpenGLTextureView_file_scene);
			final String settingsFile = attributes.getString(
				R.styleable.OpenGLTextureView_file_settings);
			//Extras
			final boolean allowPanning = attributes.getBoolean(
				R.styleable.OpenGLTextureView_config_allow_panning, true);
			final boolean sceneInteractive = attributes.getBoolean(
				R.styleable.OpenGLTextureView_config_interactive, false);
			final boolean sceneVignette = attributes.getBoolean(
				R.styleable.OpenGLTextureView_config_vignette, false);
			final long sceneSimulationStart = attributes.getInteger(
				R.styleable.OpenGLTextureView_config_simulation_start, -1);
			// This index selects from ReloadInterval.values(), so it must lie within that range;
			// the default 0 selects the first entry.
			final int sceneReloadIntervalNdx = attributes.getInt(
				R.styleable.OpenGLTextureView_config_reload_interval, 0);
			
			//Optional param for termination when GONE.
			shutdownWhenGone = attributes.getBoolean(R.styleable.OpenGLTextureView_shutdown_when_gone, false);
			
			sceneFile = scene;
			// Both file attributes must be non-empty. Otherwise the engine stays null, no surface
			// listener is set and no renderer is ever started.
			configured = (context != null) && !TextUtils.isEmpty(sceneFile) && !TextUtils.isEmpty(settingsFile);
			if (configured)
			{
				engine = new SceneController(context, sceneFile, settingsFile, allowPanning, sceneSimulationStart);
				//
				final SceneController.Options cfg = new SceneController.Options();
				cfg.interactive = sceneInteractive;
				cfg.vignette = sceneVignette;
				cfg.reloadInterval = SceneRenderer.ReloadInterval.values()[sceneReloadIntervalNdx];
				//
				setConfiguration(cfg);
				
				// The flags are reset to defaults and then set from the real window focus,
				// visibility and alpha. getAlpha is 0 to 1 and is scaled to 0 to 255, so 0.5 gives
				// 127.
				mVis.windowUnfocused = VisibilityState.DEFAULT_VISIBILITY.windowUnfocused;
				mVis.hidden = VisibilityState.DEFAULT_VISIBILITY.hidden;
				mVis.transparent = VisibilityState.DEFAULT_VISIBILITY.transparent;
				updateWindowFocus(hasWindowFocus());
				updateViewVisibility(getVisibility());
				updateAlpha((int)(getAlpha()*255f));
				
				// The listener is set only on a configured view, so surface callbacks never reach
				// a view without an engine.
				setSurfaceTextureListener(this);
			}
			else
			{
				engine = null;
			}
		}
		finally
		{
			attributes.recycle();
		}
	}

	//------------------------------------------------------------------------------
	//	Surface/Engine state handlers
	//------------------------------------------------------------------------------

	/**
	 * Startup SceneController managed rendering.
	 */
	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture surface_texture, int width, int height)
	{
		if (engine == null)
		{
			return;
		}
		// An existing renderer is reused; a new one is built only after shutdown has cleared it or
		// before the first surface.
		if (engine.renderThread == null)
			engine.renderThread = SceneRenderer.create(engine.context, engine.sceneFile, engine.settingsFile, engine.allowPanning, engine.simulationStart);
		// Delegates to the size handler so that the surface, its size and the options are passed
		// to the renderer in one place.
		onSurfaceTextureSizeChanged(surface_texture, width, height);
	}

	/**
	 * Stops the render thread because the underlying surface has been destroyed.
	 */
	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture surface_texture)
	{
		shutdown();
		// Returning true lets the TextureView release the SurfaceTexture itself.
		return true;
	}

	/**
	 * Hands the surface and its new dimensions to the render thread.
	 */
	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture surface_texture, int width, int height)
	{
		if (engine == null)
		{
			return;
		}
		
		// With no renderer, for example after a GONE shutdown, the size is not stored and the
		// surface is not passed on.
		if (engine.renderThread != null)
		{
			//Set surface dimensions.
			engine.surfaceId = -1;
			engine.surfaceWidth = width;
			engine.surfaceHeight = height;
			
			//Set surface on render thread.
			engine.renderThread.setSurface(
				surface_texture, engine.surfaceId, engine.surfaceWidth, engine.surfaceHeight
			);
			// Hand the options, pan position and focus state to the renderer.
			engine.applyOptions();
		}
	}

	/**
	 * Forwards touch events to the gesture detector when the scene is interactive.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Touches go to the gesture detector only for interactive scenes. Otherwise, or when the
		// detector does not consume the event, the default handling runs.
		if (engine != null && engine.options.interactive && engine.gestureDetector.onTouchEvent(event))
			return true;
		return super.onTouchEvent(event);
	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility)
	{
		super.onVisibilityChanged(changedView, visibility);
		updateViewVisibility(visibility);
		// Only GONE, not INVISIBLE, stops the renderer, and only when the shutdown_when_gone
		// attribute is true.
		if (shutdownWhenGone && (visibility == View.GONE)) {
			shutdown();
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus)
	{
		super.onWindowFocusChanged(hasWindowFocus);
		updateWindowFocus(hasWindowFocus);
	}
	
	@Override
	protected boolean onSetAlpha(int alpha)
	{
		updateAlpha(alpha);
		// The base result is returned unchanged, so alpha is still drawn as before; this override
		// only records transparency.
		return super.onSetAlpha(alpha);
	}

	/**
	 * Nothing is needed per frame; the renderer draws on its own thread.
	 */
	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture surface_texture) {
	}
}
