/*
 * Runs Runnables one at a time on a single background HandlerThread and gives each an increasing
 * id, which removeTask can use to cancel it before it runs. After each task, a quit message is
 * queued for ten seconds later. If the newest task id is no longer pending by then, the looper
 * quits and the handler is cleared, and the next startTask builds a fresh thread.
 */
package com.zenridex.ucsdk;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

public class UCTaskManager {

	private HandlerThread mThread;
	private TaskHandler mTaskHandler;
	private static final int MSG_QUIT = 1;

	private static class SharedUCTaskManager {
		static UCTaskManager instance = new UCTaskManager();
	}

	public static UCTaskManager getInstance() {
		return SharedUCTaskManager.instance;
	}

	public UCTaskManager() {
		beginThread();
	}

	private void beginThread() {
		this.mThread = new HandlerThread(getClass().getSimpleName());
		this.mThread.start();
		this.mTaskHandler = new TaskHandler(mThread.getLooper());

	}

	public synchronized void removeTask(int id) {
		if (mTaskHandler != null)
			mTaskHandler.removeMessages(id);
	}

	public synchronized int startTask(Runnable task) {
		if (mTaskHandler == null || !mThread.isAlive()) {
			beginThread();
		} else {
			// Cancels a pending quit so the thread stays alive for the task about to be queued.
			mTaskHandler.removeMessages(MSG_QUIT);
		}
		Message msg = mTaskHandler.obtainMessage();
		// mTaskId starts at MSG_QUIT (1), so the first task gets id 2, then 3, and so on; a task
		// id never equals the quit code.
		msg.what = ++mTaskHandler.mTaskId;
		msg.obj = task;
		mTaskHandler.sendMessage(msg);
		return msg.what;
	}

	private class TaskHandler extends Handler {
		int mTaskId = MSG_QUIT;

		TaskHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == MSG_QUIT) {
				// quit the worker thread when no task is pending
				synchronized (UCTaskManager.this) {
					// Only the most recently issued id is checked, and the check holds the
					// manager's lock so that startTask cannot run at the same moment.
					if (!hasMessages(mTaskId)) {
						getLooper().quit();
						mTaskId = MSG_QUIT;
						mTaskHandler = null;
					}
				}
			} else if (msg.obj instanceof Runnable) {
				((Runnable) msg.obj).run();
				// Keeps at most one quit message pending, so each new task does not add another
				// ten-second timer.
				if (!hasMessages(MSG_QUIT))
					sendMessageDelayed(obtainMessage(MSG_QUIT), 10000L);
			}
		}

	}
}
