/*
 * Converts NV21 camera frames to JPEG through the platform YuvImage encoder at quality 80,
 * covering the whole frame, then either decodes the JPEG back into a Bitmap or writes it to a
 * file. One shared instance comes from getInstance. Caught errors are printed and not rethrown, so
 * callers may get a null Bitmap or no file without an exception.
 */
package com.code.community.business.more.faceid.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class YUVUtil {

    private YUVUtil(){
    }

    public static YUVUtil getInstance(){
        // The holder class is initialized only on first reference here, so the instance is built
        // lazily, once.
        return YUVUtilHolder.sInstance;
    }

    private static class YUVUtilHolder{
        private static final YUVUtil sInstance=new YUVUtil();
    }

    public Bitmap nv21ToBitmap(byte[] data,int width,int height){
        ByteArrayOutputStream baos=null;
        Bitmap bitmap=null;
        try{
            YuvImage image = new YuvImage(data, ImageFormat.NV21, width, height, null);
             baos=new ByteArrayOutputStream();
            // An NV21 buffer holds width*height*3/2 bytes, for example 460800 for 640x480.
            image.compressToJpeg(new Rect(0,0,width,height),80,baos);
            // Decodes the JPEG bytes back to a Bitmap, so the result has lossy compression
            // applied.
            bitmap=BitmapFactory.decodeByteArray(baos.toByteArray(),0,baos.size());
            baos.close();
        }catch (IOException e){
            e.printStackTrace();
        }
        return bitmap;
    }

    public void saveNv21ToJpeg(byte[] data,int width, int height, String filePath, String fileName){
        ByteArrayOutputStream baos=null;
        FileOutputStream fos=null;
        try{
            YuvImage image = new YuvImage(data, ImageFormat.NV21, width, height, null);
             baos=new ByteArrayOutputStream();
            image.compressToJpeg(new Rect(0,0,width,height),80,baos);
            byte[] rawImage=baos.toByteArray();
             fos = null;
            try {
                //创建指定路径文件夹
                File file = new File(filePath);
                if(!file.exists()){
                    // The result of mkdirs is ignored; a failure shows up when the stream is
                    // opened below.
                    file.mkdirs();
                }
                File picFile=new File(file,fileName);
                if(!picFile.exists()){
                    picFile.createNewFile();
                }
                // Opening the stream truncates any existing file, so an earlier picture with this
                // name is overwritten.
                fos=new FileOutputStream(picFile);
                fos.write(rawImage);
                fos.flush();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }finally {
            if(baos!=null){
                try{
                    baos.close();
                }catch (IOException e){
                    e.printStackTrace();
                }
            }
            if(fos!=null){
                try{
                    fos.close();
                }catch (IOException e){
                    e.printStackTrace();
                }
            }
        }
    }
}
