// Stand-in for the WeChat SDK's SendAuth (login authorization).
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public final class SendAuth {
	/**
	 * Lacks the scope and state fields of WeChat's SendAuth.Req.
	 */
	public static class Req extends BaseReq {
	}

	public static class Resp extends BaseResp {
	}
}
