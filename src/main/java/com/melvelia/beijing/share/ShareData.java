package com.melvelia.beijing.share;

import cn.sharesdk.framework.Platform;

/**
 * What a page shares (title, text, link, image, site): the share parameters handed to a platform
 * as they are.
 */
public class ShareData extends Platform.ShareParams {
}
