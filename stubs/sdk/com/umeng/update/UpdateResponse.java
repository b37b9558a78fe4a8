// Stand-in for the Umeng update SDK's UpdateResponse (the update found; none ever is).
package com.umeng.update;

public class UpdateResponse {
}
