/*
 * Lazily creates and returns one shared DLNA_PlayManager instance, which holds no other state.
 */
package com.library.upnpdlna.control;

public class DLNA_PlayManager
{
	private static DLNA_PlayManager	instance;

	private DLNA_PlayManager()
	{
	}

	public static DLNA_PlayManager getInstance()
	{
		if (instance == null)
		{
			instance = new DLNA_PlayManager();
		}

		return instance;
	}
}
