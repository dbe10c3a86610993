/*
 * Static helpers over java.io.File: deleting a file, checking whether it exists, building it from
 * a parent path and a child name, creating a directory tree, and hashing a file's contents.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

public final class FileUtils {

    /**
     * 文件删除
     */
    public static boolean delete(String path, String fileName) {
        File file = new File(path, fileName);
        return file.delete();
    }

    public static boolean exists2(String path, String fileName) {
        File file = new File(path, fileName);
        return file.exists();
    }

    /**
     * 创建文件夹
     */
    public static void createDirectory(String dirPath) {
        File dir = new File(dirPath);
        // An existing directory returns at once; mkdirs also creates missing parents, and its
        // boolean result is dropped, so a failure is silent.
        if (dir.exists()) return;
        dir.mkdirs();
    }

    /**
     * 计算文件MD5，失败时返回空字符串
     *
     * @param file 要校验的文件
     */
    public static String computeMd5(File file) {
        try {
            byte[] buffer = new byte[1024];
            MessageDigest digest = MessageDigest.getInstance("MD5");
            FileInputStream fis = new FileInputStream(file);
            int len = 0;
            while ((len = fis.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            fis.close();
            // Signum 1 makes BigInteger treat the 16 digest bytes as unsigned, and %032X left-pads
            // with zeros, so a digest that starts with a zero byte still gives 32 uppercase hex
            // digits.
            return String.format("%032X", new BigInteger(1, digest.digest()));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static File newFile(String download, String dirPath) {
        // The first argument becomes the parent directory and the second becomes the child name.
        return new File(download, dirPath);

    }
}
