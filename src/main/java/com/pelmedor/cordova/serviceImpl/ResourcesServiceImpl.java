package com.pelmedor.cordova.serviceImpl;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.jh.common.app.application.AppSystem;
import com.pelmedor.cordova.R;
import com.pelmedor.cordova.core.IResourcesCallBack;
import com.pelmedor.cordova.download.CompressStatus;
import com.pelmedor.cordova.download.H5UpDataUtil;
import com.pelmedor.cordova.download.ZipUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

import net.lingala.zip4j.exception.ZipException;

/**
 * 离线存储类
 *
 */
public class ResourcesServiceImpl {

    // 原始文件拷贝为zip文件路径
    private static final String resources_assets_www_zip_path = "www.zip";
    // 原始文件Assets中的目录路劲
    private static final String resources_assets_path = "www";

    private static final String resources_assets_oaplus_path = "OAPlus";

    // 原始文件拷贝完成后存储路径（到/www/)
    private static final String resources_raw_path = AppSystem.getInstance()
            .getContext().getFilesDir().getAbsoluteFile()
            + "/www/";

    // 最终目标文件夹
    private File targetFile;

    /**
     * execute treats the existence of this folder as proof that the resources are already
     * extracted.
     */
    private static final String resources_raw_oaplus_path = AppSystem
            .getInstance().getContext().getFilesDir().getAbsoluteFile()
            + "/www/OAPlus/";

    private boolean copyFolder;

    /**
     * Destination of the unzip. Its contents are copied into targetDir on COMPLETED and deleted by
     * fail().
     */
    private String tempDir;

    private String targetDir;

    /**
     * Holds, under the key "VersionCode", the app version code written after the last extraction
     * started by execute.
     */
    private String PREFS_NAME = "com.jh.versionCode";

    private Thread copyRun;

    /**
     * 唯一标识
     */
    public static final int COPYOK = 1001;

    /**
     * 唯一标识
     */
    public static final int COPYFAIL = 1002;

    /**
     * Set to null after the first success or fail report. Any later handler message then notifies
     * nobody.
     */
    private IResourcesCallBack callBack;

    public ResourcesServiceImpl(IResourcesCallBack icallBack) {
        this.callBack = icallBack;
        targetDir = AppSystem.getInstance().getContext().getFilesDir()
                .getAbsoluteFile()
                + "/";
        // 最终目标文件夹
        targetFile = new File(targetDir + "/www/");
        tempDir = AppSystem.getInstance().getContext().getFilesDir()
                .getAbsolutePath()
                + "/tempDirs/";
    }

    /**
     * 验证文件是否存在
     *
     * @param strFile
     * @return true ：文件存在，false ：文件不存在
     */
    public static boolean isFileExist(String strFile) {
        // A null or empty path gives false without touching the file system.
        boolean blnIsFileExist = false;
        if (!TextUtils.isEmpty(strFile)) {
            File file = new File(strFile);
            if (file.exists()) {
                blnIsFileExist = true;
            }
        }
        return blnIsFileExist;
    }

    /**
     * Empties rootFile recursively but keeps rootFile itself. For a plain file, listFiles returns
     * null, so the recursive call does nothing before delete.
     */
    private void deleteAllFiles(File rootFile) {
        File[] files = rootFile.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    deleteAllFiles(file);
                    file.delete();
                } else if (file.exists()) {
                    deleteAllFiles(file);
                    file.delete();
                }
            }
        }

    }
    /**
     * Only the direct entries of assets/www are checked, so strFile must be a name at that level.
     * An IOException from list gives false.
     */
    private boolean isAssetsFileExist(String strFile) {
        boolean aIsFileExist=false;
        Context context = AppSystem.getInstance().getContext();
        AssetManager assetManager = context.getAssets();
        try {
            String[] assetNames = assetManager.list(resources_assets_path);
            for (int i = 0; i < assetNames.length; i++) {
                if (assetNames[i].equals(strFile)) {
                    aIsFileExist = true;
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            return aIsFileExist;
        }
        if(!aIsFileExist){
            System.out.println("file not exist");
        }
        return aIsFileExist;
    }


    /**
     * 启动拷贝压缩接口
     *
     * @return
     */
    public boolean execute() {
        boolean aIsFileExist = isAssetsFileExist(resources_assets_www_zip_path);
        String currentVersionCode = AppSystem.getInstance().getVersionCode();
        String cacheVersionCode = getVersionCode();
        boolean isNewerVersion ;
        // The stored default "-1" makes any non-negative app version count as newer on the first
        // run. Example: app "12" against stored "-1" gives true. Both strings must parse as
        // integers, or Integer.valueOf throws NumberFormatException.
        if(Integer.valueOf(currentVersionCode) > Integer.valueOf(cacheVersionCode)){
            isNewerVersion = true;
        }else{
            isNewerVersion = false;
        }
        if(aIsFileExist && isNewerVersion){
            deleteAllFiles(new File(resources_raw_path));
        }
        // After the deletion above, OAPlus is gone, so a newer version with the zip always takes
        // the copy path.
        boolean isMainFileExist = isFileExist(resources_raw_oaplus_path);
        if (isMainFileExist) {
            // Even here the success goes through the handler, so callBack runs later on the main
            // looper, not inside execute.
            handler.sendEmptyMessage(COPYOK);
            return true;
        }else if(aIsFileExist){
            try {
                CopyAssets("www", resources_raw_path);
                ZipUtil.Unzip(new File(resources_raw_path + "www.zip"), tempDir, "000000", "",
                        handler, false);
                writeVersionCode();
                return true;
            } catch (IOException e) {
                // An IOException clears files/www and returns false. A ZipException also clears
                // files/www but returns true.
                e.printStackTrace();
                deleteAllFiles(new File(resources_raw_path));
                return false;
            } catch (ZipException e) {
                e.printStackTrace();
                deleteAllFiles(new File(resources_raw_path));
                return true;
            }

        }
        // Reached when there is neither an OAPlus folder nor a bundled zip. Nothing is posted, so
        // callBack is never called on this path.
        return false;
    }

    // 拷贝Assets到指定目录以用于解压
    private void CopyAssets(String assetDir, String dir) throws IOException {

        Context context = AppSystem.getInstance().getContext();
        String[] files = context.getResources().getAssets().list(assetDir);

        File workingPath = new File(dir);
        // if this directory does not exists, make one.
        if (!workingPath.exists()) {
            workingPath.mkdirs();
        }

        InputStream in = null;
        OutputStream out = null;
        try {
            for (int i = 0; i < files.length; i++) {
                String fileName = files[i];
                // 有子项的视为目录，递归拷贝
                String fileDir = assetDir + "/" + fileName;
                String[] tempFiles = context.getResources().getAssets()
                        .list(fileDir);
                // An asset entry with no children is copied as a file.
                if (tempFiles.length > 0) {
                    CopyAssets(assetDir + "/" + fileName, dir + fileName
                            + "/");
                } else {
                    File outFile = new File(workingPath, fileName);
                    // An existing output file is removed first, so the copy replaces it rather
                    // than keeping stale content.
                    if (outFile.exists()) {
                        outFile.delete();
                    }

                    // An empty assetDir means the root of the assets, where entries are opened by
                    // bare name.
                    if (assetDir.length() != 0) {
                        in = context.getAssets().open(
                                assetDir + "/" + fileName);
                    } else {
                        in = context.getAssets().open(fileName);
                    }
                    out = new FileOutputStream(outFile);

                    // Transfer bytes from in to out
                    byte[] buf = new byte[1024];
                    int len;
                    // The loop copies 1024 bytes at a time until read returns -1 at end of stream.
                    while ((len = in.read(buf)) > 0) {
                        out.write(buf, 0, len);
                    }
                    in.close();
                    out.close();
                }
            }

        } catch (IOException e) {
            // Every failure, a missing file included, reaches the caller as a bare IOException.
            e.printStackTrace();
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
                throw new IOException();
            } catch (IOException e1) {
                e1.printStackTrace();
                throw new IOException();
            }
        }

    }

    /**
     * Returns "-1" when nothing has been stored yet. This is the value execute compares against.
     */
    private String getVersionCode() {
        SharedPreferences sp = AppSystem.getInstance().getContext()
                .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        if (sp == null) {
            return "-1";
        }
        return sp.getString("VersionCode", "-1");
    }

    private void writeVersionCode(){
        SharedPreferences settings = AppSystem.getInstance().getContext()
                .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = settings.edit();
        editor.putString("VersionCode", AppSystem.getInstance().getVersionCode());
        // Commit the edits!
        editor.commit();
    }

	/**
	 * Bound to the main looper, so every callBack call and every COMPLETED step starts on the main
	 * thread. Workers post back through it.
	 */
	private Handler handler = new Handler(AppSystem.getInstance().getContext()
            .getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case COPYOK:
                    if (callBack != null) {
                        callBack.success(true);
                        callBack = null;
                    }
                    break;
                case COPYFAIL:
                    fail();
                    break;
                // 解压成功
                case CompressStatus.COMPLETED:
                    // COMPLETED means the unzip is done. The code clears www, then a worker thread
                    // copies tempDir into targetDir only when www is missing or empty. If the copy
                    // is skipped, copyFolder keeps its last value, initially false, which posts
                    // COPYFAIL.
                    if (targetFile != null) {
                        H5UpDataUtil.deleteAllFiles(targetFile);
                    }
                    // The directory copy runs on its own thread. Its result returns only as a
                    // COPYOK or COPYFAIL message to this handler.
                    copyRun = new Thread(new Runnable() {

                        @Override
                        public void run() {
                            String[] files = targetFile.list();
                            if (!targetFile.exists() || files.length == 0) {
                                copyFolder = ZipUtil.copyfile(tempDir,
                                        targetDir);
                            }
                            if (copyFolder) {
                                handler.sendEmptyMessage(COPYOK);
                            } else {
                                handler.sendEmptyMessage(COPYFAIL);
                            }
                        }
                    });
                    copyRun.start();
                    break;
                // 解压失败
                case CompressStatus.ERROR:
                    fail();
                    break;

            }
        }
    };


    /**
     * Clears the contents of both files/www and tempDir, then reports the pleaseUpdate string
     * once.
     */
    private void fail() {
        if (targetFile != null) {
            H5UpDataUtil.deleteAllFiles(targetFile);
        }
        H5UpDataUtil.deleteAllFiles(new File(tempDir));
        if (callBack != null) {
            callBack.fail(AppSystem.getInstance().getContext()
                    .getString(R.string.pleaseUpdate));
            callBack = null;
        }
    }

    /**
     * 获取本地www资源版本号
     * @return version.txt中最后一行的版本号
     */
    public static String getLocalVersion() {
    	// Returns the last line of version.txt. Example: a file containing "1.0" and "1.2" gives
    	// "1.2". It returns null when the file is missing or empty, or when reading fails before
    	// any line. The text is decoded as GBK.
    	String version = null;

		String filePath = resources_raw_path + "version.txt";
		String encoding = "GBK";
		InputStreamReader read = null;
		try {
			File file = new File(filePath);
			if (file.isFile() && file.exists()) { // 判断文件是否存在
				 read = new InputStreamReader(
						new FileInputStream(file), encoding);// 考虑到编码格式
				BufferedReader bufferedReader = new BufferedReader(read);
				String lineTxt = null;
				while ((lineTxt = bufferedReader.readLine()) != null) {
					version = lineTxt;
					System.out.println(lineTxt);
				}
			} else {
				System.out.println("找不到指定的文件");
			}
		} catch (Exception e) {
			System.out.println("读取文件内容出错");
			e.printStackTrace();
		} finally{
			if(read != null){
				try {
					read.close();
				} catch (IOException e) {
					try {
						read.close();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
					e.printStackTrace();
				}
			}
		}
		return version;
	}

}
