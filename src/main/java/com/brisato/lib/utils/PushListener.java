package com.brisato.lib.utils;

/**
 * What the update dialogs need from the controller service.
 */
interface PushListener {
	int getPushPriority(PushData data, String pkg);

	void onPushHandled(long id);

	PkgUnit getPkgUnit(String pkg);

	void resetPkgUnit(String pkg);

	int getPushStatus(PushData data, String pkg);

	void startDownload(PushData data);

	void stopDownload(PushData data);
}
