package com.melvelia.beijing.db.model;

/**
 * Reply of messenger/webmail_user_stat.php. No caller reads more than the status.
 */
public class WebmailUserStat extends ApiModel {
}
