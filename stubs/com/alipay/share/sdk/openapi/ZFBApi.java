/*
 * Stand-in for the Alipay share SDK's API object (not served by the registries): it checks that the
 * Alipay app is installed and hands a request's image file, or its page link, to that app as an
 * ACTION_SEND intent.
 */
package com.alipay.share.sdk.openapi;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.File;

class ZFBApi implements IAPApi {
    private static final String ALIPAY = "com.eg.android.AlipayGphone";
    private final Context context;

    ZFBApi(Context context) {
        this.context = context;
    }

    @Override
    public boolean isZFBAppInstalled() {
        try {
            context.getPackageManager().getPackageInfo(ALIPAY, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public boolean sendReq(SendMessageToZFB.Req req) {
        Intent intent = new Intent(Intent.ACTION_SEND).setPackage(ALIPAY).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Object media = req.message.mediaObject;
        if (media instanceof APImageObject) {
            intent.setType("image/png").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(((APImageObject) media).imagePath)));
        } else {
            intent.setType("text/plain").putExtra(Intent.EXTRA_SUBJECT, req.message.title)
                    .putExtra(Intent.EXTRA_TEXT, req.message.description + "\n" + ((APWebPageObject) media).webpageUrl);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
