/*
 * Sends extraction results to receivers as broadcasts, writes clip bitmaps into a clip folder on
 * external storage, and offers a share chooser for a clipped image. The methods that take a Bitmap
 * save it through saveClipBitmap on a new thread. saveClipBitmap builds the path and calls
 * saveBitmap, and those methods send only when a file path comes back. The overload that takes a
 * file path sends directly. getTempTypeName maps a numeric type to a localized string when the app
 * defines one.
 */
package com.dorlanex.handyNote_reader;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.net.Uri;
import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.UUID;

public class TemporaryStoreConstante {
	public static final String ACTION_EXTRACT_TXT = "com.dorlanex.handyNote.extract.txt";
	public static final String ACTION_EXTRACT_IMG = "com.dorlanex.handyNote.extract.img";
	public static final String ACTION_EXTRACT_NOTIFY = "com.dorlanex.handyNote.extract.notify";

	public static final String EXTRACT_PARAM_OBJ = "obj";

	public static final String EXTRACT_PARAM_THUMBNAIL = "thumbnail";
	public static final String EXTRACT_PARAM_BITMAP_FILE = "bitmap_file";

	public static final String EXTRACT_PARAM_BITMAP = "bitmap";

	public static final String getTempTypeName(Context context, int type){
		String typeName = type + "";
		try{
			// The app's own R, so this looks up its strings named temp_name_<type>. getField throws
			// when no such field exists, and the catch keeps the number, so type 3 gives "3".
			Class stringClass = Class.forName(context.getPackageName() + ".R$string");
			Field f = stringClass.getField("temp_name_"+type);
			if(f != null){
				int strId = f.getInt(null);
				typeName = context.getResources().getString(strId);
			}
		}catch(Exception e){}
		return typeName;
	}

	/**
	 * Sends the bitmap itself as a Parcelable extra on the caller's thread, without writing a
	 * file.
	 */
	public static void extractTxt(Context context,final ExtractObj eObj,Bitmap bitmap){
		 Intent intent = new Intent();
		 intent.setAction(ACTION_EXTRACT_TXT);
		 intent.putExtra(EXTRACT_PARAM_OBJ, eObj);
		 intent.putExtra(EXTRACT_PARAM_THUMBNAIL, bitmap);
		 context.sendBroadcast(intent);
	 }

	public static String guid(){
		return UUID.randomUUID().toString();
	}

	/**
	 * Compression and file writing run on a new thread, and the broadcast is sent from there; it
	 * is skipped if saving failed. The bitmap is recycled after saving, so the caller must not
	 * draw or reuse it after this call.
	 */
	public static void extractImg(final Context context,final ExtractObj eObj,final Bitmap bitmap){
		new Thread(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent();
				intent.setAction(ACTION_EXTRACT_IMG);
				intent.putExtra(EXTRACT_PARAM_OBJ, eObj);
				String imgPath = guid() + ".png";
				String path = saveClipBitmap(imgPath,bitmap,CompressFormat.PNG, true);
				if(path != null){
					intent.putExtra(EXTRACT_PARAM_BITMAP_FILE, path);
					context.sendBroadcast(intent);
				}
			}
		}).start();
	}

	/**
	 * Saves the image as JPEG on a background thread and recycles the bitmap. It then opens the
	 * system share chooser with a file URI pointing to the saved image. Any exception, including
	 * one from startActivity, is only logged.
	 */
	public static void extractClipImg(final Context context,final Bitmap bitmap){
		new Thread(new Runnable() {
			@Override
			public void run() {
				try{
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_SEND);
					String imgPath = guid() + ".jpg";
					String path = saveClipBitmap(imgPath,bitmap,CompressFormat.JPEG, true);
					if(path != null){
						intent.putExtra(Intent.EXTRA_STREAM,Uri.fromFile(new File(path)));
						intent.setType("image/jpeg");
						context.startActivity(Intent.createChooser(intent, "分享至："));
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * No broadcast is sent at all when bitmapFile is null.
	 */
	public static void extractImg(Context context,final ExtractObj eObj,final String bitmapFile){
		Intent intent = new Intent();
		intent.setAction(ACTION_EXTRACT_IMG);
		intent.putExtra(EXTRACT_PARAM_OBJ, eObj);
		if(bitmapFile != null){
			intent.putExtra(EXTRACT_PARAM_BITMAP_FILE, bitmapFile);
			context.sendBroadcast(intent);
		}
	}

	public static void extractNotify(Context context){
		Intent intent = new Intent();
		intent.setAction(ACTION_EXTRACT_NOTIFY);
		context.sendBroadcast(intent);
	}

	public static final void openExtractList(Context context){
		Intent intent = new Intent();
		intent.setComponent(ConstVar.NOTE_EXTRACT_COMPONENT);
		context.startActivity(intent);
	}
	
	/**
	 * Returns null for a null bitmap, when building the path throws or when the file could not be
	 * written.
	 */
	public static String saveClipBitmap(String imgPath,Bitmap bitmap,CompressFormat format,boolean recycleBitmap){
		if(bitmap == null){
			return null;
		}
		String strPath = null;
		try {
			// Resolves to <external storage>/handyNote/clip/<imgPath>. If mkdirs cannot create the
			// folder, the write in saveBitmap fails and null is returned.
			String root_path = Environment.getExternalStorageDirectory()+ "/" + "handyNote" + "/" + "clip";
			strPath = root_path  +"/"+ imgPath;
			File root = new File(root_path);
			if (!root.exists()) {
				root.mkdirs();
			}
			strPath = saveBitmap(strPath, bitmap,format,recycleBitmap);
		} catch (Exception ee) {
			ee.printStackTrace();
			strPath = null;
		}
		return strPath;
	}
	
	/**
	 * Returns s_file on success, and null if the bitmap or path is null or any write step throws.
	 * When recycleBitmap is true, the bitmap is recycled even after a failed write.
	 */
	public static String saveBitmap(String s_file,Bitmap bitmap,CompressFormat format,boolean recycleBitmap){
		if(bitmap == null || s_file == null){
			return null;
		}
		try{
			File file = new File(s_file);
			BufferedOutputStream bos = null;
			try {
				bos = new BufferedOutputStream(new FileOutputStream(file));
				// Quality 85 applies to JPEG; PNG is lossless and ignores it.
				bitmap.compress(format, 85, bos);	// 保存
				bos.flush();
				bos.close();
			} catch (Exception e) {
				e.printStackTrace();
				s_file = null;
			} finally {
				// Second close after the one in the try; it matters when compress or flush threw
				// and the stream is still open.
				try {
					if (bos != null)
						bos.close();
				} catch (Exception e) {
				}
			}
			if(recycleBitmap){
				bitmap.recycle();
			}
		}catch(Exception e){
			s_file = null;
		}
		return s_file;
	}

}
