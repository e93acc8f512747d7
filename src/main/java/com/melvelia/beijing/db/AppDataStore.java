/*
 * Declares typed accessors for stored settings. Each method is tied by @PreferenceKey to a key
 * string and returns an int, string or boolean preference wrapper, so callers read and write
 * values through that wrapper instead of handling raw keys. The key string, not the method name,
 * identifies the stored entry, so renaming a key strands any value saved under the old one.
 */
package com.melvelia.beijing.db;

import com.lacronicus.easydatastorelib.BooleanPreference;
import com.lacronicus.easydatastorelib.IntPreference;
import com.lacronicus.easydatastorelib.PreferenceKey;
import com.lacronicus.easydatastorelib.StringPreference;

public interface AppDataStore {

    @PreferenceKey(key = "Retry")
    IntPreference getRetry();

    /**
     * The User and Guest variants sit under separate keys, so each kind of session keeps its own
     * value.
     */
    @PreferenceKey(key = "EventMaxIdUser")
    IntPreference getEventMaxIdUser();

    @PreferenceKey(key = "EventMaxIdGuest")
    IntPreference getEventMaxIdGuest();

    @PreferenceKey(key = "NoticeMaxId")
    IntPreference getNoticeMaxId();

    @PreferenceKey(key = "NewsMaxId")
    IntPreference getNewsMaxId();

    @PreferenceKey(key = "ProductFloatMaxId")
    IntPreference getProductFloatMaxId();

    @PreferenceKey(key = "LastMember")
    IntPreference getLastMember();

    @PreferenceKey(key = "ShowGift2User")
    IntPreference getShowGift2User();

    @PreferenceKey(key = "ShowGift2Guest")
    IntPreference getShowGift2Guest();

    /**
     * Client id, username and login type are held as strings, while flags such as the gesture
     * password and notification switches are booleans.
     */
    @PreferenceKey(key = "ClientId")
    StringPreference getClientId();

    @PreferenceKey(key = "GesturePassword")
    BooleanPreference getGesturePassword();

    @PreferenceKey(key = "Notification")
    BooleanPreference getNotification();

    @PreferenceKey(key = "RegisterZZCounter")
    IntPreference getRegisterZZCounter();

    @PreferenceKey(key = "RejectReadSMS")
    BooleanPreference getRejectReadSMS();

    @PreferenceKey(key = "Username")
    StringPreference getUsername();

    @PreferenceKey(key = "AmountGuard")
    BooleanPreference getAmountGuard();

    /**
     * Amounts are stored as strings, not numbers, so any arithmetic first needs a parse by the
     * reader.
     */
    @PreferenceKey(key = "CacheAmount")
    StringPreference getCacheAmount();

    @PreferenceKey(key = "ShowBaoxian")
    BooleanPreference getShowBaoxian();

    @PreferenceKey(key = "ClickMission")
    BooleanPreference getClickMission();

    @PreferenceKey(key = "VirtualAmount")
    StringPreference getVirtualAmount();

    @PreferenceKey(key = "NuobeiOrders")
    BooleanPreference getNuobeiOrders();

    @PreferenceKey(key = "LastLoginType")
    StringPreference getLastLoginType();

    /**
     * These four accessors use a Pref suffix rather than a get prefix; only the key matters to
     * storage, so the naming difference has no effect on what is read.
     */
    @PreferenceKey(key = "UserId")
    IntPreference userIdPref();

    @PreferenceKey(key = "LoginStep")
    IntPreference loginStepPref();

    @PreferenceKey(key = "UserInfo")
    StringPreference userInfoPref();

    @PreferenceKey(key = "DisplayText")
    StringPreference displayTextPref();

    /**
     * True (read with a default of true) until the launcher has sent the user to the intro slides
     * once.
     */
    @PreferenceKey(key = "FirstLaunch")
    BooleanPreference getFirstLaunch();
}
