/*
 * Static file helpers used by the face-recognition code. They write and read byte arrays, strings
 * and serialized objects, copy files, delete files or whole directory trees, and save bitmaps or
 * NV21 camera frames as JPEGs in an ImageTest folder on external storage. Most methods catch
 * exceptions, print the stack trace and return null or nothing, so callers notice failure only
 * through a null result or an unchanged file. The copyFile methods instead throw IOException to
 * the caller. Readers size their array from available() and fill it in 8 KB chunks, and no state
 * is shared between calls.
 */
package com.code.community.business.more.faceid;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class FileUtil {

    private static final String TAG = "FileUtil";

    /**
     * Creates the whole directory path if it is missing, then overwrites the file, since
     * FileOutputStream truncates existing content.
     */
    public static void writeBytes(byte[] bytes, String dirPath, String fileName) {
        try {
            File parentDir = new File(dirPath);
            if (!parentDir.exists()) parentDir.mkdirs();
            File file = new File(parentDir, fileName);
            if (!file.exists()) file.createNewFile();
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            bos.write(bytes);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the dirPath variant, this creates no parent directories. If the parent is missing,
     * createNewFile throws, the exception is printed, and nothing is written.
     */
    public static void writeBytes(byte[] bytes, String filePath) {
        try {
            File file = new File(filePath);
            if (!file.exists()) file.createNewFile();
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            bos.write(bytes);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null for a missing file. For a 20000-byte file, reads of 8192, 8192 and 3616 bytes
     * land at offsets 0, 8192 and 16384. After an IOException, the allocated array comes back as
     * far as it was filled.
     */
    public static byte[] readBytes(String dirPath, String fileName) {
        byte[] bytes = null;
        try {
            File file = new File(dirPath, fileName);
            if (!file.exists()) return null;
            BufferedInputStream bis = new BufferedInputStream(new FileInputStream(file));
            bytes = new byte[bis.available()];
            byte[] b = new byte[8 * 1024];
            int l;
            int l0 = 0;
            while ((l = bis.read(b)) != -1) {
                System.arraycopy(b, 0, bytes, l0, l);
                l0 += l;
            }
            bis.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bytes;
    }

    /**
     * Same reading scheme as the dirPath variant, addressed by a single full path.
     */
    public static byte[] readBytes(String filePath) {
        byte[] bytes = null;
        try {
            File file = new File(filePath);
            if (!file.exists()) return null;
            BufferedInputStream bis = new BufferedInputStream(new FileInputStream(file));
            bytes = new byte[bis.available()];
            byte[] b = new byte[8 * 1024];
            int l;
            int l0 = 0;
            while ((l = bis.read(b)) != -1) {
                System.arraycopy(b, 0, bytes, l0, l);
                l0 += l;
            }
            bis.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bytes;
    }


    public static void writeString(String string, String dirPath, String fileName) {
        try {
            // getBytes uses the platform default charset, UTF-8 on Android. Because the catch
            // takes any Exception, a null string only prints a stack trace and writes nothing.
            byte[] bytes = string.getBytes();

            File parentDir = new File(dirPath);
            if (!parentDir.exists()) parentDir.mkdirs();
            File file = new File(parentDir, fileName);
            if (!file.exists()) file.createNewFile();
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            bos.write(bytes);
            bos.flush();
            bos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decodes with the same default charset as writeString. Returns null when the file is missing
     * or an IOException occurs.
     */
    public static String readString(String filePath) {
        String string = null;
        try {
            File file = new File(filePath);
            if (!file.exists()) return null;
            BufferedInputStream bis = new BufferedInputStream(new FileInputStream(file));
            byte[] bytes = new byte[bis.available()];
            byte[] b = new byte[8 * 1024];
            int l;
            int l0 = 0;
            while ((l = bis.read(b)) != -1) {
                System.arraycopy(b, 0, bytes, l0, l);
                l0 += l;
            }
            bis.close();
            string = new String(bytes);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return string;
    }


    /**
     * A missing source or a directory returns silently with nothing copied. The copy keeps the
     * source's name, so copying a/b.txt into c gives c/b.txt and overwrites any existing c/b.txt.
     */
    public static void copyFile(File srcFile, String destDirPath) throws IOException {
        if (!srcFile.isFile()) return;
        File destDir = new File(destDirPath);
        if (!destDir.exists()) destDir.mkdirs();
        File destFile = new File(destDir, srcFile.getName());
        BufferedInputStream bis = new BufferedInputStream(new FileInputStream(srcFile));
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(destFile));
        byte[] b = new byte[8 * 1024];
        int l;
        while ((l = bis.read(b)) != -1) {
            bos.write(b, 0, l);
        }
        bis.close();
        bos.close();
    }


    /**
     * Same as the other copyFile, but the destination file is named by destFileName instead of the
     * source's name.
     */
    public static void copyFile(File srcFile, String destDirPath, String destFileName) throws IOException {
        if (!srcFile.isFile()) return;
        File destDir = new File(destDirPath);
        if (!destDir.exists()) destDir.mkdirs();
        File destFile = new File(destDir, destFileName);
        BufferedInputStream bis = new BufferedInputStream(new FileInputStream(srcFile));
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(destFile));
        byte[] b = new byte[8 * 1024];
        int l;
        while ((l = bis.read(b)) != -1) {
            bos.write(b, 0, l);
        }
        bis.close();
        bos.close();
    }


    /**
     * Deletes depth-first: children go before their directory, because File.delete does not remove
     * a non-empty directory. The results of the delete calls are ignored.
     */
    public static void deleteFile(String path) {
        if (TextUtils.isEmpty(path))
            return;
        File file = new File(path);
        if (!file.exists())
            return;
        if (file.isFile()) {
            file.delete();
        } else if (file.isDirectory()) {
            for (File child : file.listFiles()) {
                deleteFile(child.getAbsolutePath());
            }
            file.delete();
        }
    }


    /**
     * Writes name.jpg at JPEG quality 80 into ImageTest on external storage. An existing file with
     * that name is overwritten.
     */
    public static void saveBitmap(Bitmap bitmap, String name) {
        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "ImageTest");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, name + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void saveImageToDisk(byte[] data, String name, int width, int height) {
        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "ImageTest");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, name + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // NV21 needs width * height * 3 / 2 bytes, so a 640x480 frame needs 460800. Null
            // strides select the default row layout, and the Rect covers the whole frame.
            YuvImage image = new YuvImage(data, ImageFormat.NV21, width, height, null);
            image.compressToJpeg(new Rect(0, 0, image.getWidth(), image.getHeight()), 80, fos);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * The object must be Serializable; otherwise the resulting NotSerializableException, an
     * IOException, is caught and printed. The file is created but its parent directories are not.
     */
    @SuppressWarnings("resource")
    public static void writeObject(Object object, String path) {
        File file = new File(path);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(new FileOutputStream(file));
            oos.writeObject(object);
            oos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (oos != null) {
                try {
                    oos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns null when the file is missing or any exception occurs, including
     * ClassNotFoundException. Callers must cast the result to the type that was written.
     */
    public static Object readObject(String path) {
        File file = new File(path);
        if (!file.exists()) return null;
        Object object = null;
        ObjectInputStream ois = null;
        try {
            ois = new ObjectInputStream(new FileInputStream(file));
            object = ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return object;
    }

}
