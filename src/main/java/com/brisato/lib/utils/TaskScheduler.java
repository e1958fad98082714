/*
 * Runs two kinds of work: queued RequestTasks, executed one at a time from the head of a linked
 * list on a cached pool, and FileDownloadTasks, started at once on a fixed pool of three and
 * tracked in a separate list. Tasks report back through onTaskStateChanged, which removes finished
 * tasks, starts the next queued one and posts results to the handler thread. There, download
 * progress listeners or request callbacks are invoked. Both lists are mostly guarded by the static
 * lock, duplicates are rejected both by equality and by token, and release stops everything and
 * leaves the executors null so new tasks are refused.
 */
package com.brisato.lib.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.telephony.TelephonyManager;

import com.brisato.lib.controller.SchedulerAdListener;
import com.brisato.lib.controller.GlobalLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskScheduler {

	private ExecutorService executor;
	private ExecutorService fixedExecutor;
	private Handler mHandler;							//通知线程
	private ServerUrls urlProvider;
	protected final ArrayList downloadList = new ArrayList();			//下载任务队列

	/**
	 * A queued task stays in this list while it runs; its removal is what lets the next head
	 * start.
	 */
	protected LinkedList mList = new LinkedList();		//任务队列

	List mProgressListener;
	List callbacks;
	private List adListeners;

	private static Object syncLock = new Object();

	static final Object lock = new Object();

	private TaskScheduler(Handler handler) {
	    this.executor = Executors.newCachedThreadPool();
	    fixedExecutor = Executors.newFixedThreadPool(3);
	    mHandler = handler;
	    mProgressListener = new ArrayList();
	    callbacks = new ArrayList();
	    adListeners = new ArrayList();
	}

	public TaskScheduler(Handler handler, ServerUrls provider) {
		this(handler);
		urlProvider = provider;
	}

	/**
	 * Returns true for a connected Wi-Fi or Ethernet network and also for a connected mobile
	 * network whose subtype is LTE; it returns false when no network is active.
	 */
	public static boolean isWifiConnected(Context cxt) {
		ConnectivityManager mConnectivityManager = (ConnectivityManager) cxt
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
		if (mNetworkInfo == null)
			return false;
		if (mNetworkInfo.isConnected()) {
			if (mNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI
					|| mNetworkInfo.getType() == ConnectivityManager.TYPE_ETHERNET) {
				return true;
			}
			
			if(mNetworkInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_LTE) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Drops the task from both lists under the shared lock.
	 */
	private synchronized boolean removeTask(RequestTask task) {
		boolean res = false;
		synchronized (lock) {
			if(mList!=null){
				mList.remove(task);
			}
			if(downloadList!=null){
				res = downloadList.remove(task);
			}
		}
		return true;
	}

	public static boolean isNetworkConnected(Context c) {
		ConnectivityManager connectivity = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);  
		NetworkInfo info = connectivity.getActiveNetworkInfo();  
		if (info == null)
			return false;
		if (info.isConnected()) {
			return true;
		}
		return false;
	} 

	public void onTaskStateChanged(int state, RequestTask task) {
		// The switch reads task.state rather than the state argument. States -2, -3, -1, 0 and 103
		// make the task leave its list and, for a queued task, start the next head.
		switch (task.state) {
		case -2:
		case -3: // 文件校验失败
		case -1:
		case 0:
			removeFromQueue(task);
			if (task.queued)
				startNextTask();
			break;
		case 103: // 完成
			removeFromQueue(task);
			if (task.queued)
				startNextTask();
			break;
		}
		
		// Download tasks go to the progress listeners. Other tasks are copied before posting, so
		// callbacks see the values of this moment rather than later changes.
		if(task instanceof FileDownloadTask) {
			notifyProgress((FileDownloadTask)task);
		} else if(mHandler != null) {
			final RequestTask res = new RequestTask(task);
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					synchronized (lock) {
						// A copy, as a callback may remove itself while it is called.
						Iterator it = new ArrayList(callbacks).iterator();
						while(it.hasNext()) {
							RequestListener callback = (RequestListener)it.next();
							if(callback != null) {
								callback.onRequestResult(res.type,res.token, res.state, res);
							}
						}
					} // 同步结束		
				}
			});
		}
	}

	public void addAdListener(SchedulerAdListener listener) {
		adListeners.add(listener);
	}

	/**
	 * A new task is started directly only when it is the sole entry; otherwise it waits until the
	 * running head reaches a terminal state and triggers startNextTask. A duplicate is refused
	 * when an equal task is in either list or an active task has the same token.
	 */
	public synchronized void addTask(RequestTask task, boolean first) {
		if (null == task || mList == null || executor == null) {
			return;
		}
		// 去重
		else if (mList.contains(task) || downloadList.contains(task)
				|| hasActiveTask(task.token)) {
			GlobalLog.e("REPEAT TASK: " + task);
			return;
		} else {
			synchronized (lock) {
				if (first)
					mList.addFirst(task);
				else
					mList.addLast(task);

				task.queued = true;

				GlobalLog.d("ADD TASK: " + task + " LIST SIZE: "
						+ mList.size());
				if (mList.size() == 1)
					startNextTask();
			}
		}
	}

	public void addProgressListener(DownloadProgressListener listener) {
		mProgressListener.add(listener);
	}

	public void addCallback(RequestListener callback) {
		synchronized (lock) {
			callbacks.add(callback);
		}
	}

	/**
	 * Downloads bypass the queue: queued is set false so their completion does not start the next
	 * queued task, and up to three run at once on the fixed pool. Returns false for null, a
	 * shut-down pool or a duplicate.
	 */
	public synchronized boolean startDownload(FileDownloadTask task) {
		boolean isSucc = false;
		do {
			if (null == task || downloadList == null || fixedExecutor == null
					|| fixedExecutor.isShutdown()) {
				break;
			} else if (downloadList.contains(task) || mList.contains(task)
					|| hasActiveTask(task.token)) {
				GlobalLog.e("REPEAT DOWNLOAD TASK: " + task);
				break;
			} else {
				task.queued = false;

				task.putParam("sdk_version", "252");
				boolean hasDriver = AppConfig.getInstance().hasDriver;
				task.putParam("driver", hasDriver ? "1" : "0");

				task.setManager(this);

				downloadList.add(task);
				fixedExecutor.execute(task);
				isSucc = true;
			}
		} while (false);
		return isSucc;
	}

	/**
	 * Runs the listeners on the handler thread over a copy of the list, passing the task itself,
	 * so listeners read its live fields. Nothing is delivered once release has nulled the handler.
	 */
	public void notifyProgress(final FileDownloadTask task) {
		if(mHandler == null)
			return;
		
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				List list = new ArrayList();
				list.addAll(mProgressListener);
				Iterator it = list.iterator();
				while(it.hasNext()) {
					DownloadProgressListener callback = (DownloadProgressListener)it.next();
					if(callback != null) {
						callback.onDownloadResult(task.type, task.state,
								task);
					}
				}		
			}
		});
	}

	/**
	 * Looks the task up by equality across both lists and stops it. When the stopped task was the
	 * queue head it starts the next one, and finally it removes the task from both lists.
	 */
	public synchronized void stopTask(RequestTask task) {
		List list = new ArrayList();
		list.addAll(mList);
		list.addAll(downloadList);
		synchronized (syncLock) {
			int idx = list.indexOf(task);
			if (idx >= 0) {
				RequestTask carrier = (RequestTask) list.get(idx); // 找到当前任务

				if (null != carrier) {

					// 停止任务
					carrier.stop();

					if (carrier.queued) {
						// 是队列中的任务
						boolean isHead = removeFromQueue(carrier);
						if (isHead) {
							startNextTask();
						}
					}

					removeTask(carrier);
				}
			}
		}
	}

	public void removeProgressListener(DownloadProgressListener listener) {
		mProgressListener.remove(listener);
	}

	public void removeCallback(RequestListener callback) {
		callbacks.remove(callback);
	}

	/**
	 * Peeks rather than polls, so the started task remains the head until removeFromQueue takes it
	 * out. A task with no URL gets one from ServerUrls by type when a provider is set, and every
	 * task gets the sdk_version and driver parameters before it runs.
	 */
	public synchronized void startNextTask() {
		if (mList == null)
			return;
		synchronized (mList) {
			RequestTask next = (RequestTask) mList.peek();
			if (null != next && executor != null && !executor.isShutdown()
					&& !executor.isTerminated()) {
				if(next.url==null&&urlProvider!=null){
					next.url = ServerUrls.getPushUrl(next.type);
				}
				next.putParam("sdk_version", "252");
				boolean hasDriver = AppConfig.getInstance().hasDriver;
				next.putParam("driver", hasDriver ? "1" : "0");

				next.setManager(this);
				GlobalLog.v("============= PREPARE TO START TASK ============== "
						+ mList.size());
				GlobalLog.v(next.toString());
				executor.execute(next);
			} else {
				GlobalLog.d("task is list is empty");
			}
		}
	}

	/**
	 * Cancels before shutting down so queued and running tasks receive stop calls. Nulling the
	 * executors then makes addTask and startNextTask refuse work and makes startDownload return
	 * false.
	 */
	public void release() {
		cancelQueuedTasks();
		cancelDownloadTasks();
		if (executor != null) {
			executor.shutdown();
			executor = null;
		}
		if (fixedExecutor != null) {
			fixedExecutor.shutdown();
			fixedExecutor = null;
		}

		if (mProgressListener != null) {
			mProgressListener.clear();
		}
		if (callbacks != null) {
			callbacks.clear();
		}
		if (adListeners != null) {
			adListeners.clear();
		}
		mHandler = null;
	}

	/**
	 * 取消队列中的任务
	 */
	public synchronized void cancelQueuedTasks() {
		if (mList != null && mList.size() > 0) {
			synchronized (mList) {
				List list = new ArrayList();
				list.addAll(mList);
				if (null != list) {
					Iterator it = list.iterator();
					while (it.hasNext()) {
						RequestTask carrier = (RequestTask) it.next();
						carrier.stop();
					}
					if (mList.size() != 0) {
						mList.clear();
					}
				}
			}
		}
	}

	/**
	 * 取消下载任务
	 */
	public void cancelDownloadTasks() {
		// Stops every download from a snapshot under the lock and then empties the download list.
		if (downloadList != null && downloadList.size() > 0) {
			synchronized (lock) {
				List list = new ArrayList();
				list.addAll(downloadList);
				if (null != list) {
					Iterator it = list.iterator();
					while (it.hasNext()) {
						FileDownloadTask carrier = (FileDownloadTask) it.next();
						carrier.stop();
					}
					if (downloadList.size() != 0) {
						downloadList.clear();
					}
				}
			}
		}
	}

	/**
	 * Returns true only when the task was the head, and in that case it returns before checking
	 * downloadList; otherwise it also removes the task from the download list.
	 */
	public boolean removeFromQueue(RequestTask task) {
		boolean isHead = false;

		synchronized (lock) {
			if (mList != null) {
				if (mList.peek() == task) {
					GlobalLog.v("remove head");
					mList.poll();
					return true;
				} else {
					GlobalLog.v("remove NO head");
					mList.remove(task);
				}
			}
			if (downloadList.remove(task))
				GlobalLog.v("remove from downloadlist");
		}

		return isHead;
	}

	/**
	 * Searches downloads first, then the queue, and judges only the first task with a matching
	 * token: that task is active unless its state is -2, 103, -1 or 0, so a task at 102 counts as
	 * active.
	 */
	public boolean hasActiveTask(String token) {
		if (token == null)
			return false;

		List cache = new ArrayList();
		synchronized (lock) {
			cache.addAll(downloadList);
			cache.addAll(mList);
		}
		Iterator it = cache.iterator();
		while (it.hasNext()) {
			RequestTask p = (RequestTask) it.next();
			if (p.token != null && p.token.equals(token)) {
				return p.state != -2
						&& p.state != 103
						&& p.state != -1 && p.state != 0;
			}
		}

		return false;
	}

	/**
	 * Returns the first task with the token, looking at downloads before queued tasks, or null
	 * when none matches.
	 */
	public RequestTask findTask(String token) {
		if (token == null)
			return null;

		List cache = new ArrayList();
		synchronized (lock) {
			cache.addAll(downloadList);
			cache.addAll(mList);
		}
		Iterator it = cache.iterator();
		while (it.hasNext()) {
			RequestTask p = (RequestTask) it.next();
			if (p.token != null && p.token.equals(token)) {
				return p;
			}
		}

		return null;
	}
}
