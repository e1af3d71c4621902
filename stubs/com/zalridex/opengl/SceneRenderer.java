package com.zalridex.opengl;

import android.content.Context;
import android.graphics.SurfaceTexture;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the scene renderer, the OpenGL engine that draws the scene files, which is not
 * rebuilt here. It keeps the surface, size, power mode, vignette, requests, pan and focus it is
 * handed until stop() ends it; it draws nothing and reads no file.
 */
public final class SceneRenderer
{
	public static final class CameraAnim
	{
		public static final int CAMERA_ANIM_MANUAL = 0;
	}

	public static final class AutoPanSpeed
	{
		public static final int AUTOPAN_SPEED_MEDIUM = 1;
	}

	public enum PowerMode { POWERMANAGE_BALANCED }

	public static final class ReloadInterval
	{
		public static final int RELOAD_INTERVAL_DEFAULT = 0;

		/**
		 * The intervals that the config_reload_interval attribute indexes.
		 */
		public static int[] values()
		{
			return new int[] { RELOAD_INTERVAL_DEFAULT };
		}
	}

	public static final class Request
	{
		public enum RequestType { REQUEST_SET_RELOAD_INTERVAL }

		final RequestType type;
		final int[] args;

		public Request(RequestType type, int[] args)
		{
			this.type = type;
			this.args = args;
		}
	}

	final Context context;
	final String sceneFile;
	final String settingsFile;
	final boolean allowPanning;
	final long simulationStart;

	SurfaceTexture surface;
	int width;
	int height;
	PowerMode powerMode;
	public boolean vignette;
	final List<Request> requests = new ArrayList<Request>();
	float panPosition;
	boolean focused;
	boolean stopped;

	private SceneRenderer(Context context, String sceneFile, String settingsFile, boolean allowPanning, long simulationStart)
	{
		this.context = context;
		this.sceneFile = sceneFile;
		this.settingsFile = settingsFile;
		this.allowPanning = allowPanning;
		this.simulationStart = simulationStart;
	}

	public static SceneRenderer create(Context context, String sceneFile, String settingsFile, boolean allowPanning, long simulationStart)
	{
		return new SceneRenderer(context, sceneFile, settingsFile, allowPanning, simulationStart);
	}

	public void stop()
	{
		stopped = true;
	}

	public void setSurface(SurfaceTexture surface, int surfaceId, int width, int height)
	{
		this.surface = surface;
		this.width = width;
		this.height = height;
	}

	public void setCameraAnimMode(int mode)
	{
	}

	public void setAutoPanSpeed(int speed)
	{
	}

	public void setPowerMode(PowerMode mode)
	{
		powerMode = mode;
	}

	public void postRequest(Request request)
	{
		requests.add(request);
	}

	public void setPanPosition(float position)
	{
		panPosition = position;
	}

	public void setFocused(boolean focused)
	{
		this.focused = focused;
	}

	public void onTouchDown(float x, float y, long time)
	{
	}
}
