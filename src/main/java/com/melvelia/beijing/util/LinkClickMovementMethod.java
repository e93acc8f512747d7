/*
 * On the touch release, finds the link under the finger and hands its URL to
 * MelveliaWebViewClient. Any other touch, or a release away from a link, gets LinkMovementMethod's
 * own handling.
 */
package com.melvelia.beijing.util;

import android.app.Activity;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import com.melvelia.beijing.ui.webview.MelveliaWebViewClient;

/**
 * A tapped link goes through the app's URL rules (MelveliaWebViewClient) instead of a plain VIEW intent.
 */
public class LinkClickMovementMethod extends LinkMovementMethod {
    /**
     * Passed to the web view client that handles each tapped URL.
     */
    private final Activity activity;

    public LinkClickMovementMethod(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The touch point is moved into the text layout's coordinates by removing the total
            // padding and adding the scroll.
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            Layout layout = widget.getLayout();
            int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
            // An empty span range at the character offset finds every link covering that
            // character. If links overlap, the first one returned wins.
            URLSpan[] links = buffer.getSpans(offset, offset, URLSpan.class);
            if (links.length != 0) {
                new MelveliaWebViewClient(activity).shouldOverrideUrlLoading(null, links[0].getURL());
                // The release is consumed, so the default link handling never also opens the URL.
                return true;
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}
