/*
 * Keeps the show images and hot images in sync with a server. checkUpdate posts a signed request,
 * and UpdateCheckCallback and ParseUpdateTask report the outcome as numbered messages on the
 * handler passed to the constructor. The three classes share the package-visible static lists, raw
 * JSON, parsed bean and DAO. Images are downloaded one at a time into a cache directory named
 * after each image id. reportVisit sends a fire-and-forget visit count.
 */
package com.jaltazo.edu.update2;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.jaltazo.edu.GlobalApplication;
import com.jaltazo.edu.bean.ImgHot;
import com.jaltazo.edu.bean.JsonBean;
import com.jaltazo.edu.bean.ShowImage;
import com.jaltazo.edu.dao.ShowJaltazoDao;
import com.jaltazo.edu.utils.AppUtils;
import com.jaltazo.edu.utils.DbModelUtils;
import com.jaltazo.edu.utils.LogUtils;
import com.jaltazo.edu.utils.SignUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.db.sqlite.DbModel;
import net.tsz.afinal.http.AjaxParams;

public class ShowDataUpdater {

	private static FinalHttp http = GlobalApplication.http;
	private Context context;
	Handler handler;
	private int progress;
	
	/*package*/ static List<ImgHot> hotImages;
	/*package*/ static String updateJson;
	/*package*/ static List<ShowImage> showImages;
	/*package */ static ShowJaltazoDao dbHelper;
	/*package*/ static JsonBean<ShowImage> showImageBean;


	static{
		// One DAO is created when the class loads and shared by every instance and by
		// ParseUpdateTask.
		dbHelper = new ShowJaltazoDao();
	}

	public static File downloadImage(ShowImage image) throws IOException{
		File result = null;
		// When external storage is not mounted nothing is downloaded and null is returned.
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			String url = new StringBuilder("http://img.showcase.example/img/app/panorama/")
					.append(image.getImgid()).append("/").append(image.getUrl()).toString();
			
			URL imgUrl = new URL(url);
			
			LogUtils.logVerbose("ShowDataUpdater", "ROOT IAMGE="+url);
			
			String imgPath = getImagePath(image);
			// getImagePath returns null for a null image or an id that would resolve outside the
			// cache directory, and no request is made then.
			if(imgPath == null){
				return null;
			}
			File imgFile = new File(imgPath);
			
			// An existing file counts as cached and is returned without any network access, which
			// is why ParseUpdateTask empties the directory after an update.
			if(!imgFile.exists()){
				HttpURLConnection conn = (HttpURLConnection) imgUrl.openConnection();
				// Only the connect phase is limited, to 4000 ms; reads can still block. An
				// IOException from connecting or reading propagates to the caller.
				conn.setConnectTimeout(4000);
				LogUtils.logVerbose("ShowDataUpdater","downloadImg: content length="+ conn.getContentLength());
				InputStream imgIs=conn.getInputStream();
				FileOutputStream  fos = new FileOutputStream(imgFile);
				
				BufferedInputStream bis = new BufferedInputStream(imgIs);  
				byte[] buffer = new byte[1024];  
				int total = 0;
				int len = 0;  
				boolean complete = false;
				try {
					while((len = bis.read(buffer)) != -1){
						fos.write(buffer, 0, len);  
						total += len;
					}
					complete = true;
				} finally {
					fos.close();
					bis.close(); 
					imgIs.close();
					// A broken download is removed, or the next request would take it for a cached image.
					if (!complete) {
						imgFile.delete();
					}
				}
				
				result = imgFile;
			}else{
				LogUtils.logVerbose("ShowDataUpdater", "Root image file has been cached!"+ imgFile.getAbsolutePath());
				result = imgFile;
			}
		}
		return result;
	}
	
	public static void reportVisit(Context context, String imgid){
		if(!AppUtils.isNetworkAvailable(context)){
			LogUtils.logVerbose("ShowDataUpdater", "channelVisitCount:Failed, Network unvalid!");
		}else{
			AjaxParams params = new AjaxParams();
			params.put("imgid", imgid);
			http.post("http://api.showcase.example/ycl_appAction_updateVisit", params, new VisitCountCallback());
		}
	}
	
    public static String getImagePath(ShowImage image){
		
		String path = GlobalApplication.cacheDir + File.separator + "showimages/";
		// The directory is created on demand before the id is checked, so a later download can
		// write into it.
		File d = new File(path);
		if (!d.exists()) {
			d.mkdirs();
		}
		if(path==null || image==null){
			return null;
		}
		// For imgid 42 this gives cacheDir/showimages//42.jpg. The doubled separator disappears
		// once isInsideDir resolves the canonical path.
		String result = path+File.separator+image.getImgid()+".jpg";
		if(!isInsideDir(d, new File(result))){
			return null;
		}
		return result;
	}

	private static boolean isInsideDir(File dir, File file){
		try {
			String base = dir.getCanonicalPath();
			// The trailing separator keeps a sibling such as showimages2 from matching as a
			// prefix. An id like ../x resolves outside the base, so false is returned.
			if(!base.endsWith(File.separator)){
				base = base + File.separator;
			}
			return file.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}
	
	public static void clearImageCache(){
		String path = GlobalApplication.cacheDir + File.separator + "showimages/";
		AppUtils.deleteFilesIn(path);
	}
	
	public void checkUpdate(){

		if(!AppUtils.isNetworkAvailable(context)){
			// Message 9 reports that no network is available, and no request is sent.
			Message msg = handler.obtainMessage(9);
			handler.sendMessage(msg);
		}else{
			long latestTime = dbHelper.getLatestUpdateTime();
			LogUtils.logVerbose("ShowDataUpdater", "latestTime="+latestTime);
			
			String timeStamp = String.valueOf(System.currentTimeMillis());
			// The key is the upper-cased signature of a fixed prefix joined with the same
			// timestamp sent as time, so the two parameters must come from one value.
			String key = SignUtils.sign("SIGN_PREFIX_PLACEHOLDER"+timeStamp).toUpperCase();
			AjaxParams params = new AjaxParams();
			params.put("time", timeStamp);
			params.put("key", key);
			// createdTime is the newest update time stored in the DAO, which tells the server what
			// the device already holds.
			params.put("createdTime", String.valueOf(latestTime));
			params.put("width", Integer.toString(AppUtils.getScreenWidth(context)));
			params.put("height", Integer.toString(AppUtils.getScreenHeight(context)));
			LogUtils.logVerbose("ShowDataUpdater", "params value is:"+params.toString());
			LogUtils.logVerbose("ShowDataUpdater", "url value is:"+"http://api.showcase.example/ycl_appAction_to_appPanorama");
			// The callback keeps this instance so its handler receives the result messages.
			http.post("http://api.showcase.example/ycl_appAction_to_appPanorama", params, new UpdateCheckCallback(this));
		}
	}
	
	public ShowDataUpdater(Context context, Handler handler){
		this.context = context;
		this.handler = handler;
		progress = 0;
	}

	public List<ShowImage> getLocalShowImages() {
		List<DbModel> rows = dbHelper.queryAllImages();
		List<ShowImage> images = null;
		try {
			// If the conversion fails the error is only logged and null is returned, so callers
			// must handle a null list.
			images = DbModelUtils.getBeanList(rows, ShowImage.class);
		} catch (Exception e) {
			LogUtils.logDebug("ShowDataUpdater", "queryAllChannelList ERROR!");
		}
		return images;
	}
}
