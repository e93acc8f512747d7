package com.melvelia.beijing.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.telephony.SmsMessage;

import com.melvelia.beijing.R;
import com.melvelia.beijing.event.CaptchaCode;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts the extracted code as a CaptchaCode event, but only for messages that contain both the
 * who_am_i and captcha_code strings.
 */
public class CaptchaSmsReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Bundle bundle = intent.getExtras();
            Object[] smsObjects = (Object[]) bundle.get("pdus");
            // Each PDU is checked on its own, so a code split across parts is not found.
            for (Object smsObject : smsObjects) {
                SmsMessage smsMessage = SmsMessage
                        .createFromPdu((byte[]) smsObject);
                String sms = smsMessage.getMessageBody();
                Resources res = context.getResources();
                if (sms.contains(res.getString(R.string.who_am_i))
                        && sms.contains(res.getString(R.string.captcha_code))) {
                    String captcha = extractCaptcha(context.getResources(), sms);
                    EventBus.getDefault().post(new CaptchaCode(captcha));
                }
            }
        } catch (NullPointerException e) {
            // never mind
        }

    }

    /**
     * Returns group 1 of the first match, so captcha_code_regex needs a capturing group. Returns
     * "" when nothing matches.
     */
    private String extractCaptcha(Resources res, String sms) throws NullPointerException {
        Pattern pattern = Pattern.compile(res
                .getString(R.string.captcha_code_regex));
        Matcher matcher = pattern.matcher(sms);
        return matcher.find() ? matcher.group(1) : "";
    }

}
