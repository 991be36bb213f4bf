/*
 * Mirrors the saved account data into one file on external storage, inside the SYSTEM folder
 * beneath the SNAIL_LOGIN folder, so AccountManager can read it back when its other store is
 * empty. Constructing an instance creates the folder and the file if they are absent. getAccount
 * and setAccount then read or overwrite the whole file, and both do nothing when external storage
 * is not mounted.
 */
package com.albedex.data;

import android.os.Environment;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

public class AccountFile {
    public static final String SYSTEM = "System";
    public static final String SNAIL_LOGIN = "AlbeDex";
    public static final String ACCOUNT = "U25haWxMb2.json";
    private File fold;
    private File accountFile;

    public AccountFile() {
        final File sdcardDir = Environment.getExternalStorageDirectory();
        fold = new File(sdcardDir.getPath() + "/" + SNAIL_LOGIN + "/" + SYSTEM);
        if (!fold.exists()) {
            fold.mkdirs();
        }
        try {
            accountFile = new File(fold.getPath() + "/" + ACCOUNT);
            // Returns false without touching an existing file, so earlier content survives each
            // new instance.
            accountFile.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 删除帐号文件夹
    public static void delAccountFile() {
        final File sdcardDir = Environment.getExternalStorageDirectory();
        final File fold = new File(sdcardDir.getPath() + "/" + SNAIL_LOGIN + "/" + SYSTEM);
        // Files are deleted first because File.delete fails on a non-empty directory; subfolders
        // are not descended into.
        if (fold.exists()) {
            File[] children = fold.listFiles();
            if (children != null) {
                for (File child : children) {
                    child.delete();
                }
            }
            fold.delete();
        }
    }

    public static boolean sdcardExist() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public String getAccount() {
        String content = "";
        if (sdcardExist()) {
            try {
                FileReader fileReader = new FileReader(accountFile);// 单位为字符的输入流
                StringBuilder sb = new StringBuilder();
                char[] buffer = new char[1024];
                int len;
                while ((len = fileReader.read(buffer)) != -1) {// 将char数据读到buffer数组里，直到文件末尾
                    sb.append(buffer, 0, len);
                }
                // Missing storage or a read error yields an empty string, which AccountManager
                // treats as no saved data.
                content = sb.toString();
                fileReader.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return content;
    }

    public void setAccount(String account) {
        if (sdcardExist()) {
            try {
                // FileWriter without append truncates, so each call replaces the whole content.
                FileWriter fw = new FileWriter(accountFile);// 单位为字符的输出流
                fw.write(account);
                fw.flush();
                fw.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
