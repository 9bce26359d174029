// Stand-in for the Google Play services GCM client: register() gives this install's own random
// registration id, made once and kept in the app's SharedPreferences; getMessageType() reads
// the intent's "message_type" extra. Nothing is sent over the network.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging
{
	public static final String MESSAGE_TYPE_SEND_ERROR = "send_error";
	public static final String MESSAGE_TYPE_DELETED = "deleted_messages";
	public static final String MESSAGE_TYPE_MESSAGE = "gcm";

	private static final String PREFS_NAME = "gcm_stand_in";
	private static final String KEY_REGISTRATION_ID = "registration_id";
	private static final String EXTRA_MESSAGE_TYPE = "message_type";

	// One lock for all instances, so two first calls cannot make two ids.
	private static final Object sRegisterLock = new Object();

	private final Context mContext;

	private GoogleCloudMessaging(Context context)
	{
		mContext = context;
	}

	public static GoogleCloudMessaging getInstance(Context context)
	{
		Context appContext = context.getApplicationContext();
		return new GoogleCloudMessaging(appContext != null ? appContext : context);
	}

	// The sender ids do not change the id: there is one id per install.
	public String register(String... senderIds) throws IOException
	{
		synchronized(sRegisterLock)
		{
			SharedPreferences prefs = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
			String id = prefs.getString(KEY_REGISTRATION_ID, null);
			if(id == null)
			{
				id = UUID.randomUUID().toString();
				if(!prefs.edit().putString(KEY_REGISTRATION_ID, id).commit())
				{
					throw new IOException("could not save the registration id");
				}
			}
			return id;
		}
	}

	public String getMessageType(Intent intent)
	{
		String type = intent.getStringExtra(EXTRA_MESSAGE_TYPE);
		return type != null ? type : MESSAGE_TYPE_MESSAGE;
	}
}
