/*
 * Holds one shared instance whose only action points UrlConfig's active API base at the backup
 * base.
 */
package com.melvelia.beijing.app;

/**
 * Switches the API requests to the backup host once the main host fails.
 */
public class BackupManager {
    private static final BackupManager instance = new BackupManager();

    public static BackupManager getInstance() {
        return instance;
    }

    public void useBackup() {
        // Nothing in this class switches back to the main host.
        UrlConfig.activeApiBase = UrlConfig.apiBackupBase;
    }
}
