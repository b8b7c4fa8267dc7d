/*
 * Runs an in-app update of the web resource bundle: initView picks the download address, shows a
 * bottom dialog and wires its buttons, and the download button starts a DownloadService task. On
 * success its listener unzips the archive into a temporary folder through ZipUtil. Unzip progress
 * comes back as Handler messages; on completion a background thread copies the unpacked files into
 * the www resource folder and posts COPYOK or COPYFAIL to the same handler. The fields hold the
 * dialog's views and the paths these steps share, so initView must run before any click or handler
 * message touches them. A SharedPreferences flag records whether installation finished, and an
 * optional callback is told the outcome.
 */
package com.pelmedor.cordova.download;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jh.common.app.application.AppSystem;
import com.jh.common.download.DownloadListener;
import com.jh.common.download.DownloadService;
import com.jh.common.login.callback.ICallBack;
import com.jh.component.Components;
import com.jh.component.getImpl.ImplerControl;
import com.jhcplus.logincomponentinterface.constants.CPlusConstants;
import com.jhcplus.logincomponentinterface.interfaces.IPublicClientCache;
import com.pelmedor.cordova.Constant;
import com.pelmedor.cordova.R;
import com.pelmedor.cordova.dto.VersionRep;
import com.pelmedor.cordova.serviceImpl.ResourcesServiceImpl;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import net.lingala.zip4j.exception.ZipException;

public class H5UpDataUtil {
	
	private TextView version_message_tv;
	private TextView install_message;
	private TextView textmessage_tv;
	
	private LinearLayout progress_ll;
	private LinearLayout download_ll;
	private LinearLayout error_layout;//操作提示信息
	
	private LinearLayout download_fail_ll;
	private TextView colse_fail_tv;
	private TextView download_fail_tv;
	
	private TextView download_text_tv;
	private TextView fail_tv;
	private TextView error_prompt;
	private TextView precent_tv;
	private TextView saylater_tv;
	private TextView download_tv;
	private TextView cancle_finished_tv;
	private Dialog dialog;
	private Activity mcontext;
	/**
	 * Chooses the prompt getView writes: Status.ABOUT asks to update, Status.COLUMN asks to
	 * download, and any other value leaves the prompt text as laid out.
	 */
	private  int mstate;
	private ProgressBar download_progress;//显示进度的ProgressBar
	
	private String targetDir;//资源的根路径
	private File targetFile;//资源的www目录
	private String tempDir;//临时解压文件目录
	private boolean copyFolder;//是否覆盖成功
	private boolean deleteAllFiles;//是否清理缓存文件成功
	private VersionRep versionRep;//版本的基本信息
	private boolean isdownload;//是否为下载状态
	private File h5res;
	private File tempfile;
	/**
	 * Kept only when initView finds no configured address in the branch without C+.
	 */
	private String resouceUrl="http://downloads.example/jc6/JHSoft.WCF/login/oaplus-rangeDownload";
	private String downloadpath="JHSoft.WCF/login/oaplus-rangeDownload";
	/**
	 * Reused unchanged by the retry button, so a resumed download writes to the same zip.
	 */
	private String localfile;//下载资源文件在本地的地址，包含文件名 
	private boolean isRun = true;
	public static final int COPYOK=1001;
	public static final int COPYFAIL=1002;
	private ICallBack<Boolean> mcallback;
	
	
	public H5UpDataUtil(Activity context,int state){
		mcontext=context;
		mstate=state;
	}
	

	/**
	 * 程序入口，显示View
	 * @param versionRep 请求返回的Version基本信息
	 */
	public void initView(VersionRep versionRep) {
		if (Components.hasCPlus()) {
			String ipc = AppSystem.getInstance().readXMLFromAssets("appId.xml", "c+ipaddress");
			IPublicClientCache pubcache = (IPublicClientCache) ImplerControl.getInstance().getImpl(CPlusConstants.CPLUS_COMPONENT_NAME, "IPublicClientCache", null);
			String val = "";
			if (pubcache != null) {
				val = pubcache.getPublicClientDomainCache();
			}
			if ("".equals(val) && !TextUtils.isEmpty(ipc)) {
				this.resouceUrl = ipc + versionRep.getPath();
			} else if (("").equals(val) && TextUtils.isEmpty(ipc)) {
				this.resouceUrl = "";
			} else {
				this.resouceUrl = val + versionRep.getPath();
			}
		} else {
			String ipaddress = AppSystem.getInstance().readXMLFromAssets("appId.xml", "DomainNameWithCookie");//获取域名加cooID的地址
			if(!TextUtils.isEmpty(ipaddress)){
				resouceUrl = ipaddress + versionRep.getPath();
			} 
		}
		// Must be assigned before getView, which reads the version and file size from it.
		this.versionRep = versionRep;
		// Must come before getView, which builds targetDir from this context's files directory.
		AppSystem.getInstance().setContext(mcontext);

		View view = View.inflate(mcontext, R.layout.dialog_h5localtion, null);
		getView(view);
		dialog = new Dialog(mcontext, R.style.Theme_Transparent);
		dialog.setContentView(view);//自定义的dialog布局
		dialog.show();
		

		//设置dialog显示在窗口底部
		Window window = dialog.getWindow();
		// Together with the full display width set below, this makes the dialog a full-width sheet
		// at the bottom of the screen.
		window.setGravity(Gravity.BOTTOM);

		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = window.getWindowManager().getDefaultDisplay().getWidth();
		dialog.getWindow().setAttributes(lp);
		// With cancel disabled, the back key cannot close the dialog; only its own buttons dismiss
		// it.
		dialog.setCancelable(false);
		dialog.show();
	
	}
	
	
   /**
    * 根据传进的参数修改Dialog各控件的状态属性
    * @param view
    */
	private void getView(View view) {
		Context context=view.getContext();
		version_message_tv = (TextView) view.findViewById(R.id.version_message_tv);
		String localVersion = ResourcesServiceImpl.getLocalVersion();
		// A missing local version is shown as 0.0.0 so the "from → to" line still reads.
		if(localVersion==null){
			localVersion= "0.0.0";
		}
		version_message_tv.setText(context.getString(R.string.current_version)+localVersion+context.getString(R.string.current_version_to)+versionRep.getVersion());
		
		install_message=(TextView) view.findViewById(R.id.install_message);
		error_prompt=(TextView) view.findViewById(R.id.error_prompt);
		error_layout=(LinearLayout) view.findViewById(R.id.error_layout);
		textmessage_tv=(TextView) view.findViewById(R.id.textmessage_tv);
		progress_ll=(LinearLayout) view.findViewById(R.id.progress_ll);
		download_progress=(ProgressBar) view.findViewById(R.id.download_progress);
		download_ll=(LinearLayout) view.findViewById(R.id.download_ll);

		
		saylater_tv=(TextView) view.findViewById(R.id.saylater_tv);
	
		download_tv=(TextView) view.findViewById(R.id.download_tv);
		
		download_fail_ll=(LinearLayout) view.findViewById(R.id.download_failed_ll);
		colse_fail_tv=(TextView) view.findViewById(R.id.colse_fail_tv);
		download_fail_tv=(TextView) view.findViewById(R.id.download_fail_tv);
		
		download_text_tv=(TextView) view.findViewById(R.id.download_text_tv);

		
		fail_tv=(TextView) view.findViewById(R.id.fail_tv);
		if(mstate==Status.ABOUT){
			textmessage_tv.setText(context.getString(R.string.whether_update)+versionRep.getFileSize()+"M）？");
		}else if(mstate==Status.COLUMN){
			textmessage_tv.setText(context.getString(R.string.whether_download)+versionRep.getFileSize()+"M）？");
		}
			
		
		precent_tv=(TextView) view.findViewById(R.id.precent_tv);
		cancle_finished_tv=(TextView) view.findViewById(R.id.cancle_finished_tv);
			
		textmessage_tv.setVisibility(View.VISIBLE);
		progress_ll.setVisibility(View.GONE);
		download_ll.setVisibility(View.VISIBLE);
		cancle_finished_tv.setVisibility(View.GONE);
		// The install destination is the www folder inside the app's files directory; it is wiped
		// on cancel after unzipping, or before copying when the version flag is "1".
		targetDir=AppSystem.getInstance().getContext().getFilesDir().getAbsoluteFile()+"/";
		targetFile=new File(targetDir+ "/www/");
		onClick();

	}

	private void onClick() {
		//返回
		cancle_finished_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The cancel button stops the transfer for the current URL and then cleans up;
				// before unzip completes only the zip and temp folder go, afterwards the finished
				// flag is cleared and www is wiped too.
				dialog.dismiss();
				//下载需要关闭下载队列
				DownloadService.getInstance().stopDownload(resouceUrl);
				if(isdownload){
					if(h5res!=null){
						deleteAllFiles(h5res);//将下载文件在应用根目录下的zip文件删除
					}
					if(tempfile!=null){
						deleteAllFiles(tempfile);//删除临时解压目录
					}
				}else{
					saveIsDownLoadFinished(false);
					if (targetFile != null) {
						deleteAllFiles(targetFile);
					}
					if (h5res != null) {
						deleteAllFiles(h5res);// 将下载文件在应用根目录下的zip文件删除
					}
					if (tempfile != null) {
						deleteAllFiles(tempfile);
					}
				}
			}
		});
		
		//稍后再说
		saylater_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both "later" and "download" clear this menu flag.
				Constant.menuFirst=false;
				dialog.dismiss();
				
			}
		});
		
		//下载
		download_tv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Constant.menuFirst=false;
				final Context context=v.getContext();
				version_message_tv.setVisibility(View.GONE);
				textmessage_tv.setVisibility(View.GONE);
				progress_ll.setVisibility(View.VISIBLE);
				download_ll.setVisibility(View.GONE);
				cancle_finished_tv.setVisibility(View.VISIBLE);
				// Stored in a field so the retry button in downLoadFailDeal restarts with the same
				// listener.
				listener= new DownloadListener() {
					
					@Override
					public void success(String srcUrl, String saveLocation) {
						tempDir = AppSystem.getInstance().getContext().getFilesDir().getAbsolutePath() + "/tempDirs/";
						tempfile=new File(tempDir);
						deleteAllFiles(tempfile);
						File zipFile = new File(saveLocation);
						// The finished flag stays false throughout installation; only COPYOK sets
						// it true.
						saveIsDownLoadFinished(false);
							try {
								// Progress, completion and errors of the unzip come back as
								// CompressStatus messages to the handler below.
								ZipUtil.Unzip(zipFile,tempDir,"000000","",handler,false);
							} catch (ZipException e) {
								fail_tv.setVisibility(View.VISIBLE);
								error_layout.setVisibility(View.VISIBLE);
								error_prompt.setText(context.getString(R.string.install_abnormal));
								progress_ll.setVisibility(View.GONE);
								fail_tv.setText("安装过程传出现了小问题，请您“关闭”后重新下载安装");
								cancle_finished_tv.setText("关闭");
							}
					}
					
					@Override
					public void setDownloadedSize(float size) {
						// allSize stays zero until setDownAllSize reports the total, and this
						// guard avoids dividing by it; for example 2.5 of 10 gives a bar value and
						// a label of 25%.
						if(allSize>0){
							download_progress.setProgress((int)(size*100/allSize));
							precent_tv.setText((int)(size*100/allSize)+"%");
						}
					}
					
					@Override
					public void setDownAllSize(float size) {
						allSize = size;
					}
					
					@Override
					public void failed(String srcUrl, Exception e) {
						downLoadFailDeal(listener);
					}
				};
				//本地资源只有一个文件，先删除所有文件，同时判断当前目录是存在，不存在创建
				localfile = AppSystem.getInstance().getContext().getFilesDir().getAbsolutePath() + "/H5-resource/OAPlus.zip";
				h5res = new File(AppSystem.getInstance().getContext().getFilesDir().getAbsolutePath() + "/H5-resource");
				h5res.mkdirs();
				deleteAllFiles(h5res);

				isdownload=true;
				DownloadService.getInstance().executeAdvanceDownloadTask(resouceUrl, localfile, listener);
			}
		});
	}
	
	private DownloadListener listener;
	private float allSize;//全部需要下载的资源的大小
	/**
	 * 下载失败进行的处理
	 * @param listener
	 */
	private void downLoadFailDeal(DownloadListener listener) {
		Context context=AppSystem.getInstance().getContext();
		//下载失败的dialog显示
		error_layout.setVisibility(View.VISIBLE);
		error_prompt.setText(context.getString(R.string.download_error));
		progress_ll.setVisibility(View.GONE);
		fail_tv.setVisibility(View.VISIBLE);
		fail_tv.setText("网络不给力，下载出现问题啦，您可以“关闭”后重新下载或“继续下载”");
		cancle_finished_tv.setVisibility(View.GONE);
		download_fail_ll.setVisibility(View.VISIBLE);
		colse_fail_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				//下载需要关闭下载队列
				DownloadService.getInstance().stopDownload(resouceUrl);
				if(h5res!=null){
					deleteAllFiles(h5res);//将下载文件在应用根目录下的zip文件删除
				}
				if(tempfile!=null){
					deleteAllFiles(tempfile);//删除临时解压目录
				}
				
			}
		});
		download_fail_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				progress_ll.setVisibility(View.VISIBLE);
				error_layout.setVisibility(View.GONE);
				fail_tv.setVisibility(View.GONE);
				download_fail_ll.setVisibility(View.GONE);
				cancle_finished_tv.setVisibility(View.VISIBLE);
				DownloadService.getInstance().executeAdvanceDownloadTask(resouceUrl, localfile,listener);
				
			}
		});
	}
	/**
	 * 保存H5资源是否已安装完成的标记
	 * @param isDownLoadFinished
	 */
	private void saveIsDownLoadFinished(boolean isDownLoadFinished){
		// commit writes synchronously, so the flag is stored before the next step runs.
		SharedPreferences sp = mcontext.getSharedPreferences("ISFRISTFINISHED", Context.MODE_PRIVATE);
		SharedPreferences.Editor sharedata = sp.edit();
		sharedata.putBoolean("isfinished", isDownLoadFinished);
		sharedata.commit();
	}
	
	
	/**
	 * 递归删除目录下的所有文件和子目录（不删除根目录本身）
	 * @param root
	 * @return
	 */
	public static boolean deleteAllFiles(File root) {
		
		boolean isfinished=true;

		    File[] files = root.listFiles();

		    if (files != null) {
		        for (File f : files) {
		        	if(f.isDirectory()){
		        		
		        		deleteAllFiles(f);
		        		try {
		        			if (!f.delete()) {
		        				isfinished = false;
		        			}
		        		} catch (Exception e) {
		        			isfinished = false;
		        		}
		        	}else if(f.exists()){
		        		
		        		try {
		        			if (!f.delete()) {
		        				isfinished = false;
		        			}
		        		} catch (Exception e) {
		        			isfinished = false;
		        		}
		        	}
		        	
		        }

		        return isfinished;

		    } else {

		        return isfinished;
		    }

	}

	
	
	public ICallBack<Boolean> getMcallback() {
		return mcallback;
	}

	public void setMcallback(ICallBack<Boolean> callback) {
		mcallback = callback;
	}

	/**
	 * A Handler built with no looper binds to the thread that constructs this object, so the view
	 * updates below rely on that being the UI thread.
	 */
	private Handler handler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			final Context context=AppSystem.getInstance().getContext();
			switch (msg.what) {
			// START set the bar's maximum to 102, so 102 fills it; HANDLING caps the label at 99%,
			// so 100% only appears once the copy has succeeded.
			case COPYOK:
				if(dialog!=null && dialog.isShowing()){
					saveIsDownLoadFinished(true);
					isdownload=true;
				}
			
				install_message.setVisibility(View.GONE);
				download_progress.setProgress(102);
				precent_tv.setText("100%");
				cancle_finished_tv.setText("完成");
				if(mcallback!=null){
					mcallback.success(true);
				}
				break;
			case COPYFAIL:
				saveIsDownLoadFinished(false);
				error_layout.setVisibility(View.VISIBLE);
				error_prompt.setText(context.getString(R.string.install_abnormal));
				progress_ll.setVisibility(View.GONE);
				fail_tv.setVisibility(View.VISIBLE);
				fail_tv.setText("安装过程中出现了小问题，请您“关闭”后重新下载安装");
				cancle_finished_tv.setText("关闭");
				if(mcallback!=null){
					mcallback.fail("安装失败");
					
				}
				break;
			//开始安装
			case CompressStatus.START:
				// Switches the dialog's wording from download to install before unzip progress
				// arrives.
				install_message.setVisibility(View.VISIBLE);
				download_text_tv.setText("安装");
				download_progress.setMax(102);
				break;
			//解压进度
			case CompressStatus.HANDLING:
				Bundle bundle = msg.getData();
				download_progress.setProgress(bundle.getInt(CompressStatus.PERCENT));
				// Unzip percentages above 99 are shown as 99 because the copy step is still to
				// come.
				if(bundle.getInt(CompressStatus.PERCENT)>99){
					precent_tv.setText("99%");
				}else{
					precent_tv.setText(bundle.getInt(CompressStatus.PERCENT)+"%");
				}
				break;
			//解压完成，复制到资源目录
			case CompressStatus.COMPLETED:
				// With flag "1" the www folder is emptied first and the thread copies only if www
				// is then missing or empty; with flag "0" the temp files are copied over the
				// existing ones as an incremental update.
				isdownload=false;
				if(targetFile!=null){
						if("1".equals(versionRep.getFlag())){
							deleteAllFiles = deleteAllFiles(targetFile);
						}
					}
				
				copyRun=	new Thread(new Runnable() {
						@Override
						public void run() {
							String[] file = targetFile.list();
							boolean isCopy =false;
							// The exists check runs first, so list() returning null for a missing
							// folder is never read.
							if((!targetFile.exists()||file.length==0)&&"1".equals(versionRep.getFlag())){
								isCopy=true;
							}
							boolean fullCopy = "0".equals(versionRep.getFlag());
							if(isCopy||fullCopy){
								//增量覆盖是"0"
								copyFolder = ZipUtil.copyfile(tempDir,targetDir);
							}
							if(copyFolder){
								// The copy runs off the UI thread and reports through the handler,
								// since only that thread may touch the dialog's views.
								handler.sendEmptyMessage(COPYOK);
							}else{
								handler.sendEmptyMessage(COPYFAIL);
							}
						}
					});
				copyRun.start();
			break;
			
			//解压失败
			case CompressStatus.ERROR:
				error_layout.setVisibility(View.VISIBLE);
				error_prompt.setText(context.getString(R.string.install_abnormal));
				progress_ll.setVisibility(View.GONE);
				fail_tv.setVisibility(View.VISIBLE);
				fail_tv.setText("安装过程传出现了小问题，请您“关闭”后重新下载安装");
				cancle_finished_tv.setText("关闭");
				
				break;
			default:
				break;
			}
		}
	};
		
	/**
	 * Values for the state passed to the constructor.
	 */
	public class Status{
			public static final int COLUMN=1;
			public static final int ABOUT=2;
		}
	private Thread copyRun;

	/**
	 * 将文件夹里的文件复制：：：：：源
	 * @param oldPath
	 * @param newPath
	 * @return
	 */
	public boolean copyFolder(String oldPath, String newPath) {
		
		try {
			boolean isok=true;
			File a=new File(newPath);
			a.mkdirs();
			File targetFile=new File(oldPath);
			String[] file=targetFile.list();
			Log.e("file.length","length:=="+file.length );
			for (int i = 0; i < file.length; i++) {	
				File temp=null;
				// Avoids a doubled separator when oldPath already ends with one.
				if (oldPath.endsWith(File.separator)) {
					 temp=new File(oldPath+file[i]);
				} else {
					 temp=new File(oldPath+File.separator+file[i]);
				}

				if(temp.isFile()){
					try (FileInputStream input = new FileInputStream(temp);
						FileOutputStream output = new FileOutputStream(newPath + "/" + temp.getName())) {
						byte[] b = new byte[1024 * 5];
						int len;
						while ( (len = input.read(b)) != -1) {
							output.write(b, 0, len);
						}
						output.flush();
					}
				}
				if(temp.isDirectory()){//如果是子文件夹
					Log.e("aaaaaaaaaa","temp =" + oldPath + "/" + file[i]);
					isok = copyFolder(oldPath + "/" + file[i], newPath + "/" + file[i]) && isok;
				}
			}

			return isok;
		        	
		} catch (Exception e) {
			System.out.println("复制整个文件夹内容操作出错");
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Stores the inverse of its argument: stopThread(true) sets isRun to false.
	 */
	public void stopThread(boolean isRun) {
		this.isRun = !isRun;
	}
	

}
