/*
 * Answers a WebView page's file-upload requests by opening a system picker limited to images. Each
 * entry point first stores the WebView's callback in a field of the owning WebViewActivity. It
 * then starts the picker through that activity. The chosen file therefore comes back through the
 * activity's result handling, under request code 204 or 205.
 */
package com.melvelia.beijing.ui.webview;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.Toast;

import com.melvelia.beijing.ui.WebViewActivity;

public class FileChooserChromeClient extends ChromeClientBase{
		/**
		 * The activity that holds the pending callbacks and launches every picker.
		 */
		private final WebViewActivity activity;
        public FileChooserChromeClient(WebViewActivity activity) {
            this.activity = activity;
        }

        // Not part of the public WebChromeClient API, so it carries no @Override.
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            // The callback is kept on the activity because the picker's result arrives there, not
            // here.
            activity.uploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            activity.startActivityForResult(Intent.createChooser(i, "File Browser"), 205);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg) {

            activity.uploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            activity.startActivityForResult(Intent.createChooser(i, "File Chooser"), 205);

        }

        @Override
        public boolean onShowFileChooser(
                WebView webView, ValueCallback<Uri[]> filePathCallback,
                FileChooserParams fileChooserParams){
            // Any earlier request that is still waiting is answered with null, which cancels it,
            // before the new callback takes its place.
            if (activity.filePathCallback != null) {
                activity.filePathCallback.onReceiveValue(null);
                activity.filePathCallback = null;
            }

            activity.filePathCallback = filePathCallback;

            Intent chooserIntent = null;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                chooserIntent = fileChooserParams.createIntent();
                // Replaces whatever types the page accepted, so only images are offered.
                chooserIntent.setType("image/*");
            }

            try {
                activity.startActivityForResult(chooserIntent, 204);
            } catch (ActivityNotFoundException e) {
                // No picker was started, so the stored callback is dropped and false is returned.
                activity.filePathCallback = null;
                Toast.makeText(activity.getApplicationContext(), "Cannot Open File Chooser", Toast.LENGTH_LONG).show();
                return false;
            }

            return true;
        }
}
