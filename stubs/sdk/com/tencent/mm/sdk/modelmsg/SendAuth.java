// Stand-in for the WeChat SDK's SendAuth (login authorization).
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public final class SendAuth {
	public static class Req extends BaseReq {
	}
}
