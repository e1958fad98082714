/*
 * Keeps the registered game packages in an insertion-ordered map keyed by package name. It also
 * stores their names as one comma-joined string in the brisato_units preferences, so init can
 * rebuild them. Each package's messages live in its PkgUnit; the methods here look messages up,
 * filter them by state (0 waiting, 1 shown, 2 done), mark, replace or expire them, and save the
 * unit after each change. getPkgUnit and prefs read a null package as this app's own.
 */
package com.brisato.lib.utils;

import android.content.Context;
import android.text.TextUtils;

import com.brisato.lib.SystemUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The registered game packages (a null package is this app's own) and their push messages.
 */
final class PkgUnitProvider {
	private final Context mContext;
	private final PrefStore store;
	final Map<String, PkgUnit> pkgUnits = new LinkedHashMap<String, PkgUnit>();

	PkgUnitProvider(Context c) {
		mContext = c;
		store = new PrefStore(c, "brisato_units");
	}

	private List<String> savedNames() {
		// TextUtils.split gives an empty array for an empty string, so when nothing is saved there
		// are no packages.
		return Arrays.asList(TextUtils.split(store.getString("units", ""), ","));
	}

	private void saveNames() {
		store.putString("units", TextUtils.join(",", pkgUnits.keySet()));
	}

	/** Loads the packages registered before. */
	synchronized void init() {
		for (String pkg : savedNames()) {
			// A package already in memory is replaced with a fresh unit read from its store.
			pkgUnits.put(pkg, new PkgUnit(mContext, pkg));
		}
	}

	synchronized void release() {
		pkgUnits.clear();
	}

	synchronized PkgUnit getPkgUnit(String pkg) {
		return pkgUnits.get(pkg == null ? mContext.getPackageName() : pkg);
	}

	synchronized List<PkgUnit> getAllPkgUnits() {
		return new ArrayList<PkgUnit>(pkgUnits.values());
	}

	synchronized void addPkgUnit(String pkg, String gid) {
		PkgUnit unit = pkgUnits.get(pkg);
		if (unit == null) {
			unit = new PkgUnit(mContext, pkg);
			pkgUnits.put(pkg, unit);
			saveNames();
		}
		// A null, empty or "-1" gid leaves the stored gid unchanged.
		if (gid != null && gid.length() > 0 && !gid.equals("-1")) {
			unit.setGid(gid);
		}
	}

	synchronized void removePkgUnit(String pkg) {
		if (pkgUnits.remove(pkg) != null) {
			saveNames();
		}
	}

	/** Forgets the package's messages and server time. */
	synchronized void resetPkgUnit(String pkg) {
		PkgUnit unit = getPkgUnit(pkg);
		if (unit != null) {
			unit.pushes.clear();
			// -1 is the same value that PrefStore returns for a missing server time.
			unit.setServerTime(-1);
			unit.save();
		}
	}

	/** Drops the package's expired messages. */
	synchronized void refreshPkgUnit(String pkg) {
		PkgUnit unit = getPkgUnit(pkg);
		if (unit == null) {
			return;
		}
		for (Iterator<PushData> it = unit.pushes.iterator(); it.hasNext();) {
			PushData data = it.next();
			// An expireTime of 0 or less never expires; any other value is compared with the
			// current time in milliseconds.
			if (data.expireTime > 0 && System.currentTimeMillis() > data.expireTime) {
				it.remove();
			}
		}
		unit.save();
	}

	/** Brings a registered package that is not in memory back from its store. */
	synchronized void loadPkgUnit(String pkg) {
		if (pkg != null && !pkgUnits.containsKey(pkg) && savedNames().contains(pkg)) {
			pkgUnits.put(pkg, new PkgUnit(mContext, pkg));
		}
	}

	private List<PushData> pushes(String pkg, boolean pendingOnly) {
		List<PushData> list = new ArrayList<PushData>();
		PkgUnit unit = getPkgUnit(pkg);
		if (unit != null) {
			for (PushData data : unit.pushes) {
				// With pendingOnly, only state 0 is kept; otherwise every message except the done
				// ones (state 2) is kept.
				if (pendingOnly ? data.state == 0 : data.state != 2) {
					list.add(data);
				}
			}
		}
		return list;
	}

	/** The package's messages that are not done. */
	synchronized List<PushData> getPushList(String pkg) {
		return pushes(pkg, false);
	}

	/** The package's messages not shown yet. */
	synchronized List<PushData> getPendingList(String pkg) {
		return pushes(pkg, true);
	}

	synchronized PushData findLatestPush(String pkg) {
		PushData latest = null;
		for (PushData data : pushes(pkg, false)) {
			// The highest id wins among the messages that are not done, whatever their order in
			// the list.
			if (latest == null || data.id > latest.id) {
				latest = data;
			}
		}
		return latest;
	}

	synchronized PushData getDefaultPush() {
		return findLatestPush(null);
	}

	synchronized PushData getPushData(long id, String pkg) {
		PkgUnit unit = getPkgUnit(pkg);
		if (unit != null) {
			for (PushData data : unit.pushes) {
				if (data.id == id) {
					return data;
				}
			}
		}
		return null;
	}

	synchronized PushData findPushById(long id) {
		for (String pkg : pkgUnits.keySet()) {
			PushData data = getPushData(id, pkg);
			if (data != null) {
				return data;
			}
		}
		return null;
	}

	/** 1 if the message may be shown; -1 if it is done, expired, or its target is installed already. */
	synchronized int checkPush(PushData data, String pkg) {
		PushData stored = getPushData(data.id, pkg);
		if ((stored != null && stored.state == 2) || (data.expireTime > 0 && System.currentTimeMillis() > data.expireTime)) {
			return -1;
		}
		// For the apk and update types, an installed version code at or above targetVersion
		// rejects the message, e.g. installed 12 with target 10 gives -1; a negative code counts
		// as not installed.
		if ((data.type == 3 || data.type == 4 || data.type == 5) && data.targetPkg != null) {
			int installed = SystemUtil.getVersionCode(mContext, data.targetPkg);
			if (installed >= 0 && installed >= data.targetVersion) {
				return -1;
			}
		}
		return 1;
	}

	/** Marks the message shown (adding it if new); -1 if it is done or the package unknown. */
	synchronized int addPush(PushData data, String pkg) {
		PkgUnit unit = getPkgUnit(pkg);
		if (unit == null) {
			return -1;
		}
		PushData stored = getPushData(data.id, pkg);
		if (stored == null) {
			// A new message is added as given; a known one keeps its stored copy, and only that
			// copy gets the new state.
			stored = data;
			unit.pushes.add(data);
		}
		if (stored.state == 2) {
			return -1;
		}
		stored.state = 1;
		unit.save();
		return 1;
	}

	/** Marks the message done, deleting its files with includeFile. */
	synchronized void setPushState(long id, boolean includeFile) {
		for (PkgUnit unit : pkgUnits.values()) {
			for (PushData data : unit.pushes) {
				// Every unit is searched, so the id is marked done in each package that holds it.
				if (data.id == id) {
					data.state = 2;
					if (includeFile) {
						new File(unit.imgDir + data.imgId + ".png").delete();
						new File(unit.bigImgDir + data.bigImgId + ".png").delete();
						new File(unit.apkDir + data.id + ".apk").delete();
					}
					unit.save();
				}
			}
		}
	}

	synchronized void savePushData(PushData data, String pkg) {
		PkgUnit unit = getPkgUnit(pkg);
		if (unit == null) {
			return;
		}
		if (data.pkgName == null) {
			data.pkgName = unit.packageName;
		}
		PushData stored = getPushData(data.id, pkg);
		if (stored != null) {
			unit.pushes.remove(stored);
		}
		// The replacement goes to the end of the list, after the messages stored earlier.
		unit.pushes.add(data);
		unit.save();
	}

	synchronized void updatePushData(PushData data, String pkg) {
		savePushData(data, pkg);
	}

	void setIconRes(int res) {
		// The resource id is stored as a long, and a missing one reads back as -1.
		store.putLong("icon", res);
	}

	int getIconRes() {
		return (int) store.getLong("icon");
	}

	/** The package's preferences, also for a package not registered yet. */
	private PrefStore prefs(String pkg) {
		PkgUnit unit = getPkgUnit(pkg);
		// A package that is not registered yet still gets the same named store that a later
		// PkgUnit opens, so settings written now are seen once it registers.
		return unit != null ? unit.prefs : new PrefStore(mContext, PkgUnit.storeName(pkg == null ? mContext.getPackageName() : pkg));
	}

	synchronized void setChannel(String channel, String pkg) {
		prefs(pkg).putString("channel", channel);
	}

	synchronized void setAppId(String appId, String pkg) {
		prefs(pkg).putString("appid", appId);
	}

	synchronized void setWifiOnly(boolean wifiOnly, String pkg) {
		prefs(pkg).putString("wifionly", wifiOnly ? "1" : "0");
	}

	synchronized void setPkgClass(int pkgClass, String pkg) {
		prefs(pkg).putLong("class", pkgClass);
	}

	synchronized void setPkgEntries(List<PkgEntry> entries) {
		for (PkgEntry entry : entries) {
			// Entries without a package name are skipped; the rest are added or have their gid
			// updated.
			if (entry.packageName != null) {
				addPkgUnit(entry.packageName, entry.gid);
			}
		}
	}

	String getDriverDir() {
		return new File(mContext.getFilesDir(), "brisato" + File.separator + "driver").getPath() + File.separator;
	}
}
