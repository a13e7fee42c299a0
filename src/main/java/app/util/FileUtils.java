/*
 * Builds app folders under external storage, creates, deletes and names files, copies a downloaded
 * response body to disk, and converts objects to and from Java serialization bytes. The static
 * path fields are set when the class loads: appRoot is the external storage root plus a fixed
 * folder name, so if no card is mounted at that moment it becomes a folder directly under the
 * filesystem root. getFileDir, getPicDir and getCacheDir run createDir on every call.
 * downloadToFile writes through createFile, which replaces any existing file, and reports start,
 * progress, completion and errors through one listener.
 */
package app.util;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import app.estar.base.listener.TransferListener;

import okhttp3.ResponseBody;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * @description : 文件工具类，主要用于文件（或目录）的创建、删除等操作
 */
public class FileUtils {

	//应用程序根目录
	public static String appRoot = getRootDir() + File.separator + "EStar";

	//文件目录
	public static String fileDirName = File.separator + "fileDir";

	//图片目录
	public static String picDirName = File.separator + "picDir";

	//缓存目录
	public static String cacheDirName = File.separator + "cacheDir";

	/**
	 * 反序列化（将指定的字节数组data，反序列化成java对象）
	 * @param data 字节数组
	 * @return 成功返回java对象，否则返回null
	 */
	public static Object deserialize(byte[] data) {
		Object obj = null;
		ByteArrayInputStream bais = null;
		ObjectInputStream ois = null;
		// A null or malformed array, or a stored class that cannot be loaded, lands in the catch
		// block, so any failure returns null.
		try {
			// 将字节数据data包装成流对象bais
			bais = new ByteArrayInputStream(data);
			// 将流bais包装成流ois，用来读取java对象
			ois = new ObjectInputStream(bais);
			// 读取流ois的java对象obj
			obj = ois.readObject();
			FileUtils.closeQuietly(bais);
			FileUtils.closeQuietly(ois);
		} catch (Exception e) {
			LogUtils.logError("文件写入异常: " + e);
		}

		return  obj;
	}

	/**
	 * 关闭流
	 * @param closeable
	 */
	public static void closeQuietly(Closeable closeable) {
		// Exceptions from close are logged and swallowed, so this can be called from finally
		// blocks without masking an earlier error.
		try {
			if (closeable != null) {
				closeable.close();
			}
		} catch (Exception e) {
			LogUtils.logError("关闭流异常: " + e);
		}
	}

	/**
	 * 创建目录
	 * @param parentDir
	 * @return 返回创建好的File
	 */
	public static File createDir(String parentDir) {
		// The File is returned whether or not mkdirs succeeds, so callers get a path even when the
		// folder could not be made.
		File dirFile = new File(parentDir);//根据目录路径创建文件对象
		if (!dirFile.exists()) {//若目录尚未创建
			dirFile.mkdirs();//创建目录（包括所有必需的父目录）
		}
		return dirFile;
	}

	/**
	 * 创建指定目录下的文件
	 * @param parentDir 父目录
	 * @param fileName 文件名
	 * @return 返回创建好的File
	 */
	public static File createFile(String parentDir, String fileName) {
		//创建文件所在的目录（包括所有必需的父目录）
		FileUtils.createDir(parentDir);

		// file stays null only if building the File throws, for example with a null fileName.
		File file = null;
		try {
			file = new File(parentDir, fileName);//根据父目录和文件名创建文件对象
			// An existing file is deleted first so the caller always starts with an empty file;
			// the result of delete goes to the error log.
			if (file.exists()) {//若文件已经存在，删除文件
				LogUtils.logError("删除文件: " + file.delete());
			}
			//新建一个内容为空的普通文件
			file.createNewFile();
		} catch (Exception e) {
			LogUtils.logError("创建新文件失败: " + e);
		}
		return file;
	}

	/**
	 * 根据输入的文件路径删除文件（objPath可能是目录路径，也可能是文件路径）
	 * @param objPath
	 */
	public static void deleteFile(String objPath) {
		//文件路径为空，直接返回
		if(TextUtils.isEmpty(objPath))
			return;
		File file = new File(objPath);
		// Directories and missing paths are left alone; only a regular file is removed.
		if (file.exists() && file.isFile())//文件已存在并且是文件，才会执行文件删除逻辑
			file.delete();
	}

	/**
	 * 判断sd卡是否存在，并返回sd卡的根目录
	 * @return
	 */
	public static String getRootDir() {
		// This runs during class initialisation through appRoot, so the mount state at class load
		// decides the root for the rest of the process.
		if (isSdCardMounted())
			return getExternalStorageRoot();//sd卡的根目录

		LogUtils.logError("手机内存卡不存在");

		return "";
	}

	/**
	 * 获取APP的缓存目录
	 * @return
	 */
	public static String getCacheDir() {
		// Each call runs createDir, so the folder is made again if it was removed since the last
		// call.
		return createDir(appRoot + FileUtils.cacheDirName).getAbsolutePath();
	}

	/**
	 * 获取APP的文件目录，即为application/fileDir
	 *
	 * @return
	 */
	public static String getFileDir() {
		return createDir(appRoot + fileDirName).getAbsolutePath();
	}

	/**
	 * 根据日期和随机六位数生成文件名称
	 *
	 * @return
	 */
	public static String generateFileName() {
		String fileName = DateUtils.getCurrentTimeFormatted("yyyyMMddHHmmssSSS");
		// 1 + random*9 lies in [1, 10), so multiplying by 100000 and truncating gives 100000 to
		// 999999; random 0.5 gives 550000, appended to the 17-character timestamp.
		int num = (int) ((1 + Math.random() * (9)) * 100000);
		return fileName + num;
	}

	/**
	 * 根据url返回文件名
	 *
	 * @param url
	 * @param needSuffix 是否需要后缀
	 * @return
	 */
	public static String getFileNameFromUrl(String url, boolean needSuffix) {

		// An empty url gets a generated name with no suffix, whatever needSuffix says.
		if (TextUtils.isEmpty(url)) {
			//没有url，使用系统当前日期时间生成文件名
			return FileUtils.generateFileName();
		}

		String str = url;
		// For URLs containing this path, the name is everything after the first "uri=", slashes
		// and query text included.
		if(url.contains("starApp/safetyKnowledge/trainingMaterial")) {
			str = str.substring(str.indexOf("uri=")+4);
		} else {
			//去掉url中的问号及问号后面的字符串
			int lastIndex = str.indexOf("?");
			// a/b/photo.png?v=2 is cut to a/b/photo.png here and to photo.png on the next line.
			if (lastIndex > 0)
				str = str.substring(0, lastIndex);
			//去掉文件路径，只保留文件名（含后缀）
			str = str.substring(str.lastIndexOf("/") + 1);
		}

		//不需要后缀则去除后缀，否则直接返回
		if (!needSuffix) {
			// Without the suffix, photo.png becomes photo; a name whose only dot is its first
			// character, such as .nomedia, stays whole because lastIndex must be above 0.
			int lastIndex = str.lastIndexOf(".");
			//获取不带后缀的文件名
			if (lastIndex > 0)
				str = str.substring(0, lastIndex);
		}
		return str;
	}

	/**
	 * 获取APP的图片目录，即为application/picDir
	 *
	 * @return
	 */
	public static String getPicDir() {
		return createDir(appRoot + picDirName).getAbsolutePath();
	}

	/**
	 * 获取外部存储根目录
	 *
	 * @return
	 */
	public static String getExternalStorageRoot() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	/**
	 * android 7.0以前使用fromFile，因为他会创建一个file://类型的pathUri
	 * android 7.0以后使用FileProvider
	 * FileProvider必须得在AndroidManifest配置<provider></provider>
	 * @param context
	 * @param outFile
	 * @return
	 */
	public static Uri getUriForFile(Context context, File outFile) {
		// Both arguments are required and null fails before any URI is built.
		if (context == null || outFile == null) {
			throw new NullPointerException();
		}
		Uri uri = null;
		if (Build.VERSION.SDK_INT >= 24) {
			uri = FileProvider.getUriForFile(context.getApplicationContext(), context.getPackageName() + ".provider", outFile);
		} else {
			uri = Uri.fromFile(outFile);
		}
		return uri;
	}

	/**
	 * 判断文件是否存在
	 *
	 * @param file
	 * @return
	 */
	public static boolean fileExists(File file) {
		boolean status = false;
		if (file != null && file.exists()) {
			status = true;
		}
		return status;
	}

	/**
	 * 判断SD卡是否准备好
	 *
	 * @return
	 */
	public static boolean isSdCardMounted() {
		String sdStatus = Environment.getExternalStorageState();// 判断sd卡是否存在
		// Only MEDIA_MOUNTED counts; a read-only mount is treated as no card.
		return sdStatus.equals(Environment.MEDIA_MOUNTED);// MEDIA_MOUNTED的作用是：表示SD卡正常挂载在系统中，可进行读/写操作
	}

	/**
	 * 序列化（将指定的对象obj，序列化成字节数组）
	 * @param obj 待序列化的对象
	 * @return 成功返回字节数组，否则返回null
	 */
	public static byte[] serialize(Object obj) {
		byte[] res = null;
		ByteArrayOutputStream bos = null;
		ObjectOutputStream oos = null;
		try {
			// 将obj写入字节输出流bos中
			bos = new ByteArrayOutputStream();
			// 将字节输出流bos包装成oos对象输出流，以方便将任意的obj对象写入oos中
			oos = new ObjectOutputStream(bos);
			// A non-serializable obj throws NotSerializableException, caught below, so the method
			// returns null.
			oos.writeObject(obj);
			// 将oos所有数据流转换成字节数组
			res =  bos.toByteArray();
			FileUtils.closeQuietly(bos);
			FileUtils.closeQuietly(oos);
		} catch (Exception e) {
			LogUtils.logError("文件写入异常: " + e);
		}

		return res;
	}


	/**
	 * 根据网络请求的响应体，将文件写入本地文件系统
	 * @param rsp 网络请求的响应
	 * @param parentDir 本地文件系统的路径
	 * @param fileName 下载的文件名
	 * @param callback 回调函数
	 */
	public static void downloadToFile(ResponseBody rsp, String parentDir, String fileName, TransferListener callback) {
		//响应为空，直接返回
		if (rsp == null)
			return;

		//通知回调开始下载
		if (callback != null)
			callback.onProgress(0, rsp.contentLength());

		InputStream is = null;
		// Each read fills at most 1024 bytes and triggers one onProgress call, so a 10240-byte
		// body gives at least ten calls after the initial one at 0.
		byte[] buf = new byte[1024];//创建一个长度1024的byte数组缓存区
		long current = 0;
		FileOutputStream fos = null;
		try {
			//新建一个空文件,并准备相应的输出流
			File file = FileUtils.createFile(parentDir, fileName);
			fos = new FileOutputStream(file);
			// OkHttp returns -1 when the length is unknown, so listeners can receive -1 as the
			// total, including in the first call above.
			long total = rsp.contentLength();
			is = rsp.byteStream();
			while (true) {
				//从输入流读取数据至buf中
				int len = is.read(buf);
				//未读取到数据，即数据已经全部读取完成，跳出循环
				if (len == -1)
					break;//跳出当前循环，继续执行循环外的操作
				//已经读取到数据，将buf中的数据从头开始写入文件，写入的长度为len
				fos.write(buf, 0, len);
				//current表示已经读取到的字节总数，len表示本次读取的字节数
				current += len;
				//如果回调函数不为空，回调对应的进度变化
				if (callback != null)
					callback.onProgress(current, total);
			}
			//将输出流中的数据全部写入到文件中
			fos.flush();
			//若未出错，回调下载完成，并将下载成功的文件路径返回去
			if (callback != null)
				callback.onMessage(file.getAbsolutePath());

		} catch (Exception e) {//出异常，处理异常
			// On failure onMessage is not called, and whatever was already written stays in the
			// file.
			LogUtils.logError("文件下载流处理异常: " + e);
			//回调函数不为空， 通知回调函数异常发生
			if (callback != null)
				callback.onStatusChanged(-1, e.toString());
		} finally {//执行finally里面的代码，释放相关资源
			// Runs after both success and failure, closing the body stream and the file stream.
			FileUtils.closeQuietly(is);
			FileUtils.closeQuietly(fos);
		}
	}
}
