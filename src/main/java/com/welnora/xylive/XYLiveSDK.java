/*
 * Wraps a native live-streaming library behind static methods that return a fallback (-1, an empty
 * string or the unchanged URL) when the native code is not linked. loadsdk records a root
 * directory for a flag file, then loads the library on a background thread. One second in, that
 * thread starts a watchdog that waits three seconds, interrupts the loader and writes the flag
 * file. The loader interrupts the watchdog when it finishes, so the watchdog acts only on a slow
 * load. While the flag file exists, loadsdk refuses to load and asks a tracker, whose "[1]" reply
 * deletes the file. Progress and failures are posted as JSON on separate threads, tagged with the
 * version, a random session key and extraInfo.
 */
package com.welnora.xylive;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;
import java.util.Random;

public class XYLiveSDK {
	
	private static final String LOG_TAG = "xyliveSDK";
    private static final String VERSION = "6.0.27";
    
    /**
     * Set by loadsdk; every flag-file path is this plus "/xysdkloadstatusfile.log", so it must be
     * set before the flag helpers run.
     */
    private static String path = "";
    private static String extraInfo = "";
    /**
     * Kept so the loader thread can pass it to the native side right after System.loadLibrary,
     * even when setLogEnable was called before the library existed.
     */
    private static int logEnable = 0;
	/**
	 * A value from 0 to 9999, chosen once per process and added to every uploaded message so one
	 * session's events can be grouped.
	 */
	private static long sessionKey = new Random().nextInt(10000);
	
	/**
	 * Returns -1 when the flag file blocks loading and 0 once the loader thread has started; 0
	 * says nothing about whether the native load later succeeds.
	 */
	public static int loadsdk(String rootPath)
	{
	    path = rootPath;
	    
		// A flag file left by an earlier timed-out load blocks loading until the server allows clearing it
		if (XYLiveSDK.loadFlagFileExists())
		{
		    uploadLog("[{\"act\":\"more\",\"msg\":\"load status file exist, stop load sdk ver="+VERSION+" key="+sessionKey+" "+extraInfo+"\"}]");
		    requestStartParam();
		    return -1;
		}
		
	    final Thread thread = new Thread(new Runnable() {   
            public void run() {
                // Captured here so the watchdog interrupts this loader thread and not itself.
                final Thread self = Thread.currentThread();
                try{
                	// An interrupt during this delay is ignored and the load still goes ahead.
                	Thread.sleep(1000);
                }catch( InterruptedException e)
                {
                	
                }
                
                // Watchdog: interrupts the loader after 3 s and marks the load as failed
                Thread thread = new Thread(new Runnable() {
					@Override
					public void run() {
						try{
							Thread.currentThread();
							// If the loader finishes first, it interrupts this sleep, so the lines
							// below run only when loading plus init take more than three seconds.
							Thread.sleep(3000);
						    Log.e(LOG_TAG, "load xylivesdk timeout, shutdown load thread");
						    self.interrupt();
						    
						    // Once the flag is written, the next loadsdk call will not load until
						    // the tracker allows the file to be deleted.
						    if (!loadFlagFileExists())
						    	saveLoadFlagFile();
						    
						    uploadLog("[{\"act\":\"more\",\"msg\":\"load timeout ver="+VERSION+" key="+sessionKey+" "+extraInfo+"\"}]");
						}catch( InterruptedException e)
			            {
			            	
			            }						
					}
                });
                thread.start();
                
                uploadLog("[{\"act\":\"more\",\"msg\":\"start load ver="+VERSION+" key="+sessionKey+" "+extraInfo+"\"}]");
                // Stays false on either caught error and also when init returns a negative value,
                // and then no success message is sent.
                boolean loaded = false;
	                
                Date st = new Date(System.currentTimeMillis());    
                
	            try {  
	                System.loadLibrary("xylivesdk"); 
	                setLogEnableNative(logEnable);
	                // The stored log level is handed to the native side before init runs.
	                loaded = init() >= 0;
	            } catch (final UnsatisfiedLinkError e) {  
	                Log.e(LOG_TAG, "Can't load xylivesdk library: " + e);  
	                
	                uploadLog("[{\"act\":\"more\",\"msg\":\"load failed, UnsatisfiedLinkError, ver= "+VERSION+" key="+sessionKey+" "+extraInfo+"\"}]"); 

	            } catch (SecurityException e) {
	            	
	                Log.e(LOG_TAG, "Encountered a security issue when loading xylivesdk library: " + e);  
	                
	                uploadLog("[{\"act\":\"more\",\"msg\":\"load failed, SecurityException, ver="+VERSION+" key="+sessionKey+" "+extraInfo+"\"}]"); 

	            }
	            	
	            // The elapsed time covers loadLibrary, setLogEnableNative and init, but not the
	            // one-second delay before them.
	            Date et = new Date(System.currentTimeMillis());    
	            long ts = st.getTime();    
	            long te = et.getTime();
	            if (loaded)
	            uploadLog("[{\"act\":\"more\",\"msg\":\"load ok, use "+(te-ts)+" ms, ver="+VERSION+" key="+sessionKey+" "+extraInfo+"\"}]"); 
	            
	            // Ends the watchdog's sleep; without it, the timeout message and flag file would
	            // follow even a successful load.
	            thread.interrupt();
            }});
	    
	    thread.start();
	    
	    return 0;
	}
	
	
    /**
     * Each public wrapper catches only UnsatisfiedLinkError, so a call made before the library is
     * loaded returns the fallback value instead of throwing.
     */
    public static int init() {
        try { 
        	
        	return initNative();
        	
        } catch (UnsatisfiedLinkError e) {  
            return -1;  
        }
	}
    
    public static int release() {
        try { 
        	
        	return releaseNative();
        	
        } catch (UnsatisfiedLinkError e) {  
            return -1;  
        }  
	}

    /**
     * Without the native library, the input URL is returned unchanged.
     */
    public static String playUrlRewrite(String url) {
    	 try { 
             
         	return playUrlRewriteNative(url);

         } catch (UnsatisfiedLinkError e) {  
             return url;  
         }  
    }
    
    public static int networkChanged() {
        try { 
        	 
                 return networkChangedNative();
         } catch (UnsatisfiedLinkError e) {  
                 return -1;  
         }  
	}
    
    public static int playStreamStop(String url) {
    	// A null URL is rejected with -1 before any native call is attempted.
    	if (url == null)
    		return -1;
        try { 
                 return playStreamStopNative(url);
         } catch (UnsatisfiedLinkError e) {  
                 return -1;  
         }  
	}
    
    public static String getInfoString()
    {
    	 try { 
             return getInfoStringNative();
                 
     } catch (UnsatisfiedLinkError e) {  
         return "";  
     } 
    }
    
    /**
     * The level is stored even when the native call fails, so the loader can apply it once the
     * library is loaded.
     */
    public static int setLogEnable(int enable) {
    	logEnable = enable;
        try { 
        	
        	return setLogEnableNative(enable);
        	 
        } catch (UnsatisfiedLinkError e) {  
                return -1;  
        }
	}
    
    public static String getVersion() {
        try { 
        	
        	return getVersionNative();
        	 
        } catch (UnsatisfiedLinkError e) {  
                return "";  
        }
	}
    
    /**
     * The file's existence is tested by opening it for reading; any other I/O error also counts as
     * absent.
     */
    private static boolean loadFlagFileExists()
    {
	    Log.e(LOG_TAG, "path = " + path);
    	try {
    		FileInputStream fs = new FileInputStream(path+"/xysdkloadstatusfile.log");
    		
    		fs.close();
    		
            Log.e(LOG_TAG, "sdk load file exist.");    		
    		return true;
    		
    	} catch (FileNotFoundException e) {
    		
            Log.e(LOG_TAG, "sdk load file not exist.");
			return false;
    		
    	} catch (IOException e) {
    		return false;
		}
    }
    
    /**
     * Writes the single byte "1"; only the file's presence is checked elsewhere, never its
     * content.
     */
    private static boolean saveLoadFlagFile()
    {
	    Log.e(LOG_TAG, "path = " + path);
    	try {
    		FileOutputStream fs = new FileOutputStream(path+"/xysdkloadstatusfile.log");
    		
            fs.write("1".getBytes());
    		fs.close();
    		Log.e(LOG_TAG, "sdk load file save ok.");
    		
    		return true;
    		
    	} catch (FileNotFoundException e) {
			return false;
    		
    	} catch (IOException e) {
			return false;
		}
    }
    
    /**
     * Returns true whenever the file existed beforehand, whatever File.delete reports.
     */
    private static boolean deleteLoadFlagFile()
    {
	    Log.e(LOG_TAG, "delete load flag file");
	    
	    File file = new File(path+"/xysdkloadstatusfile.log");
    	
    	if (file.exists())
    	{
    		Log.e(LOG_TAG, "sdk load file has delete.");
    		
    		file.delete();
    		return true;
    	}
    	else
    	{
    		Log.e(LOG_TAG, "sdk load file not exist.");
    		return false;
    	}   	
    }
    
    // Asks the tracker whether the load flag file may be removed ("[1]" means yes)
    private static int requestStartParam()
    {
        // The request runs on its own thread, so the file may be deleted after loadsdk has already
        // returned -1, and the returned 0 only means the thread was started.
        new Thread(new Runnable() {   
            public void run() {
		    	try {
		    		
		    		Log.e(LOG_TAG, "start request");    
		    		
		    		URL url = new URL("http://tracker.example/action.server.php?Action=RequestStartParam&tag=mb&version="+VERSION+".1&platform=and");

		    		try 
		    		{   			

		    			StringBuffer strb =new StringBuffer();
		    			HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
		    			try {
		    			urlConnection.setConnectTimeout(5000);
		    			urlConnection.setReadTimeout(30000);
		    			urlConnection.setRequestMethod("GET");  
		    			// Identity encoding keeps the body uncompressed, so the text can be
		    			// compared directly with "[1]".
		    			urlConnection.setRequestProperty("Accept-Encoding", "identity");
		    			

		    			int responseCode = urlConnection.getResponseCode();
		    			Log.e(LOG_TAG, "resp code "+responseCode + " content length "+ urlConnection.getContentLength());		    		
		    			
		    			if (HttpURLConnection.HTTP_OK == responseCode) { 
		    				
		    				byte[] buf = new byte[8192];
		    				InputStream in = urlConnection.getInputStream();
		    				
		    				int rc = 0;
		    				while(true)
		    				{
		    					rc = in.read(buf);
		    					if (rc == -1)
		    						break;
		    					
		    					// Each chunk is decoded on its own with the platform default
		    					// charset.
		    					strb.append(new String(buf,0,rc));
		    				}
		    				
		    				
		    				in.close();
		    				// Only a body exactly equal to "[1]" clears the flag; any other reply,
		    				// a non-200 status or an I/O error leaves it, so the next loadsdk call
		    				// is blocked again.
		    				if (strb.toString().compareTo("[1]") == 0)
		    				{
		    					Log.e(LOG_TAG, "need delete file");
		    					deleteLoadFlagFile();
		    				}
		    				
		    				Log.e(LOG_TAG, "data = " + strb.toString());
		    				
		    			}  
		    			} finally {
		    				urlConnection.disconnect();
		    			}
		    		} catch (IOException e) {
		    			Log.e(LOG_TAG, "exception "+e.toString());
		    		}
		    	} catch (MalformedURLException e) {
		    		Log.e(LOG_TAG, "exception "+e.toString());
		    	}
            }
		  }).start();
    	
    	return 0;
    }

    /**
     * Logs the message locally, posts it on a new thread and returns 0 whatever the outcome.
     */
    private static int uploadLog(final String message)
    {
        Log.d(LOG_TAG, "xylivesdk upload: " + message);
        
        new Thread(new Runnable() {   
            public void run() {
                
		    	try {
		    		
		    		URL url = new URL("http://stats.example/o_live_p2p_mobilesdk");

		    		try 
		    		{   			

		    			StringBuffer strb =new StringBuffer();
						HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
						try {
		    			urlConnection.setConnectTimeout(5000);
		    			urlConnection.setReadTimeout(30000);
						urlConnection.setRequestMethod("POST");  
						urlConnection.setRequestProperty("Accept-Encoding", "identity");
						urlConnection.setRequestProperty("Content-Type", "application/json");
						// Both the header and the body come from message.getBytes() with the same
						// default charset, so the stated length matches the bytes written.
						urlConnection.setRequestProperty("Content-Length", String.valueOf(message.getBytes().length));
						
						OutputStream out = urlConnection.getOutputStream();
						out.write(message.getBytes());
						out.flush();
						out.close();

		    			
		    			// The response body is read to the end but not used afterwards.
		    			if (HttpURLConnection.HTTP_OK == urlConnection.getResponseCode()) { 
		    				
		    				byte[] buf = new byte[8192];
		    				InputStream in = urlConnection.getInputStream();
		    				
		    				int rc = 0;
		    				while(true)
		    				{
		    					rc = in.read(buf);
		    					if (rc == -1)
		    						break;
		    					
		    					strb.append(new String(buf,0,rc));
		    				}
		    				in.close();
		    			}  
		    			} finally {
		    				urlConnection.disconnect();
		    			}
		    		} catch (IOException e) {
		    			Log.e(LOG_TAG, "exception "+e.toString());
		    		}
		    	} catch (MalformedURLException e) {
		    		Log.e(LOG_TAG, "exception "+e.toString());
		    	}
		    
            }
		  }).start();

        
        return 0;
    }
    
    /**
     * These native methods resolve only after System.loadLibrary succeeds and are called only from
     * within this class.
     */
    private static native int initNative();  

	private static native int releaseNative();  

	private static native String playUrlRewriteNative(String playUrl);  
    
    private static native int networkChangedNative();
    
    private static native int playStreamStopNative(String playUrl);
    
    private static native String getInfoStringNative();
    
    private static native int setLogEnableNative(int enable);

    private static native String getVersionNative();

	
}
