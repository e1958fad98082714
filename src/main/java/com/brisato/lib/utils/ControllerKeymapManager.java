/*
 * Keeps one process-wide list of controller devices, loaded from a local keymap file on a
 * background thread and refreshed from the server when that file is missing or stale. loadKeymap
 * decides whether to ask the server for the keymap's update time (request code 11).
 * onRequestResult compares that time with the local file's time and starts a download.
 * onDownloadResult moves the finished file into place and forces a reload. The load thread passes
 * the file and this manager to ControllerKeyMapParser, or starts a download when no usable file
 * exists, and then reports through loadCallback on the handler.
 */
package com.brisato.lib.utils;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.brisato.lib.controller.ControllerKeyMapParser;
import com.brisato.lib.controller.GlobalLog;
import com.brisato.lib.controller.StorageHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class ControllerKeymapManager implements DownloadProgressListener, RequestListener {

	public interface LoadCallback {
		void onLoaded();
	}

	/**
	 * Shared instance; getInstance runs init again on every call, so the latest non-null Context
	 * and Handler replace earlier ones and this object is passed to the scheduler's listener lists
	 * again.
	 */
	static ControllerKeymapManager instance;

	public List deviceList = new ArrayList();
	public int version;
	public long time;

	/**
	 * Set when download state 101 arrives and cleared on completion or failure. It is ignored as
	 * stale after 60 s on the server path and after 10 min in the load thread, both measured from
	 * lastCheckTime.
	 */
	boolean updating = false;

	/**
	 * Time in ms of the last download start; kept only in memory, unlike the persisted
	 * "check_keymap_time" preference.
	 */
	long lastCheckTime = 0;

	RequestScheduler keymapSource;

	Context mContext;

	LoadCallback loadCallback;

	Handler mHandler;

	private PrefStore prefs;

	/**
	 * Current load thread; a new load clears the old thread's running flag so that the old thread
	 * finishes without calling loadCallback.
	 */
	KeymapLoadThread loadThread = null;

	private ControllerKeymapManager(Context c, Handler handler) {
		init(c, handler);
	}

	public static synchronized ControllerKeymapManager getInstance(Context c, Handler handler) {
		if (instance == null) {
			instance = new ControllerKeymapManager(c, handler);
		}
		instance.init(c, handler);
		return instance;
	}

	private void init(Context c, Handler handler) {
		// A null Context leaves every earlier field as it was.
		if (c != null) {
			mContext = c;
			mHandler = handler;
			keymapSource = RequestScheduler.getInstance(mHandler, mContext);
			keymapSource.addProgressListener(this);
			keymapSource.addCallback(this);
			prefs = new PrefStore(mContext, "brisato_sdk");
		}
	}

	public static boolean keymapFileExists(Context c) {
		return new File(StorageHelper.getConfigDir(c) + StorageHelper.keymapFileName).exists();
	}

	@Override
	public void onDownloadResult(int type, int state, FileDownloadTask task) {
		if (task != null) {
			if (mContext != null) {
				// Only type 10 is handled here. On state 103 the file is moved and reloaded, on -2
				// or -3 the failure is logged, and on 101 updating is set.
				if (type == 10) {
					if (state == 103) {
						updating = false;
						File fsrc = new File(task.savePath);
						if (fsrc.exists()) {
							String fileDir = StorageHelper.getConfigDir(mContext);
							File fdst = new File(fileDir + StorageHelper.keymapFileName);
							StorageHelper.makeAccessible(fdst.getParentFile());
							StorageHelper.makeAccessible(fdst);
							// If renameTo fails, nothing is reloaded and the downloaded file stays
							// at savePath.
							if (fsrc.renameTo(fdst)) {
								loadKeymap(true);
							}
						}
					} else if (state == -2 || state == -3) {
						updating = false;
						GlobalLog.e("DOWNLOAD CONTROLLER KEYMAP FILE FAILED");
					} else if (state == 101) {
						updating = true;
					}
				}
			}
		}
	}

	@Override
	public void onRequestResult(int requestCode, String token, int resultCode,
			RequestTask response) {
		if (requestCode == 11) {
			if (resultCode == 0) {
				if (response != null && response.getContent() != null && mContext != null) {
					if (prefs != null) {
						// Recording the check time makes loadKeymap skip the network check for 30
						// min while a keymap file exists, and for 3 min while it does not.
						prefs.putLong("check_keymap_time", System.currentTimeMillis());
					}
					final String responseBody = response.getContent();
					if (responseBody != null) {
						if (mHandler != null) {
							// The JSON parsing and the local file read below run on the handler's
							// thread, not on the caller's.
							mHandler.post(new Runnable() {
								public void run() {
									JSONObject json = new JSONObject();
									// Stays -1 when the field is missing or the body is not JSON,
									// so when there is no local file (time 0) no download starts.
									long serverTime = -1;
									try {
										json = new JSONObject(responseBody);
										if (!json.isNull("controllerKeyMapTime"))
											serverTime = json
													.getLong("controllerKeyMapTime");
									} catch (JSONException e) {
										e.printStackTrace();
									}

									long controllerKeyMapTime = 0;
									try {
										String fileDir = StorageHelper.getConfigDir(mContext);
										if (fileDir != null) {
											File config = new File(fileDir + StorageHelper.keymapFileName);
											if (config.exists()) {
												controllerKeyMapTime = ControllerKeyMapParser
														.getControllerKeyMapTime(new FileInputStream(
																config));
											}
										}
									} catch (Exception e) {
										e.printStackTrace();
									}

									// Example: server time 1700 and file time 1500 start a
									// download, unless updating is still set from a start less
									// than 60 s ago.
									if (serverTime > controllerKeyMapTime && keymapSource != null) {
										GlobalLog
												.d("DOWNLOAD CONTRONLLER KEYMAP FILE: File time: "
														+ controllerKeyMapTime
														+ " Server time: " + serverTime);
										if (System.currentTimeMillis() - lastCheckTime > 60000) {
											updating = false;
										}
										if (!updating) {
											lastCheckTime = System.currentTimeMillis();
											// If the download could not be started, updating is
											// cleared so that the next check may retry.
											if (!keymapSource.downloadKeymap()) {
												updating = false;
											}
										}
									} else {
										GlobalLog.d("NO UPDATE CONTROLLER KEYMAP TIME: "
												+ serverTime);
									}
								}
							});
						}
					}
				}
			} else if (resultCode == -1) {// 服务器数据异常状态的请求也记下来，当正常时不再频繁请求
				if (prefs != null) {
					prefs.putLong("check_keymap_time", System.currentTimeMillis());
				}
			}
		}
	}

	public synchronized com.brisato.lib.DeviceEntry findDeviceByName(String name) {
		// Searches a copy so that changes to deviceList during the scan do not disturb the
		// iterator. Only entries of type 4 match, names are compared after trimming both sides,
		// and name must not be null.
		List dummy = new ArrayList();
		dummy.addAll(deviceList);

		Iterator it = dummy.iterator();
		com.brisato.lib.DeviceEntry dev;

		while (it.hasNext()) {
			dev = (com.brisato.lib.DeviceEntry) it.next();
			if (dev.deviceName != null) {
				if (dev.type == 4) {
					if (TextUtils.equals(dev.deviceName.trim(), name.trim())) {
						return dev;
					}
				}
			}
		}
		return null;
	}

	public void loadKeymap(boolean force) {
		// Without force, the method can return early: when a load is already running, or when
		// deviceList is already filled, in which case loadCallback fires at once on the caller's
		// thread.
		if (!force) {
			if (loadThread != null && loadThread.running && loadThread.isAlive()) {
				GlobalLog.d("LOADING CONTROLLER EXIST");
				return;
			}
			// Needs prefs set by an earlier init call that had a non-null Context.
			long lastCheckTime = prefs.getLong("check_keymap_time");
			boolean shouldCheck = false;
			// A check is due when no keymap file exists or the last recorded check is more than 30
			// min old. The 3 min gate below stops repeated calls from requesting again too soon.
			if (!keymapFileExists(mContext)
					|| (prefs != null && System.currentTimeMillis() - lastCheckTime > 1800000)) {
				shouldCheck = true;
			}
			if (shouldCheck && mContext != null && RequestScheduler.isNetworkConnected(mContext)) {
				keymapSource = RequestScheduler.getInstance(mHandler, mContext);
				GlobalLog.d("check key map from net");
				boolean checkInteval = true;
				if (prefs != null) {
					long interval = prefs.getLong("check_keymap_time");
					if (System.currentTimeMillis() - interval < 180000) {
						checkInteval = false;
					}
				}
				if (checkInteval) {
					if (keymapSource != null) {
						keymapSource.addProgressListener(this);
						keymapSource.addCallback(this);
						keymapSource.checkKeymapUpdate();
					}
				}
			}
			if (deviceList != null && deviceList.size() > 0 && !force) {
				GlobalLog.d("DEVICE LIST IS NOT EMPTY, NO NEED LOADING AGAIN");
				if (loadCallback != null) {
					loadCallback.onLoaded();
				}
				return;
			}
		}
		// Marks any older thread as superseded, so that it skips its callback and leaves
		// loadThread alone.
		if (loadThread != null) {
			loadThread.running = false;
		}
		loadThread = new KeymapLoadThread();
		loadThread.start();
	}

	final class KeymapLoadThread extends Thread {
		public boolean running = false;

		@Override
		public void run() {
			if (mContext != null) {
				running = true;
				try {
					FileInputStream f = null;

					String fileDir = StorageHelper.getConfigDir(mContext);
					if (fileDir != null) {
						File config = new File(fileDir + StorageHelper.keymapFileName);
						if (config.exists()) {
							// A directory at that path, or a file of 20000 bytes or less, is
							// treated as unusable and deleted, which leads to a fresh download
							// below.
							if (config.isDirectory() || config.length() <= 20000) {
								config.delete();
							} else {
								StorageHelper.makeAccessible(config.getParentFile());
								StorageHelper.makeAccessible(config);
								f = new FileInputStream(config);
							}
						}
					}

					if (f == null) {// no local config file, download it from
									// server
						if (keymapSource != null) {
							keymapSource.addProgressListener(ControllerKeymapManager.this);
							keymapSource.addCallback(ControllerKeymapManager.this);
							// 控制器更新时间间隔10分钟
							if (System.currentTimeMillis() - lastCheckTime > 600000) {
								updating = false;
							}
							// Starts the download only when none is flagged as running.
							if (!updating) {
								lastCheckTime = System.currentTimeMillis();
								keymapSource.downloadKeymap();
							}
						}
						// The thread ends after starting the download; onDownloadResult forces the
						// reload once the file arrives.
						return;
					}
					ControllerKeyMapParser.parseXMLtoControllerKeyMap(f, ControllerKeymapManager.this);
				} catch (IOException e) {
					e.printStackTrace();
				}
				if (deviceList != null) {
					GlobalLog.d("LOAD CONTROLLER MAP COMPLETE:  devicelist: " + deviceList.size()
							+ " time: " + time + " ver: " + version);
					List dummy = new ArrayList();
					dummy.addAll(deviceList);
				} else {
					GlobalLog.d("LOAD CONTROLLER MAP FAILED");
				}
				// A thread superseded by a newer load finds running false here and exits without
				// notifying anyone or touching loadThread.
				if (running) {
					running = false;
				} else {
					return;
				}
				if (mHandler != null) {
					mHandler.post(new Runnable() {
						public void run() {
							if (loadCallback != null) {
								loadCallback.onLoaded();
							}
						}
					});
				}
				// Only the current thread gets here, and it drops its own reference.
				loadThread = null;
			}

		}
	}
}
