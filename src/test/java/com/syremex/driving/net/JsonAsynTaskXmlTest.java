/*
 * Runs JsonAsynTaskXml against the test server with a password full of XML special characters and
 * CDATA end marks. It first sets the account's password to that value, then logs in with it. The
 * login reply must echo the same password, which shows the string reached the server and came back
 * unchanged.
 */
package com.syremex.driving.net;

import static org.junit.Assert.assertEquals;

import com.syremex.driving.AppTest;

import java.util.HashMap;

import org.json.JSONObject;
import org.junit.Test;

public class JsonAsynTaskXmlTest extends AppTest {

	/**
	 * Builds a task whose callback stores the raw reply, sets the service and method names and the
	 * key/value params, then waits for the callback and parses the reply. Params are read in
	 * pairs, so an odd count throws at params[i + 1].
	 */
	private JSONObject call(String arg0, String arg1, String... params) throws Exception {
		String[] result = new String[1];
		JsonAsynTaskXml task = new JsonAsynTaskXml(r -> result[0] = r, app, false, false);
		task.setArg0(arg0);
		task.setArg1(arg1);
		HashMap<String, String> map = new HashMap<String, String>();
		for (int i = 0; i < params.length; i += 2) map.put(params[i], params[i + 1]);
		task.setParams(map);
		task.execute();
		waitFor(() -> result[0] != null);
		return new JSONObject(result[0]);
	}

	@Test
	public void paramsWithCdataEndAndXmlSpecialsReachTheServerIntact() throws Exception {
		// The value holds "]]>" alone, inside "]]]>" and as a trailing "]]", so any XML wrapping
		// that leaves it inside one CDATA section unchanged would end that section early.
		String pass = "]]>a<b>&amp;'\"]]]>c 密]]";
		assertEquals("1", call("ZkycCommon", "findPwdService", "username", "13800000003", "password", pass)
				.getJSONArray("updatePwd").getJSONObject(0).getString("COLNUM"));
		JSONObject login = call("ZkycUserinfo", "userLoginService", "username", "13800000003", "password", pass);
		assertEquals("000", login.getString("returnCode"));
		assertEquals(pass, login.getJSONArray("userLogin").getJSONObject(0).getString("PASSWORD"));
	}
}
