// Stand-in for Umeng social's UMImage (an image to share).
package com.umeng.socialize.media;

public class UMImage {
}
