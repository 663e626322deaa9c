/*
 * Raises or lowers the selected renderer's volume by one fixed step, using two chained UPnP
 * actions. executeSetVolume reads the current volume with GetVolume, and its callback passes that
 * value to adjustVolume. adjustVolume clamps the stepped value to the range 0 to maxVolume and
 * sends it with SetVolume. The status field works as a busy flag: it leaves idle when a request
 * starts and returns to idle on every early exit, failure or success, so calls made in between are
 * dropped.
 */
package com.library.upnpdlna.control;

import android.util.Log;

import com.library.upnpdlna.service.manager.ClingManager;
import com.library.upnpdlna.util.ClingUtils;
import com.library.upnpdlna.util.Utils;

import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.support.renderingcontrol.callback.GetVolume;
import org.fourthline.cling.support.renderingcontrol.callback.SetVolume;

@SuppressWarnings("rawtypes")
public class DLNA_SetVolumeManager
{
	private static DLNA_SetVolumeManager	instance;

	private static final int				STATUS_IDLE			= 0;
	private static final int				STATUS_GETTING_VOLUME= 1;
	private static final int				STATUS_SETTING_VOLUME= 2; 

	/**
	 * Shared by both methods and their callbacks; only STATUS_IDLE lets executeSetVolume start a
	 * new round trip.
	 */
	private int								status				= STATUS_IDLE;
	private int								maxVolume			= 100;
	private int								volume				= 0;

	/**
	 * Applied once per call; for example, a read of 95 with TYPE_ADD_VOLUME gives 105, which is
	 * clamped to maxVolume, 100.
	 */
	private long							volumeStep			= 10;
	private long volumeDelta;
	private long							targetVolume;

	/**
	 * Any type other than TYPE_ADD_VOLUME, not only TYPE_REDUCE_VOLUME, takes the lowering branch
	 * in adjustVolume.
	 */
	public static int TYPE_ADD_VOLUME 				= 1;
	public static int TYPE_REDUCE_VOLUME			= -1;

	private DLNA_SetVolumeManager()
	{
	}

	public static DLNA_SetVolumeManager getInstance()
	{
		if (instance == null)
		{
			instance = new DLNA_SetVolumeManager();
		}
		return instance;
	}

	public void executeSetVolume(final int type)
	{
		Log.v("volume", String.valueOf("status = " + status));

		// Ignores the call while an earlier get/set round trip is still pending.
		if (status != STATUS_IDLE)
		{
			return;
		}
		status = STATUS_GETTING_VOLUME;

		final Service service = ClingUtils.findServiceFromSelectedDevice(ClingManager.RENDERING_CONTROL_SERVICE);
		if (Utils.isNull(service))
		{
			status = STATUS_IDLE;
			return;
		}

		GetVolume getVolume = new GetVolume(service)
		{
			@Override
			public void received(ActionInvocation actionInvocation, int currentVolume)
			{
				Log.v("volume get ", String.valueOf(currentVolume));
				// Runs the set step from the get callback, so the step applies to the renderer's
				// actual current volume.
				adjustVolume(currentVolume, type);
			}

			@Override
			public void failure(ActionInvocation actionInvocation, UpnpResponse operation, String strMsg)
			{
				Log.v("volume get failure  ", String.valueOf(strMsg));
				status = STATUS_IDLE;
			}
		};
		
		ControlPoint controlPoint = ClingUtils.getControlPoint();
		
		if(Utils.isNull(controlPoint))
		{
			status = STATUS_IDLE;
			return;
		}
		
		controlPoint.execute(getVolume);
	}

	private void adjustVolume(long currentVolume, final int type)
	{
		status = STATUS_SETTING_VOLUME;

		Service service = ClingUtils.findServiceFromSelectedDevice(ClingManager.RENDERING_CONTROL_SERVICE);
		
		if (Utils.isNull(service))
		{
			status = STATUS_IDLE;
			return;
		}

		ControlPoint controlPoint = ClingUtils.getControlPoint();
		
		if(Utils.isNull(controlPoint))
		{
			status = STATUS_IDLE;
			return;
		}
		
		volumeDelta = Math.abs(currentVolume - targetVolume);

		if (type == TYPE_ADD_VOLUME)
		{
			currentVolume += volumeStep;
			if (currentVolume > maxVolume)
			{
				currentVolume = maxVolume;
			}
			Log.v("volume + ", String.valueOf(currentVolume));
		} else
		{
			currentVolume -= volumeStep;

			// Floors the volume at zero; for example, a read of 4 lowered by 10 would give -6 and
			// becomes 0.
			if (currentVolume <= 0)
			{
				volumeDelta = 0;
				currentVolume = 0;
			}
			Log.v("volume - ", String.valueOf(currentVolume) + " & cut = " + volumeDelta);
		}

		targetVolume = currentVolume;

		controlPoint.execute(new SetVolume(service, currentVolume)
		{
			@Override
			public void success(ActionInvocation invocation)
			{
				status = STATUS_IDLE;
				Log.v("volume", String.valueOf("success "));
			}

			@Override
			public void failure(ActionInvocation invocation, UpnpResponse operation, String strMsg)
			{
				status = STATUS_IDLE;
				Log.v("volume setting ", String.valueOf("fail " + invocation.getFailure().getLocalizedMessage()));
			}
		});
	}
}
