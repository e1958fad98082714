/*
 * Checks the statistics path: the service asks the stub server for a gid, keeps it across restarts
 * and uploads recorded operations once. A second test checks that a request listener may remove
 * itself from inside its own callback.
 */
package com.brisato.lib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import stubserver.PushHandler;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StatisticTest {

	@After
	public void tearDown() {
		Kit.stopService();
	}

	/**
	 * Request 18 returns the gid the service holds.
	 */
	private static String gid(CmdStub stub) throws Exception {
		return stub.requestWithParam(18, new Bundle()).getString("gid");
	}

	@Test
	public void aGidIsRequestedAndKeptAndOperationsAreUploaded() throws Exception {
		StubServer.start();
		PushHandler.reset();
		// The gid request is throttled to once in 3 minutes per process; earlier tests made one.
		Field last = MsgStatistic.class.getDeclaredField("lastRequestTime");
		last.setAccessible(true);
		last.setLong(null, 0);
		Kit.startService();
		CmdStub stub = Kit.stub();
		Kit.await(() -> "1000".equals(gid(stub)));

		String pkg = RuntimeEnvironment.getApplication().getPackageName();
		stub.sendCommand(Kit.command(12, pkg));
		Bundle op = Kit.command(13, pkg);
		// Command 13 records operation 3 for message 77, which the upload names mid.
		op.putLong("pid", 77);
		op.putInt("op", 3);
		stub.sendCommand(op);
		MsgStatistic.getInstance(null, null, null).sendStatistic();
		Kit.await(() -> PushHandler.statistics.size() == 1);
		Map<String, String> sent = PushHandler.statistics.get(0);
		assertEquals("1000", sent.get("gid"));
		// Exactly one entry, with a numeric time.
		assertTrue(sent.get("oplist"), sent.get("oplist").matches("\\[\\{\"mid\":77,\"op\":3,\"time\":\\d+\\}\\]"));
		assertNotNull(sent.get("uuid"));
		assertTrue(sent.get("uuid").length() > 3);

		// The gid is kept: a restarted service asks for none; the uploaded operations are not sent again.
		Kit.await(() -> "".equals(new PrefStore(RuntimeEnvironment.getApplication(), "msg_statistic").get("oplist")));
		Kit.stopService();
		Kit.startService();
		Kit.idle(500);
		MsgStatistic.getInstance(null, null, null).sendStatistic();
		Kit.idle(500);
		assertEquals("1000", gid(Kit.stub()));
		// One getCountId call across both services: the restart used the kept gid.
		assertEquals(1, Collections.frequency(PushHandler.calls, "getCountId"));
		assertEquals(1, PushHandler.statistics.size());
	}

	/** A listener may stop listening when its answer comes. */
	@Test
	public void aListenerMayRemoveItselfWhenItsAnswerComes() throws Exception {
		RequestScheduler requests = Kit.startService().downloadManager;
		List<Integer> heard = new ArrayList<Integer>();
		requests.addCallback(new RequestListener() {
			@Override
			public void onRequestResult(int type, String token, int state, RequestTask response) {
				heard.add(state);
				// Removing itself while being notified must neither fail nor lose this one answer.
				requests.removeCallback(this);
			}
		});
		requests.checkKeymapUpdate();
		Kit.await(() -> heard.size() > 0);
		Kit.idle(300);
		// 300 ms more would have let a second answer in; only one came.
		assertEquals(1, heard.size());
	}
}
