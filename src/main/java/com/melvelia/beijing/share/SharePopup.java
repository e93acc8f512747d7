/*
 * Builds a popup with a grid of share targets and a cancel button, then sends either page data or
 * a screenshot to the target of the tapped cell. showMenu inflates the layout and wires the grid
 * to ItemClickListener, which calls shareTo with the position plus one and then dismisses the
 * popup. WeChat Moments and QQ go through ShareSDK with the shared PlatformListener, which reports
 * results on the UI thread. Alipay goes through its own API request instead. A loading dialog
 * opens when a share starts and is closed by the listener's runnables or, for Alipay, right after
 * the request is sent.
 */
package com.melvelia.beijing.share;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alipay.share.sdk.openapi.APAPIFactory;
import com.alipay.share.sdk.openapi.APImageObject;
import com.alipay.share.sdk.openapi.APMediaMessage;
import com.alipay.share.sdk.openapi.APWebPageObject;
import com.alipay.share.sdk.openapi.IAPApi;
import com.alipay.share.sdk.openapi.SendMessageToZFB;
import com.melvelia.beijing.R;
import com.melvelia.beijing.jsbridge.Screenshot;
import com.melvelia.beijing.ui.widget.LoadingDialog;
import com.melvelia.beijing.util.AppUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Shares a page's data (setShareData) or a screenshot (setScreenshot); one of them is set before
 * any grid item is tapped.
 */
public class SharePopup extends PopupWindow {

    /**
     * Package-visible so PlatformListener and the runnables can cast it to Activity and show
     * toasts.
     */
    Context context;

    /**
     * One listener per popup, created with this instance and reused for both ShareSDK platforms.
     */
    private PlatformActionListener actionListener = new PlatformListener(this);

    private Screenshot screenshot;

    /**
     * When non-null, shareData takes precedence over screenshot for all three targets.
     */
    private ShareData shareData;

    public SharePopup(Context context) {
        this.context = context;
    }

    /**
     * Configures content and window attributes but does not display the window; one of
     * PopupWindow's show methods still has to be called.
     */
    public void showMenu() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.share_layout, null);
        GridView grid = view.findViewById(R.id.share_gridview);
        grid.setAdapter(new ShareAdapter(context));
        ImageButton btn = view.findViewById(R.id.btn_cancel);
        btn.setOnClickListener(CancelClickListener.create(this));
        setContentView(view);
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.WRAP_CONTENT);
        // Being focusable with a non-null background lets a back press or an outside touch dismiss
        // the popup.
        setFocusable(true);
        setAnimationStyle(R.style.PopWindowTheme);
        // ARGB black at alpha 0xB0, that is 176 of 255, so about 69% opaque.
        setBackgroundDrawable(new ColorDrawable(0xB0000000));
        grid.setOnItemClickListener(new ItemClickListener(this));
    }

    // position is 1-based: 1 WeChat Moments, 2 QQ, 3 Alipay
    public void shareTo(int position) {
        // Without page data, this throws if setScreenshot was never called. If done is false,
        // only a toast appears and nothing is shared.
        if (shareData == null && !screenshot.done) {
            Toast.makeText(context, R.string.un_support_screenshot, Toast.LENGTH_SHORT).show();
            return;
        }
        // ShareSDK is initialised on every call, before any platform is looked up.
        ShareSDK.initSDK(context);
        switch (position) {
            case 1:
                // Only WeChat is checked for an installed app up front; the QQ branch shares
                // without such a check.
                if (AppUtils.isPackageInstalled(context, "com.tencent.mm")) {
                    WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
                    // With shareData set, share receives shareData instead of sp, so sp's image
                    // path and type apply only to screenshots.
                    sp.setImagePath(shareData != null ? null : screenshot.path);
                    sp.setShareType(Platform.SHARE_IMAGE);
                    Platform mmFrd = ShareSDK.getPlatform(WechatMoments.NAME);
                    mmFrd.setPlatformActionListener(actionListener);
                    mmFrd.share(shareData != null ? shareData : sp);
                    // The dialog opens after share returns and is closed by a PlatformListener
                    // runnable.
                    LoadingDialog.showTransparent(context);
                } else {
                    Toast.makeText(context, R.string.un_found_wechat, Toast.LENGTH_LONG).show();
                }
                break;
            case 2:
                QQ.ShareParams qq = new QQ.ShareParams();
                qq.setImagePath(shareData != null ? null : screenshot.path);
                qq.setShareType(Platform.SHARE_IMAGE);
                Platform qqSns = ShareSDK.getPlatform(QQ.NAME);
                qqSns.setPlatformActionListener(actionListener);
                qqSns.share(shareData != null ? shareData : qq);
                LoadingDialog.showTransparent(context);
                break;
            case 3:
                // The screenshot field and scene 0 are handed on; scene goes into req.scene
                // unchanged.
                shareToAlipay(screenshot, 0);
                break;
            default:
                break;
        }
    }

    private void shareToAlipay(Screenshot screenshot, int scene) {
        IAPApi api = APAPIFactory.createZFBApi(context,"YOUR_ALIPAY_APP_ID", false);
        if (api.isZFBAppInstalled()) {
            LoadingDialog.showTransparent(context);
            APMediaMessage mediaMessage = new APMediaMessage();
            // Page data becomes a web-page message with url, title and text; otherwise the
            // screenshot's file path becomes an image message.
            if (shareData != null) {
                APWebPageObject page = new APWebPageObject();
                page.webpageUrl = shareData.getUrl();
                mediaMessage.mediaObject = page;
                mediaMessage.title = shareData.getTitle();
                mediaMessage.description = shareData.getText();
            } else {
                APImageObject imageObject = new APImageObject();
                imageObject.setImagePath(screenshot.path);
                mediaMessage.mediaObject = imageObject;
            }
            SendMessageToZFB.Req req = new SendMessageToZFB.Req();
            req.message = mediaMessage;
            // Appending the current time in milliseconds gives each request its own transaction
            // string.
            req.transaction = "ImageShare" + String.valueOf(System.currentTimeMillis());
            req.scene = scene;
            api.sendReq(req);
            // The dialog closes as soon as the request is handed off; no result callback is wired
            // for Alipay here.
            LoadingDialog.dismiss();
        } else {
            // Both outcomes close the dialog; in this branch it was never opened.
            Toast.makeText(context, R.string.un_found_alipay, Toast.LENGTH_SHORT).show();
            LoadingDialog.dismiss();
        }
    }

    public void setShareData(ShareData shareData) {
        this.shareData = shareData;
    }

    public void setScreenshot(Screenshot screenshot) {
        this.screenshot = screenshot;
    }

    /**
     * Grid positions are 0-based, so adding one maps them onto shareTo's cases; the share starts
     * before the popup is dismissed.
     */
    @NBSInstrumented
    private class ItemClickListener implements AdapterView.OnItemClickListener {
        private PopupWindow popup;
        public ItemClickListener(PopupWindow popup) {
            this.popup = popup;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            NBSEventTraceEngine.onItemClickEnter(view, position, this);
            shareTo(position + 1);
            popup.dismiss();
            NBSEventTraceEngine.onItemClickExit();
        }
    }
}
