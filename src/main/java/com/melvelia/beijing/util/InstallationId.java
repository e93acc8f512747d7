/*
 * Produces one installation identifier per process from a UUID kept in an INSTALLATION file in
 * internal storage, mirrored to app-specific external storage when that exists and has room.
 * getInstallationId picks which copy wins, copies it over the other, reads the internal file back,
 * encodes it with CryptoUtils.encodeDeviceId and caches the result. The method is synchronized, so
 * concurrent first calls do not both run the sequence.
 */
package com.melvelia.beijing.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

public class InstallationId {
    private static String installationId = null;

    public synchronized static String getInstallationId(Context context) throws Exception {
        if (installationId == null) {
            File installationFile = new File(context.getFilesDir(), "INSTALLATION");
            File extDir = context.getExternalFilesDir(null);

            // 外部存储器未找到或不可用
            if (extDir == null) {
                // 如果系统文件存在，直接读取
                // 否则写入系统文件
                if (!installationFile.exists())
                    writeInstallationFile(installationFile);
            }
            // 检测剩余存储空间是否充足
            else if (AppUtils.getAvailableSize(extDir) > 1000000L) {
                // 外部文件
                File extInstallationFile = new File(extDir, "INSTALLATION");

                // 外部文件存在则重新写入系统文件
                if (extInstallationFile.exists()) {
                    // An existing external copy overwrites the internal file, so the external
                    // identifier takes precedence over whatever is stored internally.
                    importFile(installationFile, extInstallationFile);
                }
                // 系统文件存在则导出
                else if (installationFile.exists()) {
                    exportFile(installationFile, extInstallationFile);
                }
                // 如果系统文件和外部文件都不存在，则创建
                else {
                    // With neither file present, a new UUID is written internally and then copied
                    // out.
                    createAndExportFile(installationFile, extInstallationFile);
                }
            }
            // 如果系统文件不存在则创建
            else if (!installationFile.exists()) {
                // When the free space that AppUtils.getAvailableSize reports is not above 1000000,
                // only the internal file is used, created if absent.
                writeInstallationFile(installationFile);
            }

            // Any exception from the file steps propagates and leaves the cache null, so the next
            // call retries the whole sequence.
            installationId = CryptoUtils.encodeDeviceId(readFileText(installationFile));
        }
        return installationId;
    }

    private static void writeInstallationFile(File installationFile) throws IOException {
        FileOutputStream out = new FileOutputStream(installationFile);
        String id = UUID.randomUUID().toString();
        try {
            out.write(id.getBytes());
        } finally {
            out.close();
        }
    }

    private static void importFile(File dst, File src) throws IOException {
        com.google.common.io.Files.copy(src, dst);
    }

    private static void exportFile(File src, File dst) throws IOException {
        com.google.common.io.Files.copy(src, dst);
    }

    private static void createAndExportFile(File installationFile, File extInstallationFile) throws IOException {
        writeInstallationFile(installationFile);
        exportFile(installationFile, extInstallationFile);
    }

    private static String readFileText(File installationFile) throws IOException {
        RandomAccessFile f = new RandomAccessFile(installationFile, "r");
        byte[] bytes;
        try {
            bytes = new byte[(int) f.length()];
            f.readFully(bytes);
        } finally {
            f.close();
        }
        // Trimming removes surrounding whitespace or newlines from the stored text before it is
        // encoded.
        return new String(bytes).trim();
    }
}
