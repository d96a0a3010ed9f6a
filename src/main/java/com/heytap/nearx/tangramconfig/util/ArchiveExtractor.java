/*
 * Unpacks an archive into one .json file built from the input's parent path and name. It first
 * reads the input as a zip and writes each non-directory entry, skipping anything under __MACOSX/,
 * to that same path. If no output file exists afterward, it decodes the input as gzip instead.
 * Every exception is caught and ignored.
 */
package com.heytap.nearx.tangramconfig.util;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * @Description zip解压
 * <p>
 */
public final class ArchiveExtractor {

  /**
   * 解压缩文件 zip或gzip类型
   */
  public static File unpackFile(File toUnpackFile) {
    if (!toUnpackFile.exists()) {
      return null;
    }

    String outputPath = toUnpackFile.getParent()
        + toUnpackFile.getName()
        + ".json";

    String srcFile = toUnpackFile.getPath();
    if (!TextUtils.isEmpty(outputPath)) {
      File zipf = new File(srcFile);
      if (zipf.exists()) {
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipf));
            ZipFile zf = new ZipFile(zipf)) {
          ZipEntry zn;
          // Entries are listed by the streaming reader, but their bytes come from
          // ZipFile.getInputStream, so both readers stay open for the whole loop.
          while ((zn = in.getNextEntry()) != null) {
            if (zn.getName() != null && zn.getName().contains("__MACOSX/")) {
              continue;
            }
            // 所有条目都写入同一个输出文件
            File outUnpack = new File(outputPath);
            if (zn.isDirectory()) {
              // 是目录
              if (outUnpack.getParentFile() != null) {
                outUnpack.getParentFile().mkdirs();
              }
              continue;
            } else {
              if (outUnpack.getParentFile() != null
                  && !outUnpack.getParentFile().exists()) {
                outUnpack.getParentFile().mkdirs();
              }
            }
            byte[] buf1 = new byte[1024];
            int len;
            // Each entry reopens the output without append, so a later entry overwrites an earlier
            // one. On a copy failure the partial file is deleted and the loop goes on to the next
            // entry.
            try (FileOutputStream out = new FileOutputStream(outUnpack);
                InputStream ins = zf.getInputStream(zn)) {
              while ((len = ins.read(buf1)) != -1) {
                out.write(buf1, 0, len);
              }
            } catch (Exception ignore) {
              outUnpack.delete();
            }
          }
        } catch (Exception ignore) {
          // ignored
        }
      }
    }

    // zip解压没有得到输出文件时按gzip解压
    File zipFile = new File(outputPath);
    // Reached when the zip pass left no file, for example when the input is not a zip and the zip
    // readers throw, or every entry was a directory or under __MACOSX/.
    if (!zipFile.exists()) {
      try (GZIPInputStream gis = new GZIPInputStream(new FileInputStream(srcFile));
          FileOutputStream out = new FileOutputStream(outputPath)
      ) {
        byte[] buf = new byte[1024];
        int num;
        while ((num = gis.read(buf)) != -1) {
          out.write(buf, 0, num);
        }
      } catch (IOException ignored) {
        // ignored
      }
    }
    // Returned even when both passes failed, so the file may not exist; only a missing input
    // returns null.
    return new File(outputPath);
  }
}
