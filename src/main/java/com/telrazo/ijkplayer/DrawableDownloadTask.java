/*
 * Downloads an image from a URL on a background thread and hands the decoded drawable to a
 * subclass on the UI thread. doInBackground reads the whole response into memory and decodes it.
 * onPostExecute then passes the result through onDrawableLoaded to the abstract onImageLoaded.
 */
package com.telrazo.ijkplayer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public abstract class DrawableDownloadTask extends AsyncTask<Void,Void,Drawable>{
           
    private String url;
           
    public DrawableDownloadTask(String url){
        this.url = url;
    }
           
    @Override
    protected Drawable doInBackground(Void... arg0) {
        return loadDrawable(arg0);
    }
           
    @Override
    protected void onPostExecute(Drawable result) {
        onDrawableLoaded(result);
    }
           
    /**
     * Returns null when the URL is malformed or reading fails, so onImageLoaded must accept null.
     */
    protected Drawable loadDrawable(Void... arg0) 
    { 
        URL aURL;
        Drawable drawable = null;
        try {
            aURL = new URL(url);
            URLConnection conn = aURL.openConnection(); 
           
            // The cast assumes the connection's content handler yields a stream.
            InputStream is = (InputStream) conn.getContent();   
            try {
              
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int iRead;
            // Copies at most 4096 bytes per read until -1 marks the end, so a 10000-byte image
            // needs at least three reads (4096, 4096, 1808).
            while( (iRead = is.read(buf))!=-1) {
                buffer.write(buf,0,iRead);
            }
               
            byte[] bytes = buffer.toByteArray();
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            drawable = new BitmapDrawable(bitmap);
            buffer.close();
            } finally {
                // Closed in finally so the stream is released even when copying or decoding
                // throws.
                is.close();
            }
        } catch (MalformedURLException e1) {
            e1.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } 
        return drawable; 
    }
   
    protected void onDrawableLoaded(Drawable result)
    {
        super.onPostExecute(result);
        onImageLoaded(result);
    }
   
    public abstract void onImageLoaded(Drawable drawable);
           
}
