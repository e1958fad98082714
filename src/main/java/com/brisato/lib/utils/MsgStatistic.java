/*
 * Keeps a device identifier and a rolling log of user operations in two preference stores, and
 * uses a shared request scheduler to fetch a numeric gid and to upload the log. The singleton
 * registers itself as a scheduler callback when it is built, so gid and upload results arrive
 * through onRequestResult. That method writes the gid into both stores and clears the log after an
 * upload succeeds. recordOperation appends entries that sendStatistic later ships, and exit
 * detaches the callback and drops the singleton so the next getInstance builds a fresh one.
 */
package com.brisato.lib.utils;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.brisato.lib.controller.GlobalLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统计管理类，用于管理用户的GID，和操作记录
 */
public final class MsgStatistic implements RequestListener {

	private RequestScheduler sender;
	private PrefStore statStore;
	private PrefStore deviceStore;
	private Context mContext;

	private static long lastRequestTime = 0;
	private boolean gidPending = false;		//标识GID是否正在请求
	private PkgUnitProvider pkgProvider;	//pkgUnit提供者实例

	/**
	 * Resolves "device_id" in a fixed order and stops at the first hit: a valid stored device_id,
	 * then a positive stored gid, then the gid of the unit the provider returns for null, and only
	 * then a network request through requestGid. The callback is registered before any of this, so
	 * a request started here can deliver its result.
	 */
	private MsgStatistic(Context context, Handler handler, PkgUnitProvider p) {
		this.mContext = context;
		this.statStore = new PrefStore(context, "msg_statistic");
		this.deviceStore = new PrefStore(context, "device_id");
		this.pkgProvider = p;
		sender = RequestScheduler.getInstance(handler, context);
		sender.addCallback(this);

		String deviceId = deviceStore.getString("device_id", null);
		if(isValidGid(deviceId)) {
			// 已经存在了deviceId,退出
			return;
		}
		else {
			// 如果保存了gid，优先使用保存的gid
			long gid = statStore.getLong("gid");
			if(gid > 0) {
				String did = String.valueOf(gid);
				deviceStore.putString("device_id", did);
				return;
			}

			// 如果没有缓存的gid或者device_id，就使用一个缓存的unit里的gid
			PkgUnit unit = pkgProvider.getPkgUnit(null);
			if(unit != null) {
				String unitGid = unit.getGid();
				if(isValidGid(unitGid)) {
					deviceStore.putString("device_id", unitGid);
					return;
				}
			}

			// 如果都没有就发送一个请求获取
			this.requestGid();
		}
	}

	private static MsgStatistic instance = null;

	/**
	 * Only the first call's context, handler and provider are used; later arguments are ignored
	 * until exit clears the instance.
	 */
	public synchronized static MsgStatistic getInstance(Context c, Handler handler, PkgUnitProvider p) {
		if(instance == null) {
			instance = new MsgStatistic(c, handler, p);
		}
		
		return instance;
	}

	/**
	 * Returns the cached "uuid" or asks DeviceIdentifier for one. A fresh value is cached only
	 * when it is longer than three characters, so a short or null value is fetched again on every
	 * call.
	 */
	private String loadUuid() {

		String deviceId = deviceStore.getString("uuid", null);
		if(deviceId == null) {
			deviceId = DeviceIdentifier.getDeviceId(mContext);
			if(deviceId != null && deviceId.length() > 3 ) {
				deviceStore.putString("uuid", deviceId);
			}
		}
		return deviceId;
	}

	/**
	 * Treats null, empty, "-1", "null" and "unknown" as no gid; any other string counts as valid,
	 * including a non-numeric one.
	 */
	private static boolean isValidGid(String gid) {
		if(gid == null || gid.length() == 0 || gid.equals("-1") || gid.equals("null")
				|| gid.equals("unknown")) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * 处理请求结果
	 */
	@Override
	public void onRequestResult(int type, String token, int state,
							   RequestTask data) {
		// Type 5 results drive the gid state: state 11 marks a request in flight, 0 delivers a
		// JSON body and clears the flag, and -1 only clears the flag so requestGid may try again
		// after its interval.
		if(type == 5){
			if(state == 11) {
				gidPending = true;
			}
			else if(state == 0){
				gidPending = false;
				JSONObject result;
				try {
					result = new JSONObject(data.getResult());
					PkgUnit unit = (PkgUnit) data.extra;
					
					String gid = result.optString("id");
					if(gid!=null&&statStore!=null){
						// When the request carried a unit, the gid is stored on that unit, and it
						// becomes the device gid only if the unit is this app's own package;
						// without a unit the gid is applied to the device directly. The numeric
						// copy in statStore is kept only for positive values, so "abc" or "0"
						// update device_id but not "gid".
						if(unit!=null){
							unit.setGid(gid+"");
							String pkg = unit.packageName;
							if(TextUtils.equals(mContext.getPackageName(), pkg)){
								Log.v(TAG, "GET GID0: "+gid);
								deviceStore.putString("device_id", gid+"");
								try{
									long gvalue = Long.parseLong(gid);
									if(gvalue > 0) {
										statStore.putLong("gid",gvalue);
									}
								}
								catch(Exception e){}
							}
						}else{
							Log.v(TAG, "GET GID1: "+gid);
							deviceStore.putString("device_id", gid+"");
							try{
								long gvalue = Long.parseLong(gid);
								if(gvalue > 0) {
									statStore.putLong("gid",gvalue);
								}
							}
							catch(Exception e){}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}else if(state == -1){
				gidPending = false;
				Log.v(TAG, "GET GID FAILED");
			}
		}else if(type == 6) {
			if(state == 0) {
				// Clears the stored operation list under the same lock recordOperation uses, so
				// the clear and an append cannot interleave.
				synchronized(statStore) {
					statStore.putString("oplist", "");
					Log.v(TAG, "STATISTIC SUCC");
				}
			}
		}
	}

	/**
	 * 为应用单元请求gid
	 */
	public void reportUnit(PkgUnit unit) {
		// For this app's own package the request goes through the throttled requestGid. For any
		// other unit the request is skipped only when it already holds a gid that parses to a
		// positive long, so a null gid, "0" or "abc" still triggers one.
		if(unit != null) {
			String pkg = unit.packageName;
			if(TextUtils.equals(mContext.getPackageName(), pkg)) {
				this.requestGid();
				return;
			}

			String gid = unit.getGid();
			if(gid != null) {
				try{
					if(Long.parseLong(gid)>0){
						return;
					}
				}catch(Exception e){}
			}
			if(sender!=null) {
				sender.requestGid(loadUuid(),unit);
			}
		}
	}

	/**
	 * 请求获取gid
	 */
	public void requestGid() {

		String gid = deviceStore.getString("device_id", null);
		if(isValidGid(gid))
		{
			return;
		}
		PkgUnit selfUnit = pkgProvider.getPkgUnit(null);

		String deviceId = loadUuid();
		// 防止重复请求网络。调用间隔最少3分钟
		if(!gidPending && (System.currentTimeMillis() - lastRequestTime) > 3*60*1000) {
			lastRequestTime = System.currentTimeMillis();
			sender.requestGid(deviceId,selfUnit);
		}
	}
	
	/**
	 * Falls back to the uuid, cached the same way as in loadUuid, when no valid gid is stored, so
	 * callers may receive either kind of identifier.
	 */
	public String getDeviceId() {
		String deviceId = deviceStore.getString("device_id", null);
		if(isValidGid(deviceId))
		{
			return deviceId;
		}
		
		deviceId = deviceStore.getString("uuid", null);
		if(deviceId == null) {
			deviceId = DeviceIdentifier.getDeviceId(mContext);
			if(deviceId != null && deviceId.length() > 3 ) {
				deviceStore.putString("uuid", deviceId);
			}
		}
		return deviceId;
	}
	
	public void sendStatistic() {
		long gid = statStore.getLong("gid");
		// A negative stored gid discards the pending log instead of keeping it for a later
		// attempt.
		if(gid < 0) {
			GlobalLog.e("CANNOT GET GID SO ABANDON STAT");
			statStore.putString("oplist", "");
			return;
		}
		if (this.sender == null) {
			return;
		}
		String uuid = deviceStore.get("uuid");
		if(uuid == null) {
			uuid = null;
		}
		String list = statStore.get("oplist");
		if(list == null || list.length() == 0) {
			return;
		}

		PkgUnit selfUnit = pkgProvider.getPkgUnit(null);
		if(selfUnit == null) {
			GlobalLog.e("SELF UNIT IS NULL");
			return;
		}
		GlobalLog.d("SEND STAT MSG: "+gid);
		sender.sendStatistic(gid,list,selfUnit,uuid);
	}
	
	/**
	 * Appends {mid, op, time} to the JSON array under "oplist" and keeps at most 50 entries: with
	 * 60 stored, indexes 0 to 10 are dropped, 49 remain and the new entry makes 50. A stored
	 * string of length 0 or 1 starts a fresh array, and stored JSON that cannot be parsed leaves
	 * the list unchanged.
	 */
	public void recordOperation(long monitorId, int operaIndx) {
		synchronized(statStore) {
			String oplist = statStore.get("oplist");
			if(oplist == null) {
				oplist = "";
			}
			try {
				JSONArray jaList = null;
				if(oplist == null || oplist.length() <= 1) {
					jaList = new JSONArray();
				} else {
					jaList = new JSONArray(oplist);
				}

				JSONArray trimmedList;
				if(jaList.length() > (50-1)) {
					trimmedList = new JSONArray();
					for(int i=0;i<jaList.length();i++) {
						if(i< (jaList.length() - 50 + 1) || i >= jaList.length())
							continue;
						trimmedList.put(jaList.get(i));
					}
				}
				else
				{
					trimmedList = jaList;
				}
				JSONObject joOne = new JSONObject();
				joOne.put("mid", monitorId);
				joOne.put("op", operaIndx);
				joOne.put("time", System.currentTimeMillis());

				trimmedList.put(joOne);
				GlobalLog.v("SAVE STAT: "+trimmedList.toString());
				synchronized(statStore) {
					statStore.putString("oplist", trimmedList.toString());
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	
	/**
	 * After this call the object no longer receives scheduler results, and with sender null,
	 * reportUnit and sendStatistic do nothing.
	 */
	public void exit() {
		if (this.sender != null) {
			this.sender.removeCallback(this);
			this.sender = null;
		}
		instance = null;
	}
	
	private static final String TAG = "MsgStatisic";
}
