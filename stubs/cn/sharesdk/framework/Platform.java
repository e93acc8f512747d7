/*
 * Stand-in for ShareSDK's share platform (ShareSDK is not served by the registries): share hands
 * what is shared to the platform's app as an ACTION_SEND intent (the image file, or the title, text
 * and link), then reports to the listener from the main looper, as the SDK reports later: complete
 * once the app took it, an error when no such app is there.
 */
package cn.sharesdk.framework;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.HashMap;

public class Platform {
    public static final int SHARE_IMAGE = 2;
    private static final int ACTION_SHARE = 9;

    private final String appPackage;
    private PlatformActionListener listener;

    Platform(String appPackage) {
        this.appPackage = appPackage;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * The image-or-text choice rests only on whether an image path is set, and shareType,
     * imageUrl, site, siteUrl and titleUrl are never read. In ShareSDK the share type decides what
     * content is sent. onCancel is never reported here.
     */
    public void share(ShareParams params) {
        Intent intent = new Intent(Intent.ACTION_SEND).setPackage(appPackage).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (params.imagePath != null) {
            intent.setType("image/png").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(params.imagePath)));
        } else {
            intent.setType("text/plain").putExtra(Intent.EXTRA_SUBJECT, params.title)
                    .putExtra(Intent.EXTRA_TEXT, params.text + "\n" + params.url);
        }
        Runnable report;
        try {
            ShareSDK.context.startActivity(intent);
            report = () -> listener.onComplete(this, ACTION_SHARE, new HashMap<>());
        } catch (ActivityNotFoundException e) {
            report = () -> listener.onError(this, ACTION_SHARE, e);
        }
        new Handler(Looper.getMainLooper()).post(report);
    }

    public static class ShareParams {
        String imagePath;
        String title;
        String text;
        String url;
        String imageUrl;
        String site;
        String siteUrl;
        String titleUrl;
        int shareType;

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setSite(String site) {
            this.site = site;
        }

        public void setSiteUrl(String siteUrl) {
            this.siteUrl = siteUrl;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }
    }
}
