/*
 * Small file helpers that make sure a directory exists, move an item into a trash directory under
 * a random name, read a whole file as UTF-8 text, and write text or bytes. One byte writer goes
 * through a temporary sibling file and a rename. Problems are reported by throwing IOException,
 * not by boolean results.
 */
package util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public abstract class FileUtils {
  public static void ensureDirectory(File path) throws IOException {
    if (path.exists()) {
      if (!path.isDirectory()) {
        throw new IOException("Directory already exists as a file: " + path.getPath());
      }
    } else {
      // The result of mkdirs is not used; the directory is checked again afterwards, so success is
      // judged by what actually exists on disk.
      path.mkdirs();

      if (!path.exists()) {
        throw new IOException("Unable to create directory " + path.getPath());
      } else if (!path.isDirectory()) {
        throw new IOException("Created directory, but we see it as a file: " + path.getPath());
      }
    }
  }

  public static String randomUuid() {
    return UUID.randomUUID().toString();
  }

  public static void moveToTrash(File item, File trashPath) throws IOException {
    // An item that does not exist is ignored without error.
    if (item.exists()) {
      // A fresh UUID name keeps repeated trash moves of same-named items from colliding. The
      // result of renameTo is not used; the existence check below decides success.
      File trash = new File(trashPath, randomUuid());
      item.renameTo(trash);

      if (item.exists()) {
        throw new IOException("File or directory still exists after moving to trash: " + item.getPath());
      }
    }
  }

  public static String readText(File file) throws IOException {
    String contents;
    StringBuilder sb = new StringBuilder();
    try (InputStreamReader is = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
      char[] buf = new char[0x400];
      int read;
      // read returns -1 at end of stream, and the loop stops on any count that is not positive.
      while ((read = is.read(buf, 0, buf.length)) > 0) {
        sb.append(buf, 0, read);
      }
    }

    contents = sb.toString();
    return contents;
  }

  public static void writeText(File file, String text) throws IOException {
    try (OutputStreamWriter os = new OutputStreamWriter(new FileOutputStream(file))) {
      os.write(text);
      os.flush();
    }
  }

  public static void writeBytes(File file, byte[] data) throws IOException {
    try (FileOutputStream os = new FileOutputStream(file)) {
      os.write(data);
    }
  }

  public static void writeBytesAtomically(File file, byte[] data) throws IOException {
    File tmpFile = new File(file.getAbsolutePath() + ".tmp");

    // A leftover .tmp file from an earlier failed write is removed first, and the method fails if
    // it cannot be removed.
    if (tmpFile.exists() && !tmpFile.delete()) {
      throw new IOException("Failed to clear temp file before atomic write: " + tmpFile.getPath());
    }

    writeBytes(tmpFile, data);

    // If the rename fails, the temp file is deleted before the error is raised.
    if (!tmpFile.renameTo(file)) {
      tmpFile.delete();
      throw new IOException("Failed to atomically write file: " + file.getPath());
    }
  }
}
